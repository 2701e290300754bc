/* Stand-in for AndEngine, not AndEngine: written from this game's callers only. */
package org.andengine.entity.primitive;

import org.andengine.entity.shape.Shape;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/** A plain coloured rectangle. */
public class Rectangle extends Shape {
	public Rectangle(float pX, float pY, float pWidth, float pHeight, VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pWidth, pHeight);
	}
}
