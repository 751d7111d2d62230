package com.midalor.v5.bean;

/**
 * 我在直播间的角色
 */
public class Me {

	private int groupRoleId;// 1:用户 8:主持 9:老师 10:管理员

	public int getGroupRoleId() {
		return groupRoleId;
	}
}
