// Stand-in for AndEngine: the part of the scene that the screen shows, and the HUD above it.
package org.andengine.engine.camera;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.IEntity;

public class Camera {
	private float mXMin, mYMin;
	private final float mWidth, mHeight;
	private HUD mHUD;
	private IEntity mChaseEntity;

	public Camera(final float pX, final float pY, final float pWidth, final float pHeight) {
		mXMin = pX;
		mYMin = pY;
		mWidth = pWidth;
		mHeight = pHeight;
	}

	public float getXMin() {
		return mXMin;
	}

	public float getYMin() {
		return mYMin;
	}

	public float getWidth() {
		return mWidth;
	}

	public float getHeight() {
		return mHeight;
	}

	public float getCenterX() {
		return mXMin + mWidth * 0.5f;
	}

	public float getCenterY() {
		return mYMin + mHeight * 0.5f;
	}

	public void setCenter(final float pCenterX, final float pCenterY) {
		mXMin = pCenterX - mWidth * 0.5f;
		mYMin = pCenterY - mHeight * 0.5f;
	}

	public HUD getHUD() {
		return mHUD;
	}

	public void setHUD(final HUD pHUD) {
		mHUD = pHUD;
	}

	public boolean hasHUD() {
		return mHUD != null;
	}

	public void setChaseEntity(final IEntity pChaseEntity) {
		mChaseEntity = pChaseEntity;
	}

	/** Follows the chased entity, then updates the HUD. */
	public void onUpdate(final float pSecondsElapsed) {
		// The chased entity is followed before the HUD is updated; AndEngine's Camera updates the
		// HUD first and then follows the chased entity.
		if (mChaseEntity != null) {
			final float[] center = mChaseEntity.getSceneCenterCoordinates();
			setCenter(center[0], center[1]);
		}
		if (mHUD != null) {
			mHUD.onUpdate(pSecondsElapsed);
		}
	}
}
