/* Stand-in for AndEngine, not AndEngine: written from this game's callers only. */
package org.andengine.entity.scene;

import java.util.ArrayList;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.shape.Shape;
import org.andengine.input.touch.TouchEvent;

/**
 * The root of what the engine updates and touches. A touch goes first to a child scene (which
 * takes it outright when set modal for touch), then to the touch areas from the first registered
 * to the last, as AndEngine does by default (the first that contains the point and answers true
 * ends it), then to the scene touch listener. A child scene set modal for update freezes this
 * scene's own update.
 */
public class Scene extends Entity {
	private final ArrayList<Shape> mTouchAreas = new ArrayList<Shape>();
	private IOnSceneTouchListener mOnSceneTouchListener;
	private Scene mChildScene;
	private boolean mChildSceneModalUpdate, mChildSceneModalTouch;
	private Background mBackground;
	private boolean mBackgroundEnabled = true;

	@Override
	public void onUpdate(float pSecondsElapsed) {
		Scene childScene = mChildScene;
		if (childScene == null || !mChildSceneModalUpdate) {
			super.onUpdate(pSecondsElapsed);
		}
		if (childScene != null) {
			childScene.onUpdate(pSecondsElapsed);
		}
	}

	public boolean onSceneTouchEvent(TouchEvent pSceneTouchEvent) {
		if (mChildScene != null) {
			boolean handled = mChildScene.onSceneTouchEvent(pSceneTouchEvent);
			if (handled || mChildSceneModalTouch) {
				return handled;
			}
		}
		float x = pSceneTouchEvent.getX(), y = pSceneTouchEvent.getY();
		ArrayList<Shape> touchAreas = new ArrayList<Shape>(mTouchAreas);
		for (int i = 0; i < touchAreas.size(); i++) {
			Shape area = touchAreas.get(i);
			if (area.contains(x, y)) {
				float[] local = area.convertSceneToLocal(x, y);
				if (area.onAreaTouched(pSceneTouchEvent, local[0], local[1])) {
					return true;
				}
			}
		}
		return mOnSceneTouchListener != null && mOnSceneTouchListener.onSceneTouchEvent(this, pSceneTouchEvent);
	}

	public void registerTouchArea(Shape pTouchArea) {
		mTouchAreas.add(pTouchArea);
	}

	public boolean unregisterTouchArea(Shape pTouchArea) {
		return mTouchAreas.remove(pTouchArea);
	}

	public void setOnSceneTouchListener(IOnSceneTouchListener pOnSceneTouchListener) {
		mOnSceneTouchListener = pOnSceneTouchListener;
	}

	/** Shows pChildScene over this one; the three flags make it modal for drawing, update and touch. */
	public void setChildScene(Scene pChildScene, boolean pModalDraw, boolean pModalUpdate, boolean pModalTouch) {
		mChildScene = pChildScene;
		mChildSceneModalUpdate = pModalUpdate;
		mChildSceneModalTouch = pModalTouch;
	}

	public void clearChildScene() {
		mChildScene = null;
	}

	public boolean hasChildScene() {
		return mChildScene != null;
	}

	public void setBackground(Background pBackground) {
		mBackground = pBackground;
	}

	public void setBackgroundEnabled(boolean pBackgroundEnabled) {
		mBackgroundEnabled = pBackgroundEnabled;
	}
}
