/*
 * Read-only comment record with getters, plus a single setter for the praise count.
 */
package com.midalor.bean;

/**
 * 评论
 */
public class Comment {

	private int commentId;
	private String content;
	private long createTime;
	private int praiseNum;
	private String userName;
	private String userPhoto;

	public int getCommentId() {
		return commentId;
	}

	public String getContent() {
		return content;
	}

	public long getCreateTime() {
		return createTime;
	}

	public int getPraiseNum() {
		return praiseNum;
	}

	/**
	 * This is the only setter, so the praise count can be changed in place on a comment that is
	 * already loaded.
	 */
	public void setPraiseNum(int praiseNum) {
		this.praiseNum = praiseNum;
	}

	public String getUserName() {
		return userName;
	}

	public String getUserPhoto() {
		return userPhoto;
	}
}
