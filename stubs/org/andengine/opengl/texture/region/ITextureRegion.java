/* Stand-in for AndEngine, not AndEngine: written from this game's callers only. */
package org.andengine.opengl.texture.region;

/** A part of a texture atlas that a sprite shows. */
public interface ITextureRegion {
	ITextureRegion deepCopy();
}
