/*
 * Names four plan operations with codes 0 to 3; getValue returns the code and getMessage the
 * description.
 */
package com.midalor.v4;

/**
					0	更新计划
					1	添加计划
					2	计划完成，坚持原计划
					3	计划完成，设置新计划
 */
public enum OperatePlan {
	
	UPDATE_PLAN(0, "更新计划."),
	ADD_PLAN(1, "添加计划."),
	INSIST_PLAN(2, "计划完成，坚持原计划."),
	SET_PLAN(3, "计划完成，设置新计划.");
	
	private String msg;
	private int code;
	private OperatePlan(int code, String msg){
		this.code = code;
		this.msg = msg;
	}
	
	public int getValue() {
		return this.code;
	}
	
	
	public String getMessage() {
		return this.msg;
	}
}
