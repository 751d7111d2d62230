/*
 * Records microphone audio to an AMR-NB file and, when bound to an activity, drives a recording
 * dialog from a 500 ms timer that updates the elapsed seconds and the level meter. start(String)
 * builds and starts the MediaRecorder and the timer. stop() releases the recorder, cancels the
 * timer and closes the dialog, and the timer calls it once the time limit is passed. The optional
 * method names recordingcall and finishcall are looked up by reflection on the activity: the first
 * is called on each tick with the seconds, the second once at the limit. pause() and start() pause
 * and resume only on API N and above.
 */
package com.midalor.util;

import android.media.MediaRecorder;
import android.os.Build;
import android.os.Environment;

import com.midalor.act.BaseActivity2;
import com.midalor.dialog.AudioRecoderDialog;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 录音函数方法类
 */
public class SoundMeter {

	/**
	 * Seconds as seen by the last tick; reset to 0 after the limit stops recording.
	 */
	private int recTime;

	public boolean isInrecord() {
		return inrecord;
	}
	private int maxsec;
	private BaseActivity2 act;
	private Timer mTimer = null;
	private TimerTask mTask = null;
	private MediaRecorder mRecorder = null;
	/**
	 * Set while stop() or pause() works on the recorder, so the other calls skip it in the
	 * meantime.
	 */
	private boolean instop = false;
	private boolean inrecord= false;
	/**
	 * Weight of the newest sample in getAmplitudeEMA; the remaining 0.4 goes to the old average.
	 */
	private static final double EMA_FILTER = 0.6;
	private AudioRecoderDialog dialog;
	private String recordingcall;
	private String finishcall;

	public int getRecTime() {
		return recTime;
	}

	public void setRecTime(int recTime) {
		this.recTime = recTime;
	}

	private double mEMA = 0.0;

	/**
	 * SoundMeter Function
	 * @param act 当前界面
	 * @param maxsec 最多秒数
	 * @param recordingcall 录音中调用方法名
	 * @param finishcall  完成时调用方法名
	 */
	public SoundMeter(BaseActivity2 act,int maxsec,String recordingcall,String finishcall) {
		super();
		this.act = act;
		this.maxsec = maxsec;
		this.recordingcall = recordingcall;
		this.finishcall = finishcall;
	}

	public SoundMeter() {
		super();
	}

	/**
	 * SoundMeter Function
	 * @param act 当前界面
	 * @param maxsec 最多秒数
	 */
	public SoundMeter(BaseActivity2 act,int maxsec) {
		this(act, maxsec, null, null);
	}

	/**
	 * 开始录音
	 * @param name 录音路径
	 * void
	 */
	public void start(String name) {
		// Without mounted external storage nothing starts and no error is reported.
		if (!Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			return;
		}
		// One recorder at a time: a call while one exists does nothing.
		if (mRecorder == null&&!instop) {
			mRecorder = new MediaRecorder();  
			mRecorder.setAudioSamplingRate(8000);    
			mRecorder.setAudioEncodingBitRate(7950); 
			mRecorder.setAudioChannels(1);
			mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
			mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			mRecorder.setOutputFile(name);
			try {
				mRecorder.prepare();
				mRecorder.start();
				// Resets the smoothed level so a new recording does not start from the old
				// average.
				mEMA = 0.0;
				inrecord=true;
				// The timer and dialog need an activity; with the no-arg constructor only the file
				// is recorded.
				if(act!=null&&mTask==null&&mTimer==null){
					mTask = new TimerTask() {
						private long orgtime=System.currentTimeMillis();
						public void run() {
							act.runOnUiThread(new Runnable(){
								public void run() {
									// While inrecord is false (after showVoiceCancelable(true))
									// ticks change nothing, but the recorder keeps running.
									if (inrecord && mTask != null) {
										if(dialog==null){
											dialog= new AudioRecoderDialog(act);
											dialog.showdialog(maxsec);
										}
										double timediff = (double)(System.currentTimeMillis() - orgtime) / 1000;
										// Rounded to whole seconds, e.g. 2.6 s gives 3; with ticks
										// every 0.5 s each second is usually reported twice.
										int time=(int)Math.round(timediff);
										// With maxsec 60 a tick rounding to 60 still updates; the
										// first tick rounding to 61 stops recording.
										if(time<=maxsec){
											LogUtil.d(SoundMeter.class,"录音时间:"+String.valueOf(time));
											dialog.setCurrtRecoderSeconds(time);
											dialog.updateDisplay(getAmplitude());
											recTime=time;
											if(recordingcall!=null){
												try {
													// The activity needs a public method of this name
													// taking an Integer; otherwise the error is logged
													// and recording goes on.
													act.getClass().getMethod(recordingcall,Integer.class).invoke(act, time);
												} catch (Exception e) {
													LogUtil.e(act, e.getMessage());
												}
											}
										}else{
											stop();
											if(finishcall!=null){
												try {
													act.getClass().getMethod(finishcall).invoke(act);
												} catch (Exception e) {
													LogUtil.e(act, e.getMessage());
												}
											}
											recTime=0;
										}
									}
								}});
						}
					};
					mTimer = new Timer();
					mTimer.schedule(mTask, 0, 500);
				}
			} catch (IllegalStateException e) {
				LogUtil.e(getClass(), e);
			} catch (IOException e) {
				LogUtil.e(getClass(), e);
			} catch (Exception e) {
				LogUtil.e(getClass(), e);
			}
		}
	}
	/**
	 * showVoiceCancelable Function
	 * @param isCancel  是否取消
	 */
	public void showVoiceCancelable(boolean isCancel){
		if(dialog!= null){
			dialog.showVoiceCancelable(isCancel);
		}
		inrecord=!isCancel;
	}

	/**
	 * 停止录音
	 */
	public synchronized void stop() {
		try{
			// MediaRecorder.stop throws when nothing usable was recorded, so the catch below also
			// releases the recorder.
			if (mRecorder != null&&!instop) {
				instop=true;
				mRecorder.stop();
				mRecorder.release();
				mRecorder = null;
				instop=false;
			}
		}catch(Exception e){
			LogUtil.e(getClass(), e);
			mRecorder.release();
			mRecorder = null;
			instop=false;
		}finally{
			// Runs whether or not a recorder existed, so stop() also removes a timer or dialog
			// left behind.
			if (mTask != null) {
				mTask.cancel();
				mTask = null;
			}
			if (mTimer != null) {
				mTimer.cancel();
				mTimer = null;
			}
			if(dialog!=null){
				dialog.cancel();
				dialog=null;
			}
			inrecord=false;
			LogUtil.d(SoundMeter.class,"录音已停止");
		}
	}

	/**
	 * 暂停录音
	 */
	public synchronized void pause() {
		if (mRecorder != null&&!instop&&Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			instop=true;
			mRecorder.pause();
			instop=false;
		}
	}

	/**
	 * 开始录音
	 */
	public synchronized void start() {
		if (mRecorder != null&&!instop&&Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			mRecorder.resume();
		}
	}

	/**
	 * 当前录音振幅
	 */
	public double getAmplitude() {
		// getMaxAmplitude returns the peak since its last call, so each call resets it; e.g. a
		// peak of 5400 gives 2.0.
		return mRecorder != null ? mRecorder.getMaxAmplitude() / 2700.0 : 0;
	}

	/**
	 * 平滑后的录音振幅
	 */
	public double getAmplitudeEMA() {
		double amp = getAmplitude();
		// Exponential average: an old value of 1.0 and a new sample of 2.0 give 0.6*2.0 + 0.4*1.0
		// = 1.6.
		mEMA = EMA_FILTER * amp + (1 - EMA_FILTER) * mEMA;
		return mEMA;
	}
}
