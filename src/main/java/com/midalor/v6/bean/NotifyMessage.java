/*
 * One notice about a post. smsType tells whether someone liked, commented or tipped. The
 * createUser fields name who acted and when. The vigour fields point back to the post by its id,
 * its type from 0 to 5 and its text.
 */
package com.midalor.v6.bean;

/**
 * 动态通知消息
 */
public class NotifyMessage {

	private int smsType;// 0:赞 1:评论 2:打赏
	private String smsContent;
	private long createTime;
	private int createUserId;
	private String createUserName;
	private String createUserPhoto;
	private int vigourId;// 动态id
	private int vigourType;// 动态类型 0..5
	private String vigourContent;

	public int getSmsType() {
		return smsType;
	}

	public String getSmsContent() {
		return smsContent;
	}

	public long getCreateTime() {
		return createTime;
	}

	public int getCreateUserId() {
		return createUserId;
	}

	public String getCreateUserName() {
		return createUserName;
	}

	public String getCreateUserPhoto() {
		return createUserPhoto;
	}

	public int getVigourId() {
		return vigourId;
	}

	public int getVigourType() {
		return vigourType;
	}

	public String getVigourContent() {
		return vigourContent;
	}
}
