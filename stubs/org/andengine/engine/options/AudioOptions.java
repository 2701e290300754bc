/* Stand-in for AndEngine, not AndEngine: written from this game's callers only. */
package org.andengine.engine.options;

/** Whether the engine gets a sound manager. */
public class AudioOptions {
	private boolean mNeedsSound;

	public AudioOptions setNeedsSound(boolean pNeedsSound) {
		mNeedsSound = pNeedsSound;
		return this;
	}

	public boolean needsSound() {
		return mNeedsSound;
	}
}
