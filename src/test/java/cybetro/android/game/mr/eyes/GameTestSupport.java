package cybetro.android.game.mr.eyes;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.andengine.engine.camera.Camera;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.SensorBuilder;

/** Plays the game as a person would: starts a screen, lets time run, touches, tilts, presses Back. */
final class GameTestSupport {
	private GameTestSupport() {
	}

	/** Starts pClass as Android would, on a phone that has an accelerometer. */
	static <T extends Activity> ActivityController<T> launch(Class<T> pClass, Intent pIntent) {
		ActivityController<T> controller = pIntent == null ? Robolectric.buildActivity(pClass) : Robolectric.buildActivity(pClass, pIntent);
		SensorManager sensors = (SensorManager) controller.get().getSystemService(Context.SENSOR_SERVICE);
		if (sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) == null) {
			shadowOf(sensors).addSensor(SensorBuilder.newBuilder().setType(Sensor.TYPE_ACCELEROMETER).build());
		}
		return controller.setup();
	}

	static <T extends Activity> T start(Class<T> pClass) {
		return launch(pClass, null).get();
	}

	/** Lets the engine (and every posted task) run for pMillis. */
	static void run(long pMillis) {
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(pMillis));
	}

	/** A touch with pAction (MotionEvent.ACTION_*) at the scene point (pSceneX, pSceneY). */
	static void touch(Activity pActivity, int pAction, float pSceneX, float pSceneY) {
		View view = ((ViewGroup) pActivity.findViewById(android.R.id.content)).getChildAt(0);
		float width = view.getWidth(), height = view.getHeight();
		if (width == 0 || height == 0) {
			width = view.getResources().getDisplayMetrics().widthPixels;
			height = view.getResources().getDisplayMetrics().heightPixels;
		}
		Camera camera = (Camera) field(pActivity, "mCamera");
		int[] origin = new int[2];
		view.getLocationInWindow(origin);
		float x = origin[0] + (pSceneX - camera.getXMin()) * width / camera.getWidth();
		float y = origin[1] + (pSceneY - camera.getYMin()) * height / camera.getHeight();
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, pAction, x, y, 0);
		pActivity.dispatchTouchEvent(event);
		event.recycle();
	}

	/** A finger put down and lifted at the scene point. */
	static void tap(Activity pActivity, float pSceneX, float pSceneY) {
		touch(pActivity, MotionEvent.ACTION_DOWN, pSceneX, pSceneY);
		touch(pActivity, MotionEvent.ACTION_UP, pSceneX, pSceneY);
	}

	/** The phone tilted: one accelerometer reading with pX sideways. */
	static void tilt(Activity pActivity, float pX) {
		SensorManager sensors = (SensorManager) pActivity.getSystemService(Context.SENSOR_SERVICE);
		Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
				.setValues(new float[] { pX, 0f, 9.8f }).setTimestamp(SystemClock.elapsedRealtimeNanos()).build());
	}

	/** The Back key pressed and released. */
	static void back(Activity pActivity) {
		pActivity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		pActivity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	/** The services started since the last call, by class name (the queue is emptied). */
	static List<String> startedServices() {
		List<String> names = new ArrayList<String>();
		for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
			names.add(intent.getComponent().getClassName());
		}
		return names;
	}

	/** The services stopped since the last call, by class name (the queue is emptied). */
	static List<String> stoppedServices() {
		List<String> names = new ArrayList<String>();
		for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService()) != null; ) {
			names.add(intent.getComponent().getClassName());
		}
		return names;
	}

	/** The dialogs shown so far, the "Loading..." progress dialogs left out. */
	static List<Dialog> shownDialogs() {
		List<Dialog> dialogs = new ArrayList<Dialog>();
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (!(dialog instanceof ProgressDialog)) {
				dialogs.add(dialog);
			}
		}
		return dialogs;
	}

	/** A dialog's button clicked, and what it posts run. */
	static void click(AlertDialog pDialog, int pButton) {
		pDialog.getButton(pButton).performClick();
		shadowOf(getMainLooper()).idle();
	}

	static SharedPreferences prefs(String pName) {
		return RuntimeEnvironment.getApplication().getSharedPreferences(pName, Context.MODE_PRIVATE);
	}

	/** What pEntity holds, in attach order (the stand-in has no public accessor for it). */
	@SuppressWarnings("unchecked")
	static List<Object> children(Object pEntity) {
		return (List<Object>) field(pEntity, "mChildren");
	}

	/** A field of the game's own, where nothing else shows the state. */
	static Object field(Object pObject, String pName) {
		for (Class<?> type = pObject.getClass(); type != null; type = type.getSuperclass()) {
			try {
				Field field = type.getDeclaredField(pName);
				field.setAccessible(true);
				return field.get(pObject);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			} catch (IllegalAccessException e) {
				throw new AssertionError(e);
			}
		}
		throw new AssertionError("no field " + pName);
	}
}
