/*
 * Carries the settings for one photo or crop request as public mutable fields with defaults, and
 * fixes the output file uri when it is constructed.
 */
package com.midalor.constant;

import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;

/**
 * 拍照/裁剪参数，字段对应 com.android.camera.action.CROP 的 extras（见 CropHelper.buildCropIntent）。
 * uri 是拍照、相册和裁剪结果共用的输出文件。
 */
public class CropParams {

	public Uri uri;

	public String type = "image/*";
	public String outputFormat = Bitmap.CompressFormat.JPEG.toString();
	public String crop = "true";

	public boolean scale = true;
	/**
	 * With returnData false, the cropped image is expected in the uri file rather than in the
	 * returned Intent.
	 */
	public boolean returnData = false;
	public boolean noFaceDetection = true;
	public boolean scaleUpIfNeeded = true;

	public int aspectX = 1;
	public int aspectY = 1;

	/**
	 * The defaults give a square 1:1 crop scaled to 300 by 300 pixels.
	 */
	public int outputX = 300;
	public int outputY = 300;

	/**
	 * 输出到 CropHelper 的默认目录和文件名
	 */
	public CropParams() {
		uri = CropHelper.buildUri();
	}

	/**
	 * 输出到 CropHelper 默认目录下的 fileName
	 */
	public CropParams(String fileName) {
		uri = Uri.fromFile(new File(CropHelper.CROP_FILE_DIR, fileName));
	}

	/**
	 * 输出到 dir 下的 fileName
	 */
	public void setUri(String fileName, File dir) {
		uri = Uri.fromFile(new File(dir, fileName));
	}
}
