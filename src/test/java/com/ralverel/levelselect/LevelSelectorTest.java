/*
 * With current level 13, opens world 2's level select and checks its 12 tiles: only tile 1
 * (overall 13) shows a number, and the rest carry a lock and empty text. A locked tile clicks
 * without leaving the scene. The HUD button and the back key both return to the world select, and
 * tile 1 then starts a game recorded as chapter 2, level 1.
 */
package com.ralverel.levelselect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.garlevel.activity.Player;
import com.ralverel.base.BaseScene;
import com.ralverel.base.GameData;
import com.ralverel.manager.ResourcesManager;
import com.ralverel.manager.SFXManager;
import com.ralverel.manager.SceneManager;
import com.ralverel.scene.GameScene;
import com.ralverel.scene.LevelSelectScene;
import com.ralverel.scene.MainMenuScene;
import com.ralverel.scene.WorldSelectScene;

import org.andengine.audio.sound.Sound;
import org.andengine.entity.Entity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LevelSelectorTest {
	private Player player;

	/** Opens world 2's level select from the world select; returns its tiles. */
	private Entity openWorld2() {
		assertTrue(scene() instanceof WorldSelectScene);
		// Child 1 of the last child is world 2's tile.
		player.tap(scene().getLastChild().getChildByIndex(1));
		assertTrue(scene() instanceof LevelSelectScene);
		return scene().getLastChild();
	}

	private static BaseScene scene() {
		return SceneManager.getInstance().getCurrentScene();
	}

	@Test
	public void levelsOfTheChosenWorldOpenByOverallNumberAndGoBackToTheWorldSelect() {
		player = Player.start();
		player.wait(0.15f);
		// Set before opening, so world 2 and its first level are unlocked.
		GameData.getInstance().setCurrentlevel(13);
		player.tap(((MainMenuScene) scene()).playbutton);
		Sound click = (Sound) Player.get(SFXManager.class, null, "sClick");

		Entity levels = openWorld2();
		assertEquals(12, levels.getChildCount());
		assertEquals("1", ((Text) levels.getChildByIndex(0).getFirstChild()).getText().toString());
		for (int i = 1; i < 12; i++) {
			// Tiles 2 to 12 are overall levels 14 to 24, all above 13, so each has the lock as
			// first child.
			assertTrue(levels.getChildByIndex(i).getFirstChild() instanceof Sprite);
			assertEquals("", ((Text) levels.getChildByIndex(i).getLastChild()).getText().toString());
		}
		BaseScene levelSelect = scene();
		int clicks = click.getPlayCount();
		player.tap(levels.getChildByIndex(1));
		assertEquals(clicks + 1, click.getPlayCount());
		assertSame(levelSelect, scene());

		// The HUD's last child leads back to the world select, as the next openWorld2 call checks.
		player.tap(ResourcesManager.getInstance().camera.getHUD().getLastChild());
		openWorld2();
		// The back key takes the same way back.
		player.back();
		player.tap(openWorld2().getFirstChild());
		assertTrue(scene() instanceof GameScene);
		assertSame(scene(), player.activity.getEngine().getScene());
		assertEquals(2, GameData.getInstance().SelectedChapter);
		assertEquals(1, GameData.getInstance().SelectedLevel);
	}
}
