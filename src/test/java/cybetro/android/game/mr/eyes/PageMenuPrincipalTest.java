/*
 * Robolectric tests launch PageMenuPrincipal and check its menu music, leaving by Play or Options,
 * sharing, quitting, the first-time hint and the share/rate prompt. State is shared through the
 * "parametres" and "message" preferences, the application shadow's service queues and
 * ShadowDialog's list of shown dialogs. dialogsTitled counts shown AlertDialogs by title, so hints
 * and prompts are told apart by title alone. openTenthTime presets the opening counter so the
 * prompt appears on the next launch. assertNoPromptInTheNextTenOpenings then opens the menu ten
 * times more to show the prompt stays gone.
 */
package cybetro.android.game.mr.eyes;

import static cybetro.android.game.mr.eyes.GameTestSupport.back;
import static cybetro.android.game.mr.eyes.GameTestSupport.click;
import static cybetro.android.game.mr.eyes.GameTestSupport.launch;
import static cybetro.android.game.mr.eyes.GameTestSupport.prefs;
import static cybetro.android.game.mr.eyes.GameTestSupport.run;
import static cybetro.android.game.mr.eyes.GameTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import cybetro.android.game.mr.eyes.lite.R;

/** The main menu: music, Play, Options, Share, quitting, the first-time hint and the share/rate prompt. */
@RunWith(RobolectricTestRunner.class)
public class PageMenuPrincipalTest {
	/**
	 * The lite package's store page, expected both as the shared text and as the rating link.
	 */
	private static final String STORE = "https://play.google.com/store/apps/details?id=cybetro.android.game.mr.eyes.lite";
	// Scene points inside each touch area (the 480x730 game area sits 8.51 units from the left).
	private static final float BASE_X = 8.51f;
	private static final float[] PLAY = { BASE_X + 237, 452 };
	private static final float[] OPTIONS = { BASE_X + 139, 607 };
	private static final float[] SHARE = { BASE_X + 305, 635 };

	private final ShadowApplication application = shadowOf(RuntimeEnvironment.getApplication());

	@Test
	public void menuMusicStartsAfterTheFirstFrameOnlyWhenMusicIsOn() {
		launch(PageMenuPrincipal.class, null);
		run(100);
		// The first launch uses default preferences, so the music is on.
		assertEquals(ServiceMusiqueMenu.class.getName(), application.getNextStartedService().getComponent().getClassName());

		prefs("parametres").edit().putBoolean("jouerMusique", false).commit();
		launch(PageMenuPrincipal.class, null);
		run(100);
		// The first launch's intent was already taken off the queue, so null speaks for the second
		// launch alone.
		assertNull(application.getNextStartedService());
	}

	@Test
	public void playAndOptionsOpenTheirPagesAndKeepTheMusic() {
		leaveBy(PLAY, PageMenuCartes.class);
		leaveBy(OPTIONS, PageMenuOptions.class);
	}

	/**
	 * Taps pArea and expects pPage to open with FLAG_ACTIVITY_CLEAR_TOP and the menu to finish.
	 * Because no service is stopped even after destroy, leaving this way keeps the menu music
	 * playing.
	 */
	private void leaveBy(float[] pArea, Class<?> pPage) {
		ActivityController<PageMenuPrincipal> controller = launch(PageMenuPrincipal.class, null);
		PageMenuPrincipal menu = controller.get();
		run(100);
		tap(menu, pArea[0], pArea[1]);
		Intent next = shadowOf(menu).getNextStartedActivity();
		assertEquals(pPage.getName(), next.getComponent().getClassName());
		assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		assertTrue(menu.isFinishing());
		controller.pause().stop().destroy();
		assertNull(application.getNextStoppedService());
	}

	@Test
	public void shareOpensASendChooserWithTheStoreLink() {
		PageMenuPrincipal menu = launch(PageMenuPrincipal.class, null).get();
		run(100);
		tap(menu, SHARE[0], SHARE[1]);
		assertSendsStoreLink(shadowOf(menu).getNextStartedActivity());
		// Sharing opens a chooser over the menu without finishing it.
		assertFalse(menu.isFinishing());
	}

	@Test
	public void backAsksToQuitNoStaysYesStopsBothMusicsAndFinishes() {
		PageMenuPrincipal menu = launch(PageMenuPrincipal.class, null).get();
		run(100);
		back(menu);
		AlertDialog quit = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(menu.getString(R.string.quit), shadowOf(quit).getTitle().toString());
		// Neutral is "no": the menu stays open and no music stops.
		click(quit, AlertDialog.BUTTON_NEUTRAL);
		assertFalse(menu.isFinishing());
		assertNull(application.getNextStoppedService());

		back(menu);
		click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
		List<String> stopped = new ArrayList<String>();
		// Drains the stopped-service queue into a list, since only membership is checked, not
		// order.
		for (Intent service; (service = application.getNextStoppedService()) != null; ) {
			stopped.add(service.getComponent().getClassName());
		}
		assertTrue(stopped.contains(ServiceMusiqueMenu.class.getName()));
		assertTrue(stopped.contains(ServiceMusiqueNiveaux.class.getName()));
		assertTrue(menu.isFinishing());
	}

	@Test
	public void firstTimeHintShowsAfterFiveSecondsOnceAndNeverAgain() {
		ActivityController<PageMenuPrincipal> controller = launch(PageMenuPrincipal.class, null);
		// 4800 ms shows no hint and 5200 ms shows one, so it appears between the two.
		run(4800);
		assertEquals(0, hints());
		run(400);
		assertEquals(1, hints());
		// The hint cannot be cancelled.
		assertFalse(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).isCancelable());
		// Leaving saves that the hint was seen (and, not left by Play or Options, stops the menu music).
		controller.pause().stop().destroy();
		assertEquals(ServiceMusiqueMenu.class.getName(), application.getNextStoppedService().getComponent().getClassName());

		launch(PageMenuPrincipal.class, null);
		run(6000);
		// ShadowDialog was not reset between the launches, so a count still at 1 after 6000 ms
		// means the second opening showed no hint.
		assertEquals(1, hints());
	}

	@Test
	public void tenthOpeningOffersShareRateAndRemoveThenNeverComesBack() {
		ActivityController<PageMenuPrincipal> controller = openTenthTime();
		click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
		// Positive shares: a send chooser with the store link.
		assertSendsStoreLink(shadowOf(controller.get()).getNextStartedActivity());
		assertNoPromptInTheNextTenOpenings(controller);

		controller = openTenthTime();
		click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEUTRAL);
		// Neutral rates: a view intent on the store page.
		Intent rate = shadowOf(controller.get()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals(STORE, rate.getDataString());
		assertNoPromptInTheNextTenOpenings(controller);

		controller = openTenthTime();
		click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEGATIVE);
		// Negative opens nothing; it only stops the prompt from returning.
		assertNull(shadowOf(controller.get()).getNextStartedActivity());
		assertNoPromptInTheNextTenOpenings(controller);
	}

	/** The menu opened for the tenth time (hint already seen): the prompt shows at the first frame. */
	private static ActivityController<PageMenuPrincipal> openTenthTime() {
		// A counter of 9 makes this opening the tenth, and premiereFoisMP false keeps the
		// first-time hint out of the way.
		prefs("message").edit().putInt("compteurAvantMessage", 9).putBoolean("premiereFoisMP", false).commit();
		// Clears the shown dialogs so that prompts() counts only this opening's dialogs.
		ShadowDialog.reset();
		ActivityController<PageMenuPrincipal> controller = launch(PageMenuPrincipal.class, null);
		run(100);
		assertEquals(1, prompts());
		return controller;
	}

	/** The prompting menu left, then the menu opened ten times more: the prompt does not come back. */
	private static void assertNoPromptInTheNextTenOpenings(ActivityController<PageMenuPrincipal> pPrompting) {
		pPrompting.pause().stop().destroy();
		// Cleared again so that the count covers only the ten openings that follow.
		ShadowDialog.reset();
		for (int opening = 0; opening < 10; opening++) {
			ActivityController<PageMenuPrincipal> controller = launch(PageMenuPrincipal.class, null);
			run(100);
			controller.pause().stop().destroy(); // each leaving saves the count
		}
		assertEquals(0, prompts());
	}

	private static void assertSendsStoreLink(Intent pChooser) {
		assertEquals(Intent.ACTION_CHOOSER, pChooser.getAction());
		// The chooser wraps the send intent in EXTRA_INTENT.
		Intent send = pChooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals(STORE, send.getStringExtra(Intent.EXTRA_TEXT));
	}


	private static int hints() {
		return dialogsTitled(R.string.menuPrincipal);
	}

	private static int prompts() {
		return dialogsTitled(R.string.help);
	}

	private static int dialogsTitled(int pTitle) {
		String title = RuntimeEnvironment.getApplication().getString(pTitle);
		int count = 0;
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			// Dialogs that are not AlertDialogs are skipped; String.valueOf keeps an untitled
			// dialog from throwing, and it simply does not match.
			if (dialog instanceof AlertDialog && title.equals(String.valueOf(shadowOf((AlertDialog) dialog).getTitle()))) count++;
		}
		return count;
	}

}
