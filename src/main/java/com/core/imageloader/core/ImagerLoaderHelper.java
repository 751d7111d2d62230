package com.core.imageloader.core;

import android.content.Context;

import com.core.constant.Constant;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;

/**
 * 图片加载器: sets up the shared ImageLoader once, with memory and disk caching on by default.
 * The disk cache keeps one file per image URI, <ROOT>/cache/<uri hashCode>.png, where the share
 * screens look for a loaded picture; getDiskCache().get(uri) always names a file (which exists
 * once the image was loaded).
 */
public class ImagerLoaderHelper {

	public static void init(Context context) {
		ImageLoader loader = ImageLoader.getInstance();
		if (loader.isInited()) {
			return;
		}
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.build();
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
				.diskCache(new UnlimitedDiskCache(new File(Constant.ROOT, "cache"),
						StorageUtils.getIndividualCacheDirectory(context), new FileNameGenerator() {
							@Override
							public String generate(String imageUri) {
								return imageUri.hashCode() + ".png";
							}
						}))
				.defaultDisplayImageOptions(options)
				.build();
		loader.init(config);
	}

	public static ImageLoader getImageLoader() {
		return ImageLoader.getInstance();
	}
}
