/*
 * Checks that SFXManager's static toggles return the new muted state, save the opposite as
 * "soundswitch" or "musicswitch" in the "GAME" preferences, and stop or restart their output. It
 * also checks that the music volume setter and getter agree.
 */
package com.ralverel.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.garlevel.activity.Player;

import org.andengine.audio.music.Music;
import org.andengine.audio.sound.Sound;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SFXManagerTest {
	@Test
	public void togglesReturnTheNewStateStoreTheSwitchAndSilenceTheirSound() {
		Player player = Player.start();
		SharedPreferences stored = player.activity.getSharedPreferences("GAME", Context.MODE_PRIVATE);
		Music music = (Music) Player.get(SFXManager.class, null, "mMusic");
		Sound click = (Sound) Player.get(SFXManager.class, null, "sClick");
		// Play counts are compared against this baseline because start-up may already have played
		// clicks.
		int clicks = click.getPlayCount();

		// The first toggle must report muted, so this relies on sound starting unmuted. Each
		// getBoolean default is the opposite of the expected value, so a missing key fails the
		// assertion.
		assertTrue(SFXManager.toggleSoundMuted());
		assertFalse(stored.getBoolean("soundswitch", true));
		SFXManager.playClick(1, 1);
		assertEquals(clicks, click.getPlayCount());
		assertFalse(SFXManager.toggleSoundMuted());
		assertTrue(stored.getBoolean("soundswitch", false));
		// A muted click must not count. Unmuted, the second argument of playClick ends up as the
		// click volume, 0.5 here.
		SFXManager.playClick(1.5f, 0.5f);
		assertEquals(clicks + 1, click.getPlayCount());
		assertEquals(0.5f, click.getVolume(), 0);

		assertTrue(SFXManager.toggleMusicMuted());
		assertFalse(stored.getBoolean("musicswitch", true));
		assertFalse(music.isPlaying());
		assertFalse(SFXManager.toggleMusicMuted());
		assertTrue(stored.getBoolean("musicswitch", false));
		assertTrue(music.isPlaying());

		SFXManager.setMusicVolume(0.3f);
		assertEquals(0.3f, SFXManager.getMusicVolume(), 0);
	}
}
