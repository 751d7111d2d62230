/*
 * Download callback for a new app version: progress goes to a notification, completion hands the
 * file to SystemInfoUtil.installApk, and an error deletes the file and shows a toast.
 */
package com.midalor.util;

import android.content.Context;
import android.widget.Toast;

import com.midalor.listener.LoaderCallBack;

import java.io.File;

/**
 * 新版本下载回调
 */
public class UpdateCallback implements LoaderCallBack {
	private Context ctx;

	public UpdateCallback(Context ctx) {
		super();
		this.ctx = ctx;
	}

	@Override
	public void onLoadError(File file) {
		// Removes the downloaded file so the next update attempt does not reuse it.
		file.delete();
		Toast.makeText(ctx, "新版更新失败，请重新更新", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onLoading(File file, int rate) {
		NotificationUtil.notifyDownload(rate);
	}

	@Override
	public void onLoadComplete(File file) {
		 SystemInfoUtil.installApk(file);
	}

	@Override
	public void onLoading(File file, int rate, Object processView) {
	}

}
