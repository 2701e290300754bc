package cybetro.android.game.mr.eyes;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;

import cybetro.android.game.mr.eyes.lite.R;

// Musique du menu : jouée en boucle tant que le service est démarré, arrêtée quand il est stoppé.
public class ServiceMusiqueMenu extends Service {

	private MediaPlayer musique;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		musique = MediaPlayer.create(this, morceau());
		musique.setLooping(true); // la musique tourne en boucle
	}

	// Le morceau joué par ce service.
	protected int morceau() {
		return R.raw.musiquemenu;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		musique.start(); // sans effet si la musique joue déjà
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		musique.stop(); // arrêt et libération du lecteur
		musique.release();
		super.onDestroy();
	}
}
