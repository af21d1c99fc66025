/*
 * Checks the main menu's buttons. Play clicks and opens the world select. The sound icon mutes or
 * unmutes both sound and music and is restored after a restart. Share starts a chooser for a
 * plain-text message. Exit slides an ad board in on the camera's HUD, and back slides it out.
 */
package com.ralverel.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.garlevel.activity.Player;
import com.ralverel.manager.ResourcesManager;
import com.ralverel.manager.SFXManager;
import com.ralverel.manager.SceneManager;
import com.ralverel.tiledmap.ADboard;

import org.andengine.audio.music.Music;
import org.andengine.audio.sound.Sound;
import org.andengine.entity.Entity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainMenuSceneTest {
	private Player player;

	private MainMenuScene menu() {
		// The 0.15 s wait comes before the scene is read, so menu() is called only after
		// Player.start.
		player.wait(0.15f);
		return (MainMenuScene) SceneManager.getInstance().getCurrentScene();
	}

	private static Music music() {
		return (Music) Player.get(SFXManager.class, null, "mMusic");
	}

	@Test
	public void playClicksAndOpensTheWorldSelect() {
		player = Player.start();
		Sound click = (Sound) Player.get(SFXManager.class, null, "sClick");
		int clicks = click.getPlayCount();

		player.tap(menu().playbutton);

		// Exactly one click is played for the tap.
		assertEquals(clicks + 1, click.getPlayCount());
		assertTrue(SceneManager.getInstance().getCurrentScene() instanceof WorldSelectScene);
		assertTrue(player.activity.getEngine().getScene() instanceof WorldSelectScene);
	}

	@Test
	public void soundIconMutesBothAndIsShownOffOnTheNextStart() {
		player = Player.start();
		MainMenuScene menu = menu();
		SharedPreferences stored = player.activity.getSharedPreferences("GAME", Context.MODE_PRIVATE);

		player.tap(menu.soundMenu);
		// Tile 1 shows the muted icon and tile 0 the unmuted one.
		assertEquals(1, menu.soundMenu.getCurrentTileIndex());
		assertTrue(SFXManager.isSoundMuted() && SFXManager.isMusicMuted());
		assertFalse(music().isPlaying());
		// Each default is the opposite of the expected value, so a missing key fails.
		assertFalse(stored.getBoolean("soundswitch", true) || stored.getBoolean("musicswitch", true));

		player.tap(menu.soundMenu);
		assertEquals(0, menu.soundMenu.getCurrentTileIndex());
		assertFalse(SFXManager.isSoundMuted() || SFXManager.isMusicMuted());
		assertTrue(music().isPlaying());
		assertTrue(stored.getBoolean("soundswitch", false) && stored.getBoolean("musicswitch", false));

		// The third tap mutes again. After leaving and starting anew, the icon and the silent
		// music must come back from the stored switches.
		player.tap(menu.soundMenu);
		player.leave();
		player = Player.start();
		assertEquals(1, menu().soundMenu.getCurrentTileIndex());
		assertFalse(music().isPlaying());
	}

	@Test
	public void shareStartsAChooserForATextNamingThePackage() {
		player = Player.start();

		player.tap(menu().sharebutton);

		Intent chooser = shadowOf(player.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("text/plain", share.getType());
		// The shared text must hold the store id of the game's package.
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("id=com.garlevel.activity"));
	}

	@Test
	public void exitSlidesTheAdBoardInAndBackOutAndTheAdOpensItsMarketLink() {
		player = Player.start();
		MainMenuScene menu = menu();
		Entity hud = ResourcesManager.getInstance().camera.getHUD();
		// The HUD holds a backdrop at index 0, a board at index 1 and the ADboard last.
		Entity backdrop = hud.getChildByIndex(0), board = hud.getChildByIndex(1);
		ADboard adBoard = (ADboard) hud.getLastChild();

		player.tap(menu.exitbutton);
		player.wait(1.1f);
		// After 1.1 s the board ends at y 430. The board's right edge sits at x 800 and the
		// backdrop at x 400. The first ad's right edge must not reach past the board's left edge.
		assertEquals(430, adBoard.getY(), 0.01f);
		assertEquals(800 - board.getWidth() / 2, board.getX(), 0.01f);
		assertEquals(400, backdrop.getX(), 0);
		Entity ad = adBoard.getFirstChild();
		assertTrue(ad.getSceneCenterCoordinates()[0] + ad.getWidth() / 2 <= board.getX() - board.getWidth() / 2);

		player.tap(ad);
		// index is read from ADboard's field and counts from 1, hence ids[index - 1].
		int index = (Integer) Player.get(ADboard.class, adBoard, "index");
		String[] ids = { "jewels.world", "com.driftmaze.free", "com.racingmadness.fatal", "bubbles.bubbles", "com.stickmanfreekick.hero", "com.strikecan.ball99" };
		Intent link = shadowOf(player.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		assertEquals("market://details?id=" + ids[index - 1], link.getDataString());

		player.back();
		player.wait(1.1f);
		// Back returns the board to y 0 and puts the board's left edge at x 800, with the backdrop
		// at -1000.
		assertEquals(0, adBoard.getY(), 0.01f);
		assertEquals(800 + board.getWidth() / 2, board.getX(), 0.01f);
		assertEquals(-1000, backdrop.getX(), 0);
	}
}
