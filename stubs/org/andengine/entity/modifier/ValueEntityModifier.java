/* Stand-in for AndEngine, not AndEngine: written from this game's callers only. */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.EaseCubicOut;

/** Takes one value from pFrom to pTo over pDuration seconds (linear unless eased), ending exactly on pTo. */
abstract class ValueEntityModifier implements IEntityModifier {
	private final float mDuration, mFrom, mTo;
	private final EaseCubicOut mEase;
	private float mSecondsElapsed;
	private boolean mFinished;

	ValueEntityModifier(float pDuration, float pFrom, float pTo, EaseCubicOut pEase) {
		mDuration = pDuration;
		mFrom = pFrom;
		mTo = pTo;
		mEase = pEase;
	}

	protected abstract void onSetValue(IEntity pEntity, float pValue);

	@Override
	public float onUpdate(float pSecondsElapsed, IEntity pEntity) {
		if (mFinished) {
			return 0;
		}
		float used = Math.min(pSecondsElapsed, mDuration - mSecondsElapsed);
		mSecondsElapsed += used;
		if (mSecondsElapsed >= mDuration) {
			mFinished = true;
			onSetValue(pEntity, mTo);
		} else {
			float percentage = mSecondsElapsed / mDuration;
			if (mEase != null) {
				percentage = mEase.getPercentage(percentage);
			}
			onSetValue(pEntity, mFrom + (mTo - mFrom) * percentage);
		}
		return used;
	}

	@Override
	public boolean isFinished() {
		return mFinished;
	}
}
