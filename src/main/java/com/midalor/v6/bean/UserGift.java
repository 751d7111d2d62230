/*
 * One redeemed gift: its name, logo image and the time it was received.
 */
package com.midalor.v6.bean;

/**
 * 礼品兑换记录
 */
public class UserGift {

	private String giftName;
	private String giftLogo;
	private long receiveTime;

	public String getGiftName() {
		return giftName;
	}

	public String getGiftLogo() {
		return giftLogo;
	}

	public long getReceiveTime() {
		return receiveTime;
	}
}
