/*
 * Opens the world select at two progress points. At current level 12 there are 4 worlds, and world
 * 2 is locked: it has one child more than the open world 1, and tapping it clicks without leaving.
 * At 13, world 2 opens while worlds 3 and 4 carry locks that rock over time. The HUD button and
 * the back key both return to the menu, the back key to a new menu scene, and tapping world 2
 * opens its level select with chapter 2 selected.
 */
package com.ralverel.levelselect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.garlevel.activity.Player;
import com.ralverel.base.BaseScene;
import com.ralverel.base.GameData;
import com.ralverel.manager.ResourcesManager;
import com.ralverel.manager.SFXManager;
import com.ralverel.manager.SceneManager;
import com.ralverel.scene.LevelSelectScene;
import com.ralverel.scene.MainMenuScene;
import com.ralverel.scene.WorldSelectScene;

import org.andengine.audio.sound.Sound;
import org.andengine.entity.Entity;
import org.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WorldSelectorTest {
	private Player player;

	/** Sets the current level and opens the world select from the menu; returns its tiles. */
	private Entity open(int pCurrentLevel) {
		// Set before the play tap, so the world select opens at this progress.
		GameData.getInstance().setCurrentlevel(pCurrentLevel);
		player.tap(((MainMenuScene) scene()).playbutton);
		assertTrue(scene() instanceof WorldSelectScene);
		return scene().getLastChild();
	}

	private static BaseScene scene() {
		return SceneManager.getInstance().getCurrentScene();
	}

	@Test
	public void worldsOpenByCurrentLevelAndLeadToTheirLevelSelectOrBackToTheMenu() {
		player = Player.start();
		player.wait(0.15f);
		Sound click = (Sound) Player.get(SFXManager.class, null, "sClick");

		// Level 12 leaves world 2 locked; 13 is what opens it, as the second half shows.
		Entity worlds = open(12);
		assertEquals(4, worlds.getChildCount());
		assertEquals(1, worlds.getChildByIndex(0).getChildCount());
		assertEquals(2, worlds.getChildByIndex(1).getChildCount());
		BaseScene worldSelect = scene();
		int clicks = click.getPlayCount();
		player.tap(worlds.getChildByIndex(1));
		assertEquals(clicks + 1, click.getPlayCount());
		assertSame(worldSelect, scene());
		Entity hud = ResourcesManager.getInstance().camera.getHUD();
		player.tap(hud.getLastChild());
		assertTrue(scene() instanceof MainMenuScene);

		BaseScene menu = scene();
		worlds = open(13);
		assertEquals(1, worlds.getChildByIndex(1).getChildCount());
		for (int i = 2; i < 4; i++) {
			Entity lock = worlds.getChildByIndex(i).getFirstChild();
			assertTrue(lock instanceof Sprite);
			float rotation = lock.getRotation();
			// Over 0.2 s the rocking lock must turn by more than 0.1 degrees.
			player.wait(0.2f);
			assertNotEquals(rotation, lock.getRotation(), 0.1f);
		}
		player.back();
		assertTrue(scene() instanceof MainMenuScene);
		assertNotSame(menu, scene());

		worlds = open(13);
		player.tap(worlds.getChildByIndex(1));
		assertTrue(scene() instanceof LevelSelectScene);
		assertEquals(2, GameData.getInstance().SelectedChapter);
	}
}
