/* Stand-in for AndEngine, not AndEngine: written from this game's callers only. */
package org.andengine.opengl.texture.region;

import android.content.Context;

/** An image asset cut into columns x rows tiles of equal size. */
public class TiledTextureRegion extends TextureRegion {
	private final int mTileColumns, mTileRows;

	public TiledTextureRegion(Context pContext, String pAssetPath, int pX, int pY, int pTileColumns, int pTileRows) {
		super(pContext, pAssetPath, pX, pY);
		mTileColumns = pTileColumns;
		mTileRows = pTileRows;
	}

	private TiledTextureRegion(TiledTextureRegion pTiledTextureRegion) {
		super(pTiledTextureRegion);
		mTileColumns = pTiledTextureRegion.mTileColumns;
		mTileRows = pTiledTextureRegion.mTileRows;
	}

	@Override
	public TiledTextureRegion deepCopy() {
		return new TiledTextureRegion(this);
	}
}
