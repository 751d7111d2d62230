/*
 * Holds one follower or followed user as read-only data: user id, nickname, photo and a creation
 * time.
 */
package com.midalor.v3.bean;

/**
 * 粉丝/关注
 */
public class FansBean {

	private int userId;
	private String nickName;
	private String photo;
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

	public long getCreateTime() {
		return createTime;
	}
}
