/* Stand-in for AndEngine, not AndEngine: written from this game's callers only. */
package org.andengine.entity.scene;

import org.andengine.input.touch.TouchEvent;

/** Gets the touches of a scene that no touch area took. */
public interface IOnSceneTouchListener {
	boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent);
}
