package cybetro.android.game.mr.eyes.lite;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
