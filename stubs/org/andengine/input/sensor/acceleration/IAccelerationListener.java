/* Stand-in for AndEngine, not AndEngine: written from this game's callers only. */
package org.andengine.input.sensor.acceleration;

/** Gets the accelerometer's readings while the acceleration sensor is enabled. */
public interface IAccelerationListener {
	void onAccelerationAccuracyChanged(AccelerationData pAccelerationData);

	void onAccelerationChanged(AccelerationData pAccelerationData);
}
