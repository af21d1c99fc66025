/*
 * Keeps game progress and sound settings in a lazily created singleton backed by the "GAME"
 * SharedPreferences file. init must run before any setter, because it creates the shared editor.
 * It loads the current level (default 1) and three sound flags (default true), resets the ad and
 * share flags, and loads Stats. Each setter updates the in-memory value and commits it at once.
 * The preferences, editor and stats are static, so every caller sees the same ones.
 */
package com.ralverel.base;

import android.content.Context;
import android.content.SharedPreferences;

public class GameData{
	private static GameData INSTANCE;
	public  static final String MYPREFS = "GAME";
	
	public static Stats sStats;
 	public static SharedPreferences.Editor editor;
 	public static SharedPreferences gamePreferences;

 	/**
 	 * MAXLEVELS / MAXWORLDS is 12 levels per world. WorldSelector uses it to turn a level into a
 	 * world number.
 	 */
 	public static int MAXWORLDS = 4;
 	public static int MAXLEVELS = 48;
 	
 	private static final String CURRENTLEVEL = "currentlevel"; 	
 	private static final String SOUND_KEY   = "soundKey";
 	private static final String SOUND_SWITCH = "soundswitch";
 	private static final String MUSIC_SWITCH = "musicswitch";

 	private int CurrentLevel;
 	private boolean mSoundEnabled;
 	private boolean mSoundSwitch = true;
 	private boolean mMusicSwitch = true;
 	
 	public  int SelectedLevel;
 	public  int SelectedChapter;
 	
	public  long mUpdateTime = 0, mUpdateBallTime = 0;
	public  boolean isfulladshowed;
 	public  boolean canshowsharebutton;
 	
 	
	/**
	 * Synchronized so that two threads calling this at the same time for the first time still
	 * create only one instance.
	 */
	public static synchronized GameData getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new GameData();
		}
		return INSTANCE;
	}
	
	public synchronized void init(Context pContext){
		// Only the first call loads anything, because gamePreferences is static and stays set.
		// Later calls, even with another Context, do nothing.
		if(gamePreferences == null){
            gamePreferences = pContext.getSharedPreferences(MYPREFS, Context.MODE_PRIVATE);
			editor = gamePreferences.edit();
			// The default of 1 means a fresh install starts with only level 1 reached.
			CurrentLevel = gamePreferences.getInt(CURRENTLEVEL, 1);
			mSoundEnabled = gamePreferences.getBoolean(SOUND_KEY, true);
			mSoundSwitch = gamePreferences.getBoolean(SOUND_SWITCH, true);
			mMusicSwitch = gamePreferences.getBoolean(MUSIC_SWITCH, true);
			isfulladshowed = false;
			canshowsharebutton = true;
			sStats = Stats.loadObject(pContext);
		}
	}
    
	public synchronized boolean isSoundEnabled() {
		return this.mSoundEnabled;
	}
	public synchronized boolean getmSoundSwitch() {
		return this.mSoundSwitch;
	}
	public synchronized boolean getmMusicSwitch() {
		return this.mMusicSwitch;
	}
	public synchronized void setSoundEnabled(boolean pEnableSound) {
		mSoundEnabled = pEnableSound;
		editor.putBoolean(SOUND_KEY, mSoundEnabled);
		// commit writes to storage on the calling thread before it returns, so the value survives
		// even if the app is killed right after.
		editor.commit();
	}
	
	public synchronized void setmSoundSwitch(boolean sound) {
		mSoundSwitch = sound;
		editor.putBoolean(SOUND_SWITCH, mSoundSwitch);
		editor.commit();
	}
	
	public synchronized void setmMusicSwitch(boolean music) {
		mMusicSwitch = music;
		editor.putBoolean(MUSIC_SWITCH, mMusicSwitch);
		editor.commit();
	}
	
	
	
	
	public synchronized int getCurrentLevel() {
		return CurrentLevel;
	}

	/**
	 * Adds one and saves the result. For example, 12 becomes 13, which WorldSelector maps to world
	 * 2.
	 */
	public synchronized void unlockNextLevel() {
		CurrentLevel += 1;
		editor.putInt(CURRENTLEVEL , CurrentLevel );
		editor.commit();
	}

	/**
	 * Overwrites the stored level with any value, higher or lower than the current one.
	 */
	public synchronized void  setCurrentlevel(int levelnumber)
	{
		CurrentLevel = levelnumber;
		editor.putInt(CURRENTLEVEL , CurrentLevel );
		editor.commit();
	}
	
}
