/* Stand-in for AndEngine, not AndEngine: written from this game's callers only. */
package org.andengine.input.sensor.acceleration;

/** One accelerometer reading, in m/s² along the device's axes. */
public class AccelerationData {
	private final float mX, mY, mZ;

	public AccelerationData(float pX, float pY, float pZ) {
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

	public float getZ() {
		return mZ;
	}
}
