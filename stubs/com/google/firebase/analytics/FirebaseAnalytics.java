// Stand-in for Firebase Analytics: records that it was asked for, sends nothing.
package com.google.firebase.analytics;

import android.content.Context;
import android.util.Log;

public class FirebaseAnalytics {
	public static FirebaseAnalytics getInstance(Context context) {
		Log.i("StandIn", "FirebaseAnalytics.getInstance");
		// A new instance on every call, where Firebase returns one shared instance.
		return new FirebaseAnalytics();
	}
}
