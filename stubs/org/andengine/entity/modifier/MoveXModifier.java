/* Stand-in for AndEngine, not AndEngine: written from this game's callers only. */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.EaseCubicOut;

/** Takes the entity's x from pFromX to pToX over pDuration seconds, optionally eased. */
public class MoveXModifier extends ValueEntityModifier {
	public MoveXModifier(float pDuration, float pFromX, float pToX) {
		super(pDuration, pFromX, pToX, null);
	}

	public MoveXModifier(float pDuration, float pFromX, float pToX, EaseCubicOut pEase) {
		super(pDuration, pFromX, pToX, pEase);
	}

	@Override
	protected void onSetValue(IEntity pEntity, float pValue) {
		pEntity.setPosition(pValue, pEntity.getY());
	}
}
