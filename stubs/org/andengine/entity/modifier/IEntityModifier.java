/* Stand-in for AndEngine, not AndEngine: written from this game's callers only. */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/** A change of an entity over time; the entity drops it once it is finished. */
public interface IEntityModifier {
	/** Runs for up to pSecondsElapsed and returns the seconds it used (fewer when it ends). */
	float onUpdate(float pSecondsElapsed, IEntity pEntity);

	boolean isFinished();
}
