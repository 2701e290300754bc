package cybetro.android.game.mr.eyes;

import static cybetro.android.game.mr.eyes.GameTestSupport.children;
import static cybetro.android.game.mr.eyes.GameTestSupport.field;
import static cybetro.android.game.mr.eyes.GameTestSupport.launch;
import static cybetro.android.game.mr.eyes.GameTestSupport.prefs;
import static cybetro.android.game.mr.eyes.GameTestSupport.run;
import static cybetro.android.game.mr.eyes.GameTestSupport.start;
import static cybetro.android.game.mr.eyes.GameTestSupport.startedServices;
import static cybetro.android.game.mr.eyes.GameTestSupport.tap;
import static cybetro.android.game.mr.eyes.GameTestSupport.tilt;
import static cybetro.android.game.mr.eyes.LevelPlayTest.fling;
import static cybetro.android.game.mr.eyes.LevelPlayTest.play;
import static cybetro.android.game.mr.eyes.LevelPlayTest.shape;
import static cybetro.android.game.mr.eyes.LevelsTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.util.List;

import org.andengine.entity.shape.Shape;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * What some levels add to the first one: moving baskets, a switch, other gravities, the contact
 * sounds; and the end-scene time and the music switch of single levels. The levels step their
 * world by 0.03 s each frame, so bodies move nearly twice as fast as the clock (frames of 16 ms).
 */
@RunWith(RobolectricTestRunner.class)
public class LevelMechanicsTest {
	private static final String MUSIC = ServiceMusiqueNiveaux.class.getName();

	@Test
	public void level01_03sNetGoesToAndFroBetweenItsLimits() {
		ActivityController<Level01_03> controller = launch(Level01_03.class, null);
		Level01_03 level = controller.get();
		Shape left = shape(level, "spritePanierGauche"), right = shape(level, "spritePanierDroite"), bottom = shape(level, "spritePanierBas");
		float base = (Float) field(level, "positionBaseX");

		// It waits for Play, then runs right at 0.7 m/s, 32 px a metre, for 0.03 s in each of the
		// 62.5 frames of a second.
		run(1000);
		assertEquals(base + 26, left.getX(), 0f);
		play(controller);
		float x = left.getX();
		run(1000);
		assertEquals(x + 0.7f * 32 * 0.03f * 62.5f, left.getX(), 1.5f);

		// It turns back at base + 216 and again at base + 26, its three walls and the net together.
		float[] turns = { turn(left, 1), turn(left, -1) };
		assertEquals(base + 216, turns[0], 1.5f);
		assertEquals(base + 26, turns[1], 1.5f);
		run(500);
		assertTrue(left.getX() > turns[1]);
		assertEquals(107, right.getX() - left.getX(), 0.01f);
		assertEquals(54, bottom.getX() - left.getX(), 0.01f);
		// The net is put on the left wall after the world's step of the frame.
		assertTrue(children(field(level, "mMainScene")).stream().anyMatch(child -> child instanceof Shape
				&& Math.abs(((Shape) child).getX() - left.getX() - 69) < 1.5f && ((Shape) child).getY() == left.getY() - 36));
	}

	@Test
	public void level02_05sSwitchHitByAnEyeOpensTheLidAndItClosesAgain() {
		Level02_05 level = play(launch(Level02_05.class, null));
		Shape lid = shape(level, "spritePlancheGriseA"), button = shape(level, "spriteInter");
		Object click = field(level, "sonInter");
		float base = (Float) field(level, "positionBaseX");

		// The lid over the net stays shut until an eye hits the switch under the net, thrown from
		// the rabbit's right limit so that it peaks against the switch's face.
		tilt(level, 3);
		run(3000);
		tilt(level, 0);
		run(200);
		assertEquals(base + 208, lid.getX(), 0.01f);
		Shape eye = shape(level, "spriteBalle1");
		fling(level, eye.getX() + 20, eye.getY() + 20, -112, -438);
		for (int frames = 0; field(click, "mStreamId").equals(0); frames++) {
			assertTrue(frames < 60);
			run(16);
		}

		// The switch clicks and squashes; the lid slides right to base + 315, then back to base + 208,
		// and stays there.
		run(150);
		assertTrue(button.getScaleX() < 0.85f);
		float turn = turn(lid, 1);
		assertEquals(base + 315, turn, 1f);
		run(3000);
		assertEquals(base + 208, lid.getX(), 1f);
		run(1000);
		assertEquals(base + 208, lid.getX(), 1f);
		assertEquals(1f, button.getScaleX(), 0f);
	}

	@Test
	public void anEyeFallsLeftInLevel04_01AndUpInLevel05_05() {
		for (Class<? extends Activity> type : List.of(Level04_01.class, Level05_05.class)) {
			Activity level = play(launch(type, null));
			Shape eye = shape(level, "spriteBalle1");
			float x = eye.getX(), y = eye.getY();
			tap(level, x + 20, y + 20);
			run(300);
			float sideways = eye.getX() - x, down = eye.getY() - y;
			if (type == Level04_01.class) {
				assertTrue(sideways < -30 && Math.abs(down) < 1);
			} else {
				assertTrue(down < -30 && Math.abs(sideways) < 1);
			}
		}
	}

	@Test
	public void anEyeHittingAWallSoundsByItsImpulse() {
		Level01_01 level = play(launch(Level01_01.class, null));
		Object[] sounds = { field(level, "sonBalle1"), field(level, "sonBalle2"), field(level, "sonBalle3") };

		// The wall's sound was played once at volume 0 when the scene was made; eyes 2 to 4
		// resting on the floor press on it too softly to sound.
		run(1000);
		assertEquals(0f, field(sounds[0], "mVolume"));
		assertEquals(0, field(sounds[1], "mStreamId"));
		assertEquals(0, field(sounds[2], "mStreamId"));

		// Eye 1 thrown at the right wall: the wall's sound, at the impulse / 15.
		Shape eye = shape(level, "spriteBalle1");
		fling(level, eye.getX() + 20, eye.getY() + 20, 400, -100);
		for (int frames = 0; field(sounds[0], "mVolume").equals(0f); frames++) {
			assertTrue(frames < 30);
			run(16);
		}
		assertTrue(eye.getX() + 40 > (Float) field(level, "positionBaseX") + 440);
		assertEquals(1, field(sounds[0], "mStreamId"));
		assertTrue((Float) field(sounds[0], "mVolume") > 2 / 15f);
		assertEquals(0, field(sounds[1], "mStreamId"));
		assertEquals(0, field(sounds[2], "mStreamId"));
	}

	@Test
	public void aWinShowsItsTimeInTwoDigits() throws Exception {
		for (Class<? extends Activity> type : List.of(Level02_11.class, Level03_09.class, Level04_06.class, Level04_12.class)) {
			Activity level = play(launch(type, null));
			// What the level's timer calls on a win with 100 tenths left, 14 s after Play.
			type.getMethod("creationSceneFin", int.class, int.class).invoke(level, 4, 100);
			assertEquals(type.getSimpleName(), List.of("GREAT", "eyes : 04", "time : 14", "score : 5000"), texts(field(level, "mSceneFin")));
		}
	}

	@Test
	public void level01_03PlaysItsMusicOnlyWhenMusicIsOn() {
		prefs("parametres").edit().putBoolean("jouerMusique", false).commit();
		start(Level01_03.class);
		assertFalse(startedServices().contains(MUSIC));
		prefs("parametres").edit().putBoolean("jouerMusique", true).commit();
		start(Level01_03.class);
		assertTrue(startedServices().contains(MUSIC));
	}

	/** Runs pShape's way (1 right, -1 left) until it turns back; where it turned. */
	private static float turn(Shape pShape, int pWay) {
		float last = pShape.getX();
		for (int frames = 0; frames < 600; frames++) {
			run(16);
			if ((pShape.getX() - last) * pWay < 0) {
				return last;
			}
			last = pShape.getX();
		}
		throw new AssertionError("no turn");
	}
}
