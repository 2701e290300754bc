/* Stand-in for AndEngine, not AndEngine: written from this game's callers only. */
package org.andengine.engine.options.resolutionpolicy;

/** The width to height ratio the game is drawn at; the stand-in draws nothing, so it is not kept. */
public class RatioResolutionPolicy {
	public RatioResolutionPolicy(float pWidthRatio, float pHeightRatio) {
	}
}
