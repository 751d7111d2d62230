/*
 * Holds a short reply shown under a trend and is filled field by field through setters. targetId
 * names the trend the reply belongs to, so FriendsCircleFragment can drop and replace the replies
 * of a single trend.
 */
package com.midalor.v3.bean;

/**
 * 动态下的评论回复
 */
public class ReplyBean {

	private int commentId;
	private int targetId;// 所属动态
	private String content;
	private String userName;

	public void setCommentId(int commentId) {
		this.commentId = commentId;
	}

	public int getTargetId() {
		return targetId;
	}

	public void setTargetId(int targetId) {
		this.targetId = targetId;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
