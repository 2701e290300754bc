/* Stand-in for AndEngine, not AndEngine: written from this game's callers only. */
package org.andengine.engine;

import org.andengine.engine.options.EngineOptions;

/** An engine that ticks pFramesPerSecond times a second. */
public class LimitedFPSEngine extends Engine {
	public LimitedFPSEngine(EngineOptions pEngineOptions, int pFramesPerSecond) {
		super(pEngineOptions, pFramesPerSecond);
	}
}
