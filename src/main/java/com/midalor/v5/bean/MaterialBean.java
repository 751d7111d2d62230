/*
 * Read-only live material item: formatId 2 marks a video whose icon is its cover, any other value
 * an image.
 */
package com.midalor.v5.bean;

/**
 * 直播素材
 */
public class MaterialBean {

	private int id;
	private int formatId;// 2:视频 其他:图片
	private String icon;// 视频封面
	private String targetPath;

	public int getId() {
		return id;
	}

	public int getFormatId() {
		return formatId;
	}

	public String getIcon() {
		return icon;
	}

	public String getTargetPath() {
		return targetPath;
	}
}
