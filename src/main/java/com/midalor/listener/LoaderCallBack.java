package com.midalor.listener;

import java.io.File;

/**
 * Load callbacks keyed by File; the second onLoading overload also carries an attached tag object.
 */
public interface LoaderCallBack {

	/**
	 * 加载完成时回调  封装成File
	 * @param file 回调文件
	 */
	public abstract void onLoadComplete(File file);

	/**
	 * 加载出错时回调
	 * @param file 回调文件
	 */
	public abstract void onLoadError(File file);
	
	/**
	 * 加载中回调
	 * @param file 回调文件 ，当前下载进度
	 */
	public abstract void onLoading(File file, int loaded);
	
	
	/**
	 * 加载中回调
	 * @param file 回调文件 ，当前下载进度
	 * @param tag 附加对象
	 */
	public abstract void onLoading(File file, int loaded, Object tag);

}
