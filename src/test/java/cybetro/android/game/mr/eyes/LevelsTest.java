package cybetro.android.game.mr.eyes;

import static cybetro.android.game.mr.eyes.GameTestSupport.back;
import static cybetro.android.game.mr.eyes.GameTestSupport.children;
import static cybetro.android.game.mr.eyes.GameTestSupport.field;
import static cybetro.android.game.mr.eyes.GameTestSupport.prefs;
import static cybetro.android.game.mr.eyes.GameTestSupport.run;
import static cybetro.android.game.mr.eyes.GameTestSupport.start;
import static cybetro.android.game.mr.eyes.GameTestSupport.startedServices;
import static cybetro.android.game.mr.eyes.GameTestSupport.tap;
import static cybetro.android.game.mr.eyes.GameTestSupport.tilt;
import static cybetro.android.game.mr.eyes.GameTestSupport.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.shape.Shape;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;

/**
 * Every one of the 60 levels played from its screen: it waits for Play, pauses and resumes, throws
 * an eye, moves the rabbit by tilt, counts down to its time-out and ends with its end scene, whose
 * buttons lead where they should. Each level starts with one eye and 500 points won before, so
 * Next is offered and the end saves only what this run beats.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class LevelsTest {
	private static final String[] MENUS = { "PageMenuNiveauBleu", "PageMenuNiveauJaune", "PageMenuNiveauRouge",
			"PageMenuNiveauViolet", "PageMenuNiveauGris" };

	@Parameters(name = "{0}")
	public static List<Object[]> levels() {
		List<Object[]> levels = new ArrayList<Object[]>();
		for (int world = 1; world <= 5; world++) {
			for (int level = 1; level <= 12; level++) {
				levels.add(new Object[] { String.format("Level%02d_%02d", world, level), world, level });
			}
		}
		return levels;
	}

	private final String mName, mMenu, mNext, mKey;
	private final int mCard;

	public LevelsTest(String pName, int pWorld, int pLevel) {
		mName = pName;
		mMenu = MENUS[pWorld - 1];
		// Level01_08's Next stays in the menu: level 9 on is locked in the lite build.
		mNext = pLevel == 12 ? "PageMenuCartes" : pName.equals("Level01_08") ? mMenu : String.format("Level%02d_%02d", pWorld, pLevel + 1);
		mKey = "l" + pName.substring(1);
		mCard = pLevel == 12 ? Math.min(pWorld, 4) : 0;
	}

	@Test
	public void playsFromPlayToTheEndScene() throws Exception {
		prefs("parametres").edit().putBoolean("cheatCodeUnlocked", true).commit();
		prefs("donneesScoreYeux").edit().putInt(mKey + "NombreYeux", 1).putInt(mKey + "Score", 500).commit();
		Activity level = start(Class.forName(getClass().getPackage().getName() + "." + mName).asSubclass(Activity.class));
		Scene scene = (Scene) field(level, "mMainScene");
		Text chrono = (Text) field(level, "textChrono");
		Shape head = (Shape) field(level, "spriteTete"), eye = (Shape) field(level, "spriteBalle1");
		AnimatedSprite legs = (AnimatedSprite) field(level, "spriteJambes");
		float width = (Float) field(level, "largeurEcran"), height = (Float) field(level, "hauteurEcran");

		// Before Play nothing moves, tilt or not, and Back leads to the world's level menu.
		assertTrue(((Entity) field(level, "entityButtonPlay")).isVisible());
		float[] before = positions(level);
		tilt(level, 3);
		run(1000);
		assertEquals("24", chrono.getText().toString());
		assertTrue(Arrays.equals(before, positions(level)));
		back(level);
		assertEquals(Set.of(mMenu), leads(level));
		tilt(level, 0);

		// Play (released on the button) gives eyes 2 to 4 their bodies and starts the chrono.
		assertNull(field(level, "bodyCircle2"));
		tap(level, width / 2, height / 2);
		assertFalse(((Entity) field(level, "entityButtonPlay")).isVisible());
		for (int i = 2; i <= 4; i++) {
			assertNotNull(field(level, "bodyCircle" + i));
		}
		run(1200);
		assertEquals("23", chrono.getText().toString());

		// Back pauses: the chrono stands still; the menu's Restart, Exit and Next lead on, its Play resumes.
		back(level);
		assertTrue(scene.hasChildScene());
		run(1000);
		assertEquals("23", chrono.getText().toString());
		List<Sprite> pauseButtons = buttons(field(level, "mPauseScene"));
		assertEquals(4, pauseButtons.size());
		Set<String> leads = new HashSet<String>();
		for (Sprite button : pauseButtons.subList(1, 4)) {
			leads.addAll(press(level, button));
		}
		assertEquals(new HashSet<String>(List.of(mName, mMenu, mNext)), leads);
		press(level, pauseButtons.get(0));
		assertFalse(scene.hasChildScene());
		run(1000);
		assertEquals("22", chrono.getText().toString());

		// A drag from the held eye shows the 25 preview dots; the release throws the eye.
		float eyeX = eye.getX(), eyeY = eye.getY();
		touch(level, MotionEvent.ACTION_DOWN, eyeX + 20, eyeY + 20);
		touch(level, MotionEvent.ACTION_MOVE, eyeX - 20, eyeY - 130);
		run(50);
		List<Object> dots = children(field(level, "frontPrevision"));
		assertEquals(25, dots.size());
		Shape first = (Shape) dots.get(0), last = (Shape) dots.get(24);
		assertTrue(Math.hypot(first.getX() - last.getX(), first.getY() - last.getY()) > 10);
		touch(level, MotionEvent.ACTION_UP, eyeX - 20, eyeY - 130);
		assertTrue(children(field(level, "frontPrevision")).isEmpty());
		run(200);
		assertTrue(Math.hypot(eye.getX() - eyeX, eye.getY() - eyeY) > 20);

		// A tilt runs the rabbit (legs animated, head tilted) as far as the level lets it; level again, it stops.
		float headX = head.getX(), base = (Float) field(level, "positionBaseX");
		int side = 1;
		tilt(level, 0.6f);
		run(100);
		if (head.getX() == headX) {
			side = -1;
			tilt(level, -0.6f);
			run(100);
		}
		assertEquals(side, Math.signum(head.getX() - headX), 0f);
		assertTrue(running(legs));
		assertEquals(6 * side, head.getRotation(), 0f);
		run(5000);
		assertTrue(head.getX() >= base && head.getX() + head.getWidth() <= base + 480);
		tilt(level, 0.1f);
		run(100);
		headX = head.getX();
		run(500);
		assertEquals(headX, head.getX(), 0f);
		assertFalse(running(legs));
		assertEquals(0, head.getRotation(), 0f);

		// The last six seconds are red; at time-out the end scene counts the eyes in the net.
		while (!chrono.getText().toString().equals("06")) {
			run(100);
		}
		assertEquals(1f, (Float) field(chrono, "mGreen"), 0f);
		run(1000);
		assertEquals("05", chrono.getText().toString());
		assertEquals(0f, (Float) field(chrono, "mGreen"), 0f);
		run(6000);
		assertTrue(scene.hasChildScene());
		List<String> texts = texts(field(level, "mSceneFin"));
		int eyes = texts.contains("too") ? 0 : Integer.parseInt(texts.get(1).substring("eyes : ".length()));
		if (eyes == 0) {
			assertEquals(List.of("too", "bad"), texts);
		} else {
			assertEquals(List.of("GREAT", "eyes : 0" + eyes, "time : 24", "score : " + eyes * 1000), texts);
		}
		assertEquals(Math.max(1, eyes), prefs("donneesScoreYeux").getInt(mKey + "NombreYeux", 0));
		assertEquals(Math.max(500, eyes * 1000), prefs("donneesScoreYeux").getInt(mKey + "Score", 0));

		// Its Exit, Restart and Next lead on; at a world's end Next opens the map on the next world's
		// card, with the menu music.
		leads.clear();
		for (Sprite button : buttons(field(level, "mSceneFin"))) {
			leads.addAll(press(level, button));
		}
		assertEquals(new HashSet<String>(List.of(mName, mMenu, mNext)), leads);
		assertEquals(mCard, prefs("numeroCarte").getInt("numeroCarte", 0));
		assertEquals(mCard > 0, startedServices().contains(ServiceMusiqueMenu.class.getName()));
	}

	/** True when the legs go through their tiles. */
	private static boolean running(AnimatedSprite pLegs) {
		Set<Integer> tiles = new HashSet<Integer>();
		for (int i = 0; i < 4; i++) {
			tiles.add(pLegs.getCurrentTileIndex());
			run(16);
		}
		return tiles.size() > 1;
	}

	/** Where the head and the four eyes are. */
	private static float[] positions(Activity pLevel) {
		float[] positions = new float[10];
		String[] names = { "spriteTete", "spriteBalle1", "spriteBalle2", "spriteBalle3", "spriteBalle4" };
		for (int i = 0; i < names.length; i++) {
			positions[2 * i] = ((Shape) field(pLevel, names[i])).getX();
			positions[2 * i + 1] = ((Shape) field(pLevel, names[i])).getY();
		}
		return positions;
	}

	/** The buttons of a menu scene, from the top. */
	static List<Sprite> buttons(Object pScene) {
		List<Sprite> buttons = new ArrayList<Sprite>();
		for (Object child : children(pScene)) {
			if (child instanceof Sprite) {
				buttons.add((Sprite) child);
			}
		}
		buttons.sort((a, b) -> Float.compare(a.getY() * 1000 + a.getX(), b.getY() * 1000 + b.getX()));
		return buttons;
	}

	static List<String> texts(Object pScene) {
		List<String> texts = new ArrayList<String>();
		for (Object child : children(pScene)) {
			if (child instanceof Text) {
				texts.add(((Text) child).getText().toString());
			}
		}
		return texts;
	}

	/** The screens pButton opens. */
	static Set<String> press(Activity pLevel, Shape pButton) {
		tap(pLevel, pButton.getX() + pButton.getWidth() / 2, pButton.getY() + pButton.getHeight() / 2);
		return leads(pLevel);
	}

	/** The screens pLevel has opened since the last look, by simple name. */
	private static Set<String> leads(Activity pLevel) {
		Set<String> leads = new HashSet<String>();
		for (Intent intent; (intent = shadowOf(pLevel).getNextStartedActivity()) != null; ) {
			leads.add(intent.getComponent().getShortClassName().replaceFirst(".*\\.", ""));
		}
		return leads;
	}
}
