/* Stand-in for AndEngine, not AndEngine: written from this game's callers only. */
package org.andengine.engine.handler.timer;

/** Told each time its timer's interval has passed. */
public interface ITimerCallback {
	void onTimePassed(TimerHandler pTimerHandler);
}
