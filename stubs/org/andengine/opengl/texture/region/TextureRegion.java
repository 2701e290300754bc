/* Stand-in for AndEngine, not AndEngine: written from this game's callers only. */
package org.andengine.opengl.texture.region;

import android.content.Context;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

/** An image asset placed at (x, y) in an atlas; load() opens it and decodes its size. */
public class TextureRegion implements ITextureRegion {
	private final Context mContext;
	private final String mAssetPath;
	private final int mX, mY;

	public TextureRegion(Context pContext, String pAssetPath, int pX, int pY) {
		mContext = pContext;
		mAssetPath = pAssetPath;
		mX = pX;
		mY = pY;
	}

	protected TextureRegion(TextureRegion pTextureRegion) {
		this(pTextureRegion.mContext, pTextureRegion.mAssetPath, pTextureRegion.mX, pTextureRegion.mY);
	}

	/** Opens the asset and decodes its size; a missing or unreadable image fails the screen. */
	public void load() {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		try (InputStream in = mContext.getAssets().open(mAssetPath)) {
			BitmapFactory.decodeStream(in, null, options);
		} catch (IOException e) {
			throw new UncheckedIOException("Cannot load texture asset " + mAssetPath, e);
		}
		if (options.outWidth <= 0 || options.outHeight <= 0) {
			throw new IllegalStateException("Not an image: " + mAssetPath);
		}
	}

	@Override
	public TextureRegion deepCopy() {
		return new TextureRegion(this);
	}
}
