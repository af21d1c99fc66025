/*
 * Checks what a fresh start shows. First comes a splash scene under a landscape 800 by 480 camera.
 * After 0.15 s of frames the main menu is both the current scene and the engine's scene, with
 * music on, the banner still hidden and a ShakeCamera in use.
 */
package com.garlevel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.pm.ActivityInfo;
import android.view.View;

import com.ralverel.manager.ResourcesManager;
import com.ralverel.manager.SFXManager;
import com.ralverel.manager.SceneManager;
import com.ralverel.scene.MainMenuScene;
import com.ralverel.scene.SplashScene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void startShowsTheSplashThenTheMenuWithMusicUnderAHiddenBanner() {
		Player player = Player.start();
		GameActivity activity = player.activity;
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
		// The third argument is the allowed float difference, so the size must match exactly.
		assertEquals(800, activity.getEngine().getCamera().getWidth(), 0);
		assertEquals(480, activity.getEngine().getCamera().getHeight(), 0);
		assertTrue(activity.getEngine().getScene() instanceof SplashScene);
		assertEquals(View.INVISIBLE, GameActivity.adView.getVisibility());

		// Gives the main looper 0.15 s, after which the menu is expected in place of the splash.
		player.wait(0.15f);
		System.out.println("GameActivity reached " + SceneManager.getInstance().getCurrentSceneType());

		assertEquals(SceneManager.SceneType.SCENE_MENU, SceneManager.getInstance().getCurrentSceneType());
		assertTrue(activity.getEngine().getScene() instanceof MainMenuScene);
		assertSame(SceneManager.getInstance().getCurrentScene(), activity.getEngine().getScene());
		assertTrue(!SFXManager.isMusicMuted());
		assertEquals(View.INVISIBLE, GameActivity.adView.getVisibility());
		assertTrue(ResourcesManager.getInstance().camera instanceof ShakeCamera);
	}
}
