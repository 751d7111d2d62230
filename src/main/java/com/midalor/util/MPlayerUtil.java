/*
 * Plays sounds through one shared MediaPlayer in a static field and one lazily created instance of
 * this class, so only one sound plays at a time. Each static play method creates that instance on
 * first use or else calls mStop on it. mStop stops the current sound, restores the stop image of
 * any bound ImageView or CheckBox, clears the bound views and callback target, and resets the
 * player before the new source is set. The instance methods load a file path or asset descriptor
 * and start playback at once, after asynchronous preparation or after a seek. On completion they
 * call a no-argument method, looked up by name through reflection on an object the caller
 * supplies. destroy releases the player, and the next play call builds a new one through
 * getMediaPlayer.
 */
package com.midalor.util;

import android.content.res.AssetFileDescriptor;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.widget.CheckBox;
import android.widget.ImageView;

import java.io.IOException;

public class MPlayerUtil {
	/**
	 * Shared by every instance and created on demand by getMediaPlayer; mDestroy sets it back to
	 * null.
	 */
	private static MediaPlayer mp;

	/**
	 * Name of the public no-argument method invoked on rec when mPlay2 playback ends or fails;
	 * mStop clears both fields.
	 */
	private String call;
	private Object rec;

	/**
	 * Only the first seekmills value is used, as the start offset in milliseconds, and it is 0
	 * when none is given; for example play(path, obj, "onDone", 1500) starts 1.5 seconds in and
	 * later calls obj.onDone().
	 */
	public static void play(String filePath, Object rec, String call, int... seekmills) {
		if (null == player) {
			player = new MPlayerUtil();
		} else {
			player.mStop();
		}
		int seekmill = 0;
		if (null != seekmills && seekmills.length > 0) {
			seekmill = seekmills[0];
		}
		player.mPlay2(filePath, rec, call, seekmill);
	}

	public static void play(String filePath) {
		// Resolves to the three-argument ImageView overload with a null view and a stop resource
		// of 0, so nothing is animated or restored when playback ends.
		play(filePath, null, 0);
	}

	public static void play(AssetFileDescriptor afd) {
		play(afd, 0);
	}

	/**
	 * False before the first play and after destroy, since the shared player is then null.
	 */
	public static boolean getIsPlay() {
		if (null != mp) {
			return mp.isPlaying();
		} else {
			return false;
		}
	}

	/**
	 * callobjs is read as the target object followed by the name of its method to call when
	 * playback completes; an empty array means no callback.
	 */
	public static void play(AssetFileDescriptor afd, int stop, Object... callobjs) {
		if (null == player) {
			player = new MPlayerUtil();
		} else {
			player.mStop();
		}
		player.mPlay(afd, stop, callobjs);
	}

	public static void play(String filePath, ImageView v, int stop, Object... callobjs) {
		if (null == player) {
			player = new MPlayerUtil();
		} else {
			player.mStop();
		}
		player.mPlay(filePath, v, stop, callobjs);
	}

	public static void play(String filePath, ImageView v, int stop) {
		if (null == player) {
			player = new MPlayerUtil();
		} else {
			player.mStop();
		}
		player.mPlay(filePath, v, stop);
	}

	public static void play1(String filePath, CheckBox cb, int stop) {
		if (null == player) {
			player = new MPlayerUtil();
		} else {
			player.mStop();
		}
		player.mPlay(filePath, cb, stop);
	}

	public static void stop() {
		if (null != player) {
			player.mStop();
		}
	}

	public static void destroy() {
		if (null != player) {
			player.mDestroy();
		}
	}

	/**
	 * The finally block clears the fields even if stop or release throws, so the next
	 * getMediaPlayer call builds a fresh player.
	 */
	public void mDestroy() {
		try {
			if (null != mp) {
				mp.stop();
				mp.release();
			}
		} finally {
			view = null;
			cb = null;
			mp = null;
		}
	}

	/**
	 * Prepares synchronously, then seeks, and starts playback only once the seek completes; the
	 * seek listener removes itself so that later seeks do not restart playback.
	 */
	public void mPlay2(String filePath, Object rec, final String call, final int seekmill) {
		getMediaPlayer();
		try {
			this.rec = rec;
			this.call = call;
			// setDataSource needs an idle player, so the shared instance is reset before it is
			// reused.
			mp.reset();
			mp.setDataSource(filePath);
			mp.prepare();
			mp.seekTo(seekmill);
			mp.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
				@Override
				public void onSeekComplete(MediaPlayer m) {
					m.start();
					m.setOnSeekCompleteListener(null);
				}
			});
			mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					mp.setOnCompletionListener(null);
					mp.reset();
					try {
						// getMethod finds only public methods, so the named method must be public
						// and take no parameters; if the lookup or call fails, the target and name
						// are dropped.
						MPlayerUtil.this.rec.getClass().getMethod(MPlayerUtil.this.call).invoke(MPlayerUtil.this.rec);
					} catch (Exception e) {
						MPlayerUtil.this.rec = null;
						MPlayerUtil.this.call = null;
						LogUtil.e(MPlayerUtil.class, e);
					}
				}
			});
			mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
				public boolean onError(MediaPlayer mp, int what, int extra) {
					LogUtil.d(MediaPlayer.class, "ERROR_WHAT:" + String.valueOf(what));
					LogUtil.d(MediaPlayer.class, "ERROR_EXTRA:" + String.valueOf(extra));
					mp.reset();
					mp.setOnErrorListener(null);
					try {
						MPlayerUtil.this.rec.getClass().getMethod(MPlayerUtil.this.call).invoke(MPlayerUtil.this.rec);
					} catch (Exception e) {
						LogUtil.e(MPlayerUtil.class, e);
						MPlayerUtil.this.rec = null;
						MPlayerUtil.this.call = null;
						LogUtil.e(MPlayerUtil.class, e);
					}
					// Returning true marks the error as handled, so MediaPlayer does not also call
					// the completion listener and the callback runs once.
					return true;
				}
			});
		} catch (Exception e) {
			// When the source cannot be set or prepared, the callback is invoked at once so the
			// caller is not left waiting, and the player is then stopped and reset.
			try {
				rec.getClass().getMethod(call).invoke(rec);
				mStop();
			} catch (Exception e2) {
				LogUtil.e(MPlayerUtil.class, e2);
			}
		}
	}

	public void mPlay(AssetFileDescriptor afd, int stop) {
		mPlay(afd, stop, new Object[] { null });
	}

	/**
	 * Unlike mPlay2, no reset comes before setDataSource here; the static play methods provide it
	 * through mStop, or through a newly built player.
	 */
	public void mPlay(AssetFileDescriptor afd, final int stop, final Object... callobjs) {
		getMediaPlayer();
		try {
			this.stop = stop;
			mp.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
			mp.prepare();
			mp.start();
			mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					if (null != callobjs && callobjs.length > 0) {
						try {
							// callobjs[1] is turned into the method name with String.valueOf, and
							// the method is invoked on callobjs[0].
							callobjs[0].getClass().getMethod(String.valueOf(callobjs[1])).invoke(callobjs[0]);
						} catch (Exception e) {
							LogUtil.e(MediaPlayer.class, e);
						}
					}
					// Stopping and resetting after completion returns the shared player to idle
					// for the next source.
					mp.stop();
					mp.reset();
				}
			});
		} catch (Exception e) {
			mStop();
		}
	}

	/**
	 * Prepares asynchronously; onPrepared starts playback and, when a view was given, loops its
	 * drawable, which must be an AnimationDrawable.
	 */
	public void mPlay(String filePath, final ImageView v, final int stop, final Object... callobjs) {
		getMediaPlayer();
		try {
			view = v;
			this.stop = stop;
			mp.setDataSource(filePath);
			// Registered before prepareAsync so it is in place when preparation finishes.
			mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mp) {
					if (!mp.isPlaying()) {
						mp.start();
						if (v != null) {
							ad = (AnimationDrawable) view.getDrawable();
							ad.setOneShot(false);
							ad.start();
						}
					} else {
						// If the player is already playing, it is stopped, prepared again
						// synchronously and restarted.
						try {
							mp.stop();
							mp.prepare();
							mp.start();
						} catch (IllegalStateException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						}

					}

				}
			});
			mp.prepareAsync();
			mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					if (null != v) {
						// post runs the drawable changes on the view's UI thread. With fewer than
						// two callobjs the reflective call throws and is only logged, after the
						// stop image has been restored.
						v.post(new Runnable() {
							public void run() {
								try {
									ad = (AnimationDrawable) view.getDrawable();
									ad.stop();
									v.setImageResource(stop);
									callobjs[0].getClass().getMethod(String.valueOf(callobjs[1])).invoke(callobjs[0]);
								} catch (Exception e) {
									LogUtil.e(MediaPlayer.class, e);
								}
							}
						});
					}
					mp.stop();
					mp.reset();
				}
			});
		} catch (Exception e) {
			mStop();
		}
	}

	/**
	 * Synchronous variant for a CheckBox; on completion its button drawable is replaced with the
	 * stop resource.
	 */
	public void mPlay(String filePath, CheckBox cb, int stop) {
		getMediaPlayer();
		try {
			this.cb = cb;
			this.stop = stop;
			mp.setDataSource(filePath);
			mp.prepare();
			mp.start();
			mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					if (null != cb) {
						cb.setButtonDrawable(stop);
					}
					mp.stop();
					mp.reset();
				}
			});
		} catch (Exception e) {
			mStop();
		}
	}

	/**
	 * The animation is stopped and the stop resource restored only while the player is playing,
	 * and only when stop is above 0, so stop 0 means nothing is restored. The finally block still
	 * clears the bindings and resets the player in every case.
	 */
	public void mStop() {
		if (null != mp) {
			try {
				if (mp.isPlaying()) {
					if (null != view && stop > 0) {
						ad.stop();
						view.setImageResource(stop);
					}
					if (null != cb && stop > 0) {
						cb.setButtonDrawable(stop);
					}
					if (null != ad) {
						ad.stop();
					}
					mp.stop();
				}
			} catch (Exception e) {
				e.printStackTrace();
				LogUtil.e(MPlayerUtil.class, e);
			} finally {
				view = null;
				cb = null;
				rec = null;
				call = null;
				mp.reset();
			}
		}
	}

	/**
	 * The single instance that all static methods delegate to.
	 */
	private static MPlayerUtil player;

	/**
	 * Drawable resource id shown on the bound view or checkbox once playback stops; 0 means none.
	 */
	private int stop = 0;
	private ImageView view;
	private AnimationDrawable ad;
	private CheckBox cb;

	/**
	 * Every mPlay method calls this first, which is also how the player is rebuilt after mDestroy.
	 */
	public static MediaPlayer getMediaPlayer() {
		if (null == mp) {
			mp = new MediaPlayer();
		}
		return mp;
	}
}
