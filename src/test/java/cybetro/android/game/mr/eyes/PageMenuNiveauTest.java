/*
 * Checks the level menus of the five worlds. Eye counts are seeded under "levelWW_LLNombreYeux"
 * keys, a menu is started, and level buttons are tapped at spots computed from the menu's base
 * position. A level counts as opened when its activity is started with CLEAR_TOP, the menu
 * finishes and the music swaps from menu to levels. It counts as kept shut when nothing starts and
 * the menu stays. startMenu drains the service records of creation so that assertOpens sees only
 * what the tap caused. Only the blue world asks about the tutorial, needs the secret code for 7
 * and 8 and locks 9 to 12 behind the purchase dialog.
 */
package cybetro.android.game.mr.eyes;

import static cybetro.android.game.mr.eyes.GameTestSupport.back;
import static cybetro.android.game.mr.eyes.GameTestSupport.children;
import static cybetro.android.game.mr.eyes.GameTestSupport.click;
import static cybetro.android.game.mr.eyes.GameTestSupport.field;
import static cybetro.android.game.mr.eyes.GameTestSupport.launch;
import static cybetro.android.game.mr.eyes.GameTestSupport.prefs;
import static cybetro.android.game.mr.eyes.GameTestSupport.run;
import static cybetro.android.game.mr.eyes.GameTestSupport.shownDialogs;
import static cybetro.android.game.mr.eyes.GameTestSupport.start;
import static cybetro.android.game.mr.eyes.GameTestSupport.startedServices;
import static cybetro.android.game.mr.eyes.GameTestSupport.stoppedServices;
import static cybetro.android.game.mr.eyes.GameTestSupport.tap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.text.Text;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import cybetro.android.game.mr.eyes.lite.R;

/** The level menus of the five worlds: balloons, total, which level opens, the locks, the music, Back. */
@RunWith(RobolectricTestRunner.class)
public class PageMenuNiveauTest {
	private static final String STORE = "https://play.google.com/store/apps/details?id=cybetro.android.game.mr.eyes.full";

	@Test
	public void blueBalloonsAndTotalFollowTheSavedEyes() {
		// Tile: eyes + 1 (4 eyes: 5) on an open level, 0 on a locked one; level 9 stays locked.
		eyes("01", 1, 2, 3, 4, 1, 1, 2, 3);
		prefs(PageMenuNiveauBleu.PREFS_PARAMETRES).edit().putBoolean("cheatCodeUnlocked", true).commit();
		// Eyes 1, 2, 3, 4, 1, 1, 2, 3 give tiles 2, 3, 4, 5, 2, 2, 3, 4, and the total is 1 + 2 +
		// 3 + 4 + 1 + 1 + 2 + 3 = 17. With the code, level 9 still shows 0.
		assertMenu(start(PageMenuNiveauBleu.class), "17 / 48", 2, 3, 4, 5, 2, 2, 3, 4, 0, 0, 0, 0);

		// Level 2 has eyes but level 1 none; level 7 without the secret code.
		prefs(PageMenuNiveauBleu.PREFS_PARAMETRES).edit().clear().commit();
		prefs(PageMenuNiveauBleu.PREFS_DONNEES).edit().clear().commit();
		eyes("01", 0, 1, 1, 1, 1, 1);
		// Level 1 is open with no eye, so tile 1. Level 2 is locked because level 1 has no eye, so
		// tile 0 despite its own eye. Levels 3 to 6 have an eye before them, so tile 2. Level 7 is
		// locked without the code, so 0. Total 0 + 1 + 1 + 1 + 1 + 1 = 5, shown as "05".
		assertMenu(start(PageMenuNiveauBleu.class), "05 / 48", 1, 0, 2, 2, 2, 2, 0, 0, 0, 0, 0, 0);
	}

	@Test
	public void blueLevelOpensOnceTheOneBeforeHasAnEyeSwappingTheMusic() {
		PageMenuNiveauBleu menu = startMenu(PageMenuNiveauBleu.class);
		touchLevel(menu, 2);
		assertStays(menu);
		// A level locked by order shows no dialog at all, unlike the purchase lock.
		assertTrue(shownDialogs().isEmpty());

		eyes("01", 1);
		menu = startMenu(PageMenuNiveauBleu.class);
		touchLevel(menu, 2);
		assertOpens(menu, Level01_02.class);
	}

	@Test
	public void blueLevelOneAsksAboutTheTutorial() {
		PageMenuNiveauBleu menu = startMenu(PageMenuNiveauBleu.class);
		touchLevel(menu, 1);
		AlertDialog dialog = lastDialog();
		assertEquals(menu.getString(R.string.choixLevelTuto), shadowOf(dialog).getTitle().toString());
		assertFalse(shadowOf(dialog).isCancelable());
		click(dialog, AlertDialog.BUTTON_NEGATIVE); // Menu
		assertStays(menu);

		touchLevel(menu, 1);
		click(lastDialog(), AlertDialog.BUTTON_POSITIVE); // Yes
		assertOpens(menu, LevelTuto.class);

		// The menu finished on opening the tutorial, so a fresh one is needed for the next tap.
		menu = startMenu(PageMenuNiveauBleu.class);
		touchLevel(menu, 1);
		click(lastDialog(), AlertDialog.BUTTON_NEUTRAL); // No
		assertOpens(menu, Level01_01.class);
	}

	@Test
	public void blueLevelsSevenAndEightAlsoNeedTheSecretCode() {
		eyes("01", 1, 1, 1, 1, 1, 1, 1);
		PageMenuNiveauBleu menu = startMenu(PageMenuNiveauBleu.class);
		// Six earlier levels with eyes open level 7 by order, yet without cheatCodeUnlocked it
		// shows the purchase dialog and stays.
		touchLevel(menu, 7);
		assertStays(menu);
		assertEquals(menu.getString(R.string.purchase), shadowOf(lastDialog()).getMessage().toString());

		prefs(PageMenuNiveauBleu.PREFS_PARAMETRES).edit().putBoolean("cheatCodeUnlocked", true).commit();
		menu = startMenu(PageMenuNiveauBleu.class);
		touchLevel(menu, 7);
		assertOpens(menu, Level01_07.class);
	}

	@Test
	public void blueLevelsNineToTwelveStayBehindThePurchaseDialog() {
		eyes("01", 4, 4, 4, 4, 4, 4, 4, 4);
		prefs(PageMenuNiveauBleu.PREFS_PARAMETRES).edit().putBoolean("cheatCodeUnlocked", true).commit();
		PageMenuNiveauBleu menu = startMenu(PageMenuNiveauBleu.class);
		for (int level = 9; level <= 12; level++) {
			touchLevel(menu, level);
			assertStays(menu);
			// Each tap adds one dialog, so level 9 makes 1 and level 12 makes 4.
			assertEquals(level - 8, shownDialogs().size());
			assertEquals(menu.getString(R.string.purchase), shadowOf(lastDialog()).getMessage().toString());
		}
		click(lastDialog(), AlertDialog.BUTTON_POSITIVE);
		Intent store = shadowOf(menu).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals(STORE, store.getDataString());
	}

	@Test
	public void blueBackOpensTheMapKeepingTheMenuMusic() {
		ActivityController<PageMenuNiveauBleu> controller = launch(PageMenuNiveauBleu.class, null);
		run(100);
		// Starting a level menu stops the level music and starts the menu music.
		assertTrue(stoppedServices().contains(ServiceMusiqueNiveaux.class.getName()));
		assertTrue(startedServices().contains(ServiceMusiqueMenu.class.getName()));
		back(controller.get());
		Intent next = shadowOf(controller.get()).getNextStartedActivity();
		assertEquals(PageMenuCartes.class.getName(), next.getComponent().getClassName());
		assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		assertTrue(controller.get().isFinishing());
		// After leaving for the map, the pause must not stop the menu music.
		controller.pause();
		assertFalse(stoppedServices().contains(ServiceMusiqueMenu.class.getName()));
	}

	@Test
	public void otherWorldsReadTheirOwnLevelsAndHaveNeitherTutorialNorLock() {
		Object[][] worlds = {
				{ PageMenuNiveauJaune.class, "02", Level02_01.class, Level02_09.class },
				{ PageMenuNiveauRouge.class, "03", Level03_01.class, Level03_09.class },
				{ PageMenuNiveauViolet.class, "04", Level04_01.class, Level04_09.class },
				{ PageMenuNiveauGris.class, "05", Level05_01.class, Level05_09.class } };
		for (Object[] world : worlds) {
			@SuppressWarnings("unchecked")
			Class<? extends Activity> type = (Class<? extends Activity>) world[0];
			// Every world's menu reads the same data preferences, so the blue class's constant
			// serves for all of them.
			prefs(PageMenuNiveauBleu.PREFS_DONNEES).edit().clear().commit();
			eyes((String) world[1], 1, 1, 1, 1, 1, 1, 1, 1);
			Activity menu = startMenu(type);
			// Eight levels with one eye each show tile 2. Level 9 is open with no eye, so tile 1.
			// Levels 10 to 12 are locked, so 0. Total "08".
			assertMenu(menu, "08 / 48", 2, 2, 2, 2, 2, 2, 2, 2, 1, 0, 0, 0);
			touchLevel(menu, 10);
			assertStays(menu);
			assertTrue(shownDialogs().isEmpty());
			touchLevel(menu, 9);
			assertOpens(menu, (Class<?>) world[3]);

			menu = startMenu(type);
			touchLevel(menu, 1);
			assertOpens(menu, (Class<?>) world[2]);
			assertTrue(shownDialogs().isEmpty());
		}
	}

	/** Saves pEyes as the eye counts of levels 1, 2, ... of world pWorld. */
	private static void eyes(String pWorld, int... pEyes) {
		SharedPreferences.Editor editor = prefs(PageMenuNiveauBleu.PREFS_DONNEES).edit();
		for (int i = 0; i < pEyes.length; i++) {
			// World "03" and i = 6 give the key "level03_07NombreYeux".
			editor.putInt(String.format("level%s_%02dNombreYeux", pWorld, i + 1), pEyes[i]);
		}
		editor.commit();
	}

	/** Opens a menu and lets its first frame run; the services started so far are forgotten. */
	private static <T extends Activity> T startMenu(Class<T> pType) {
		T menu = start(pType);
		run(100);
		// Both calls are made only to drain the records, so later checks see what happens after
		// this point.
		startedServices();
		stoppedServices();
		return menu;
	}

	/** The "NN / 48" total and the balloon tiles of levels 1 to 12. */
	private static void assertMenu(Activity pMenu, String pTotal, int... pTiles) {
		assertEquals(pTotal, ((Text) field(pMenu, "textYeux")).getText().toString());
		List<Integer> tiles = new ArrayList<Integer>();
		// The check relies on the main scene holding the twelve balloons as its only
		// AnimatedSprite children, in level order.
		for (Object child : children(field(pMenu, "mMainScene"))) {
			if (child instanceof AnimatedSprite) {
				tiles.add(((AnimatedSprite) child).getCurrentTileIndex());
			}
		}
		assertArrayEquals(pTiles, tiles.stream().mapToInt(Integer::intValue).toArray());
	}

	/** A tap on the button of level pLevel: 90 x 106 at base + (63, 193, 323; 40, 171, 300, 431). */
	private static void touchLevel(Activity pMenu, int pLevel) {
		// Level 5: column (5 − 1) % 3 = 1 gives 193 + 45 = 238, row (5 − 1) / 3 = 1 gives 171 + 53
		// = 224; 45 and 53 are half of 90 and 106.
		float x = (Float) field(pMenu, "positionBaseX") + new int[] { 63, 193, 323 }[(pLevel - 1) % 3] + 45;
		float y = (Float) field(pMenu, "positionBaseY") + new int[] { 40, 171, 300, 431 }[(pLevel - 1) / 3] + 53;
		tap(pMenu, x, y);
	}

	private static void assertStays(Activity pMenu) {
		assertNull(shadowOf(pMenu).getNextStartedActivity());
		assertFalse(pMenu.isFinishing());
	}

	/** The menu opened pLevel and finished, the menu music swapped for the level music. */
	private static void assertOpens(Activity pMenu, Class<?> pLevel) {
		Intent next = shadowOf(pMenu).getNextStartedActivity();
		assertEquals(pLevel.getName(), next.getComponent().getClassName());
		assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		assertTrue(pMenu.isFinishing());
		assertTrue(stoppedServices().contains(ServiceMusiqueMenu.class.getName()));
		assertTrue(startedServices().contains(ServiceMusiqueNiveaux.class.getName()));
	}

	private static AlertDialog lastDialog() {
		List<Dialog> dialogs = shownDialogs();
		// The last dialog in the list is the one shown most recently.
		return (AlertDialog) dialogs.get(dialogs.size() - 1);
	}

}
