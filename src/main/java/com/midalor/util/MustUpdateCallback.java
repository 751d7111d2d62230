/*
 * Handles a forced update download: progress goes to a ProgressBar passed as the extra argument, a
 * finished file is passed to SystemInfoUtil.installApk, and a failed file is deleted and a toast
 * asks the user to update again.
 */
package com.midalor.util;

import android.content.Context;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.midalor.listener.LoaderCallBack;

import java.io.File;

public class MustUpdateCallback implements LoaderCallBack {

	private Context ctx;

	public MustUpdateCallback(Context ctx) {
		this.ctx = ctx;
	}

	@Override
	public void onLoadError(File file) {
		file.delete();
		Toast.makeText(ctx, "新版更新失败，请重新更新", Toast.LENGTH_SHORT).show();
	}

	/**
	 * NetRunner calls this overload when sync is true, so progress appears only when a view is
	 * passed with sync false.
	 */
	@Override
	public void onLoading(File file, int percent) {
	}

	@Override
	public void onLoadComplete(File file) {
		SystemInfoUtil.installApk(file);
	}

	@Override
	public void onLoading(File file, int percent, Object View) {
		// Any other object, or null, is ignored; percent is shown on a 0 to 100 scale.
		if (null != View && View instanceof ProgressBar) {
			ProgressBar pro = (ProgressBar) View;
			pro.setMax(100);
			pro.setProgress(percent);
			pro.postInvalidate();
		}
	}
}
