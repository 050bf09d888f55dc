/*
 * Sends messages to android.util.Log under one fixed tag, filtered by one shared level. DEBUG lets
 * debug lines and errors through, NONE stops both, and any other level lets only errors through.
 */
package util;

import android.util.Log;

import logging.LogLevel;

/** The game's log, written to the Android log under one tag. */
public final class Logger2 {
	private static final String TAG = "IceBreaker";

	private static LogLevel level = LogLevel.DEBUG;

	private Logger2() {
	}

	public static void setLevel(final LogLevel newLevel) {
		level = newLevel;
	}

	public static void log(final String message) {
		// Debug lines pass only at DEBUG exactly.
		if (level == LogLevel.DEBUG) {
			Log.d(TAG, message);
		}
	}

	public static void error(final String message, final Throwable t) {
		// Errors pass at every level but NONE.
		if (level != LogLevel.NONE) {
			Log.e(TAG, message, t);
		}
	}

	public static void error(final Throwable t) {
		// String.valueOf turns a null throwable into the text "null" rather than failing.
		error(String.valueOf(t), t);
	}
}
