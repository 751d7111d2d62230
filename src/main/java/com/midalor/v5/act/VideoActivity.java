/*
 * Plays one video full screen, with a seek bar, position and duration labels, a play button and a
 * loading spinner. onCreate turns the "video_path" extra into a URL on the local caching proxy,
 * hands it to the VideoView and registers listeners. Once the player is prepared, time() starts a
 * 10 ms timer whose task sends messages to a main-thread Handler, which copies the current
 * position into the label and seek bar. Completion stops the timer and shows the play button, and
 * onClick() starts playback and the timer again. onPause saves the position and onResume seeks
 * back to it. flag turns on the long-press save dialog.
 */
package com.midalor.v5.act;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.core.OverrideTextView;
import com.core.util.GMTime;
import com.danikula.videocache.HttpProxyCacheServer;
import com.midalor.R;
import com.midalor.act.BaseActivity2;
import com.midalor.dialog.ChatDialog;
import com.midalor.listener.IPositiveClickListener;
import com.midalor.service.APP;
import com.midalor.util.LogUtil;
import com.midalor.util.ToastUtil;

import java.util.Timer;
import java.util.TimerTask;

public class VideoActivity extends BaseActivity2 {
	private static final String TAG = "VideoActivity";

	@BindView(R.id.root_rl)
	FrameLayout mRootRl;
	@BindView(R.id.videoView)
	VideoView mVideoView;
	@BindView(R.id.video_current_tv)
	OverrideTextView mCurrentPositionTV;
	@BindView(R.id.video_duration_tv)
	OverrideTextView mDurationTV;
	@BindView(R.id.video_progress_SB)
	SeekBar mProgressSB;
	@BindView(R.id.loading_IV)
	ImageView mLoadingIV;
	@BindView(R.id.play_IV)
	ImageView mPlayIV;
	/**
	 * Position in milliseconds: written by each handler tick and by onPause, read by onResume; it
	 * starts at 0, so the first resume plays from the beginning.
	 */
	private int mCurrentPosition = 0;// 当前进度
	private Timer mTimer;
	private TimerTask mTimerTask;
	/**
	 * Set on completion or when buffering ends, and never set back to false here; while it is
	 * false, long presses do nothing but are still consumed.
	 */
	private boolean flag = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features have to be requested before content is set, so this call comes before
		// setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_v5_video);
		// 设置全屏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Binding comes after setContentView, because the views it looks up must already exist.
		ButterKnife.bind(this);
		// 接视频路径
		String videoPath = getIntent().getStringExtra("video_path");
		// 1.进行缓存
		HttpProxyCacheServer proxy = APP.getProxy(this);
		// 修改VideoPath为代理服务器的链接
		String proxyAdress = proxy.getProxyUrl(videoPath);
		// The player reads the proxy URL instead of the original path, so bytes pass through the
		// cache server.
		mVideoView.setVideoPath(proxyAdress);
		mVideoView
				.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

					@Override
					public void onCompletion(MediaPlayer mp) {
						LogUtil.i("SUNYI", TAG + ">>>onCompletion");
						if (mTimer != null) {
							mTimer.cancel();
							mTimer = null;
						}
						mPlayIV.setVisibility(View.VISIBLE);
						flag = true;
					}
				});
		/**
		 * Prepared监听
		 */
		mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

			@Override
			public void onPrepared(MediaPlayer mp) {
				LogUtil.i("SUNYI", TAG + ">>>onPrepared");
				// 将总播放时间显示出来
				mDurationTV.setText(GMTime.formateMMSS(mVideoView
						.getDuration()));
				// The duration in milliseconds is the bar's max, so progress uses the same units
				// as getCurrentPosition and seekTo.
				mProgressSB.setMax(mVideoView.getDuration());
				// 启动定时器，更新控件的进度信息
				time();
			}
		});
		/**
		 * Error监听
		 */
		mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {

			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				LogUtil.i("SUNYI", TAG + ">>>onError");
				ToastUtil.showLongToast(VideoActivity.this, "亲，视频出错了！！！");
				// Returning false leaves the error unhandled, so VideoView goes on with its own
				// default error handling after the toast.
				return false;
			}
		});
		/**
		 * SeekBar监听
		 */
		mProgressSB
				.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
					@Override
					public void onProgressChanged(SeekBar seekBar,
							int progress, boolean fromUser) {
					}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {
					}

					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {
						// Seeking happens only when the drag ends, so no seek is issued for each
						// step while the thumb moves.
						mVideoView.seekTo(seekBar.getProgress());
					}
				});
		/**
		 * Info监听
		 */
		mVideoView
				.setOnInfoListener(new MediaPlayer.OnInfoListener() {
					@Override
					public boolean onInfo(MediaPlayer mp, int what, int extra) {
						// Only buffering start and end are acted on. Every other info code is
						// ignored, but true is still returned.
						switch (what) {
						case MediaPlayer.MEDIA_INFO_BUFFERING_START:
							LogUtil.i("SUNYI", TAG + ">>>MEDIA_INFO_BUFFERING_START");
							anim();
							break;
						case MediaPlayer.MEDIA_INFO_BUFFERING_END:
							LogUtil.i("SUNYI", TAG + ">>>MEDIA_INFO_BUFFERING_END");
							mLoadingIV.clearAnimation();
							mLoadingIV.setVisibility(View.GONE);
							// The end of buffering also unlocks the long-press dialog, as
							// completion does.
							flag = true;
							break;
						}
						return true;
					}
				});
		/**
		 * 根布局的setOnLongClickListener监听 , 提醒是否保存
		 */
		mRootRl.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				if (flag) {
					LogUtil.i("SUNYI", TAG + ">>>setOnLongClickListener");
					ChatDialog chatDialog = new ChatDialog(VideoActivity.this);
					chatDialog.setStyle(R.style.dialog);
					chatDialog.showdialog(null);
					chatDialog.setText("保存视频");
					chatDialog.setPositiveClickListener(new IPositiveClickListener() {
						@Override
						public void onPositiveClick() {
							ToastUtil.showLongToast(VideoActivity.this,"视频已保存至yixiu/media/ 文件夹");
						}
					});
				}
				// Returning true consumes the long press whether or not the dialog was shown.
				return true;
			}
		});
	}

	/**
	 * Shows the loading image and runs the rotation animation. The linear interpolator keeps the
	 * spin speed even instead of easing in and out.
	 */
	private void anim() {
		mLoadingIV.setVisibility(View.VISIBLE);
		Animation operatingAnim = AnimationUtils
				.loadAnimation(VideoActivity.this, R.anim.dialog_lording_anim);
		LinearInterpolator lin = new LinearInterpolator();
		operatingAnim.setInterpolator(lin);
		mLoadingIV.startAnimation(operatingAnim);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// After a pause this resumes from the saved position. On first launch the position is 0.
		mVideoView.seekTo(mCurrentPosition);
		mVideoView.start();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mVideoView.pause();// 暂停
		// The position is read after pausing, so the saved value is where playback actually
		// stopped.
		mCurrentPosition = mVideoView.getCurrentPosition();// 保存当前进度
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
		// Drops position messages still queued, so handleMessage cannot touch views after the
		// activity is destroyed.
		handler.removeCallbacksAndMessages(null);
	}

	/**
	 * 按钮播放
	 */
	@OnClick(R.id.play_IV)
	public void onClick() {
		mVideoView.start();
		mPlayIV.setVisibility(View.GONE);
		time();
	}

	/**
	 * The Handler is built while the activity is constructed on the main thread, so it binds to
	 * that looper and handleMessage may update views.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// For example, at 65000 ms the label shows the formatted time and the bar moves to
			// 65000 out of its duration max.
			mCurrentPosition = mVideoView.getCurrentPosition();
			mCurrentPositionTV.setText(GMTime.formateMMSS(mCurrentPosition));
			mProgressSB.setProgress(mCurrentPosition);
		}
	};

	/**
	 * 定时器，设置SeekBar的进度
	 */
	private void time() {
		// Each call makes a new Timer and cancels the one before. onCompletion cancels the current
		// one before the play button reappears.
		if (mTimer != null) {
			mTimer.cancel();
		}
		mTimer = new Timer();
		mTimerTask = new TimerTask() {
			@Override
			public void run() {
				// run() executes on the Timer's background thread, so the UI work is posted to the
				// main-thread handler instead of done here.
				handler.sendMessage(handler.obtainMessage());
			}
		};
		// No initial delay and a 10 ms period give about 100 position refreshes per second while
		// the timer lives.
		mTimer.schedule(mTimerTask, 0, 10);
	}
}
