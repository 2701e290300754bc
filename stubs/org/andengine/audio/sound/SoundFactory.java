/* Stand-in for AndEngine, not AndEngine: written from this game's callers only. */
package org.andengine.audio.sound;

import android.content.Context;
import android.content.res.AssetFileDescriptor;

import java.io.IOException;

/** Loads sound assets under the asset base path into the sound manager's SoundPool. */
public class SoundFactory {
	private static String sAssetBasePath = "";

	public static void setAssetBasePath(String pAssetBasePath) {
		sAssetBasePath = pAssetBasePath;
	}

	/** Throws IOException when the asset is missing. */
	public static Sound createSoundFromAsset(SoundManager pSoundManager, Context pContext, String pAssetPath) throws IOException {
		try (AssetFileDescriptor descriptor = pContext.getAssets().openFd(sAssetBasePath + pAssetPath)) {
			return new Sound(pSoundManager.getSoundPool(), pSoundManager.getSoundPool().load(descriptor, 1));
		}
	}
}
