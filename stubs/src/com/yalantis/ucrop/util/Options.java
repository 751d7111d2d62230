// Stand-in for the picture picker's Options (settings the app gives the album screen). It keeps every
// setting; the stand-in AlbumDirectoryActivity uses the selection mode, the limit, the column count and the
// theme colour (it has no camera, preview, crop, compression or video recording).
package com.yalantis.ucrop.util;

import java.io.Serializable;

public class Options implements Serializable {

	private static final long serialVersionUID = 1L;

	/** Selection mode: several pictures up to the limit. */
	public static final int MODE_MULTIPLE = 1;
	/** Selection mode: one picture, returned on tap. */
	public static final int MODE_SINGLE = 2;

	private int type = 1;
	private int copyMode;
	private boolean compress;
	private int maxSelectNum = 9;
	private int selectMode = MODE_MULTIPLE;
	private boolean showCamera;
	private boolean enablePreview;
	private boolean enableCrop;
	private boolean previewVideo;
	private int recordVideoDefinition;
	private int recordVideoSecond;
	private int cropW;
	private int cropH;
	private boolean checkNumMode;
	private int imageSpanCount = 4;
	private int themeStyle;
	private int checkedBoxDrawable;

	public void setType(int type) {
		this.type = type;
	}

	public void setCopyMode(int copyMode) {
		this.copyMode = copyMode;
	}

	public void setCompress(boolean compress) {
		this.compress = compress;
	}

	public void setMaxSelectNum(int maxSelectNum) {
		this.maxSelectNum = maxSelectNum;
	}

	public int getMaxSelectNum() {
		return maxSelectNum;
	}

	public void setSelectMode(int selectMode) {
		this.selectMode = selectMode;
	}

	public int getSelectMode() {
		return selectMode;
	}

	public void setShowCamera(boolean showCamera) {
		this.showCamera = showCamera;
	}

	public void setEnablePreview(boolean enablePreview) {
		this.enablePreview = enablePreview;
	}

	public void setEnableCrop(boolean enableCrop) {
		this.enableCrop = enableCrop;
	}

	public void setPreviewVideo(boolean previewVideo) {
		this.previewVideo = previewVideo;
	}

	public void setRecordVideoDefinition(int recordVideoDefinition) {
		this.recordVideoDefinition = recordVideoDefinition;
	}

	public void setRecordVideoSecond(int recordVideoSecond) {
		this.recordVideoSecond = recordVideoSecond;
	}

	public void setCropW(int cropW) {
		this.cropW = cropW;
	}

	public void setCropH(int cropH) {
		this.cropH = cropH;
	}

	public void setCheckNumMode(boolean checkNumMode) {
		this.checkNumMode = checkNumMode;
	}

	public void setImageSpanCount(int imageSpanCount) {
		this.imageSpanCount = imageSpanCount;
	}

	public int getImageSpanCount() {
		return imageSpanCount;
	}

	/** A colour value (not a resource id), 0 for none. */
	public void setThemeStyle(int themeStyle) {
		this.themeStyle = themeStyle;
	}

	public int getThemeStyle() {
		return themeStyle;
	}

	public void setCheckedBoxDrawable(int checkedBoxDrawable) {
		this.checkedBoxDrawable = checkedBoxDrawable;
	}
}
