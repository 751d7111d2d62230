/*
 * Read-only ledger entry that exposes the amount, direction code, remark, creation time and
 * balance through getters only.
 */
package com.midalor.bean;

/**
 * 菩提子明细
 */
public class BodhiLog {

	private int num;
	private int addFee;// 12:收入 13:支出
	private String remark;
	private long createTime;
	private int createUserBalance;// 余额

	public int getNum() {
		return num;
	}

	public int getAddFee() {
		return addFee;
	}

	public String getRemark() {
		return remark;
	}

	public long getCreateTime() {
		return createTime;
	}

	public int getCreateUserBalance() {
		return createUserBalance;
	}
}
