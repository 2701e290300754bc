/* Stand-in for AndEngine, not AndEngine: written from this game's callers only. */
package org.andengine.input.sensor.acceleration;

/** One accelerometer reading: the game reads its sideways axis, in m/s². */
public class AccelerationData {
	private final float mX;

	public AccelerationData(float pX) {
		mX = pX;
	}

	public float getX() {
		return mX;
	}
}
