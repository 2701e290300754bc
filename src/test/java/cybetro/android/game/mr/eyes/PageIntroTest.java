/*
 * Starts PageIntro and follows it through its run. On start it must ask both music services to
 * stop. While the intro runs, a left tilt moves the rabbit's head left. Once the intro's time is
 * over, it opens the main menu and finishes. A second test checks that Back finishes the intro
 * without opening anything.
 */
package cybetro.android.game.mr.eyes;

import static cybetro.android.game.mr.eyes.GameTestSupport.back;
import static cybetro.android.game.mr.eyes.GameTestSupport.field;
import static cybetro.android.game.mr.eyes.GameTestSupport.run;
import static cybetro.android.game.mr.eyes.GameTestSupport.start;
import static cybetro.android.game.mr.eyes.GameTestSupport.tilt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.util.HashSet;
import java.util.Set;

import org.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;

/** The start: PageIntro plays its intro, follows the tilt, then hands on to the main menu. */
@RunWith(RobolectricTestRunner.class)
public class PageIntroTest {

	@Test
	public void introStopsMusicFollowsTiltAndOpensMainMenu() {
		PageIntro activity = start(PageIntro.class);

		ShadowApplication application = shadowOf(activity.getApplication());
		Set<String> stopped = new HashSet<String>();
		// Drains every stop request recorded since the start, so the set compares the services
		// regardless of the order they were stopped in.
		for (Intent intent; (intent = application.getNextStoppedService()) != null; ) {
			stopped.add(intent.getComponent().getClassName());
		}
		assertEquals(Set.of(ServiceMusiqueMenu.class.getName(), ServiceMusiqueNiveaux.class.getName()), stopped);

		// Tilted to the left, the rabbit runs left from its start at the right wall.
		Sprite head = (Sprite) field(activity, "spriteTete");
		float startX = head.getX();
		tilt(activity, -1f);
		run(500);
		// A 50 pixel move in 500 ms of run time is a loose bound, so the check does not depend on
		// the exact speed.
		assertTrue(head.getX() < startX - 50);
		assertFalse(activity.isFinishing());

		// By 5.5 s of run time in all, the intro must have handed over on its own, without any
		// input.
		run(5000);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(PageMenuPrincipal.class.getName(), next.getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void backFinishesTheIntro() {
		PageIntro activity = start(PageIntro.class);
		back(activity);
		assertTrue(activity.isFinishing());
		// Back ends the intro without starting any activity, not even the main menu.
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
