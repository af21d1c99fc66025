package com.ralverel.scene;

import com.ralverel.base.BaseScene;
import com.ralverel.manager.SceneManager;

import org.andengine.entity.sprite.Sprite;

/**
 * The first scene: the splash picture at the centre of the 800x480 view, shown while the menu
 * loads.
 */
public class SplashScene extends BaseScene
{
	private Sprite splash;

	@Override
	public void createScene()
	{
		splash = new Sprite(400, 240, resourcesManager.splash_region, vbom);
		attachChild(splash);
	}

	@Override
	public void onBackKeyPressed()
	{

	}

	@Override
	public SceneManager.SceneType getSceneType()
	{
		return SceneManager.SceneType.SCENE_SPLASH;
	}

	@Override
	public void disposeScene()
	{
		splash.detachSelf();
		splash.dispose();
		this.detachSelf();
		this.dispose();
	}
}
