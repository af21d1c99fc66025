package com.garlevel.activity;

import java.util.Random;

import org.andengine.engine.camera.Camera;

/**
 * The game's camera. shake(duration, intensity) moves the view centre by up to intensity units
 * each frame for duration seconds, then puts it back where it was.
 */
public class ShakeCamera extends Camera {
	private final Random mRandom = new Random();
	private boolean mShaking;
	private float mDuration, mIntensity, mSecondsElapsed;
	private float mCenterX, mCenterY;

	public ShakeCamera(float pX, float pY, float pWidth, float pHeight) {
		super(pX, pY, pWidth, pHeight);
	}

	/**
	 * A shake that starts while another runs keeps the first one's centre to return to.
	 */
	public void shake(float pDuration, float pIntensity) {
		if (!mShaking) {
			mCenterX = getCenterX();
			mCenterY = getCenterY();
		}
		mShaking = true;
		mDuration = pDuration;
		mIntensity = pIntensity;
		mSecondsElapsed = 0;
	}

	@Override
	public void onUpdate(float pSecondsElapsed) {
		super.onUpdate(pSecondsElapsed);
		if (mShaking) {
			mSecondsElapsed += pSecondsElapsed;
			if (mSecondsElapsed < mDuration) {
				setCenter(mCenterX + (mRandom.nextFloat() * 2 - 1) * mIntensity,
						mCenterY + (mRandom.nextFloat() * 2 - 1) * mIntensity);
			} else {
				mShaking = false;
				setCenter(mCenterX, mCenterY);
			}
		}
	}
}
