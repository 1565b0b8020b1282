// Stand-in for Crashlytics Answers: records each event in the log, sends nothing.
package com.crashlytics.android.answers;

import android.util.Log;

public class Answers {
	private static final Answers INSTANCE = new Answers();

	public static Answers getInstance() {
		return INSTANCE;
	}

	public void logCustom(CustomEvent event) {
		Log.i("StandIn", "Answers.logCustom " + event.getEventName());
	}
}
