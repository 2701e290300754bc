package cybetro.android.game.mr.eyes;

import cybetro.android.game.mr.eyes.lite.R;

// Musique des niveaux : jouée en boucle tant que le service est démarré, arrêtée quand il est stoppé.
public class ServiceMusiqueNiveaux extends ServiceMusiqueMenu {

	@Override
	protected int morceau() {
		return R.raw.musiqueniveaux;
	}
}
