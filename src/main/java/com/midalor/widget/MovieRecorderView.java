/*
 * Records short clips from the camera. The camera opens once the preview surface exists and is
 * released when the surface goes away. record() unlocks the camera to a MediaRecorder and writes
 * an mp4 named by the current millis. It then posts mTick every second to advance the progress
 * bar, stopping by itself at the limit. stop() and every failure path go through releaseRecorder,
 * which frees the recorder and locks the camera again, so preview and the next record() can reuse
 * it. mMediaRecorder being non-null is the only "recording" flag.
 */
package com.midalor.widget;

import android.content.Context;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * 小视频录制: a camera preview with a progress bar under it. record() starts recording into an
 * .mp4 file in the app's movie folder and counts whole seconds; at RECORD_MAX_TIME seconds the
 * recording stops by itself and the listener's onRecordFinish() runs. stop() ends a recording at
 * any time and leaves the preview running for the next one.
 */
public class MovieRecorderView extends LinearLayout implements SurfaceHolder.Callback {

	public interface OnRecordFinishListener {
		void onRecordFinish();
	}

	/** 最长录制时间(秒) */
	private static final int RECORD_MAX_TIME = 10;
	private static final String TAG = "MovieRecorderView";

	private SurfaceHolder mSurfaceHolder;
	private ProgressBar mProgressBar;
	private Camera mCamera;
	private MediaRecorder mMediaRecorder;
	private File mRecordFile;
	/**
	 * Whole seconds since the last successful record(); it is also the progress bar value, whose
	 * max is RECORD_MAX_TIME.
	 */
	private int mTimeCount;
	private OnRecordFinishListener mListener;
	/**
	 * Bound to the thread that builds the view, so mTick runs there and can touch the progress
	 * bar.
	 */
	private Handler mHandler = new Handler();

	/** 每秒计时一次, 到达最长时间后停止录制并回调 */
	private Runnable mTick = new Runnable() {
		@Override
		public void run() {
			// First run is one second after recording starts; the tenth run brings the count to
			// 10, hits the limit and ends recording.
			mTimeCount++;
			mProgressBar.setProgress(mTimeCount);
			if (mTimeCount >= RECORD_MAX_TIME) {
				// stop() runs before the callback, so the recorder is released and the file closed
				// when the listener looks at it.
				stop();
				if (mListener != null) {
					mListener.onRecordFinish();
				}
			} else {
				mHandler.postDelayed(this, 1000);
			}
		}
	};

	public MovieRecorderView(Context context) {
		this(context, null);
	}

	public MovieRecorderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		SurfaceView surfaceView = new SurfaceView(context);
		// Height 0 with weight 1 gives the preview all height left after the progress bar.
		addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
		mProgressBar.setMax(RECORD_MAX_TIME);
		addView(mProgressBar, new LayoutParams(LayoutParams.MATCH_PARENT,
				(int) (4 * getResources().getDisplayMetrics().density)));
		mSurfaceHolder = surfaceView.getHolder();
		// The camera opens only in surfaceCreated, once there is a surface to preview on.
		mSurfaceHolder.addCallback(this);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		initCamera();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// The recorder uses the camera, so it is stopped before the camera is released.
		stop();
		releaseCamera();
	}

	private void initCamera() {
		// Both surfaceCreated and record() call this, so an open camera is reused, not opened
		// twice.
		if (mCamera != null) {
			return;
		}
		try {
			// Returns null when the device has no back-facing camera.
			mCamera = Camera.open();
			if (mCamera == null) {
				return;
			}
			// Turns the preview for a portrait screen.
			mCamera.setDisplayOrientation(90);
			mCamera.setPreviewDisplay(mSurfaceHolder);
			mCamera.startPreview();
		} catch (IOException | RuntimeException e) {
			Log.w(TAG, "initCamera: " + e);
			// Leaves mCamera null, so a later record() tries to open it again.
			releaseCamera();
		}
	}

	private void releaseCamera() {
		if (mCamera != null) {
			mCamera.stopPreview();
			mCamera.release();
			mCamera = null;
		}
	}

	/** 开始录制; 已在录制时不做任何事 */
	public void record(OnRecordFinishListener listener) {
		// A recorder exists only between a successful start and releaseRecorder, so this blocks a
		// second recording.
		if (mMediaRecorder != null) {
			return;
		}
		mListener = listener;
		// Null when external storage is unavailable, so the app cache dir is used.
		File dir = getContext().getExternalFilesDir(Environment.DIRECTORY_MOVIES);
		if (dir == null) {
			dir = getContext().getCacheDir();
		}
		dir.mkdirs();
		// Named by the current millis, so one recording per millisecond gets its own file.
		mRecordFile = new File(dir, "VID_" + System.currentTimeMillis() + ".mp4");
		try {
			initCamera();
			mMediaRecorder = new MediaRecorder();
			if (mCamera != null) {
				// The camera must be unlocked before the recorder takes it; releaseRecorder locks
				// it back.
				mCamera.unlock();
				mMediaRecorder.setCamera(mCamera);
			}
			// MediaRecorder needs this order: sources, then output format, then size, bit rate and
			// encoders, then output file, prepare and start. Moving a call makes it throw
			// IllegalStateException, which is caught below.
			mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
			mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
			// Null without a camera, and then the recorder keeps its own size.
			Camera.Size size = pickVideoSize();
			if (size != null) {
				mMediaRecorder.setVideoSize(size.width, size.height);
			}
			// 1024 × 1024 = 1,048,576 bits per second.
			mMediaRecorder.setVideoEncodingBitRate(1024 * 1024);
			mMediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
			mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
			// Matches the 90° preview so players show the file upright.
			mMediaRecorder.setOrientationHint(90);
			mMediaRecorder.setPreviewDisplay(mSurfaceHolder.getSurface());
			mMediaRecorder.setOutputFile(mRecordFile.getAbsolutePath());
			mMediaRecorder.prepare();
			mMediaRecorder.start();
		} catch (IOException | RuntimeException e) {
			Log.w(TAG, "record: " + e);
			releaseRecorder();
			return;
		}
		mTimeCount = 0;
		mProgressBar.setProgress(0);
		// The first tick comes one second after the recording starts.
		mHandler.postDelayed(mTick, 1000);
	}

	/** 相机支持的视频尺寸中宽度最接近 640 的一个 */
	private Camera.Size pickVideoSize() {
		if (mCamera == null) {
			return null;
		}
		Camera.Parameters params = mCamera.getParameters();
		List<Camera.Size> sizes = params.getSupportedVideoSizes();
		if (sizes == null) {
			// getSupportedVideoSizes is null when the camera has no separate video sizes; the
			// preview sizes apply then.
			sizes = params.getSupportedPreviewSizes();
		}
		Camera.Size best = null;
		if (sizes != null) {
			for (Camera.Size s : sizes) {
				// Widths 320, 720 and 1280 are 320, 80 and 640 from 640, so 720 wins; on a tie the
				// earlier size stays because the test is strict.
				if (best == null || Math.abs(s.width - 640) < Math.abs(best.width - 640)) {
					best = s;
				}
			}
		}
		return best;
	}

	/** 停止录制并释放录制器, 预览继续 */
	public void stop() {
		// Removed first, even when not recording, so a pending tick never calls stop again.
		mHandler.removeCallbacks(mTick);
		if (mMediaRecorder == null) {
			return;
		}
		try {
			// Throws a RuntimeException when no valid data was recorded.
			mMediaRecorder.stop();
		} catch (RuntimeException e) {
			// 录制时间过短时没有有效数据, 文件无用
			mRecordFile.delete();
		}
		releaseRecorder();
	}

	private void releaseRecorder() {
		if (mMediaRecorder != null) {
			// reset before release puts the recorder back to its idle state first.
			mMediaRecorder.reset();
			mMediaRecorder.release();
			mMediaRecorder = null;
		}
		if (mCamera != null) {
			try {
				// Takes the camera back from the recorder so the preview and releaseCamera can use
				// it.
				mCamera.lock();
			} catch (RuntimeException e) {
				Log.w(TAG, "lock: " + e);
			}
		}
	}

	/** 已录制的秒数 */
	public int getTimeCount() {
		// Stays at its last value after stopping until the next successful record() sets it to 0.
		return mTimeCount;
	}
}
