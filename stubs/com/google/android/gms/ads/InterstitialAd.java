// Stand-in for AdMob's interstitial: loads a blank ad, and records each load and show.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {
	private String adUnitId;
	private boolean loaded;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void loadAd(AdRequest request) {
		Log.i("StandIn", "AdMob InterstitialAd.loadAd " + adUnitId);
		// Loaded at once, where AdMob loads asynchronously.
		loaded = true;
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		Log.i("StandIn", "AdMob InterstitialAd.show " + adUnitId);
		loaded = false;
	}
}
