/*
 * Two distinct int constants, 1 and 2, for payment code.
 */
package com.midalor.pay.alipay;

public interface Alipay {

	public static final int SDK_PAY_FLAG = 1;

	public static final int SDK_CHECK_FLAG = 2;
}
