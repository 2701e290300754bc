/*
 * For each of the two music services, registers a 60-second fake track for its raw resource with
 * Robolectric's media player shadow, then creates and starts the service. It reads the MediaPlayer
 * the service keeps in its "musique" field and checks that it is looping and playing. It then
 * destroys the service and checks that the player ended released.
 */
package cybetro.android.game.mr.eyes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.util.DataSource;

import cybetro.android.game.mr.eyes.lite.R;

/** The two music services loop their music while started and stop and release it when stopped. */
@RunWith(RobolectricTestRunner.class)
public class MusicServicesTest {

	@Test
	public void eachServiceLoopsItsMusicWhileStartedAndReleasesItWhenStopped() {
		assertLoopsThenReleases(ServiceMusiqueMenu.class, R.raw.musiquemenu);
		assertLoopsThenReleases(ServiceMusiqueNiveaux.class, R.raw.musiqueniveaux);
	}

	private static void assertLoopsThenReleases(Class<? extends Service> pService, int pRaw) {
		Context context = RuntimeEnvironment.getApplication();
		// The URI has to match the one the service's player is given for the same raw id, or the
		// registered info would not apply to it.
		Uri music = Uri.parse("android.resource://" + context.getPackageName() + "/" + pRaw);
		// MediaInfo(60000, 0) gives the track a 60 s duration and no preparation delay, so it is
		// already playing when the start command returns.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, music), new MediaInfo(60000, 0));

		// create() runs onCreate and startCommand(0, 1) runs onStartCommand with no flags and
		// start id 1; the player is read only after both.
		ServiceController<? extends Service> controller = Robolectric.buildService(pService).create().startCommand(0, 1);
		MediaPlayer player = (MediaPlayer) GameTestSupport.field(controller.get(), "musique");
		assertTrue(player.isLooping());
		assertTrue(player.isPlaying());

		controller.destroy();
		// END is the shadow's state after release(), so this fails if destroying the service only
		// stops the music.
		assertEquals(State.END, shadowOf(player).getState());
	}
}
