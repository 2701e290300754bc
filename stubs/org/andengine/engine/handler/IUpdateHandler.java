/* Stand-in for AndEngine, not AndEngine: written from this game's callers only. */
package org.andengine.engine.handler;

/** Something the engine runs once per frame, given the seconds since the last frame. */
public interface IUpdateHandler {
	void onUpdate(float pSecondsElapsed);

	void reset();
}
