/*
 * Mutable settings bag for a dialog: every field has a plain getter and setter, none is required,
 * and any text left unset stays null.
 */
package com.midalor.bean;

/**
 * 对话框参数（标题、内容、按钮文字，param1/param2 为左右按钮回调的参数）
 */
public class DialogInfo {

	private String title;
	private String content;
	private String leftBtnText;
	private String rightBtnText;
	/**
	 * optionText1 and optionText2 are set and read independently of the two button texts; nothing
	 * here links them.
	 */
	private String optionText1;
	private String optionText2;
	/**
	 * The arrays are stored by reference, so later changes to the caller's array show up in what
	 * getParam1 and getParam2 return.
	 */
	private Object[] param1;
	private Object[] param2;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getLeftBtnText() {
		return leftBtnText;
	}

	public void setLeftBtnText(String leftBtnText) {
		this.leftBtnText = leftBtnText;
	}

	public String getRightBtnText() {
		return rightBtnText;
	}

	public void setRightBtnText(String rightBtnText) {
		this.rightBtnText = rightBtnText;
	}

	public String getOptionText1() {
		return optionText1;
	}

	public void setOptionText1(String optionText1) {
		this.optionText1 = optionText1;
	}

	public String getOptionText2() {
		return optionText2;
	}

	public void setOptionText2(String optionText2) {
		this.optionText2 = optionText2;
	}

	public Object[] getParam1() {
		return param1;
	}

	public void setParam1(Object[] param1) {
		this.param1 = param1;
	}

	public Object[] getParam2() {
		return param2;
	}

	public void setParam2(Object[] param2) {
		this.param2 = param2;
	}
}
