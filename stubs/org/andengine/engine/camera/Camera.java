/* Stand-in for AndEngine, not AndEngine: written from this game's callers only. */
package org.andengine.engine.camera;

/** The part of the scene shown on the screen, in scene units. */
public class Camera {
	private final float mX, mY, mWidth, mHeight;

	public Camera(float pX, float pY, float pWidth, float pHeight) {
		mX = pX;
		mY = pY;
		mWidth = pWidth;
		mHeight = pHeight;
	}

	public float getXMin() {
		return mX;
	}

	public float getYMin() {
		return mY;
	}

	public float getWidth() {
		return mWidth;
	}

	public float getHeight() {
		return mHeight;
	}
}
