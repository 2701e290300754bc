/* Stand-in for AndEngine, not AndEngine: written from this game's callers only. */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/** Runs its modifiers one after the other; time left over by one goes to the next. */
public class SequenceEntityModifier implements IEntityModifier {
	private final IEntityModifier[] mModifiers;
	private int mCurrent;

	public SequenceEntityModifier(IEntityModifier... pModifiers) {
		mModifiers = pModifiers;
	}

	@Override
	public float onUpdate(float pSecondsElapsed, IEntity pEntity) {
		float used = 0;
		while (mCurrent < mModifiers.length) {
			used += mModifiers[mCurrent].onUpdate(pSecondsElapsed - used, pEntity);
			if (!mModifiers[mCurrent].isFinished()) {
				break;
			}
			mCurrent++;
		}
		return used;
	}

	@Override
	public boolean isFinished() {
		return mCurrent == mModifiers.length;
	}
}
