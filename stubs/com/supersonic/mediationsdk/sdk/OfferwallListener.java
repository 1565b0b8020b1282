// Stand-in for Supersonic: the offerwall's callbacks.
package com.supersonic.mediationsdk.sdk;

import com.supersonic.mediationsdk.logger.SupersonicError;

public interface OfferwallListener {
	void onOfferwallInitSuccess();

	void onOfferwallInitFail(SupersonicError error);

	void onOfferwallOpened();

	void onOfferwallShowFail(SupersonicError error);

	boolean onOfferwallAdCredited(int credits, int totalCredits, boolean totalCreditsFlag);

	void onGetOfferwallCreditsFail(SupersonicError error);

	void onOfferwallClosed();
}
