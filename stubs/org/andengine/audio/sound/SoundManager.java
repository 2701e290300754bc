/* Stand-in for AndEngine, not AndEngine: written from this game's callers only. */
package org.andengine.audio.sound;

import android.media.AudioAttributes;
import android.media.SoundPool;

/** Holds the Android SoundPool that the game's sounds are loaded into and played from. */
public class SoundManager {
	private final SoundPool mSoundPool = new SoundPool.Builder().setMaxStreams(8)
			.setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_GAME).build()).build();

	public SoundPool getSoundPool() {
		return mSoundPool;
	}
}
