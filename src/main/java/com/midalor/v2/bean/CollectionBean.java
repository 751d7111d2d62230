/*
 * Plain data holder for one saved favourite. It holds an int id, a title, a logo string, an int
 * type code and a long time value, all set and read without any validation.
 */
package com.midalor.v2.bean;

/**
 * 收藏
 */
public class CollectionBean {

	private int id;
	private String title;
	private String logo;
	private int type;
	private long time;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}
}
