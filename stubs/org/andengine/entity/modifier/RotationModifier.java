/* Stand-in for AndEngine, not AndEngine: written from this game's callers only. */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/** Takes the entity's rotation in degrees from pFrom to pTo over pDuration seconds. */
public class RotationModifier extends ValueEntityModifier {
	public RotationModifier(float pDuration, float pFrom, float pTo) {
		super(pDuration, pFrom, pTo, null);
	}

	@Override
	protected void onSetValue(IEntity pEntity, float pValue) {
		pEntity.setRotation(pValue);
	}
}
