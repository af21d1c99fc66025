/*
 * Checks that createMenuFromGameScene builds a fresh MainMenuScene, installs it both in
 * SceneManager and on the engine, and records SCENE_MENU as the current type.
 */
package com.ralverel.manager;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.garlevel.activity.Player;
import com.ralverel.base.BaseScene;
import com.ralverel.scene.MainMenuScene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SceneManagerTest {
	@Test
	public void menuFromGameSceneIsANewCurrentMainMenu() {
		Player player = Player.start();
		player.wait(0.15f);
		SceneManager scenes = SceneManager.getInstance();
		// The menu shown after start-up is kept so that assertNotSame can prove a new instance
		// replaced it.
		BaseScene menu = scenes.getCurrentScene();

		scenes.createMenuFromGameScene(player.activity.getEngine());

		assertTrue(scenes.getCurrentScene() instanceof MainMenuScene);
		assertNotSame(menu, scenes.getCurrentScene());
		assertSame(scenes.getCurrentScene(), player.activity.getEngine().getScene());
		assertSame(SceneManager.SceneType.SCENE_MENU, scenes.getCurrentSceneType());
	}
}
