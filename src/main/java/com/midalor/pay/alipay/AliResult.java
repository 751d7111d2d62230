/*
 * Parses the status code out of the raw result once, in the constructor; it stays null for empty
 * input or when there is no resultStatus={ marker.
 */
package com.midalor.pay.alipay;

import android.text.TextUtils;

/**
 * 支付宝支付结果，解析 PayTask.pay 返回的 "resultStatus={9000};memo={...};result={...}"。
 * resultStatus 9000:成功 8000:处理中 其他:失败
 */
public class AliResult {

	private static final String RESULT_STATUS = "resultStatus={";

	private String resultStatus;

	public AliResult(String rawResult) {
		if (TextUtils.isEmpty(rawResult)) {
			return;
		}
		int start = rawResult.indexOf(RESULT_STATUS);
		if (start < 0) {
			return;
		}
		start += RESULT_STATUS.length();
		// For "resultStatus={9000};memo={}", start becomes 0 + 14 = 14 and end is 18, giving
		// "9000"; with no closing brace the rest of the string is taken.
		int end = rawResult.indexOf('}', start);
		resultStatus = end < 0 ? rawResult.substring(start) : rawResult.substring(start, end);
	}

	public String getResultStatus() {
		return resultStatus;
	}
}
