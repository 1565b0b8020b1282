// Stand-in for Supersonic's offerwall agent: records each call; it never credits by itself.
package com.supersonic.mediationsdk.sdk;

import android.app.Activity;
import android.util.Log;

public class Supersonic {
	/**
	 * The listener is dropped, so no callback ever comes.
	 */
	public void setOfferwallListener(OfferwallListener listener) {
		Log.i("StandIn", "Supersonic.setOfferwallListener");
	}

	public void initOfferwall(Activity activity, String appKey, String userId) {
		Log.i("StandIn", "Supersonic.initOfferwall " + userId);
	}

	public void showOfferwall() {
		Log.i("StandIn", "Supersonic.showOfferwall");
	}

	public void getOfferwallCredits() {
		Log.i("StandIn", "Supersonic.getOfferwallCredits");
	}
}
