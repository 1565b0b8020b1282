package com.us.you.laugh.you.lose;

import android.content.Context;
import android.content.Intent;

import com.parse.ParseAnalytics;
import com.parse.ParsePushBroadcastReceiver;

import java.util.HashMap;
import java.util.Map;

/**
 * Handles Parse push notifications; opening one logs analytics and starts the game with the push,
 * which then shows menuScene2.
 */
public class MyReceiver extends ParsePushBroadcastReceiver {

	@Override
	public void onPushOpen(Context context, Intent intent) {
		
	    // Send a Parse Analytics "push opened" event
	    ParseAnalytics.trackAppOpenedInBackground(intent);
	    // Send a custom Parse Analytics event with extra dimensions
	    Map<String, String> dimensions = new HashMap<String, String>();

	    // This extra dimension lets push opens be told apart in custom analytics events.
	    dimensions.put("AppIsOpen", "Open");
	    ParseAnalytics.trackEventInBackground("CustomPushOpen", dimensions);
		
		Intent intent_push= new Intent(context, gameActivity.class);
		// Passes the push payload on to the launched screen.
		intent_push.putExtras(intent.getExtras());
		// A new task is needed because a receiver's context is not an activity.
		intent_push.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent_push);
		
	}
	
	

}
