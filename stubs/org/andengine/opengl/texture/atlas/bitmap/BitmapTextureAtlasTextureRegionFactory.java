/* Stand-in for AndEngine, not AndEngine: written from this game's callers only. */
package org.andengine.opengl.texture.atlas.bitmap;

import android.content.Context;

import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

/** Places image assets under the asset base path into atlases; the images load with the atlas. */
public class BitmapTextureAtlasTextureRegionFactory {
	private static String sAssetBasePath = "";

	public static void setAssetBasePath(String pAssetBasePath) {
		sAssetBasePath = pAssetBasePath;
	}

	public static ITextureRegion createFromAsset(BitmapTextureAtlas pBitmapTextureAtlas, Context pContext, String pAssetPath, int pX, int pY) {
		TextureRegion textureRegion = new TextureRegion(pContext, sAssetBasePath + pAssetPath, pX, pY);
		pBitmapTextureAtlas.addTextureRegion(textureRegion);
		return textureRegion;
	}

	public static TiledTextureRegion createTiledFromAsset(BitmapTextureAtlas pBitmapTextureAtlas, Context pContext, String pAssetPath, int pX, int pY, int pTileColumns, int pTileRows) {
		TiledTextureRegion tiledTextureRegion = new TiledTextureRegion(pContext, sAssetBasePath + pAssetPath, pX, pY, pTileColumns, pTileRows);
		pBitmapTextureAtlas.addTextureRegion(tiledTextureRegion);
		return tiledTextureRegion;
	}
}
