/* Stand-in for AndEngine, not AndEngine: written from this game's callers only. */
package org.andengine.util.debug;

import android.util.Log;

/** Logs the game's errors. */
public class Debug {
	public static void e(Throwable pThrowable) {
		Log.e("Debug", pThrowable.getMessage(), pThrowable);
	}
}
