/*
 * Names the four node statuses with codes 0 to 3, the numbers DaKaView.getBitmap switches on, each
 * paired with a short description.
 */
package com.midalor.v4;

/**
								0		新增加的节点，只显示一个“＋”号；							
								1		添加了计划，但今天还未做；
								2		今天要做的计划；
								3		当天计划做完。
 */
public enum NodeState {
	
	ADD(0, "此节点可添加计划."),
	NOT_DO(1, "添加了计划，但今天还未做."),
	HEAD(2, "今天将要做的计划（人头）."),
	TODAY_COMPLETE(3, "当天计划完成.");
	
	private String msg;
	private int code;
	private NodeState(int code, String msg){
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
