/*
 * Holds one day's entry on the blessing calendar: a status, a completion timestamp and a time
 * string.
 */
package com.midalor.v2.bean;

/**
 * 签到（祈福日历）
 */
public class SignInBean {

	private int status;
	private long completeTime;
	private String time;

	public int getStatus() {
		return status;
	}

	public long getCompleteTime() {
		return completeTime;
	}

	public String getTime() {
		return time;
	}
}
