package com.midalor.util;

import android.net.Uri;

/**
 * Callbacks for a voice clip's playback, each given the clip's Uri.
 */
public interface IAudioPlayListener {

	/**
	 * 播放开始时回调
	 * @param uri 语音地址
	 */
	public void onStart(Uri uri);

	/**
	 * 语音播放完毕的回调
	 * @param uri 语音地址
	 */
	public void onComplete(Uri uri);

	/**
	 * 语音停止播放的回调
	 * @param uri 语音地址
	 */
	public void onStop(Uri uri);
}
