/*
 * Level-select scene that lays a background centred at (400, 240) and sets a camera HUD with a
 * title and a back button. It hands tile creation and display to a WorldSelector built for the
 * player's current level. Touch areas are tested front to back with binding on action down, and
 * the scene listener consumes every scene touch. Leaving by the back key or the back button hides
 * the HUD and then loads the menu scene.
 */
package com.ralverel.scene;

import com.ralverel.base.BaseScene;
import com.ralverel.base.GameData;
import com.ralverel.levelselect.WorldSelector;
import com.ralverel.manager.ResourcesManager;
import com.ralverel.manager.SFXManager;
import com.ralverel.manager.SceneManager;

import java.util.ArrayList;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.scene.IOnAreaTouchListener;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;

public class WorldSelectScene extends BaseScene implements IOnSceneTouchListener,IOnAreaTouchListener{

	/**
	 * Both are static, so they outlive a single scene instance and are replaced on each
	 * createScene.
	 */
	private static WorldSelector worldSelector;
	private HUD mHud;
	private static ArrayList<Sprite> mLevelLists;
	
	@Override
	public void createScene() {
		camera.setCenter(400, 240);
		createBackground();
		createHud();
		// The list must exist before the clear below, or that call would hit a null reference.
		initLevelLists();
		
		mLevelLists.clear();
		
		 worldSelector = new WorldSelector(
				 GameData.getInstance().getCurrentLevel(), 
				 ResourcesManager.CAMERA_WIDTH,
				 ResourcesManager.CAMERA_HEIGHT,
				 this,
				 ResourcesManager.getInstance().engine);

		worldSelector.createTiles(
				ResourcesManager.getInstance().mWorldboxRegion,
				ResourcesManager.getInstance().mLevelSelectLockRegion, 
				ResourcesManager.getInstance().mLevelSelectStarGlowRegion,
				ResourcesManager.getInstance().mLevelSelectStarDarkRegion, 
				ResourcesManager.getInstance().font);
		worldSelector.show();
		
		// Touch areas are tested from the top-most entity down. Binding on action down keeps
		// sending move and up events to the area that took the down, even after the finger leaves
		// it.
		setOnAreaTouchTraversalFrontToBack();
		setOnSceneTouchListener(this);
		setOnAreaTouchListener(this);
		setTouchAreaBindingOnActionDownEnabled(true);
	}

	@Override
	public void disposeScene() {
		detachChildren();
		clearEntityModifiers();
		clearUpdateHandlers();
		clearTouchAreas();
		dispose();
	}

	@Override
	public SceneManager.SceneType getSceneType() {
		return null;
	}

	@Override
	public void onBackKeyPressed() {
		// The HUD is set on the camera rather than attached to this scene, so it is hidden
		// explicitly before the menu loads.
		CleanList();
		mHud.setVisible(false);
		SceneManager.getInstance().loadMenuScene(engine);
	}


	@Override
	public boolean onAreaTouched(TouchEvent touchEvent, ITouchArea iTouchArea,
								 float v, float v2) {
		// This listener claims no area touch; the back button handles its own touches in its
		// onAreaTouched override.
		return false;
	}

	@Override
	public boolean onSceneTouchEvent(Scene scene, TouchEvent touchEvent) {
		// Returning true marks every scene touch as handled.
		return true;
	}
	private void initLevelLists() {
		mLevelLists = new ArrayList<Sprite>();
	}

	private void CleanList() {
		mLevelLists.clear();
	}
	
	private void createHud(){
		mHud = new HUD();
		
		// Positions are centre points in the 800 by 480 frame with y pointing up, so the title
		// sits near the top.
		Sprite title = new Sprite(411, 410, ResourcesManager
				.getInstance().mStageselectRegion, vbom);
		mHud.attachChild(title);
		
		// The button is drawn on the HUD but registered as a touch area on this scene. It grows on
		// press; on release it resets its scale, plays a click, hides the HUD and loads the menu,
		// and it claims every event.
		Sprite backbutton = new Sprite(0, 0, ResourcesManager.getInstance().mLevelSelectBackButtonRegion,vbom){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionDown()){
					setScale(1.1f);
				}
				if(pSceneTouchEvent.isActionUp()){
					setScale(1);
					SFXManager.playClick(1, 1);
					mHud.setVisible(false);
					SceneManager.getInstance().loadMenuScene(engine);
				}
				return true;
			}
		};
		// The right edge ends 50 px left of x = 800 and the bottom edge sits 20 px above y = 0;
		// for example, a 100 by 60 button lands at (700, 50).
		backbutton.setPosition(800-	 backbutton.getWidth()*0.5f-50,  backbutton.getHeight()*0.5f+20);
		registerTouchArea(backbutton);
		mHud.attachChild(backbutton);
		camera.setHUD(mHud);
	}
	
	private void createBackground()
	{
		attachChild(new Sprite(400, 240, resourcesManager.mLevelSelectBackgroundRegion, vbom));
	}
}
