/*
 * Holds the logged-in user's profile, login method, third-party ids and binding flags as a
 * serializable bean with one getter and one setter per field. Nothing is checked on set, and
 * cleaner() wipes the same instance in place instead of replacing it.
 */
package com.midalor.bean;

import java.io.Serializable;

/**
 * 登录用户（loginCallBack 的 obj），保存在 Preference.acc，序列化到本地
 */
public class Account implements Serializable {

	/**
	 * Java serialization checks this value when reading a saved Account, so changing it makes
	 * copies written earlier fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * A userId of 0 is the value cleaner() leaves, so it is what this class itself gives a cleared
	 * account.
	 */
	private int userId;
	private String username;// 账号
	private String password;// 服务器返回的密码，自动登录时原样发回
	private String realname;
	private String nickName;
	private String photo;// 头像
	private String mobile;
	private int type;// 登录方式 1:手机 2:QQ 3:微信
	private String openid;
	private String unionid;
	private String city;
	private String birthday;
	private int sex;// 性别 1:男 2:女
	private long systemTime;
	private String token;// 融云 token
	/**
	 * The three hasBind values are plain ints; this class enforces no set of allowed values, and
	 * cleaner() resets them to 0.
	 */
	private int hasBindMobile;
	private int hasBindWX;
	private int hasBindQQ;

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getRealname() {
		return realname;
	}

	public void setRealname(String realname) {
		this.realname = realname;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getOpenid() {
		return openid;
	}

	public void setOpenid(String openid) {
		this.openid = openid;
	}

	public String getUnionid() {
		return unionid;
	}

	public void setUnionid(String unionid) {
		this.unionid = unionid;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public long getSystemTime() {
		return systemTime;
	}

	public void setSystemTime(long systemTime) {
		this.systemTime = systemTime;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public int getHasBindMobile() {
		return hasBindMobile;
	}

	public void setHasBindMobile(int hasBindMobile) {
		this.hasBindMobile = hasBindMobile;
	}

	public int getHasBindWX() {
		return hasBindWX;
	}

	public void setHasBindWX(int hasBindWX) {
		this.hasBindWX = hasBindWX;
	}

	public int getHasBindQQ() {
		return hasBindQQ;
	}

	public void setHasBindQQ(int hasBindQQ) {
		this.hasBindQQ = hasBindQQ;
	}

	/**
	 * 退出登录时清空
	 */
	public void cleaner() {
		// Resets every one of the 18 instance fields to its Java default (0 or null), so a field
		// added to the class must also be added here or it is kept after logout.
		userId = 0;
		username = null;
		password = null;
		realname = null;
		nickName = null;
		photo = null;
		mobile = null;
		type = 0;
		openid = null;
		unionid = null;
		city = null;
		birthday = null;
		sex = 0;
		systemTime = 0;
		token = null;
		hasBindMobile = 0;
		hasBindWX = 0;
		hasBindQQ = 0;
	}
}
