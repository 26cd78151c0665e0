// Stand-in for Vitamio's native decoder libraries, which cannot run here: they count as ready.
package io.vov.vitamio;

import android.app.Activity;

public class LibsChecker {
	/**
	 * Vitamio's own check returns false and starts its setup screen until the native libraries are
	 * unpacked.
	 */
	public static boolean checkVitamioLibs(Activity ctx) {
		return true;
	}
}
