/*
 * Loads one looping music track and ten sound effects from the "sfx/" asset folder when the single
 * instance is built at class load, then sets the sound and music mute flags from the switches
 * saved in GameData. The instance therefore needs ResourcesManager's engine, activity and context
 * to be ready before this class is first used. Static methods reach the shared Music and Sound
 * fields directly and the mute flags through getInstance(). Each mute change updates its flag,
 * applies it to volume or playback, and saves the inverse back to GameData as an on switch.
 */
package com.ralverel.manager;

import com.ralverel.base.GameData;

import java.io.IOException;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicFactory;
import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.audio.sound.SoundManager;
import org.andengine.util.debug.Debug;

public class SFXManager 
{
	/**
	 * These and mMusic have no initializers, so the values the constructor sets while INSTANCE is
	 * being built are kept; each stays null if its load never runs.
	 */
	private static Sound sClick, mHit, sBang, mGetGoal , mShoot, mWheel, mStar0, mStar1, mStar2, mStar3;	

	//---------------------------------------------
	// INSTANCE
	//---------------------------------------------

	private final static SFXManager INSTANCE = new SFXManager();

	public static SFXManager getInstance() {
		return INSTANCE;
	}

	//---------------------------------------------

	public SFXManager() {		
		// Create the music 
		try {
			MusicFactory.setAssetBasePath("sfx/");
			// The track is set to loop but is not started here; playMusic or an unmute starts it.
			mMusic = MusicFactory.createMusicFromAsset(ResourcesManager.getInstance().engine.getMusicManager(), ResourcesManager.getInstance().activity, "music.mp3");
			mMusic.setLooping(true);
		} catch (final IOException e) {
			// A failed load is only logged, and mMusic stays null.
			Debug.e(e);
		}

		// Create the sounds
		try {
			// The sounds are registered with this locally created SoundManager, not the engine's.
			SoundManager soundManager = new SoundManager();
			SoundFactory.setAssetBasePath("sfx/");
			sClick = SoundFactory.createSoundFromAsset(soundManager, ResourcesManager.getInstance().activity, "click.ogg");
			mHit = SoundFactory.createSoundFromAsset(soundManager, ResourcesManager.getInstance().activity, "hit.ogg");
			sBang = SoundFactory.createSoundFromAsset(soundManager, ResourcesManager.getInstance().activity, "bang.ogg");
			mGetGoal = SoundFactory.createSoundFromAsset(soundManager, ResourcesManager.getInstance().activity, "getgoal.ogg");
			mShoot = SoundFactory.createSoundFromAsset(soundManager, ResourcesManager.getInstance().activity, "shoot.ogg");
			mWheel = SoundFactory.createSoundFromAsset(soundManager, ResourcesManager.getInstance().activity, "wheel.ogg");
			mStar0 = SoundFactory.createSoundFromAsset(soundManager, ResourcesManager.getInstance().activity, "star0.ogg");
			mStar1 = SoundFactory.createSoundFromAsset(soundManager, ResourcesManager.getInstance().activity, "star1.ogg");
			mStar2 = SoundFactory.createSoundFromAsset(soundManager, ResourcesManager.getInstance().activity, "star2.ogg");
			mStar3 = SoundFactory.createSoundFromAsset(soundManager, ResourcesManager.getInstance().activity, "star3.ogg");
		} catch (final IOException e) {
			// One IOException ends the whole block, so every sound after the failing file stays
			// null.
			Debug.e(e);
		}
		// GameData is initialized before its switches are read, because both mute flags come from
		// its saved settings.
		GameData.getInstance().init(ResourcesManager.getInstance().context);
		// These assignments win over the "= true" initializers written further down, because Java
		// runs field initializers before the constructor body.
		if (GameData.getInstance().getmMusicSwitch())
			mMusicMuted = false;
		else
			mMusicMuted = true;

		if (GameData.getInstance().getmSoundSwitch())
			mSoundsMuted = false;
		else
			mSoundsMuted = true;
	}

	//---------------------------------------------
	// SOUNDS
	//---------------------------------------------

	// Defines whether sounds are muted	
	public boolean mSoundsMuted = true;

	/**
	 * Volume 0 silences and 1 restores; playSound writes its own volume on each call, so this
	 * value lasts only until the next play.
	 */
	private static void setVolumeForAllSounds(final float pVolume) {
		sClick.setVolume(pVolume);
		mHit.setVolume(pVolume);
		sBang.setVolume(pVolume);
		mGetGoal.setVolume(pVolume);
		mShoot.setVolume(pVolume);
		mWheel.setVolume(pVolume);
		mStar0.setVolume(pVolume);
		mStar1.setVolume(pVolume);
		mStar2.setVolume(pVolume);
		mStar3.setVolume(pVolume);
	}

	public static boolean isSoundMuted() {
		return getInstance().mSoundsMuted;
	}

	/**
	 * GameData stores an on switch, so the inverse is saved: setSoundMuted(true) sets the flag,
	 * zeroes every volume and saves false.
	 */
	public static void setSoundMuted(final boolean pMuted) {
		getInstance().mSoundsMuted = pMuted;
		setVolumeForAllSounds(getInstance().mSoundsMuted ? 0 : 1);
		GameData.getInstance().setmSoundSwitch(!pMuted);
	}

	/**
	 * Returns the new state; starting unmuted, the call mutes, sets volume 0, saves false and
	 * returns true.
	 */
	public static boolean toggleSoundMuted() {
		getInstance().mSoundsMuted = !getInstance().mSoundsMuted;
		setVolumeForAllSounds(getInstance().mSoundsMuted ? 0 : 1);
		GameData.getInstance().setmSoundSwitch(!getInstance().mSoundsMuted);
		return getInstance().mSoundsMuted;
	}

	//---------------------------------------------
	// MUSIC
	//---------------------------------------------

	// Looping background music
	private static Music mMusic;

	// Defines whether music is muted	
	public boolean mMusicMuted = true;

	public static boolean isMusicMuted() {
		return getInstance().mMusicMuted;
	}

	/**
	 * Pausing keeps the track position; unmuting calls play, and the inverted value is saved as
	 * the music switch.
	 */
	public static void setMusicMuted(final boolean pMuted) {
		getInstance().mMusicMuted = pMuted; 
		if (getInstance().mMusicMuted) {
			mMusic.pause();
		} else {
			mMusic.play();
		}
		GameData.getInstance().setmMusicSwitch(!pMuted);
	}

	/**
	 * Same steps as setMusicMuted with the flag flipped; returns the new muted state.
	 */
	public static boolean toggleMusicMuted() {
		getInstance().mMusicMuted = !getInstance().mMusicMuted;
		if (getInstance().mMusicMuted) {
			mMusic.pause();
		} else {
			mMusic.play();
		}
		GameData.getInstance().setmMusicSwitch(!getInstance().mMusicMuted);
		return getInstance().mMusicMuted;
	}


	/**
	 * playMusic and pauseMusic ignore the mute flag; resumeMusic is the only one here that checks
	 * it.
	 */
	public static void playMusic() {
		mMusic.play();
	}

	public static void pauseMusic() {
		mMusic.pause();
	}

	/**
	 * Does nothing while music is muted, so a muted track stays paused.
	 */
	public static void resumeMusic() {
		if (!isMusicMuted())
			mMusic.resume();
	}

	public static float getMusicVolume(){
		return mMusic.getVolume();
	}

	public static void setMusicVolume(final float pVolume){
		mMusic.setVolume(pVolume);
	}

	//---------------------------------------------
	// PUBLIC INTERFACE
	//---------------------------------------------

	public static void playHit(final float pRate, final float pVolume) {
		playSound(mHit, pRate, pVolume);
	}
	
	public static void playClick(final float pRate, final float pVolume) {
		playSound(sClick, pRate, pVolume);
	}
	
	public static void playBang(final float pRate, final float pVolume) {
		playSound(sBang, pRate, pVolume);
	}
	
	public static void playGetGoal(final float pRate, final float pVolume) {
		playSound(mGetGoal, pRate, pVolume);
	}
	
	public static void playShoot(final float pRate, final float pVolume) {
		playSound(mShoot, pRate, pVolume);
	}
	
	public static void playWheel(final float pRate, final float pVolume) {
		playSound(mWheel, pRate, pVolume);
	}
	
	public static void playStar0(final float pRate, final float pVolume) {
		playSound(mStar0, pRate, pVolume);
	}
	
	public static void playStar1(final float pRate, final float pVolume) {
		playSound(mStar1, pRate, pVolume);
	}
	
	public static void playStar2(final float pRate, final float pVolume) {
		playSound(mStar2, pRate, pVolume);
	}
	
	public static void playStar3(final float pRate, final float pVolume) {
		playSound(mStar3, pRate, pVolume);
	}


	//---------------------------------------------

	private static void playSound(Sound pSound, final float pRate, final float pVolume) {

		// When sounds are muted the call is skipped; otherwise rate and volume are written to the
		// shared Sound before play, so they stay in effect for later plays of it. A rate of 1.0
		// plays at normal speed.
		if (!isSoundMuted()) {
			pSound.setRate(pRate);
			pSound.setVolume(pVolume);
			pSound.play();
		}
	}
}
