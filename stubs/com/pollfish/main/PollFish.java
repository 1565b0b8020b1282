// Stand-in for PollFish: records each call; it never receives a survey by itself.
package com.pollfish.main;

import android.app.Activity;
import android.util.Log;

import com.pollfish.constants.Position;

public class PollFish {
	public static void customInit(Activity activity, String apiKey, Position position, int padding) {
		Log.i("StandIn", "PollFish.customInit");
	}

	public static void show() {
		Log.i("StandIn", "PollFish.show");
	}
}
