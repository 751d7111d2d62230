/*
 * One bill entry: amount num, addFee 12 for income and any other value for spending, a remark and
 * its createTime.
 */
package com.midalor.v6.bean;

/**
 * 账单明细
 */
public class BillBean {

	private int num;
	private int addFee;// 12:收入 其他:支出
	private String remark;
	private long createTime;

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
}
