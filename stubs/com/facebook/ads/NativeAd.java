// Stand-in for Facebook Audience Network's native ad: records when its view is let go.
package com.facebook.ads;

import android.content.Context;
import android.util.Log;

public class NativeAd {
	private final String placementId;

	public NativeAd(Context context, String placementId) {
		this.placementId = placementId;
	}

	public void unregisterView() {
		Log.i("StandIn", "Facebook NativeAd.unregisterView " + placementId);
	}
}
