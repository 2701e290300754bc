/* Stand-in for AndEngine, not AndEngine: written from this game's callers only. */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/** Runs its modifiers side by side; finished when all of them are. */
public class ParallelEntityModifier implements IEntityModifier {
	private final IEntityModifier[] mModifiers;

	public ParallelEntityModifier(IEntityModifier... pModifiers) {
		mModifiers = pModifiers;
	}

	@Override
	public float onUpdate(float pSecondsElapsed, IEntity pEntity) {
		float used = 0;
		for (IEntityModifier modifier : mModifiers) {
			used = Math.max(used, modifier.onUpdate(pSecondsElapsed, pEntity));
		}
		return used;
	}

	@Override
	public boolean isFinished() {
		for (IEntityModifier modifier : mModifiers) {
			if (!modifier.isFinished()) {
				return false;
			}
		}
		return true;
	}
}
