/* Stand-in for AndEngine, not AndEngine: written from this game's callers only. */
package org.andengine.engine.options;

/** The orientation a game asks for; this game is portrait only (its manifest fixes it). */
public enum ScreenOrientation {
	PORTRAIT_FIXED
}
