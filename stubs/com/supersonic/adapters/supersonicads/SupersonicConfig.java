// Stand-in for Supersonic: its settings.
package com.supersonic.adapters.supersonicads;

import android.util.Log;

public class SupersonicConfig {
	private static final SupersonicConfig INSTANCE = new SupersonicConfig();

	public static SupersonicConfig getConfigObj() {
		return INSTANCE;
	}

	public void setClientSideCallbacks(boolean clientSideCallbacks) {
		// Only logs; the value is dropped.
		Log.i("StandIn", "SupersonicConfig.setClientSideCallbacks " + clientSideCallbacks);
	}
}
