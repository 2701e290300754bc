/*
 * Drives the world map PageMenuCartes through the GameTestSupport helpers: it launches the map,
 * advances the clock with run and feeds touches placed from the map's positionBaseX and
 * positionBaseY fields. The card being shown is read back from the "numeroCarte" preference the
 * map writes on pause, so shownCard pauses and resumes to look. Locked cards are judged by the
 * purchase dialog and by no activity starting. assertLeftFor drains the recorded service stops
 * before pausing, so it sees only the stops caused by that pause.
 */
package cybetro.android.game.mr.eyes;

import static cybetro.android.game.mr.eyes.GameTestSupport.back;
import static cybetro.android.game.mr.eyes.GameTestSupport.field;
import static cybetro.android.game.mr.eyes.GameTestSupport.launch;
import static cybetro.android.game.mr.eyes.GameTestSupport.prefs;
import static cybetro.android.game.mr.eyes.GameTestSupport.run;
import static cybetro.android.game.mr.eyes.GameTestSupport.shownDialogs;
import static cybetro.android.game.mr.eyes.GameTestSupport.startedServices;
import static cybetro.android.game.mr.eyes.GameTestSupport.stoppedServices;
import static cybetro.android.game.mr.eyes.GameTestSupport.tap;
import static cybetro.android.game.mr.eyes.GameTestSupport.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.MotionEvent;

import org.andengine.entity.text.Text;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import cybetro.android.game.mr.eyes.lite.R;

/** The world map: totals, the five cards and their swipes, the taps on a card, the hint, Back. */
@RunWith(RobolectricTestRunner.class)
public class PageMenuCartesTest {
	private static final String STORE = "https://play.google.com/store/apps/details?id=cybetro.android.game.mr.eyes.full";

	@Test
	public void totalsAreTheSumsOfTheSixtyLevelsPaddedAsShown() {
		// Scores 2000 to 2059 sum to 60 × 2000 + (0 + … + 59) = 120000 + 1770 = 121770, and 60
		// levels with 2 eyes each give 120.
		SharedPreferences.Editor editor = prefs(PageMenuCartes.PREFS_DONNEES).edit();
		for (int level = 0; level < 60; level++) {
			// Maps 0 to 59 onto world and level: 13 gives world 2, level 2, so "level02_02".
			String key = String.format("level%02d_%02d", level / 12 + 1, level % 12 + 1);
			editor.putInt(key + "Score", 2000 + level).putInt(key + "NombreYeux", 2);
		}
		editor.commit();
		assertTotals("121770", "120");

		// Shorter totals are padded with zeros; no score at all shows six zeros.
		int[][] cases = { { 12000, 42 }, { 1500, 7 }, { 420, 1 }, { 0, 0 } };
		// The score is padded to six digits and the eye count to three: 420 shows as "000420" and
		// 1 as "001".
		String[][] shown = { { "012000", "042" }, { "001500", "007" }, { "000420", "001" }, { "000000", "000" } };
		for (int i = 0; i < cases.length; i++) {
			// Clearing first leaves a single level in the totals for each case.
			prefs(PageMenuCartes.PREFS_DONNEES).edit().clear()
					.putInt("level03_07Score", cases[i][0]).putInt("level03_07NombreYeux", cases[i][1]).commit();
			assertTotals(shown[i][0], shown[i][1]);
		}
	}

	@Test
	public void swipesCycleTheFiveCardsOnlyOnceEachAnimationEnds() {
		ActivityController<PageMenuCartes> controller = launch(PageMenuCartes.class, null);
		PageMenuCartes map = controller.get();
		run(100);
		// A 100 pixel drag leftward steps the map from card 0 to card 1.
		swipe(map, 290, 190);
		run(100);
		swipe(map, 290, 190); // the card is still moving: ignored
		run(1000);
		assertEquals(1, shownCard(controller));
		swipe(map, 290, 190, 390); // drawn across the new card itself
		run(1000);
		assertEquals(2, shownCard(controller));
		// Three rightward drags step back from card 2 to 1, then 0, then wrap round to 4.
		swipe(map, 190, 290);
		run(1000);

		swipe(map, 190, 290);
		run(1000);
		swipe(map, 190, 290);
		run(1000);
		assertEquals(4, shownCard(controller));
		// A leftward drag from the last card wraps round to card 0.
		swipe(map, 290, 190);
		run(1000);
		assertEquals(0, shownCard(controller));
	}

	@Test
	public void tapOnTheBlueCardOpensItsLevelMenuOtherCardsAreLocked() {
		ActivityController<PageMenuCartes> controller = launch(PageMenuCartes.class, null);
		PageMenuCartes map = controller.get();
		run(100);
		// Card 0 is the blue world, the only card that opens here.
		tapCard(map);
		assertLeftFor(controller, PageMenuNiveauBleu.class);

		map = launch(PageMenuCartes.class, null).get();
		run(100);
		// Card 1 is locked: the tap must bring up the purchase dialog instead of leaving.
		swipe(map, 290, 190);
		run(1000);
		tapCard(map);
		assertNull(shadowOf(map).getNextStartedActivity());
		assertFalse(map.isFinishing());
		AlertDialog locked = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(map.getString(R.string.purchase), shadowOf(locked).getMessage());
		// Accepting the purchase dialog must start a view intent on the full version's store page.
		locked.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		run(10);
		Intent store = shadowOf(map).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals(STORE, store.getDataString());
	}

	@Test
	@Config(qualifiers = "w480dp-h480dp")
	public void onAWideScreenATapOnTheCardsRightHalfOpensItToo() {
		ActivityController<PageMenuCartes> controller = launch(PageMenuCartes.class, null);
		run(100);
		tapCard(controller.get());
		assertLeftFor(controller, PageMenuNiveauBleu.class);
	}

	@Test
	public void hintShowsOnceTwoSecondsAfterTheFirstOpening() {
		ActivityController<PageMenuCartes> controller = launch(PageMenuCartes.class, null);
		// The hint appears between 1.9 s and 2.2 s after the first opening.
		run(1900);
		assertEquals(0, shownDialogs().size());
		run(300);
		assertEquals(1, shownDialogs().size());
		AlertDialog hint = (AlertDialog) shownDialogs().get(0);
		assertEquals(controller.get().getString(R.string.clickSlide), shadowOf(hint).getTitle().toString());
		assertFalse(shadowOf(hint).isCancelable());
		hint.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Accepting the hint must not bring it back within the next 3 s.
		run(3000);
		assertEquals(1, shownDialogs().size());

		// The pause stores premiereFoisMC as false, so the second launch shows no further hint and
		// the count stays at 1.
		controller.pause();
		assertFalse(prefs(PageMenuCartes.PREFS_MESSAGE).getBoolean("premiereFoisMC", true));
		launch(PageMenuCartes.class, null);
		run(3000);
		assertEquals(1, shownDialogs().size());
	}

	@Test
	public void cardShownIsSavedOnPauseAndTheMapReopensOnIt() {
		ActivityController<PageMenuCartes> controller = launch(PageMenuCartes.class, null);
		run(100);
		// One rightward drag from card 0 wraps to card 4, which the pause then saves.
		swipe(controller.get(), 190, 290);
		run(1000);
		controller.pause().stop().destroy();
		assertEquals(4, prefs(PageMenuCartes.PREFS_MESSAGE).getInt("numeroCarte", -1));

		PageMenuCartes map = launch(PageMenuCartes.class, null).get();
		run(100);
		// The reopened map rests on card 4, so the tap meets the purchase lock and opens nothing.
		tapCard(map);
		assertNull(shadowOf(map).getNextStartedActivity());
		assertEquals(map.getString(R.string.purchase), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	@Test
	public void pauseStopsTheMenuMusicAndResumeStartsIt() {
		ActivityController<PageMenuCartes> controller = launch(PageMenuCartes.class, null);
		run(100);
		controller.pause();
		assertTrue(stoppedServices().contains(ServiceMusiqueMenu.class.getName()));
		controller.resume();
		assertTrue(startedServices().contains(ServiceMusiqueMenu.class.getName()));
	}

	@Test
	public void backOpensTheMainMenu() {
		ActivityController<PageMenuCartes> controller = launch(PageMenuCartes.class, null);
		run(100);
		back(controller.get());
		assertLeftFor(controller, PageMenuPrincipal.class);
	}

	/** The map opened on pNext and finished, leaving the menu music playing. */
	private static void assertLeftFor(ActivityController<PageMenuCartes> pController, Class<?> pNext) {
		Intent next = shadowOf(pController.get()).getNextStartedActivity();
		assertEquals(pNext.getName(), next.getComponent().getClassName());
		// CLEAR_TOP is required on the intent that leaves the map.
		assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		assertTrue(pController.get().isFinishing());
		// Drains the stops recorded so far, so the next check sees only what the pause itself
		// stopped.
		stoppedServices();
		pController.pause();
		// Leaving for another menu screen must keep the menu music running through the pause.
		assertFalse(stoppedServices().contains(ServiceMusiqueMenu.class.getName()));
	}

	private static void assertTotals(String pScore, String pEyes) {
		// Each call launches a new map, so the texts show the preferences just written.
		PageMenuCartes map = launch(PageMenuCartes.class, null).get();
		assertEquals(pScore, ((Text) field(map, "textScore")).getText().toString());
		assertEquals(pEyes, ((Text) field(map, "textYeux")).getText().toString());
	}

	/** A finger drawn from pFromX to pToX (offsets from positionBaseX) in the swipe band, above the card unless pY (from positionBaseY) says otherwise. */
	private static void swipe(PageMenuCartes pMap, float pFromX, float pToX) {
		// Offset 232 lies just above the card's top edge at 243, so the default drag never starts
		// on the card.
		swipe(pMap, pFromX, pToX, 232);
	}

	private static void swipe(PageMenuCartes pMap, float pFromX, float pToX, float pY) {
		float x = (Float) field(pMap, "positionBaseX"), y = (Float) field(pMap, "positionBaseY") + pY;
		touch(pMap, MotionEvent.ACTION_DOWN, x + pFromX, y);
		touch(pMap, MotionEvent.ACTION_MOVE, x + pToX, y);
		touch(pMap, MotionEvent.ACTION_UP, x + pToX, y);
	}

	/** A tap on the middle of the resting card (198 x 294 at base + (143, 243)). */
	private static void tapCard(PageMenuCartes pMap) {
		// 242 = 143 + 198 / 2 and 390 = 243 + 294 / 2: the centre of the card.
		tap(pMap, (Float) field(pMap, "positionBaseX") + 242, (Float) field(pMap, "positionBaseY") + 390);
	}

	/** The card the map saves on pause (and shows). */
	private static int shownCard(ActivityController<PageMenuCartes> pController) {
		// The pause makes the map write numeroCarte; the resume lets later swipes act on the map
		// again.
		pController.pause();
		int card = prefs(PageMenuCartes.PREFS_MESSAGE).getInt("numeroCarte", -1);
		pController.resume();
		return card;
	}
}
