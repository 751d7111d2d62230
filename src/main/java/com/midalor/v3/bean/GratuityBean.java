/*
 * Holds one tip record as read-only data: the tipping user's id, nickname and photo, the bodhi
 * value and a creation time.
 */
package com.midalor.v3.bean;

/**
 * 打赏记录
 */
public class GratuityBean {

	private int userId;
	private String nickName;
	private String photo;
	private int bodhi;
	private long createTime;

	public int getUserId() {
		return userId;
	}

	public String getNickName() {
		return nickName;
	}

	public String getPhoto() {
		return photo;
	}

	public int getBodhi() {
		return bodhi;
	}

	public long getCreateTime() {
		return createTime;
	}
}
