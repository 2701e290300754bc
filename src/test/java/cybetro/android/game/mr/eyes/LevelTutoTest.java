package cybetro.android.game.mr.eyes;

import static cybetro.android.game.mr.eyes.GameTestSupport.back;
import static cybetro.android.game.mr.eyes.GameTestSupport.children;
import static cybetro.android.game.mr.eyes.GameTestSupport.field;
import static cybetro.android.game.mr.eyes.GameTestSupport.launch;
import static cybetro.android.game.mr.eyes.GameTestSupport.run;
import static cybetro.android.game.mr.eyes.GameTestSupport.startedServices;
import static cybetro.android.game.mr.eyes.GameTestSupport.stoppedServices;
import static cybetro.android.game.mr.eyes.GameTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import java.util.List;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.shape.Shape;
import org.andengine.entity.text.Text;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import cybetro.android.game.mr.eyes.lite.R;

/** The tutorial: its intro dialogs, its scripted demonstration, its end dialog and its pause menu. */
@RunWith(RobolectricTestRunner.class)
public class LevelTutoTest {
	private static final String MUSIC = ServiceMusiqueNiveaux.class.getName();

	@Test
	public void introDemonstrationAndEndDialogWaysOut() {
		// The end dialog's buttons: again, menu, play; only the menu stops the level music.
		int[] buttons = { DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEUTRAL, DialogInterface.BUTTON_NEGATIVE };
		Class<?>[] leads = { LevelTuto.class, PageMenuNiveauBleu.class, Level01_01.class };
		for (int i = 0; i < 3; i++) {
			ActivityController<LevelTuto> controller = launch(LevelTuto.class, null);
			LevelTuto tuto = controller.get();
			run(100);
			Text chrono = (Text) field(tuto, "textChrono");
			Shape finger = shape(tuto, "spriteDoigt"), phone = shape(tuto, "spritePhone"), head = shape(tuto, "spriteTete");
			float headX = head.getX();

			// Nothing moves until the third intro dialog is answered.
			clickIntro(tuto, R.string.levelTutoIntro1);
			clickIntro(tuto, R.string.levelTutoIntro2);
			run(2000);
			assertEquals("24", chrono.getText().toString());
			assertEquals(0f, finger.getAlpha(), 0f);
			clickIntro(tuto, R.string.levelTutoIntro3);

			// The finger shows, drags to its end point with the 25 preview dots, and throws the held eye.
			run(3200);
			assertEquals(1f, finger.getAlpha(), 0f);
			assertEquals((Float) field(tuto, "positionBaseX") + 265, finger.getX(), 0.01f);
			assertEquals(25, children(field(tuto, "frontPrevision")).size());
			assertHeld(tuto, "spriteBalle1");
			run(800);
			assertTrue(children(field(tuto, "frontPrevision")).isEmpty());
			assertTrue(shape(tuto, "spriteBalle1").getY() < head.getY() - 150);

			// The phone shows and tilts left: the rabbit runs left and picks up eye 2; then right, back home.
			run(1400);
			assertEquals(1f, phone.getAlpha(), 0f);
			assertTrue(phone.getRotation() < -20);
			run(600);
			assertTrue(head.getX() < headX - 100);
			assertHeld(tuto, "spriteBalle2");
			run(900);
			assertTrue(phone.getRotation() > 20);
			run(700);
			assertEquals(headX, head.getX(), 4f);
			assertInNet(tuto, "spriteBalle1");

			// Two more rounds throw eyes 2 and 3 into the net and fetch eye 4; at time-out the end dialog shows.
			run(17200);
			assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
			run(600);
			assertInNet(tuto, "spriteBalle2");
			assertInNet(tuto, "spriteBalle3");
			assertHeld(tuto, "spriteBalle4");
			assertEquals("00", chrono.getText().toString());
			assertEquals(0f, finger.getAlpha(), 0f);
			assertEquals(0f, phone.getAlpha(), 0f);
			AlertDialog end = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals(tuto.getString(R.string.levelTutoFin), shadowOf(end).getMessage().toString());

			startedServices();
			stoppedServices();
			end.getButton(buttons[i]).performClick();
			run(100);
			assertLeadsTo(controller, leads[i], i == 1);
		}
	}

	@Test
	public void backPausesPlayResumesAndPauseMenuLeads() {
		ActivityController<LevelTuto> controller = pausedTutorial();
		LevelTuto tuto = controller.get();
		Scene scene = (Scene) field(tuto, "mMainScene");
		Text chrono = (Text) field(tuto, "textChrono");
		Shape finger = shape(tuto, "spriteDoigt");

		// Paused: the chrono and the demonstration stand still.
		assertTrue(scene.hasChildScene());
		String time = chrono.getText().toString();
		float fingerY = finger.getY();
		run(2000);
		assertEquals(time, chrono.getText().toString());
		assertEquals(fingerY, finger.getY(), 0f);

		// Play resumes; Back pauses and Back again resumes.
		tapPauseButton(tuto, 0);
		assertFalse(scene.hasChildScene());
		run(1000);
		assertTrue(finger.getY() < fingerY - 30);
		back(tuto);
		assertTrue(scene.hasChildScene());
		back(tuto);
		assertFalse(scene.hasChildScene());

		// Leaving the app stops the music and pauses; back in the app the game waits for Play.
		startedServices();
		stoppedServices();
		controller.pause();
		assertEquals(List.of(MUSIC), stoppedServices());
		assertTrue(scene.hasChildScene());
		controller.resume();
		assertEquals(List.of(MUSIC), startedServices());
		time = chrono.getText().toString();
		run(1000);
		assertEquals(time, chrono.getText().toString());

		// Restart reopens the tutorial, Exit opens the blue level menu, Next the first level.
		tapPauseButton(tuto, 1);
		assertLeadsTo(controller, LevelTuto.class, false);
		controller = pausedTutorial();
		tapPauseButton(controller.get(), 2);
		assertLeadsTo(controller, PageMenuNiveauBleu.class, true);
		controller = pausedTutorial();
		tapPauseButton(controller.get(), 3);
		assertLeadsTo(controller, Level01_01.class, false);
	}

	/** A tutorial started, its intro answered, played 2 s and paused with Back. */
	private static ActivityController<LevelTuto> pausedTutorial() {
		ActivityController<LevelTuto> controller = launch(LevelTuto.class, null);
		run(100);
		clickIntro(controller.get(), R.string.levelTutoIntro1);
		clickIntro(controller.get(), R.string.levelTutoIntro2);
		clickIntro(controller.get(), R.string.levelTutoIntro3);
		run(2000);
		back(controller.get());
		return controller;
	}

	private static void clickIntro(Activity pActivity, int pMessage) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals(pActivity.getString(pMessage), shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		run(50);
	}

	/** Pause menu buttons from the top: Play, Restart, Exit, Next (86 px, 23 px apart, right edge). */
	private static void tapPauseButton(LevelTuto pTuto, int pIndex) {
		Camera camera = (Camera) field(pTuto, "mCamera");
		tap(pTuto, camera.getWidth() - 132 + 23 + 43, camera.getHeight() / 2 - 230 + 23 + 43 + pIndex * 109);
	}

	/** pController's screen finished for pActivity; the level music stops with it only when pStopsMusic. */
	private static void assertLeadsTo(ActivityController<LevelTuto> pController, Class<?> pActivity, boolean pStopsMusic) {
		Intent next = shadowOf(pController.get()).getNextStartedActivity();
		assertEquals(pActivity.getName(), next.getComponent().getClassName());
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
		assertTrue(pController.get().isFinishing());
		stoppedServices();
		pController.pause().stop().destroy();
		assertEquals(pStopsMusic, stoppedServices().contains(MUSIC));
	}

	/** The eye sits on the rabbit's head, aimed, with no body of its own. */
	private static void assertHeld(LevelTuto pTuto, String pEye) {
		Shape eye = shape(pTuto, pEye), head = shape(pTuto, "spriteTete");
		assertEquals(head.getY() + 4, eye.getY(), 0.01f);
		assertEquals(head.getX() + 5.3f + head.getRotation() / 1.5f, eye.getX(), 1f);
	}

	/** The eye's middle lies between the net's two walls, above its bottom. */
	private static void assertInNet(LevelTuto pTuto, String pEye) {
		float[] eye = shape(pTuto, pEye).getSceneCenterCoordinates();
		Shape left = shape(pTuto, "spritePanierGauche");
		float[] leftWall = left.getSceneCenterCoordinates();
		float[] rightWall = shape(pTuto, "spritePanierDroite").getSceneCenterCoordinates();
		float[] bottom = shape(pTuto, "spritePanierBas").getSceneCenterCoordinates();
		assertTrue(pEye, eye[0] > leftWall[0] && eye[0] < rightWall[0]);
		assertTrue(pEye, eye[1] > leftWall[1] - left.getWidth() / 2 && eye[1] < bottom[1]);
	}

	private static Shape shape(LevelTuto pTuto, String pName) {
		return (Shape) field(pTuto, pName);
	}
}
