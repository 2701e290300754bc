/* Stand-in for AndEngine, not AndEngine: written from this game's callers only. */
package org.andengine.engine.options;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;

/** What a game asks of its engine: its camera and audio (the stand-in draws nothing, so the rest is not kept). */
public class EngineOptions {
	private final Camera mCamera;
	private final AudioOptions mAudioOptions = new AudioOptions();

	public EngineOptions(boolean pFullscreen, ScreenOrientation pScreenOrientation, RatioResolutionPolicy pResolutionPolicy, Camera pCamera) {
		mCamera = pCamera;
	}

	public AudioOptions getAudioOptions() {
		return mAudioOptions;
	}

	public Camera getCamera() {
		return mCamera;
	}
}
