/* Stand-in for AndEngine, not AndEngine: written from this game's callers only. */
package org.andengine.opengl.font;

import android.graphics.Paint;
import android.graphics.Typeface;

import org.andengine.opengl.texture.ITexture;

/** A typeface at a size and colour; load() loads its texture and makes the Paint that measures text. */
public class Font {
	private final ITexture mTexture;
	private final Typeface mTypeface;
	private final float mSize;
	private final boolean mAntiAlias;
	private final int mColor;
	private Paint mPaint;

	Font(ITexture pTexture, Typeface pTypeface, float pSize, boolean pAntiAlias, int pColor) {
		mTexture = pTexture;
		mTypeface = pTypeface;
		mSize = pSize;
		mAntiAlias = pAntiAlias;
		mColor = pColor;
	}

	public void load() {
		mTexture.load();
		mPaint = new Paint();
		mPaint.setTypeface(mTypeface);
		mPaint.setTextSize(mSize);
		mPaint.setAntiAlias(mAntiAlias);
		mPaint.setColor(mColor);
	}

	/** Width of the widest line and height of all lines of pText; the font must be loaded. */
	public float[] measure(String pText) {
		if (mPaint == null) {
			throw new IllegalStateException("Font used before load()");
		}
		String[] lines = pText.split("\n", -1);
		float width = 0;
		for (String line : lines) {
			width = Math.max(width, mPaint.measureText(line));
		}
		return new float[] { width, lines.length * mPaint.getFontSpacing() };
	}
}
