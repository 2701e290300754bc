/* Stand-in for AndEngine, not AndEngine: written from this game's callers only. */
package org.andengine.entity.primitive;

import org.andengine.entity.shape.Shape;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/** A segment between two end points (scene coordinates); as a shape it spans their bounding box. */
public class Line extends Shape {
	private final float mX1, mY1, mX2, mY2;

	public Line(float pX1, float pY1, float pX2, float pY2, VertexBufferObjectManager pVertexBufferObjectManager) {
		super(Math.min(pX1, pX2), Math.min(pY1, pY2), Math.abs(pX2 - pX1), Math.abs(pY2 - pY1));
		mX1 = pX1;
		mY1 = pY1;
		mX2 = pX2;
		mY2 = pY2;
	}

	public float getX1() {
		return mX1;
	}

	public float getY1() {
		return mY1;
	}

	public float getX2() {
		return mX2;
	}

	public float getY2() {
		return mY2;
	}
}
