/*
 * Read-only notice record with no setters or constructor arguments, so all four values are filled
 * from outside the class.
 */
package com.midalor.bean;

/**
 * 消息通知
 */
public class Advice {

	private int noticeId;
	private int type;// 跳转类型 1:网页 2:指定用户
	private int createUserId;
	private long lastTime;

	public int getNoticeId() {
		return noticeId;
	}

	public int getType() {
		return type;
	}

	public int getCreateUserId() {
		return createUserId;
	}

	public long getLastTime() {
		return lastTime;
	}
}
