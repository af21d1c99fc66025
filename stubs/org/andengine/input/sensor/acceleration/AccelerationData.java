// Stand-in for AndEngine: one accelerometer reading.
package org.andengine.input.sensor.acceleration;

/**
 * mZ has no getter here, unlike AndEngine's getZ.
 */
public class AccelerationData {
	private final float mX, mY, mZ;

	public AccelerationData(final float pX, final float pY, final float pZ) {
		mX = pX;
		mY = pY;
		mZ = pZ;
	}

	public float getX() {
		return mX;
	}

	public float getY() {
		return mY;
	}

}
