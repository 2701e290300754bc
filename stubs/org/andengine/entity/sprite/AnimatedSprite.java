/* Stand-in for AndEngine, not AndEngine: written from this game's callers only. */
package org.andengine.entity.sprite;

import org.andengine.entity.IEntity;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * A sprite showing one tile of a tiled region. animate() steps through tiles pFirst..pLast,
 * showing tile i for pDurations[i - pFirst] ms of update time, once or in a loop.
 */
public class AnimatedSprite extends Sprite {
	private int mCurrentTileIndex;
	private boolean mFlippedHorizontal;
	private long[] mFrameDurations;
	private int mFirstTileIndex, mTileCount;
	private boolean mLoop;
	private float mAnimationMillis;

	public AnimatedSprite(float pX, float pY, float pWidth, float pHeight, TiledTextureRegion pTiledTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pWidth, pHeight, pTiledTextureRegion, pVertexBufferObjectManager);
	}

	@Override
	public void onUpdate(float pSecondsElapsed) {
		if (mFrameDurations != null) {
			mAnimationMillis += pSecondsElapsed * 1000;
			long total = 0;
			for (int i = 0; i < mTileCount; i++) {
				total += mFrameDurations[i];
			}
			if (mLoop && total > 0) {
				mAnimationMillis %= total;
			}
			int frame = 0;
			float millis = mAnimationMillis;
			while (frame < mTileCount - 1 && millis >= mFrameDurations[frame]) {
				millis -= mFrameDurations[frame];
				frame++;
			}
			mCurrentTileIndex = mFirstTileIndex + frame;
			if (!mLoop && mAnimationMillis >= total) {
				mFrameDurations = null;
			}
		}
		super.onUpdate(pSecondsElapsed);
	}

	/**
	 * Unlike AndEngine, which throws IllegalArgumentException unless pFrameDurations has one entry
	 * per tile, this stub takes any array length.
	 */
	public void animate(long[] pFrameDurations, int pFirstTileIndex, int pLastTileIndex, boolean pLoop) {
		mFrameDurations = pFrameDurations;
		mFirstTileIndex = pFirstTileIndex;
		mTileCount = pLastTileIndex - pFirstTileIndex + 1;
		mLoop = pLoop;
		mAnimationMillis = 0;
		mCurrentTileIndex = pFirstTileIndex;
	}

	public void stopAnimation() {
		mFrameDurations = null;
	}

	public int getCurrentTileIndex() {
		return mCurrentTileIndex;
	}

	public void setCurrentTileIndex(int pCurrentTileIndex) {
		mCurrentTileIndex = pCurrentTileIndex;
	}

	/**
	 * This stub only stores the flag; AndEngine mirrors the drawn texture when it is set.
	 */
	public void setFlippedHorizontal(boolean pFlippedHorizontal) {
		mFlippedHorizontal = pFlippedHorizontal;
	}
}
