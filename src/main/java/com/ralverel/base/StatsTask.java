package com.ralverel.base;

import android.content.Context;
import android.os.AsyncTask;

/**
 * An AsyncTask used for saving the Stats object.
 * 
 */
public class StatsTask extends AsyncTask<Object, Void, Void> {

	/**
	 * Does the task of saving the object.
	 * 
	 * @param objs
	 *            The Stats object followed by the Context.
	 */
	@Override
	protected Void doInBackground(Object... objs) {
		// objs must be a Stats then a Context, or the casts throw; GameData.sStats must be
		// non-null.
		GameData.sStats.saveObject((Stats) objs[0], (Context) objs[1]);
		return null;
	}
}
