/*
 * Forwards messages to the Android log, mapping level 0 to debug, 1 to info, 2 to warning and 3 to
 * error; a null tag falls back to "Game".
 */
package com.teltatra.rfnative.rflib;

import android.util.Log;

public class GameLog {

	static String defaultTag = "Game";

	public static void init() {
	}

	public static void log(String tag, int level, String message) {
		if (tag == null) {
			tag = defaultTag;
		}

		switch(level) {
			case 0:
				Log.d(tag, message);
				break;
			case 1:
				Log.i(tag, message);
				break;
			case 2:
				Log.w(tag, message);
				break;
			case 3:
				Log.e(tag, message);
				break;
			// Any other level is dropped silently.
			default:
				break;
		}
	}
}
