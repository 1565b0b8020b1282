// Stand-in for Supersonic's offerwall SDK: hands out the one agent.
package com.supersonic.mediationsdk.sdk;

public class SupersonicFactory {
	private static final Supersonic INSTANCE = new Supersonic();

	public static Supersonic getInstance() {
		return INSTANCE;
	}
}
