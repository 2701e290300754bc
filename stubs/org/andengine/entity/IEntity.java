/* Stand-in for AndEngine, not AndEngine: written from this game's callers only. */
package org.andengine.entity;

import org.andengine.entity.modifier.IEntityModifier;

/** A node of the scene graph: what the game and the modifiers use of it. */
public interface IEntity {
	void onUpdate(float pSecondsElapsed);

	void registerEntityModifier(IEntityModifier pEntityModifier);

	float getX();

	float getY();

	void setPosition(float pX, float pY);

	float getRotation();

	void setRotation(float pRotation);

	float getScaleX();

	void setScale(float pScale);

	float getAlpha();

	void setAlpha(float pAlpha);
}
