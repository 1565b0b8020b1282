// Stand-in for the store's billing service: it knows the product's price and answers every purchase unpaid.
package com.android.vending.billing;

import android.os.Bundle;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

public class InAppBillingService extends IInAppBillingService.Stub {
	private static final int RESULT_OK = 0;
	private static final int RESULT_USER_CANCELED = 1;
	private static final String PRODUCT_ID = "freetopremium";
	private static final String PRODUCT_PRICE = "$1.99";

	@Override
	public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
		Log.i("StandIn", "billing getSkuDetails " + skusBundle.getStringArrayList("ITEM_ID_LIST"));
		ArrayList<String> details = new ArrayList<String>();
		for (String sku : skusBundle.getStringArrayList("ITEM_ID_LIST")) {
			if (sku.equals(PRODUCT_ID)) {
				try {
					details.add(new JSONObject().put("productId", sku).put("type", type).put("price", PRODUCT_PRICE).toString());
				} catch (JSONException e) {
					throw new IllegalStateException(e);
				}
			}
		}
		Bundle answer = new Bundle();
		answer.putInt("RESPONSE_CODE", RESULT_OK);
		answer.putStringArrayList("DETAILS_LIST", details);
		return answer;
	}

	@Override
	public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
		Log.i("StandIn", "billing getBuyIntent " + sku + ": unpaid");
		Bundle answer = new Bundle();
		// This stub always answers 1 (user canceled) with no BUY_INTENT, unlike the store, which
		// gives a pending intent for the purchase flow.
		answer.putInt("RESPONSE_CODE", RESULT_USER_CANCELED);
		return answer;
	}
}
