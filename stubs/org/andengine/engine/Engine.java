/* Stand-in for AndEngine, not AndEngine: written from this game's callers only. */
package org.andengine.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.andengine.audio.sound.SoundManager;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Runs the scene on the main thread: while started, a Handler ticks once per 1/fps s, takes the
 * seconds gone from SystemClock.uptimeMillis() and updates the scene with them. Touches on the
 * game's view reach the scene in camera units.
 */
public class Engine {
	private final EngineOptions mEngineOptions;
	private final long mTickMillis;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final Runnable mTick = new Runnable() {
		@Override
		public void run() {
			onTick();
		}
	};
	private final TextureManager mTextureManager = new TextureManager();
	private final FontManager mFontManager = new FontManager();
	private final VertexBufferObjectManager mVertexBufferObjectManager = new VertexBufferObjectManager();
	private final SoundManager mSoundManager;
	private Scene mScene;
	private boolean mRunning;
	private long mLastTickMillis;
	private long mMillisElapsedTotal;

	public Engine(EngineOptions pEngineOptions) {
		this(pEngineOptions, 60);
	}

	protected Engine(EngineOptions pEngineOptions, int pFramesPerSecond) {
		mEngineOptions = pEngineOptions;
		mTickMillis = Math.max(1, 1000 / pFramesPerSecond);
		mSoundManager = pEngineOptions.getAudioOptions().needsSound() ? new SoundManager() : null;
	}

	public void start() {
		if (!mRunning) {
			mRunning = true;
			mLastTickMillis = SystemClock.uptimeMillis();
			mHandler.postDelayed(mTick, mTickMillis);
		}
	}

	public void stop() {
		mRunning = false;
		mHandler.removeCallbacks(mTick);
	}

	private void onTick() {
		long now = SystemClock.uptimeMillis();
		long millisElapsed = now - mLastTickMillis;
		mLastTickMillis = now;
		mMillisElapsedTotal += millisElapsed;
		if (mScene != null) {
			mScene.onUpdate(millisElapsed / 1000f);
		}
		if (mRunning) {
			mHandler.postDelayed(mTick, mTickMillis);
		}
	}

	/** Seconds the engine has run (ticked) in all. */
	public float getSecondsElapsedTotal() {
		return mMillisElapsedTotal / 1000f;
	}

	public void setScene(Scene pScene) {
		mScene = pScene;
	}

	/** Hands a touch on pView to the scene, scaled from view pixels to camera units. */
	public boolean onTouch(View pView, MotionEvent pMotionEvent) {
		float viewWidth = pView.getWidth(), viewHeight = pView.getHeight();
		if (viewWidth == 0 || viewHeight == 0) {
			viewWidth = pView.getResources().getDisplayMetrics().widthPixels;
			viewHeight = pView.getResources().getDisplayMetrics().heightPixels;
		}
		Camera camera = mEngineOptions.getCamera();
		float x = camera.getXMin() + pMotionEvent.getX() * camera.getWidth() / viewWidth;
		float y = camera.getYMin() + pMotionEvent.getY() * camera.getHeight() / viewHeight;
		if (mScene != null) {
			mScene.onSceneTouchEvent(new TouchEvent(pMotionEvent.getActionMasked(), x, y));
		}
		return true;
	}

	public TextureManager getTextureManager() {
		return mTextureManager;
	}

	public FontManager getFontManager() {
		return mFontManager;
	}

	public VertexBufferObjectManager getVertexBufferObjectManager() {
		return mVertexBufferObjectManager;
	}

	public SoundManager getSoundManager() {
		return mSoundManager;
	}
}
