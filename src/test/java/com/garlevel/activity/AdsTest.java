/*
 * Plays through the activity's ad calls. An interstitial is not shown before one has loaded, and
 * the banner's visibility changes only once the main looper runs. Finishing level 5 of chapter 1
 * then shows the loaded interstitial once, a little under a second later, and another one loads.
 */
package com.garlevel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.android.gms.ads.InterstitialAd;
import com.ralverel.base.GameData;
import com.ralverel.manager.SceneManager;
import com.ralverel.scene.GameScene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
	@Test
	public void theBannerTurnsOnTheUiThreadAndAnInterstitialLoadsForALevelAndShowsAfterTheFifth() throws Exception {
		Player player = Player.start();
		player.wait(0.15f);
		InterstitialAd interstitial = (InterstitialAd) Player.get(GameActivity.class, player.activity, "interstitialAd");
		player.activity.showInterstitialAds();
		player.wait(0.02f);
		assertEquals(0, interstitial.getShowCount());

		// Called from a separate thread, so the visibility change waits for work posted to the UI
		// looper.
		Thread engineThread = new Thread(player.activity::showBannerAds);
		engineThread.start();
		engineThread.join();
		assertEquals(View.INVISIBLE, GameActivity.adView.getVisibility());
		player.wait(0.02f);
		assertEquals(View.VISIBLE, GameActivity.adView.getVisibility());
		player.activity.hideBannerAds();
		player.wait(0.02f);
		assertEquals(View.INVISIBLE, GameActivity.adView.getVisibility());

		GameData.getInstance().SelectedChapter = 1;
		SceneManager.getInstance().LoadLevel(5);
		player.wait(0.05f);
		assertTrue(interstitial.isLoaded());
		GameScene game = (GameScene) SceneManager.getInstance().getCurrentScene();
		player.shoot(22, 21);
		// Steps at 60 frames a second until every goal is gone, for at most 3 seconds.
		for (int frame = 0; frame < 180 && game.mGoalNum > 0; frame++) {
			player.wait(1 / 60f);
		}
		// The show lands between 0.7 and 0.9 s after the goals are cleared.
		player.wait(0.7f);
		assertEquals(0, interstitial.getShowCount());
		player.wait(0.2f);
		assertEquals(1, interstitial.getShowCount());
		assertTrue(interstitial.isLoaded());
		assertEquals(View.INVISIBLE, GameActivity.adView.getVisibility());
	}
}
