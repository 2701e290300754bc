package cybetro.android.game.mr.eyes;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.KeyEvent;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import org.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorBuilder;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowSensorManager;

/** The start: PageIntro plays its intro, follows the tilt, then hands on to the main menu. */
@RunWith(RobolectricTestRunner.class)
public class PageIntroTest {

	@Test
	public void introStopsMusicFollowsTiltAndOpensMainMenu() throws Exception {
		ActivityController<PageIntro> controller = Robolectric.buildActivity(PageIntro.class);
		ShadowSensorManager sensors = shadowOf((SensorManager) controller.get().getSystemService(Context.SENSOR_SERVICE));
		Sensor accelerometer = SensorBuilder.newBuilder().setType(Sensor.TYPE_ACCELEROMETER).build();
		sensors.addSensor(accelerometer);
		PageIntro activity = controller.setup().get();

		ShadowApplication application = shadowOf(activity.getApplication());
		Set<String> stopped = new HashSet<String>();
		for (Intent intent; (intent = application.getNextStoppedService()) != null; ) {
			stopped.add(intent.getComponent().getClassName());
		}
		assertEquals(Set.of(ServiceMusiqueMenu.class.getName(), ServiceMusiqueNiveaux.class.getName()), stopped);

		// Tilted to the left, the rabbit runs left from its start at the right wall.
		Sprite head = (Sprite) field(activity, "spriteTete");
		float startX = head.getX();
		sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] { -1f, 0f, 9.8f }).build());
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
		assertTrue(head.getX() < startX - 50);
		assertFalse(activity.isFinishing());

		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(PageMenuPrincipal.class.getName(), next.getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void backFinishesTheIntro() {
		PageIntro activity = Robolectric.buildActivity(PageIntro.class).setup().get();
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(activity.isFinishing());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	private static Object field(Object pObject, String pName) throws ReflectiveOperationException {
		Field field = pObject.getClass().getDeclaredField(pName);
		field.setAccessible(true);
		return field.get(pObject);
	}
}
