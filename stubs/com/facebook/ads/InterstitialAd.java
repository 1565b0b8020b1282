// Stand-in for Facebook Audience Network's interstitial: records each load and show.
package com.facebook.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {
	private final String placementId;

	public InterstitialAd(Context context, String placementId) {
		this.placementId = placementId;
	}

	public void loadAd() {
		Log.i("StandIn", "Facebook InterstitialAd.loadAd " + placementId);
	}

	public void show() {
		Log.i("StandIn", "Facebook InterstitialAd.show " + placementId);
	}
}
