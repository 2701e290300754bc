/* Stand-in for AndEngine, not AndEngine: written from this game's callers only. */
package org.andengine.engine.handler.timer;

import org.andengine.engine.handler.IUpdateHandler;

/**
 * Calls back once per interval elapsed: several times in one update when the interval is
 * shorter than the update, and only once in all unless it auto-resets.
 */
public class TimerHandler implements IUpdateHandler {
	private final float mInterval;
	private final boolean mAutoReset;
	private final ITimerCallback mTimerCallback;
	private float mSecondsElapsed;
	private boolean mCalledBack;

	public TimerHandler(float pInterval, boolean pAutoReset, ITimerCallback pTimerCallback) {
		mInterval = pInterval;
		mAutoReset = pAutoReset;
		mTimerCallback = pTimerCallback;
	}

	@Override
	public void onUpdate(float pSecondsElapsed) {
		if (mCalledBack && !mAutoReset) {
			return;
		}
		mSecondsElapsed += pSecondsElapsed;
		while (mSecondsElapsed >= mInterval && !(mCalledBack && !mAutoReset)) {
			mSecondsElapsed -= mInterval;
			mCalledBack = true;
			mTimerCallback.onTimePassed(this);
		}
	}

	@Override
	public void reset() {
		mSecondsElapsed = 0;
		mCalledBack = false;
	}
}
