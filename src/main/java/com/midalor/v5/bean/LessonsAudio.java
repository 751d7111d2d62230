/*
 * Read-only record of one lesson audio clip: title, url, a date text and its length in seconds.
 */
package com.midalor.v5.bean;

/**
 * 课程音频
 */
public class LessonsAudio {

	private String title;
	private String url;
	private String dates;
	private int times;// 时长（秒）

	public String getTitle() {
		return title;
	}

	public String getUrl() {
		return url;
	}

	public String getDates() {
		return dates;
	}

	public int getTimes() {
		return times;
	}
}
