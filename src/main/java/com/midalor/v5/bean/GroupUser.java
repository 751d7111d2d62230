/*
 * Holds one live-room member's name, avatar and role id as read-only data.
 */
package com.midalor.v5.bean;

import java.io.Serializable;

/**
 * 直播间成员
 */
public class GroupUser implements Serializable {

	/**
	 * Fixed at 1L, so serialized copies keep matching this class while its fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	private String username;
	private String photo;
	private int groupRoleId;// 1:用户 8:主持 9:老师 10:管理员

	public String getUsername() {
		return username;
	}

	public String getPhoto() {
		return photo;
	}

	public int getGroupRoleId() {
		return groupRoleId;
	}
}
