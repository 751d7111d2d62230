package com.midalor.v3.bean;

/**
 * 粉丝/关注
 */
public class FansBean {

	private int userId;
	private long createTime;

	public int getUserId() {
		return userId;
	}

	public long getCreateTime() {
		return createTime;
	}
}
