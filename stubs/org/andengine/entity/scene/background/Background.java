/* Stand-in for AndEngine, not AndEngine: written from this game's callers only. */
package org.andengine.entity.scene.background;

/** A plain colour behind a scene; the stand-in does not draw, so it only keeps the colour. */
public class Background {
	private final float mRed, mGreen, mBlue;

	public Background(float pRed, float pGreen, float pBlue) {
		mRed = pRed;
		mGreen = pGreen;
		mBlue = pBlue;
	}
}
