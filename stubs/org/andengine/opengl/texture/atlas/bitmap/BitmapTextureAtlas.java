/* Stand-in for AndEngine, not AndEngine: written from this game's callers only. */
package org.andengine.opengl.texture.atlas.bitmap;

import java.util.ArrayList;

import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.region.TextureRegion;

/** A texture of the given size holding image regions; load() loads every region's image. */
public class BitmapTextureAtlas implements ITexture {
	private final ArrayList<TextureRegion> mTextureRegions = new ArrayList<TextureRegion>();

	public BitmapTextureAtlas(TextureManager pTextureManager, int pWidth, int pHeight, TextureOptions pTextureOptions) {
	}

	void addTextureRegion(TextureRegion pTextureRegion) {
		mTextureRegions.add(pTextureRegion);
	}

	@Override
	public void load() {
		for (TextureRegion textureRegion : mTextureRegions) {
			textureRegion.load();
		}
	}
}
