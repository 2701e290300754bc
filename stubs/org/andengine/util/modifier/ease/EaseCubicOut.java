/* Stand-in for AndEngine, not AndEngine: written from this game's callers only. */
package org.andengine.util.modifier.ease;

/** Cubic ease-out: fast at first, slowing to a stop. */
public class EaseCubicOut {
	private static final EaseCubicOut INSTANCE = new EaseCubicOut();

	private EaseCubicOut() {
	}

	public static EaseCubicOut getInstance() {
		return INSTANCE;
	}

	/** The eased share (0..1) of the way done for the share of the time gone pPercentage. */
	public float getPercentage(float pPercentage) {
		float rest = 1 - pPercentage;
		return 1 - rest * rest * rest;
	}
}
