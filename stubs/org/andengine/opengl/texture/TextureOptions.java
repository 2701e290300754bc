/* Stand-in for AndEngine, not AndEngine: written from this game's callers only. */
package org.andengine.opengl.texture;

/** How a texture is filtered when drawn; the stand-in draws nothing, so only the name is kept. */
public class TextureOptions {
	public static final TextureOptions BILINEAR = new TextureOptions();

	private TextureOptions() {
	}
}
