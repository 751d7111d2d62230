/*
 * Image-loader listener that puts a placeholder into the failed view when a load fails: the header
 * icon for type 1, the default picture otherwise. Its other callbacks do nothing.
 */
package com.midalor.util;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.midalor.R;

public class ImageLoaderUtil implements ImageLoadingListener {
	
	private ImageView imageView;
	/**
	 * Stays 0 with the one-argument constructor, so failures then show the default picture.
	 */
	private int type;
	
	/**
	 * 
	 * @param img
	 * @param t 1 头像, 其他 默认图
	 */
	public ImageLoaderUtil(ImageView img, int t) {
		
		imageView = img;
		type = t;
	}
	
	public ImageLoaderUtil(ImageView img) {
		
		imageView = img;
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		
	}

	@Override
	public void onLoadingFailed(String imageUri, View iv, FailReason failReason) {
		// Uses the view handed in by the loader, not the stored imageView field.
		ImageView imageView = (ImageView) iv;
		if (type == 1) {
			imageView.setImageResource(R.mipmap.icon_header_1);
		} else {
			imageView.setImageResource(R.mipmap.default_644_320);
		}
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		
	}

}
