package com.ralverel.base;

import android.content.Context;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;

import org.andengine.util.debug.Debug;

/**
 * The record of won levels, kept in the app's storage as one serialized object.
 */
public class Stats implements Serializable {
	private static final long serialVersionUID = 1L;
	private static final String FILENAME = "stats.dat";

	// Keyed by level; a level won again overwrites its entry.
	private final HashMap<Integer, Integer> mAttempts = new HashMap<Integer, Integer>();
	private final HashMap<Integer, Long> mTimes = new HashMap<Integer, Long>();

	/**
	 * Runs on the engine thread while saveObject may be writing on a StatsTask thread.
	 */
	public synchronized void saveLevel(int pLevel, int pAttempts, long pTime) {
		mAttempts.put(pLevel, pAttempts);
		mTimes.put(pLevel, pTime);
	}

	/**
	 * 0 when the level has not been won.
	 */
	public synchronized int getAttempts(int pLevel) {
		Integer attempts = mAttempts.get(pLevel);
		return attempts == null ? 0 : attempts;
	}

	public void saveObject(Stats pStats, Context pContext) {
		try {
			ObjectOutputStream out = new ObjectOutputStream(pContext.openFileOutput(FILENAME, Context.MODE_PRIVATE));
			synchronized (pStats) {
				out.writeObject(pStats);
			}
			out.close();
		} catch (final IOException e) {
			Debug.e(e);
		}
	}

	/**
	 * A new Stats when nothing was saved or the file cannot be read.
	 */
	public static Stats loadObject(Context pContext) {
		try {
			ObjectInputStream in = new ObjectInputStream(pContext.openFileInput(FILENAME));
			Stats stats = (Stats) in.readObject();
			in.close();
			return stats;
		} catch (final Exception e) {
			return new Stats();
		}
	}
}
