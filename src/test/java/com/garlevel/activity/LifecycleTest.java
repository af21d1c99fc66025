/*
 * Drives the activity through pause, resume and reset. Music follows the pause state and the mute
 * switch. On pause the game scene's two update times are stored in GameData, and resume puts them
 * back. reset builds a fresh splash scene, which again leads to a new main menu.
 */
package com.garlevel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ralverel.base.BaseScene;
import com.ralverel.base.GameData;
import com.ralverel.manager.SFXManager;
import com.ralverel.manager.SceneManager;
import com.ralverel.scene.GameScene;
import com.ralverel.scene.MainMenuScene;
import com.ralverel.scene.SplashScene;

import org.andengine.audio.music.Music;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LifecycleTest {
	@Test
	public void pauseAndResumeKeepTheGameTimesAndFollowTheMusicSwitchAndResetGoesThroughTheSplashToANewMenu() throws Exception {
		Player player = Player.start();
		BaseScene splash = scene();
		player.wait(0.15f);
		// mMusic is static, hence the null object.
		Music music = (Music) Player.get(SFXManager.class, null, "mMusic");

		player.controller.pause();
		assertFalse(music.isPlaying());
		player.controller.resume();
		assertTrue(music.isPlaying());
		SFXManager.setMusicMuted(true);
		// While muted, the music stays off even across a resume.
		player.controller.pause().resume();
		assertFalse(music.isPlaying());

		SFXManager.setMusicMuted(false);
		player.tap(((MainMenuScene) scene()).playbutton);
		// Taps a world tile and then a level tile, each the first child of the scene's last child.
		player.tap(scene().getLastChild().getFirstChild());
		player.tap(scene().getLastChild().getFirstChild());
		GameScene game = player.activity.mScene;
		assertSame(scene(), game);
		player.wait(0.5f);
		long time = game.mUpdateTime, ballTime = game.mUpdateBallTime;
		player.controller.pause();
		assertEquals(time, GameData.getInstance().mUpdateTime);
		assertEquals(ballTime, GameData.getInstance().mUpdateBallTime);
		assertFalse(music.isPlaying());
		// Zeroing the fields shows that resume writes the saved values back.
		game.mUpdateTime = game.mUpdateBallTime = 0;
		player.controller.resume();
		assertEquals(time, game.mUpdateTime);
		assertEquals(ballTime, game.mUpdateBallTime);
		assertTrue(music.isPlaying());

		// Music paused here is playing again after reset.
		SFXManager.pauseMusic();
		player.activity.reset();
		assertTrue(scene() instanceof SplashScene);
		assertNotSame(splash, scene());
		assertSame(scene(), player.activity.getEngine().getScene());
		assertTrue(music.isPlaying());
		player.wait(0.15f);
		assertTrue(scene() instanceof MainMenuScene);
		assertSame(scene(), player.activity.getEngine().getScene());
	}

	private static BaseScene scene() {
		return SceneManager.getInstance().getCurrentScene();
	}
}
