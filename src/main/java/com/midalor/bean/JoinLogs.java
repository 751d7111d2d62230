/*
 * Read-only sign-up record with the signer's user data, contact details and time, exposed through
 * getters only.
 */
package com.midalor.bean;

/**
 * 报名记录
 */
public class JoinLogs {

	private int createUserId;
	/**
	 * nickName and nickname are two separate fields with separate getters; either may be null, so
	 * a reader may need to check both.
	 */
	private String nickName;
	private String nickname;
	private String photo;
	private int roleId;
	private String signName;// 报名姓名
	private String mobile;
	private String address;
	private long createTime;

	public int getCreateUserId() {
		return createUserId;
	}

	public String getNickName() {
		return nickName;
	}

	public String getNickname() {
		return nickname;
	}

	public String getPhoto() {
		return photo;
	}

	public int getRoleId() {
		return roleId;
	}

	public String getSignName() {
		return signName;
	}

	public String getMobile() {
		return mobile;
	}

	public String getAddress() {
		return address;
	}

	public long getCreateTime() {
		return createTime;
	}
}
