/*
 * Gift package data: id, name, content text, logo, a close-button image, start time and a WeChat
 * QR image. Serializable with a fixed id, all read-only after parsing.
 */
package com.midalor.v6.bean;

import java.io.Serializable;

/**
 * 礼包
 */
public class GiftTip implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private String name;
	private String content;
	private String logo;
	private String cancleLogo;// 关闭按钮图片
	private long startTime;
	private String wxQrCode;// 微信二维码图片

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getContent() {
		return content;
	}

	public String getLogo() {
		return logo;
	}

	public String getCancleLogo() {
		return cancleLogo;
	}

	public long getStartTime() {
		return startTime;
	}

	public String getWxQrCode() {
		return wxQrCode;
	}
}
