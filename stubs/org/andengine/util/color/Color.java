/* Stand-in for AndEngine, not AndEngine: written from this game's callers only. */
package org.andengine.util.color;

/** A colour with red, green and blue from 0 to 1. */
public class Color {
	public static final Color BLACK = new Color(0, 0, 0);
	/** Opaque white packed as alpha, blue, green, red bytes (all 0xFF). */
	public static final int WHITE_ABGR_PACKED_INT = 0xFFFFFFFF;

	private final float mRed, mGreen, mBlue;

	public Color(float pRed, float pGreen, float pBlue) {
		mRed = pRed;
		mGreen = pGreen;
		mBlue = pBlue;
	}

	public float getRed() {
		return mRed;
	}

	public float getGreen() {
		return mGreen;
	}

	public float getBlue() {
		return mBlue;
	}
}
