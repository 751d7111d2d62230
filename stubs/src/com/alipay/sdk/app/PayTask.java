// Stand-in for the Alipay SDK's PayTask (billing). No Alipay app or service is here: nothing is ever paid,
// every payment answers unpaid (cancelled).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

	public PayTask(Activity activity) {
	}

	/**
	 * Answers in the result format the app parses: resultStatus 6001 (cancelled by the user), so the order
	 * stays unpaid.
	 */
	public String pay(String orderInfo) {
		return "resultStatus={6001};memo={用户取消};result={}";
	}

	/**
	 * No Alipay account exists on this device.
	 */
	public boolean checkAccountIfExist() {
		return false;
	}

	public String getVersion() {
		return "stand-in";
	}
}
