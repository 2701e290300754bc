/* Stand-in for AndEngine, not AndEngine: written from this game's callers only. */
package org.andengine.entity.text;

import org.andengine.entity.shape.Shape;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/** A string in a font; its size is the string's size measured in that font. */
public class Text extends Shape {
	private final Font mFont;
	private CharSequence mText;

	public Text(float pX, float pY, Font pFont, CharSequence pText, VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, 0, 0);
		mFont = pFont;
		setText(pText);
	}

	/** The string shown (what a player reads on the screen). */
	public CharSequence getText() {
		return mText;
	}

	public void setText(CharSequence pText) {
		mText = pText;
		float[] size = mFont.measure(pText.toString());
		setSize(size[0], size[1]);
	}
}
