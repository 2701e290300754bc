/* Stand-in for AndEngine, not AndEngine: written from this game's callers only. */
package org.andengine.opengl.texture;

/** Handed to every texture atlas by the game; the stand-in keeps no textures on a GPU, so it carries nothing. */
public class TextureManager {
}
