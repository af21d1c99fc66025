// Stand-in for AndEngine: a sound that counts its plays and keeps its rate and volume.
package org.andengine.audio.sound;

public class Sound {
	private int mPlayCount;
	private float mRate = 1;
	private float mVolume = 1;

	public void play() {
		mPlayCount++;
	}

	public int getPlayCount() {
		return mPlayCount;
	}

	public void setRate(float pRate) {
		mRate = pRate;
	}

	public void setVolume(float pVolume) {
		mVolume = pVolume;
	}

	public float getVolume() {
		return mVolume;
	}
}
