package cybetro.android.game.mr.eyes;

import static cybetro.android.game.mr.eyes.GameTestSupport.back;
import static cybetro.android.game.mr.eyes.GameTestSupport.field;
import static cybetro.android.game.mr.eyes.GameTestSupport.launch;
import static cybetro.android.game.mr.eyes.GameTestSupport.prefs;
import static cybetro.android.game.mr.eyes.GameTestSupport.run;
import static cybetro.android.game.mr.eyes.GameTestSupport.startedServices;
import static cybetro.android.game.mr.eyes.GameTestSupport.stoppedServices;
import static cybetro.android.game.mr.eyes.GameTestSupport.tap;
import static cybetro.android.game.mr.eyes.GameTestSupport.tilt;
import static cybetro.android.game.mr.eyes.GameTestSupport.touch;
import static cybetro.android.game.mr.eyes.LevelsTest.buttons;
import static cybetro.android.game.mr.eyes.LevelsTest.press;
import static cybetro.android.game.mr.eyes.LevelsTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.MotionEvent;

import java.util.List;
import java.util.Set;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.shape.Shape;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/**
 * The first level played in depth: a win by throws and catches, the pause, and the rules of the
 * tilt, the catch, the last seconds and the time-out. The net's walls stand at base + 93..111 and
 * base + 200..218 with their tops at y 420; the rabbit starts at base + 309 with eye 1 on its head,
 * and eyes 2 to 4 lie on the floor to its left.
 */
@RunWith(RobolectricTestRunner.class)
public class LevelPlayTest {
	private static final String MUSIC = ServiceMusiqueNiveaux.class.getName();

	@Test
	public void fourEyesThrownIntoTheNetWinAndSaveTheScore() {
		ActivityController<Level01_01> controller = launch(Level01_01.class, null);
		Level01_01 level = play(controller);
		Shape head = shape(level, "spriteTete");
		float base = (Float) field(level, "positionBaseX");

		// Eye 1 is thrown from the start; the rabbit runs left to pick up each eye on the floor,
		// back right to throw it, the four filling the net's two halves in turn.
		aim(level, 1, base + 178);
		for (int eye = 2; eye <= 4; eye++) {
			tilt(level, -0.6f);
			for (int frames = 0; !held(level, eye); frames++) {
				assertTrue(frames < 300);
				run(16);
			}
			tilt(level, 0.6f);
			while (head.getX() < base + 292) {
				run(16);
			}
			tilt(level, 0);
			run(200);
			aim(level, eye, base + (eye % 2 == 1 ? 178 : 134));
		}

		// All four resting in the net for ten ticks end the game. The clock is set so that the win
		// falls on the tick at 60 left: the win stops that tick, so the clock does not drop to 59
		// and show "05".
		float resting;
		for (int frames = 0; (resting = (Float) field(level, "tempsValidationPanier")) == 0; frames++) {
			assertTrue(frames < 300);
			run(16);
		}
		ReflectionHelpers.setField(level, "tempsChrono", 69 - Math.round(resting * 10));
		Scene scene = (Scene) field(level, "mMainScene");
		for (int frames = 0; !scene.hasChildScene(); frames++) {
			assertTrue(frames < 300);
			run(16);
		}
		assertEquals("06", ((Text) field(level, "textChrono")).getText().toString());

		// GREAT, 4 eyes, the time used as the clock showed it (24 - 6), the score.
		assertEquals(List.of("GREAT", "eyes : 04", "time : 18", "score : 4600"), texts(field(level, "mSceneFin")));
		assertEquals(4, prefs("donneesScoreYeux").getInt("level01_01NombreYeux", 0));
		assertEquals(4600, prefs("donneesScoreYeux").getInt("level01_01Score", 0));

		// Next (between Exit and Restart) opens the next level and keeps the level music.
		List<Sprite> buttons = buttons(field(level, "mSceneFin"));
		assertEquals(3, buttons.size());
		assertEquals(Set.of("Level01_02"), press(level, buttons.get(1)));
		assertLeaves(controller, false);
	}

	@Test
	public void backPausesEverythingUntilPlayAndThePauseMenuLeadsOn() {
		ActivityController<Level01_01> controller = launch(Level01_01.class, null);
		assertEquals(List.of(MUSIC), startedServices());
		Level01_01 level = play(controller);
		Scene scene = (Scene) field(level, "mMainScene");
		Text chrono = (Text) field(level, "textChrono");
		Shape head = shape(level, "spriteTete"), eye = shape(level, "spriteBalle1");
		AnimatedSprite legs = (AnimatedSprite) field(level, "spriteJambes");

		// Back is ignored while aiming; then the eye flies and the rabbit runs.
		touch(level, MotionEvent.ACTION_DOWN, 300, 600);
		back(level);
		assertFalse(scene.hasChildScene());
		touch(level, MotionEvent.ACTION_UP, 280, 450);
		tilt(level, -0.6f);
		run(200);

		// Back pauses: chrono, eye, rabbit and legs stand still, tilt or not.
		back(level);
		assertTrue(scene.hasChildScene());
		String time = chrono.getText().toString();
		float[] still = { eye.getX(), eye.getY(), head.getX(), legs.getCurrentTileIndex() };
		tilt(level, 3);
		run(1500);
		assertEquals(time, chrono.getText().toString());
		assertEquals(still[0], eye.getX(), 0f);
		assertEquals(still[1], eye.getY(), 0f);
		assertEquals(still[2], head.getX(), 0f);
		assertEquals(still[3], legs.getCurrentTileIndex(), 0f);

		// Play (the top of the three buttons: nothing won yet, so no Next) resumes it all.
		List<Sprite> buttons = buttons(field(level, "mPauseScene"));
		assertEquals(3, buttons.size());
		press(level, buttons.get(0));
		assertFalse(scene.hasChildScene());
		run(1000);
		assertNotEquals(time, chrono.getText().toString());
		assertNotEquals(still[1], eye.getY(), 0f);
		assertTrue(head.getX() > still[2]);

		// Back and Back again resume too. Leaving the app pauses and stops the music; coming back
		// plays it again, and the game waits for Play.
		back(level);
		back(level);
		assertFalse(scene.hasChildScene());
		stoppedServices();
		controller.pause();
		assertEquals(List.of(MUSIC), stoppedServices());
		assertTrue(scene.hasChildScene());
		controller.resume();
		assertEquals(List.of(MUSIC), startedServices());
		time = chrono.getText().toString();
		run(1000);
		assertEquals(time, chrono.getText().toString());

		// Restart reopens the level, the music kept; Exit opens the blue level menu and stops it.
		assertEquals(Set.of("Level01_01"), press(level, buttons.get(1)));
		assertLeaves(controller, false);
		controller = launch(Level01_01.class, null);
		level = play(controller);
		back(level);
		assertEquals(Set.of("PageMenuNiveauBleu"), press(level, buttons(field(level, "mPauseScene")).get(2)));
		assertLeaves(controller, true);
	}

	@Test
	public void tiltMovesTheRabbitWithHysteresisWithinItsLimitsButNotWhileAiming() {
		Level01_01 level = play(launch(Level01_01.class, null));
		Shape head = shape(level, "spriteTete");
		float base = (Float) field(level, "positionBaseX");

		// Beyond 0.5 it runs at tilt x 1.7 a frame; from 0.5 down to 0.2 it keeps its speed.
		float x = head.getX();
		tilt(level, -0.6f);
		run(160);
		assertEquals(x - 10 * 1.02f, head.getX(), 0.01f);
		tilt(level, -0.3f);
		run(160);
		assertEquals(x - 20 * 1.02f, head.getX(), 0.01f);

		// Held by the aiming finger, it runs on after the throw up to its limits.
		touch(level, MotionEvent.ACTION_DOWN, 300, 600);
		tilt(level, 3);
		run(500);
		assertEquals(x - 20 * 1.02f, head.getX(), 0.01f);
		touch(level, MotionEvent.ACTION_UP, 300, 500);
		run(3000);
		assertEquals(base + 480 - 83, head.getX(), 0f);
		tilt(level, -3);
		run(3000);
		assertEquals(base + 38, head.getX(), 0f);
	}

	@Test
	public void theTiltSensorIsOffWhileTheLevelIsPausedEvenBeforePlay() {
		ActivityController<Level01_01> controller = launch(Level01_01.class, null);
		controller.pause();
		tilt(controller.get(), 3);
		assertEquals(0f, (Float) field(controller.get(), "spriteSpeedX"), 0f);
		controller.resume();
		tilt(controller.get(), 3);
		assertEquals(3 * 1.7f, (Float) field(controller.get(), "spriteSpeedX"), 0.001f);
	}

	@Test
	public void aThrownEyeIsCaughtBackAfterAFewTenthsOneEyeAtATime() {
		Level01_01 level = play(launch(Level01_01.class, null));
		Shape head = shape(level, "spriteTete"), eye2 = shape(level, "spriteBalle2");

		// Released with no drag, eye 1 drops at the rabbit's feet, still on its head, and is caught
		// back only 0.3 s after it left.
		touch(level, MotionEvent.ACTION_DOWN, 300, 600);
		touch(level, MotionEvent.ACTION_UP, 300, 600);
		run(200);
		assertFalse(held(level, 1));
		run(300);
		assertTrue(held(level, 1));

		// Holding it, the rabbit runs over eye 2 and leaves it; once eye 1 is thrown it picks it up.
		float eye2X = eye2.getX();
		tilt(level, -3);
		run(600);
		assertTrue(head.getX() < eye2X);
		assertEquals(eye2X, eye2.getX(), 0.5f);
		assertFalse(held(level, 2));
		tilt(level, 3);
		run(600);
		tilt(level, 0);
		aim(level, 1, (Float) field(level, "positionBaseX") + 156);
		tilt(level, -3);
		run(600);
		assertTrue(held(level, 2));
	}

	@Test
	public void theLastSixSecondsBeatAndTheTimeOutCountsTheEyesInTheNet() {
		Level01_01 level = play(launch(Level01_01.class, null));
		Text chrono = (Text) field(level, "textChrono");
		Object beep = field(level, "sonBeep");
		aim(level, 1, (Float) field(level, "positionBaseX") + 156);

		// At each of the last six seconds the chrono turns red, beeps and pulses.
		while (!chrono.getText().toString().equals("06")) {
			run(100);
		}
		assertEquals(1f, (Float) field(chrono, "mGreen"), 0f);
		assertEquals(0, field(beep, "mStreamId"));
		for (int second = 5; second >= 0; second--) {
			while (!chrono.getText().toString().equals("0" + second)) {
				run(16);
			}
			run(100);
			assertTrue(chrono.getScaleX() > 1.1f);
			assertEquals(0f, (Float) field(chrono, "mGreen"), 0f);
			assertEquals(1, field(beep, "mStreamId"));
			run(300);
			assertEquals(1f, chrono.getScaleX(), 0f);
		}

		// At time-out the eye in the net counts: 1000 points, saved, and Next is offered.
		run(1000);
		assertEquals(List.of("GREAT", "eyes : 01", "time : 24", "score : 1000"), texts(field(level, "mSceneFin")));
		assertEquals(1, prefs("donneesScoreYeux").getInt("level01_01NombreYeux", 0));
		assertEquals(1000, prefs("donneesScoreYeux").getInt("level01_01Score", 0));
		assertEquals(3, buttons(field(level, "mSceneFin")).size());
	}

	@Test
	public void nextFromLevel6NeedsTheCheatCodeInTheLiteBuild() {
		prefs("donneesScoreYeux").edit().putInt("level01_06NombreYeux", 2).commit();
		Level01_06 level = play(launch(Level01_06.class, null));
		back(level);
		List<Sprite> buttons = buttons(field(level, "mPauseScene"));
		assertEquals(Set.of("PageMenuNiveauBleu"), press(level, buttons.get(3)));
	}

	/** The level started and its Play button touched. */
	static <T extends Activity> T play(ActivityController<T> pController) {
		T level = pController.get();
		run(100);
		tap(level, (Float) field(level, "largeurEcran") / 2, (Float) field(level, "hauteurEcran") / 2);
		run(300);
		return level;
	}

	/**
	 * Throws the held eye pEye so that it peaks 60 px above the net's walls and comes down through
	 * y 440 at pTargetX: gravity 10 m/s² at 32 px a metre, and the code's launch speed of the drag
	 * / 16 m/s, i.e. twice the drag in px/s.
	 */
	private static void aim(Activity pLevel, int pEye, float pTargetX) {
		Shape eye = shape(pLevel, "spriteBalle" + pEye);
		double gravity = 320, x = eye.getX() + 20, y = eye.getY() + 20, apex = 360;
		double speedY = -Math.sqrt(2 * gravity * (y - apex));
		double speedX = (pTargetX - x) / (-speedY / gravity + Math.sqrt(2 * (440 - apex) / gravity));
		fling(pLevel, x, y, speedX, speedY);
	}

	/** A drag from (pX, pY) that throws the held eye at (pSpeedX, pSpeedY) px/s, twice the drag. */
	static void fling(Activity pLevel, double pX, double pY, double pSpeedX, double pSpeedY) {
		touch(pLevel, MotionEvent.ACTION_DOWN, (float) pX, (float) pY);
		touch(pLevel, MotionEvent.ACTION_MOVE, (float) (pX + pSpeedX / 2), (float) (pY + pSpeedY / 2));
		run(16);
		touch(pLevel, MotionEvent.ACTION_UP, (float) (pX + pSpeedX / 2), (float) (pY + pSpeedY / 2));
	}

	/** The eye sits on the rabbit's head, with no body of its own. */
	private static boolean held(Activity pLevel, int pEye) {
		return !(Boolean) field(pLevel, "physic" + pEye) && shape(pLevel, "spriteBalle" + pEye).getY() == shape(pLevel, "spriteTete").getY() + 4;
	}

	static Shape shape(Activity pLevel, String pName) {
		return (Shape) field(pLevel, pName);
	}

	/** pController's level finished; the level music stops with it only when pStopsMusic. */
	private static void assertLeaves(ActivityController<?> pController, boolean pStopsMusic) {
		assertTrue(pController.get().isFinishing());
		stoppedServices();
		pController.pause().stop().destroy();
		assertEquals(pStopsMusic, stoppedServices().contains(MUSIC));
	}
}
