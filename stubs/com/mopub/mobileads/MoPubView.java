// Stand-in for MoPub's banner view: loads a blank banner and reports it to its listener.
package com.mopub.mobileads;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

public class MoPubView extends FrameLayout {
	private String adUnitId;
	private BannerAdListener bannerAdListener;

	public MoPubView(Context context) {
		super(context);
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setBannerAdListener(BannerAdListener listener) {
		this.bannerAdListener = listener;
	}

	public void loadAd() {
		Log.i("StandIn", "MoPubView.loadAd " + adUnitId);
		if (bannerAdListener != null) {
			// Called synchronously, where MoPub reports a load later.
			bannerAdListener.onBannerLoaded(this);
		}
	}

	public interface BannerAdListener {
		void onBannerLoaded(MoPubView banner);
	}
}
