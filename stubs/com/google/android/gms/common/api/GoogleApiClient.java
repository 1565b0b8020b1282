// Stand-in for Google Play services' sign-in client: it never connects by itself.
package com.google.android.gms.common.api;

import android.content.Context;
import android.util.Log;

public class GoogleApiClient {
	private boolean connected;

	public boolean isConnected() {
		return connected;
	}

	public void disconnect() {
		Log.i("StandIn", "GoogleApiClient.disconnect");
		connected = false;
	}

	public static final class Builder {
		public Builder(Context context) {
		}

		public GoogleApiClient build() {
			return new GoogleApiClient();
		}
	}
}
