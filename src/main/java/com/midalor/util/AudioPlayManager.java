/*
 * Wraps the shared v6 AudioManager player: startPlay passes the uri on as a string and turns its
 * AudioListener callbacks into IAudioPlayListener ones, which run on the main thread. mPlayingUri
 * tracks the last uri started and is cleared on stop, completion, error or stopPlay.
 */
package com.midalor.util;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.midalor.v6.AudioListener;
import com.midalor.v6.AudioManager;

/**
 * 语音播放（单例），以 Uri 和 IAudioPlayListener 的形式交给 com.midalor.v6.AudioManager 播放，
 * 两者共用一个播放器，同一时间只播放一段。IAudioPlayListener 的回调都在主线程。
 */
public class AudioPlayManager {

	private static final AudioPlayManager sInstance = new AudioPlayManager();

	/**
	 * Bound to the main looper, so callbacks arriving on other threads can be handed over to it.
	 */
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private Uri mPlayingUri;

	public static AudioPlayManager getInstance() {
		return sInstance;
	}

	/**
	 * 播放 uri（file:// 或 http(s)://），正在播放的一段先收到 onStop。
	 */
	public void startPlay(Context context, final Uri uri, final IAudioPlayListener listener) {
		if (context == null || uri == null) {
			return;
		}
		AudioManager.getInstance().startPlay(context, uri.toString(), new AudioListener() {
			@Override
			public void onStart(String url) {
				post(new Runnable() {
					@Override
					public void run() {
						if (listener != null) {
							listener.onStart(uri);
						}
					}
				});
			}

			@Override
			public void onPause(String url) {
			}

			@Override
			public void onStop(String url) {
				stopped(uri, listener);
			}

			@Override
			public void onComplete(String url) {
				// Cleared only if this uri is still the current one, so an earlier clip that
				// finishes cannot wipe the record of a newer one.
				if (uri.equals(mPlayingUri)) {
					mPlayingUri = null;
				}
				post(new Runnable() {
					@Override
					public void run() {
						if (listener != null) {
							listener.onComplete(uri);
						}
					}
				});
			}

			@Override
			public void onError(String url) {
				stopped(uri, listener);
			}

			@Override
			public void onPrepared(MediaPlayer mp, String url) {
			}
		});
		mPlayingUri = uri;
	}

	public void stopPlay() {
		AudioManager.getInstance().stopPlay();
		mPlayingUri = null;
	}

	/**
	 * 正在播放的 Uri 的路径，没有时为null。
	 */
	public String getPlayingPath() {
		// The field is read once into a local, so the null check and getPath use the same value.
		Uri uri = mPlayingUri;
		return uri != null ? uri.getPath() : null;
	}

	public void setPlayingUri(Uri uri) {
		mPlayingUri = uri;
	}

	private void stopped(final Uri uri, final IAudioPlayListener listener) {
		if (uri.equals(mPlayingUri)) {
			mPlayingUri = null;
		}
		post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onStop(uri);
				}
			}
		});
	}

	private void post(Runnable r) {
		// On the main thread the callback runs at once; otherwise it is queued on mHandler.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			r.run();
		} else {
			mHandler.post(r);
		}
	}
}
