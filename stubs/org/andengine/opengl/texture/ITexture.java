/* Stand-in for AndEngine, not AndEngine: written from this game's callers only. */
package org.andengine.opengl.texture;

/** A texture that loads what it holds. */
public interface ITexture {
	void load();
}
