/* Stand-in for AndEngine, not AndEngine: written from this game's callers only. */
package org.andengine.ui.activity;

import android.app.Activity;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import org.andengine.engine.Engine;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.sensor.acceleration.AccelerationData;
import org.andengine.input.sensor.acceleration.IAccelerationListener;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.IGameInterface;

/**
 * An activity running one game. onCreate makes the engine and a view that hands its touches to
 * it. The first resume creates the resources, the scene and its population, each step started
 * by the callback of the one before; once the last callback came, every resume calls
 * onResumeGame() (the engine ticks) and every pause onPauseGame() (it stops).
 */
public abstract class BaseGameActivity extends Activity implements IGameInterface {
	protected Engine mEngine;
	private boolean mGameCreationStarted, mGameCreated;
	private SensorEventListener mAccelerationSensorListener;

	@Override
	protected void onCreate(Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		mEngine = onCreateEngine(onCreateEngineOptions());
		View view = new View(this);
		view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View pView, MotionEvent pMotionEvent) {
				return mEngine.onTouch(pView, pMotionEvent);
			}
		});
		setContentView(view);
	}

	public Engine onCreateEngine(EngineOptions pEngineOptions) {
		return new Engine(pEngineOptions);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (!mGameCreationStarted) {
			mGameCreationStarted = true;
			try {
				onCreateResources(new OnCreateResourcesCallback() {
					@Override
					public void onCreateResourcesFinished() {
						onResourcesCreated();
					}
				});
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
		if (mGameCreated) {
			onResumeGame();
		}
	}

	private void onResourcesCreated() {
		try {
			onCreateScene(new OnCreateSceneCallback() {
				@Override
				public void onCreateSceneFinished(Scene pScene) {
					onSceneCreated(pScene);
				}
			});
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	private void onSceneCreated(Scene pScene) {
		mEngine.setScene(pScene);
		try {
			onPopulateScene(pScene, new OnPopulateSceneCallback() {
				@Override
				public void onPopulateSceneFinished() {
					mGameCreated = true;
				}
			});
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (mGameCreated) {
			onPauseGame();
		}
	}

	@Override
	protected void onDestroy() {
		mEngine.stop();
		super.onDestroy();
	}

	/** The engine starts ticking. */
	public void onResumeGame() {
		mEngine.start();
	}

	/** The engine stops ticking. */
	public void onPauseGame() {
		mEngine.stop();
	}

	public TextureManager getTextureManager() {
		return mEngine.getTextureManager();
	}

	public FontManager getFontManager() {
		return mEngine.getFontManager();
	}

	public VertexBufferObjectManager getVertexBufferObjectManager() {
		return mEngine.getVertexBufferObjectManager();
	}

	/** Hands each reading of the default accelerometer on to pListener; false when there is none. */
	public boolean enableAccelerationSensor(final IAccelerationListener pListener) {
		SensorManager sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		if (accelerometer == null) {
			return false;
		}
		disableAccelerationSensor();
		mAccelerationSensorListener = new SensorEventListener() {
			private AccelerationData mLast = new AccelerationData(0);

			@Override
			public void onSensorChanged(SensorEvent pEvent) {
				mLast = new AccelerationData(pEvent.values[0]);
				pListener.onAccelerationChanged(mLast);
			}

			@Override
			public void onAccuracyChanged(Sensor pSensor, int pAccuracy) {
				pListener.onAccelerationAccuracyChanged(mLast);
			}
		};
		return sensorManager.registerListener(mAccelerationSensorListener, accelerometer, SensorManager.SENSOR_DELAY_GAME);
	}

	public boolean disableAccelerationSensor() {
		if (mAccelerationSensorListener == null) {
			return false;
		}
		((SensorManager) getSystemService(SENSOR_SERVICE)).unregisterListener(mAccelerationSensorListener);
		mAccelerationSensorListener = null;
		return true;
	}
}
