/*
 * Holds one comment on a trend: its author, an optional reply target and a praise count.
 * targetUserId is 0 when the comment replies to no one. praiseNum is the only settable field, so a
 * like can be counted locally without reloading the comment.
 */
package com.midalor.v3.bean;

/**
 * 动态评论
 */
public class CommentBean {

	private int commentId;
	private int parentId;
	private String content;
	private long createTime;
	private int userId;
	private String userName;
	private String userPhoto;
	private int targetUserId;// 被回复的用户，0:无
	private String targetUsername;
	private int praiseNum;

	public int getCommentId() {
		return commentId;
	}

	public int getParentId() {
		return parentId;
	}

	public String getContent() {
		return content;
	}

	public long getCreateTime() {
		return createTime;
	}

	public int getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	public String getUserPhoto() {
		return userPhoto;
	}

	public int getTargetUserId() {
		return targetUserId;
	}

	public String getTargetUsername() {
		return targetUsername;
	}

	public int getPraiseNum() {
		return praiseNum;
	}

	public void setPraiseNum(int praiseNum) {
		this.praiseNum = praiseNum;
	}
}
