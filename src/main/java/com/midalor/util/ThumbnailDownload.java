/*
 * Takes a frame from a video file with MediaMetadataRetriever and scales it: landscape frames to
 * Constant.width wide with the aspect ratio kept, others at their own size. If no frame can be
 * read, null is returned.
 */
package com.midalor.util;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.os.Build;
import android.util.Log;

import com.core.constant.Constant;

import java.util.HashMap;

public class ThumbnailDownload extends ThumbnailUtils {
	/**
	 * Static, so each call overwrites the target size left by the previous one.
	 */
	private static double aspectRatio = 0.0;
	private static int width = 0;
	private static int height = 0;
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	public static Bitmap createVideoThumbnail(String filePath) {
		Bitmap bitmap = null;
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		try {
			if (Build.VERSION.SDK_INT >= 14)
				retriever.setDataSource(filePath, new HashMap<String, String>());
			else
				retriever.setDataSource(filePath);
			bitmap = retriever.getFrameAtTime();

			if(bitmap!=null){
				int w=bitmap.getWidth();
				int h=bitmap.getHeight();
				if(w>h){
					// E.g. a 1920x1080 frame with Constant.width 720 gives a ratio of 0.5625 and a
					// 720x405 target.
					aspectRatio=(double)h/w;
					width=Constant.width;
					height=(int)(Constant.width*aspectRatio);
				}else{
					width=w;
					height=h;
				}
			}
			Log.i("Snail","w>>"+bitmap.getWidth()+";h>>"+bitmap.getHeight());
		} catch (IllegalArgumentException e) {
		} catch (RuntimeException e) {
		} finally {
			try {
				retriever.release();
			} catch (RuntimeException | java.io.IOException e) {
			}
		}
		if (bitmap != null) bitmap=ImageUtil.getScaleBitmap(bitmap,width,height);
		return bitmap;
	}
}
