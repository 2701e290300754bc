/* Stand-in for AndEngine, not AndEngine: written from this game's callers only. */
package org.andengine.entity.shape;

import org.andengine.entity.Entity;
import org.andengine.input.touch.TouchEvent;

/**
 * An entity with a size. It turns about its rotation centre and scales about its scale centre
 * (both default to its middle, in its own units from its top-left). The game keeps every parent
 * at (0,0) unturned, so a shape's own coordinates are scene coordinates.
 */
public abstract class Shape extends Entity {
	private float mWidth, mHeight;
	private float mRotationCenterX = Float.NaN, mRotationCenterY = Float.NaN;
	private float mScaleCenterX = Float.NaN, mScaleCenterY = Float.NaN;

	public Shape(float pX, float pY, float pWidth, float pHeight) {
		super(pX, pY);
		mWidth = pWidth;
		mHeight = pHeight;
	}

	public float getWidth() {
		return mWidth;
	}

	public float getHeight() {
		return mHeight;
	}

	protected void setSize(float pWidth, float pHeight) {
		mWidth = pWidth;
		mHeight = pHeight;
	}

	public void setRotationCenterY(float pRotationCenterY) {
		mRotationCenterY = pRotationCenterY;
	}

	public void setScaleCenterX(float pScaleCenterX) {
		mScaleCenterX = pScaleCenterX;
	}

	/** Called by the scene when a touch falls on this registered area; true ends the dispatch. */
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		return false;
	}

	/** This shape's middle in scene coordinates. */
	public float[] getSceneCenterCoordinates() {
		return convertLocalToScene(mWidth / 2, mHeight / 2);
	}

	/** True when the two shapes' turned and scaled rectangles overlap (separating axis test). */
	public boolean collidesWith(Shape pOther) {
		float[] a = getSceneCorners();
		float[] b = pOther.getSceneCorners();
		return !hasSeparatingAxis(a, a, b) && !hasSeparatingAxis(b, a, b);
	}

	/** Local coordinates of a scene point, or null when the scale is 0 on an axis. */
	public float[] convertSceneToLocal(float pSceneX, float pSceneY) {
		float rcx = centre(mRotationCenterX, mWidth), rcy = centre(mRotationCenterY, mHeight);
		double angle = Math.toRadians(-getRotation());
		float dx = pSceneX - getX() - rcx, dy = pSceneY - getY() - rcy;
		float x = rcx + (float) (dx * Math.cos(angle) - dy * Math.sin(angle));
		float y = rcy + (float) (dx * Math.sin(angle) + dy * Math.cos(angle));
		if (getScaleX() == 0) {
			return null;
		}
		float scx = centre(mScaleCenterX, mWidth), scy = centre(mScaleCenterY, mHeight);
		return new float[] { scx + (x - scx) / getScaleX(), scy + (y - scy) / getScaleX() };
	}

	/** True when the scene point lies on this shape (turn and scale applied). */
	public boolean contains(float pSceneX, float pSceneY) {
		float[] local = convertSceneToLocal(pSceneX, pSceneY);
		return local != null && local[0] >= 0 && local[0] <= mWidth && local[1] >= 0 && local[1] <= mHeight;
	}

	private float[] convertLocalToScene(float pX, float pY) {
		float scx = centre(mScaleCenterX, mWidth), scy = centre(mScaleCenterY, mHeight);
		float x = scx + (pX - scx) * getScaleX(), y = scy + (pY - scy) * getScaleX();
		float rcx = centre(mRotationCenterX, mWidth), rcy = centre(mRotationCenterY, mHeight);
		double angle = Math.toRadians(getRotation());
		float dx = x - rcx, dy = y - rcy;
		return new float[] { getX() + rcx + (float) (dx * Math.cos(angle) - dy * Math.sin(angle)),
				getY() + rcy + (float) (dx * Math.sin(angle) + dy * Math.cos(angle)) };
	}

	/** The four corners in scene coordinates, as x0,y0 .. x3,y3 around the rectangle. */
	private float[] getSceneCorners() {
		float[] corners = new float[8];
		float[][] local = { { 0, 0 }, { mWidth, 0 }, { mWidth, mHeight }, { 0, mHeight } };
		for (int i = 0; i < 4; i++) {
			float[] p = convertLocalToScene(local[i][0], local[i][1]);
			corners[2 * i] = p[0];
			corners[2 * i + 1] = p[1];
		}
		return corners;
	}

	/** True when an edge normal of pEdges keeps the projections of pA and pB apart. */
	private static boolean hasSeparatingAxis(float[] pEdges, float[] pA, float[] pB) {
		for (int i = 0; i < 4; i++) {
			int j = (i + 1) % 4;
			float nx = pEdges[2 * j + 1] - pEdges[2 * i + 1], ny = pEdges[2 * i] - pEdges[2 * j];
			float minA = Float.MAX_VALUE, maxA = -Float.MAX_VALUE, minB = Float.MAX_VALUE, maxB = -Float.MAX_VALUE;
			for (int k = 0; k < 4; k++) {
				float pa = pA[2 * k] * nx + pA[2 * k + 1] * ny, pb = pB[2 * k] * nx + pB[2 * k + 1] * ny;
				minA = Math.min(minA, pa);
				maxA = Math.max(maxA, pa);
				minB = Math.min(minB, pb);
				maxB = Math.max(maxB, pb);
			}
			if (maxA < minB || maxB < minA) {
				return true;
			}
		}
		return false;
	}

	private static float centre(float pCentre, float pSize) {
		return Float.isNaN(pCentre) ? pSize / 2 : pCentre;
	}
}
