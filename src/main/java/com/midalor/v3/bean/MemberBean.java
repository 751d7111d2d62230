/*
 * Holds one team member. Only type, which selects how the member's row is displayed in a list, can
 * be set; the user, role and creation time are read-only.
 */
package com.midalor.v3.bean;

/**
 * 小组成员
 */
public class MemberBean {

	private int userId;
	private String nickName;
	private String photo;
	private int roleId;
	private int type;// 列表中的显示类型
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

	public int getRoleId() {
		return roleId;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public long getCreateTime() {
		return createTime;
	}
}
