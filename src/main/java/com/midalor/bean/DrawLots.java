/*
 * Read-only draw result with an id, the drawn text and its answer, exposed through getters only.
 */
package com.midalor.bean;

/**
 * 抽签结果
 */
public class DrawLots {

	private int id;
	private String content;
	private String answer;// 解签

	public int getId() {
		return id;
	}

	public String getContent() {
		return content;
	}

	public String getAnswer() {
		return answer;
	}
}
