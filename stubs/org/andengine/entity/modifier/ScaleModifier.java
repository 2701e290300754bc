/* Stand-in for AndEngine, not AndEngine: written from this game's callers only. */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/** Takes the entity's scale from pFrom to pTo over pDuration seconds. */
public class ScaleModifier extends ValueEntityModifier {
	public ScaleModifier(float pDuration, float pFrom, float pTo) {
		super(pDuration, pFrom, pTo, null);
	}

	@Override
	protected void onSetValue(IEntity pEntity, float pValue) {
		pEntity.setScale(pValue);
	}
}
