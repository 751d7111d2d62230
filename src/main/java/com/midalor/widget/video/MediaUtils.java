/*
 * Records audio or back-camera video to a file with MediaRecorder. setSurfaceView registers this
 * object for surface callbacks, which in video mode open the camera with a portrait preview and
 * release it when the surface goes away; record reuses that camera or opens one itself. Type,
 * directory and name should be set before record, since they are read when recording starts and
 * again when a stop deletes the file.
 */
package com.midalor.widget.video;

import android.app.Activity;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.midalor.util.LogUtil;

import java.io.File;
import java.io.IOException;

/**
 * 录音、录像（MediaRecorder）。录像时由 setSurfaceView 的 SurfaceView 显示后置摄像头预览，
 * Surface 创建时打开摄像头，销毁时释放。文件写到 setTargetDir/setTargetName 指定的位置。
 */
public class MediaUtils implements SurfaceHolder.Callback {

	/** setRecorderType 的取值：0 录音（AMR），1 录像（MP4） */
	private static final int MEDIA_AUDIO = 0;
	private static final int MEDIA_VIDEO = 1;

	private int mRecorderType = MEDIA_AUDIO;
	private File mTargetDir;
	private String mTargetName;
	private SurfaceHolder mSurfaceHolder;
	private Camera mCamera;
	private MediaRecorder mMediaRecorder;
	/**
	 * Set only after start succeeds; every stop or failure path clears it through releaseRecorder.
	 */
	private boolean mRecording;

	/**
	 * @param activity 录制所在的页面（预览方向固定为竖屏）
	 */
	public MediaUtils(Activity activity) {
	}

	public void setRecorderType(int type) {
		mRecorderType = type;
	}

	public void setTargetDir(File dir) {
		mTargetDir = dir;
	}

	public void setTargetName(String name) {
		mTargetName = name;
	}

	public String getTargetFilePath() {
		return new File(mTargetDir, mTargetName).getPath();
	}

	public boolean isRecording() {
		return mRecording;
	}

	public void setSurfaceView(SurfaceView view) {
		mSurfaceHolder = view.getHolder();
		mSurfaceHolder.addCallback(this);
	}

	/**
	 * 开始录制，已在录制时不做任何事；失败时只打印日志。
	 */
	public void record() {
		if (mRecording) {
			return;
		}
		mMediaRecorder = new MediaRecorder();
		try {
			if (mRecorderType == MEDIA_VIDEO) {
				if (mCamera == null) {
					openCamera();
				}
				// The camera must be unlocked before MediaRecorder can use it; releaseRecorder
				// locks it again.
				mCamera.unlock();
				mMediaRecorder.setCamera(mCamera);
				mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
				mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
				// Uses 480p when the device has that profile, otherwise the lowest one.
				int quality = CamcorderProfile.hasProfile(CamcorderProfile.QUALITY_480P)
						? CamcorderProfile.QUALITY_480P : CamcorderProfile.QUALITY_LOW;
				mMediaRecorder.setProfile(CamcorderProfile.get(quality));
				// Rotates the saved video by 90 degrees, matching the portrait display orientation
				// given to the preview.
				mMediaRecorder.setOrientationHint(90);
				if (mSurfaceHolder != null) {
					mMediaRecorder.setPreviewDisplay(mSurfaceHolder.getSurface());
				}
			} else {
				mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
				mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
				mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			}
			if (mTargetDir != null && !mTargetDir.exists()) {
				mTargetDir.mkdirs();
			}
			// Comes after the output format is set, by setProfile for video or setOutputFormat for
			// audio, as MediaRecorder requires.
			mMediaRecorder.setOutputFile(getTargetFilePath());
			mMediaRecorder.prepare();
			mMediaRecorder.start();
			mRecording = true;
		} catch (Exception e) {
			LogUtil.e(MediaUtils.class, e);
			// Any failure in setup, prepare or start releases the recorder and relocks the camera,
			// leaving mRecording false.
			releaseRecorder();
		}
	}

	/**
	 * 停止录制并保留文件。
	 */
	public void stopRecordSave() {
		// The file is kept only when stop succeeded; a failed stop deletes it.
		if (mRecording && !stopRecorder()) {
			new File(getTargetFilePath()).delete();
		}
	}

	/**
	 * 停止录制并删除文件。
	 */
	public void stopRecordUnSave() {
		if (mRecording) {
			stopRecorder();
			new File(getTargetFilePath()).delete();
		}
	}

	/**
	 * 返回是否正常结束（录制时间太短时 MediaRecorder.stop 会抛异常，文件无效）。
	 */
	private boolean stopRecorder() {
		mRecording = false;
		boolean ok = true;
		try {
			mMediaRecorder.stop();
		} catch (RuntimeException e) {
			ok = false;
		}
		releaseRecorder();
		return ok;
	}

	private void releaseRecorder() {
		mRecording = false;
		if (mMediaRecorder != null) {
			// The field is nulled after release so a later releaseRecorder skips the recorder.
			mMediaRecorder.reset();
			mMediaRecorder.release();
			mMediaRecorder = null;
		}
		if (mCamera != null) {
			try {
				mCamera.lock();
			} catch (RuntimeException e) {
				LogUtil.e(MediaUtils.class, e);
			}
		}
	}

	private void openCamera() throws IOException {
		mCamera = Camera.open();
		// Camera.open returns null when the device has no back-facing camera.
		if (mCamera == null) {
			throw new IOException("no back camera");
		}
		mCamera.setDisplayOrientation(90);
		if (mSurfaceHolder != null) {
			mCamera.setPreviewDisplay(mSurfaceHolder);
		}
		mCamera.startPreview();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		mSurfaceHolder = holder;
		// Only video mode opens the camera here; on failure any half-opened camera is released so
		// record can try again.
		if (mRecorderType == MEDIA_VIDEO && mCamera == null) {
			try {
				openCamera();
			} catch (Exception e) {
				LogUtil.e(MediaUtils.class, e);
				if (mCamera != null) {
					mCamera.release();
				}
				mCamera = null;
			}
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// A recording still running when the surface goes away is stopped and its file deleted.
		if (mRecording) {
			stopRecordUnSave();
		}
		if (mCamera != null) {
			mCamera.stopPreview();
			mCamera.release();
			mCamera = null;
		}
	}
}
