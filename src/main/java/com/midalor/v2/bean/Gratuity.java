/*
 * Holds only a creation timestamp as a long, readable through its single getter.
 */
package com.midalor.v2.bean;

//打赏
public class Gratuity {
	private long createTime;

	public long getCreateTime() {
		return createTime;
	}
}
