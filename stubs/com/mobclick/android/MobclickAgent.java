/*
 * Stand-in for the analytics library, which no package registry serves: it records the events
 * it is given in memory and in the log, and sends nothing.
 */
package com.mobclick.android;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class MobclickAgent {
	private static final List<String> events = new ArrayList<String>();

	private MobclickAgent() {
	}

	public static void onEvent(final Context context, final String event) {
		onEvent(context, event, null);
	}

	public static synchronized void onEvent(final Context context, final String event,
			final String label) {
		final String entry = label == null ? event : event + ":" + label;
		events.add(entry);
		Log.i("MobclickAgent", entry);
	}

	/** The events recorded so far, as "event" or "event:label". */
	public static synchronized List<String> getEvents() {
		return new ArrayList<String>(events);
	}
}
