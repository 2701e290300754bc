/*
 * Robolectric tests drive PageMenuOptions by launching it with launch, letting run(100) pass
 * before any tap, then tapping scene points with tap and checking the results. They check button
 * tiles, the dialogs shown, services queued as started or stopped, activities started, and values
 * in the "parametres" and "donneesScoreYeux" preferences. The application shadow's service queues
 * and ShadowAlertDialog's latest dialog are shared across every step of a test, so each assertion
 * reads what the steps before it left there. Saved values are read only after the controller has
 * been paused.
 */
package cybetro.android.game.mr.eyes;

import static cybetro.android.game.mr.eyes.GameTestSupport.back;
import static cybetro.android.game.mr.eyes.GameTestSupport.click;
import static cybetro.android.game.mr.eyes.GameTestSupport.field;
import static cybetro.android.game.mr.eyes.GameTestSupport.launch;
import static cybetro.android.game.mr.eyes.GameTestSupport.prefs;
import static cybetro.android.game.mr.eyes.GameTestSupport.run;
import static cybetro.android.game.mr.eyes.GameTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;

import org.andengine.entity.sprite.AnimatedSprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;

import cybetro.android.game.mr.eyes.lite.R;

/** The options: sound and music toggles, reset, the character (purchase) button, the hidden code, Back. */
@RunWith(RobolectricTestRunner.class)
public class PageMenuOptionsTest {
	// Scene points inside each touch area (the 480x730 game area sits 8.51 units from the left).
	private static final float BASE_X = 8.51f;
	/**
	 * Each point is BASE_X plus an x in the 480-wide game area, then a y; SOUND, for example,
	 * lands at 95.51, 99.
	 */
	private static final float[] SOUND = { BASE_X + 87, 99 };
	private static final float[] MUSIC = { BASE_X + 397, 380 };
	private static final float[] RESET = { BASE_X + 241, 270 };
	private static final float[] PERSO = { BASE_X + 140, 597 };
	/**
	 * CODE_1 and CODE_2 are the two zones of the hidden tap sequence; only the number of taps on
	 * each, in turn, matters.
	 */
	private static final float[] CODE_1 = { BASE_X + 272, 518 };
	private static final float[] CODE_2 = { BASE_X + 380, 510 };

	/**
	 * getNextStartedService and getNextStoppedService each take one intent off its queue, so a
	 * value read once is gone for later checks in the same test.
	 */
	private final ShadowApplication application = shadowOf(RuntimeEnvironment.getApplication());

	@Test
	public void soundAndMusicButtonsToggleTheirTileTheMusicAndAreSavedOnPause() {
		ActivityController<PageMenuOptions> controller = launch(PageMenuOptions.class, null);
		PageMenuOptions options = controller.get();
		run(100);
		// With no preferences saved, both tiles start at 0; after a toggle they read 1 and the
		// saved values are false, so tile 1 is the "off" state.
		assertEquals(0, tile(options, "spriteButtonVolSound"));
		assertEquals(0, tile(options, "spriteButtonVolMusic"));

		tap(options, SOUND[0], SOUND[1]);
		assertEquals(1, tile(options, "spriteButtonVolSound"));
		// Turning sound off stops no service: only the music toggle touches ServiceMusiqueMenu.
		assertNull(application.getNextStoppedService());
		tap(options, MUSIC[0], MUSIC[1]);
		assertEquals(1, tile(options, "spriteButtonVolMusic"));
		assertEquals(ServiceMusiqueMenu.class.getName(), application.getNextStoppedService().getComponent().getClassName());
		controller.pause().stop().destroy();
		// The default true means a false here can only come from a value that was stored.
		assertFalse(prefs("parametres").getBoolean("jouerSon", true));
		assertFalse(prefs("parametres").getBoolean("jouerMusique", true));

		// Opened again, the screen shows the saved settings; music on starts the menu music at once.
		options = launch(PageMenuOptions.class, null).get();
		run(100);
		assertEquals(1, tile(options, "spriteButtonVolSound"));
		assertEquals(1, tile(options, "spriteButtonVolMusic"));
		// The queue persists across both launches, so null means neither opening of this screen
		// started the menu music by itself.
		assertNull(application.getNextStartedService());
		tap(options, MUSIC[0], MUSIC[1]);
		assertEquals(0, tile(options, "spriteButtonVolMusic"));
		// Turning music back on starts the menu music right away, not on the next opening.
		assertEquals(ServiceMusiqueMenu.class.getName(), application.getNextStartedService().getComponent().getClassName());
		tap(options, SOUND[0], SOUND[1]);
		assertEquals(0, tile(options, "spriteButtonVolSound"));
	}

	@Test
	public void resetAsksTwiceAndOnlyTheSecondNeutralYesZeroesEveryLevel() {
		// Every one of the 60 levels gets score 900 and 4 eyes, and the code is unlocked, so a
		// reset shows up on every key.
		SharedPreferences.Editor scores = prefs("donneesScoreYeux").edit();
		for (String level : levels()) {
			scores.putInt(level + "Score", 900).putInt(level + "NombreYeux", 4);
		}
		scores.commit();
		prefs("parametres").edit().putBoolean("cheatCodeUnlocked", true).commit();
		ActivityController<PageMenuOptions> controller = launch(PageMenuOptions.class, null);
		PageMenuOptions options = controller.get();
		run(100);

		// First question, "no" (neutral): nothing more is asked.
		AlertDialog first = resetAsked(options);
		click(first, AlertDialog.BUTTON_NEUTRAL);
		// The same dialog is still the latest, so the neutral answer to the first question opened
		// no second one.
		assertSame(first, ShadowAlertDialog.getLatestAlertDialog());
		// "yes", then the second question's "no" (positive): nothing is erased.
		click(resetAsked(options), AlertDialog.BUTTON_POSITIVE);
		// The second question has its buttons the other way round: positive is "no" here, and the
		// sample level keeps its 900.
		click(secondQuestion(), AlertDialog.BUTTON_POSITIVE);
		assertEquals(900, prefs("donneesScoreYeux").getInt("level03_07Score", 0));

		click(resetAsked(options), AlertDialog.BUTTON_POSITIVE);
		// Neutral on the second question is the only answer that erases.
		click(secondQuestion(), AlertDialog.BUTTON_NEUTRAL);
		controller.pause();
		for (String level : levels()) {
			// A default of -1 tells a stored 0 apart from a missing key.
			assertEquals(level, 0, prefs("donneesScoreYeux").getInt(level + "Score", -1));
			assertEquals(level, 0, prefs("donneesScoreYeux").getInt(level + "NombreYeux", -1));
		}
		// The reset also locks the hidden code again.
		assertFalse(prefs("parametres").getBoolean("cheatCodeUnlocked", true));
	}

	/**
	 * Taps Reset, takes the newest dialog, checks that it asks the first question and cannot be
	 * cancelled, then returns it so the caller can pick an answer.
	 */
	private static AlertDialog resetAsked(PageMenuOptions pOptions) {
		tap(pOptions, RESET[0], RESET[1]);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(pOptions.getString(R.string.menuOptions1), shadowOf(dialog).getMessage().toString());
		assertFalse(shadowOf(dialog).isCancelable());
		return dialog;
	}

	/**
	 * Taps nothing; it reads the dialog that the first question's positive answer opened. There is
	 * no activity at hand, so the message is looked up through the application.
	 */
	private static AlertDialog secondQuestion() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.menuOptions2), shadowOf(dialog).getMessage().toString());
		assertFalse(shadowOf(dialog).isCancelable());
		return dialog;
	}

	@Test
	public void characterButtonShowsThePurchaseDialogWhoseYesOpensTheFullVersion() {
		PageMenuOptions options = launch(PageMenuOptions.class, null).get();
		run(100);
		tap(options, PERSO[0], PERSO[1]);
		AlertDialog purchase = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(options.getString(R.string.purchase), shadowOf(purchase).getMessage().toString());
		click(purchase, AlertDialog.BUTTON_POSITIVE);
		Intent store = shadowOf(options).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		// The store page is the full version's package, not this lite one's.
		assertEquals("https://play.google.com/store/apps/details?id=cybetro.android.game.mr.eyes.full", store.getDataString());
	}

	@Test
	public void hiddenTapSequenceUnlocksTheCodeAndAWrongTapStartsItOver() {
		ActivityController<PageMenuOptions> controller = launch(PageMenuOptions.class, null);
		PageMenuOptions options = controller.get();
		run(100);
		// Whatever dialog is newest after launch serves as the baseline: if it is still the
		// newest, no unlock dialog was shown.
		AlertDialog loading = ShadowAlertDialog.getLatestAlertDialog();
		// One tap too many on the second zone (3, 3 instead of 3, 2) starts over: the rest does not unlock.
		taps(options, CODE_1, 3);
		taps(options, CODE_2, 3);
		taps(options, CODE_1, 3);
		taps(options, CODE_2, 4);
		assertSame(loading, ShadowAlertDialog.getLatestAlertDialog());

		// There is no relaunch: the failed run must have sent the sequence back to its start, so
		// 3, 2, 3, 4 on its own unlocks.
		taps(options, CODE_1, 3);
		taps(options, CODE_2, 2);
		taps(options, CODE_1, 3);
		taps(options, CODE_2, 4);
		AlertDialog unlocked = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(options.getString(R.string.cheatCodeUnlocked), shadowOf(unlocked).getMessage().toString());
		// The unlock message cannot be cancelled, and the unlock is saved by the time the screen
		// is paused.
		assertFalse(shadowOf(unlocked).isCancelable());
		controller.pause();
		assertTrue(prefs("parametres").getBoolean("cheatCodeUnlocked", false));
	}

	@Test
	public void backOpensTheMainMenuAndKeepsTheMusic() {
		ActivityController<PageMenuOptions> controller = launch(PageMenuOptions.class, null);
		PageMenuOptions options = controller.get();
		run(100);
		back(options);
		Intent next = shadowOf(options).getNextStartedActivity();
		assertEquals(PageMenuPrincipal.class.getName(), next.getComponent().getClassName());
		// The main menu is opened with FLAG_ACTIVITY_CLEAR_TOP and this screen finishes.
		assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		assertTrue(options.isFinishing());
		controller.pause().stop().destroy();
		// No service is stopped, even after destroy, so the menu music carries on into the main
		// menu.
		assertNull(application.getNextStoppedService());
	}

	private static void taps(PageMenuOptions pOptions, float[] pZone, int pCount) {
		for (int i = 0; i < pCount; i++) {
			tap(pOptions, pZone[0], pZone[1]);
		}
	}

	/**
	 * Reads the private sprite field by name and returns its tile index: 0 for on, 1 for off.
	 */
	private static int tile(PageMenuOptions pOptions, String pButton) {
		return ((AnimatedSprite) field(pOptions, pButton)).getCurrentTileIndex();
	}


	/** The 60 levels' key prefixes, level01_01 to level05_12. */
	private static String[] levels() {
		String[] levels = new String[60];
		for (int i = 0; i < 60; i++) {
			// i / 12 + 1 gives the first number and i % 12 + 1 the second; i = 30, for example,
			// gives level03_07, the key checked after the refused reset.
			levels[i] = String.format("level%02d_%02d", i / 12 + 1, i % 12 + 1);
		}
		return levels;
	}

}
