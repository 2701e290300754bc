/* Stand-in for AndEngine, not AndEngine: written from this game's callers only. */
package org.andengine.audio.sound;

import android.media.SoundPool;

/** A sound loaded into the SoundPool; play() starts it at its volume, looping when asked. */
public class Sound {
	private final SoundPool mSoundPool;
	private final int mSoundId;
	private int mStreamId;
	private float mVolume = 1;
	private boolean mLooping;

	Sound(SoundPool pSoundPool, int pSoundId) {
		mSoundPool = pSoundPool;
		mSoundId = pSoundId;
	}

	public void play() {
		mStreamId = mSoundPool.play(mSoundId, mVolume, mVolume, 1, mLooping ? -1 : 0, 1);
	}

	public void stop() {
		if (mStreamId != 0) {
			mSoundPool.stop(mStreamId);
			mStreamId = 0;
		}
	}

	public void setLooping(boolean pLooping) {
		mLooping = pLooping;
		if (mStreamId != 0) {
			mSoundPool.setLoop(mStreamId, pLooping ? -1 : 0);
		}
	}

	public void setVolume(float pVolume) {
		mVolume = pVolume;
		if (mStreamId != 0) {
			mSoundPool.setVolume(mStreamId, pVolume, pVolume);
		}
	}
}
