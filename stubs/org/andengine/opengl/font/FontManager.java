/* Stand-in for AndEngine, not AndEngine: written from this game's callers only. */
package org.andengine.opengl.font;

/** Handed to every font by the game; the stand-in draws no glyphs, so it carries nothing. */
public class FontManager {
}
