// Stand-in for AdMob: an ad request.
package com.google.android.gms.ads;

public class AdRequest {
	public static final class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
