/*
 * Runs a press-and-hold voice recorder inside PublishActivity and hands the result to an
 * AudioRecordListener. A press starts SoundMeter writing an .amr file under midalor/voice on
 * external storage, polls the amplitude every 300 ms to pick a volume icon, and starts
 * AnnoyingBeep counting toward 300, with each tick setting mVoiceLength. A release stops
 * everything and then sends or deletes the file, depending on the length, on whether the finger
 * slid up to cancel, and on resetTime, which TimeCount clears one second after the press. Timer
 * completion also sends the file.
 */
package com.midalor.v3.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.core.fragment.BaseFragment;
import com.core.util.GMTime;
import com.midalor.R;
import com.midalor.listener.ITimerCallBack;
import com.midalor.util.AnnoyingBeep;
import com.midalor.util.AudioPlayManager;
import com.midalor.util.LogUtil;
import com.midalor.util.SoundMeter;
import com.midalor.util.ToastUtil;
import com.midalor.v3.act.PublishActivity;
import com.midalor.widget.AudioRecordImageView;

import java.io.File;

/**
 * 语音录制
 */

public class AudioRecordFragment extends BaseFragment implements ITimerCallBack{

    private static final String TAG = "AudioRecordFragment";

    private View mRootView;

    private PublishActivity mActivity;

    private ImageView mVolumeIV;

    private TextView mCountdownTV;

    private RelativeLayout mRecordRL;

    private LinearLayout mCancelRecordLL;

    private ImageView mBakIV;

    private AudioRecordImageView mTalkIV;

    /**
     * Delay in milliseconds between amplitude reads; mPollTask reposts itself with this delay
     * until stop removes it.
     */
    private static final int POLL_INTERVAL = 300;
    //语音录制
    private float down[] = new float[2];

    // 防止长按触发单击
    private long resetTime = 0;

    /**
     * Set while the finger is more than 150 px above the press point; on release it turns the
     * recording into a delete instead of a send.
     */
    private boolean isVoiceDel;

    // 是否说话完毕
    private boolean isVoiceComplete = false;

    /**
     * Count reported through OnTickListener and read again with getCurCount on release; 300 is the
     * limit set in startAb.
     */
    private int mVoiceLength = 0;

    private SoundMeter mSoundMeter;
    // 存储
    private String mAmrPath;
    /**
     * Built with this fragment as its ITimerCallBack, so its ticks and completion come back to
     * OnTickListener and onTimeComplete.
     */
    private AnnoyingBeep mTimeCount;
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

        }
    };

    /**
     * Reads the amplitude, updates the icon and reposts itself, so it loops every POLL_INTERVAL
     * until stop removes it from mHandler.
     */
    private Runnable mPollTask = new Runnable() {
        public void run() {
            double amp = mSoundMeter.getAmplitude();
            updateDisplay(amp);
            mHandler.postDelayed(mPollTask, POLL_INTERVAL);

        }
    };

    private Runnable mSleepTask = new Runnable() {
        public void run() {
            stop();
        }
    };


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host is anything other than PublishActivity.
        mActivity = (PublishActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated and bound once and then reused; it is detached from any old parent
        // before being returned.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_audio_record, container, false);
            ButterKnife.bind(this, mRootView);
            initView(mRootView);
        }
        if (mRootView != null && mRootView.getParent() != null) {
            ViewGroup p = (ViewGroup) mRootView.getParent();
            p.removeView(mRootView);
        }
        return mRootView;
    }

    private void initView(View view) {
        mVolumeIV = (ImageView) view.findViewById(R.id.audio_record_volume_iv);
        mCountdownTV = (TextView) view.findViewById(R.id.audio_record_countdown_tv);
        mRecordRL = (RelativeLayout) view.findViewById(R.id.audio_record_layout);
        mCancelRecordLL = (LinearLayout) view.findViewById(R.id.audio_record_cancel_layout);
        mBakIV = (ImageView) view.findViewById(R.id.audio_record_back_iv);
        mTalkIV = (AudioRecordImageView) view.findViewById(R.id.audio_record_talk_iv);
        mTimeCount = new AnnoyingBeep(this);
        initVoice();
    }

    private void initVoice() {
        mSoundMeter = new SoundMeter();
        mTalkIV.setDispatchTouchEventListener(new AudioRecordImageView.DispatchTouchEventListener() {
            @Override
            public void dispatchTouchEvent(boolean ev) {

            }
        });

        mBakIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back icon reports onCancel straight to the listener.
                audioRecordListener.onCancel();
            }
        });


        // 发送语音
        mTalkIV.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // 停止其他地方播放声音
                    AudioPlayManager.getInstance().stopPlay();
                    try {
                        if (!android.os.Environment.getExternalStorageDirectory()
                                .exists()) {
                            ToastUtil.showShortToast(mActivity, "没有sd卡...");
                            // Returning false on ACTION_DOWN leaves the gesture unconsumed, so
                            // this view gets no MOVE or UP events for it.
                            return false;
                        }
                        isVoiceDel = false;
                        float x = event.getX();
                        float y = event.getY();
                        down[0] = x;
                        down[1] = y;
                        // 防止状态冲突
                        if (resetTime != 0) {
                            // A new press within one second of the previous one finds resetTime
                            // still at 1; it stops and deletes the file at the current mAmrPath
                            // instead of starting a new recording.
                            cancelVoice();
                            return false;
                        }

                        // resetTime stays at 1 until TimeCount finishes one second later; until
                        // then moves are ignored and a release cannot send.
                        resetTime = 1;
                        // 按下开始录制语音
                        new TimeCount(1000, 1000).start();
                        mTalkIV.setImageResource(R.drawable.bg_chat_voiceing);
                        mCountdownTV.setText(getResources().getString(R.string.cancel_send));
                        mRecordRL.setVisibility(View.VISIBLE);
                        mCancelRecordLL.setVisibility(View.GONE);

                        // 录音文件路径
                        StringBuilder sBuilder = new StringBuilder();
                        sBuilder.append(android.os.Environment
                                .getExternalStorageDirectory().getPath())
                                .append(File.separator).append("midalor")
                                .append(File.separator).append("voice")
                                .append(File.separator);
                        String dirPath = sBuilder.toString();
                        File dir = new File(dirPath);
                        if (!dir.exists()) {
                            dir.mkdirs();
                        }
                        String now = GMTime.convert(System.currentTimeMillis(), "yyyyMMdd_HHmmss");
                        // dir prints without its trailing separator, so "/" is added back, giving
                        // a name of the form VOI_yyyyMMdd_HHmmss.amr stamped to the second.
                        mAmrPath = dir + "/VOI_" + now + ".amr";

                        // 开始录音
                        long startTime = System.currentTimeMillis();
                        start(mAmrPath);
                        // The time taken by start() decides the outcome: 700 ms or more, e.g. 900
                        // ms, resets the counter and cancels and deletes the recording; under 700
                        // ms the 300-count timer starts.
                        long endTime = System.currentTimeMillis();
                        System.out.println("时间：" + (endTime - startTime));
                        // 启动录音耗时过长则取消
                        if (endTime - startTime < 700) {
                            // 开始倒计时
                            startAb();
                            LogUtil.e("VOICE_DEV", "AudioRecordFragment>>>开始录音》》》》");
                        } else {
                            mTimeCount.reset();
                            cancelVoice();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP) {//手指抬起
                    LogUtil.e("VOICE_DEV", "AudioRecordFragment>>>ACTION_UP>>>");
                    // 如果正在说话完毕连续触摸,cancelVoice状态,不播放
                    if (!isVoiceComplete) {
                        // 关闭说话
                        if (mTimeCount != null) {
                            mTimeCount.stopTask();
                            // The length is taken after the counter stops and before the recorder
                            // is stopped and the file is used.
                            mVoiceLength = mTimeCount.getCurCount();
                            mTalkIV
                                    .setImageResource(R.drawable.bg_chat_voice);
                            mRecordRL.setVisibility(View.GONE);
                            mCancelRecordLL.setVisibility(View.GONE);
                            // Outcomes traced: length 1 to 299, not cancelled and with resetTime
                            // 0, sends the file; length 0 or 1 shows the too-short toast and
                            // deletes it; a cancelled 2 to 299 deletes it; length 300 matches no
                            // branch.
                            stop();
                            // 未取消且resetTime已重置时才完成录音
                            if (mVoiceLength >= 1 && mVoiceLength < 300 && !isVoiceDel && resetTime == 0) {
                                audioRecordListener.onComplete(new File(mAmrPath), mVoiceLength);
                            } else if (mVoiceLength <= 1) {
                                ToastUtil.showTimeToast(mActivity, "说话时间太短！", 1500);
                                // 放弃录音
                                File voiceFile = new File(mAmrPath);
                                if (voiceFile.isFile()) {
                                    voiceFile.delete();
                                    LogUtil.e("VOICE_DEV", "AudioRecordFragment>>>语音删除》》》》");
                                }
                            } else if (isVoiceDel && mVoiceLength < 300) {
                                delete();
                            }
                        }
                    }
                    // Both flags are cleared after every release, so the next press starts
                    // uncancelled.
                    isVoiceComplete = false;
                    isVoiceDel = false;
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    // On a system-cancelled gesture the counter is reset, the overlays are hidden
                    // and the recording is stopped and deleted, and no listener is called.
                    if (mTimeCount != null) {
                        mTimeCount.stopTask();
                        mTimeCount.reset();
                    }
                    mRecordRL.setVisibility(View.GONE);
                    mCancelRecordLL.setVisibility(View.GONE);
                    cancelVoice();
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {//手指移动
                    // Moves during the first second after a press are ignored, so the cancel slide
                    // cannot start then.
                    if (resetTime != 0) {
                        return false;
                    }
                    if (mVoiceLength == 300) {
                        mTalkIV.setImageResource(R.drawable.bg_chat_voice);
                        return false;
                    }
                    float y = event.getY();
                    // Slide-up cancel example: pressed at y 800 and now at 620 gives 800 − 620 =
                    // 180 > 150, so the cancel layout shows and a release will delete; moving back
                    // within 150 px restores the recording state.
                    if (down[1] - y > 150) {
                        mRecordRL.setVisibility(View.GONE);
                        mCancelRecordLL.setVisibility(View.VISIBLE);
                        mTalkIV
                                .setImageResource(R.drawable.bg_chat_voice_cancel);
                        isVoiceDel = true;
                    } else {
                        mRecordRL.setVisibility(View.VISIBLE);
                        mCancelRecordLL.setVisibility(View.GONE);
                        mTalkIV.setImageResource(R.drawable.bg_chat_voiceing);
                        isVoiceDel = false;
                    }
                }
                // Every event that reaches this line is consumed, so the view keeps receiving the
                // rest of the gesture.
                return true;
            }

        });

    }

    @Override
    public void onDestroy() {
        // The counter and recorder are stopped and the poll task is removed, so none of them keeps
        // running after the fragment is destroyed.
        if (mTimeCount != null) {
            mTimeCount.stopTask();
        }
        if (mSoundMeter != null) {
            stop();
        }
        super.onDestroy();
    }

    @Override
    public void hideFragment() {

    }

    @Override
    public void showFragment() {

    }

    @Override
    public void showNetWorkError() {

    }

    /**
     * One-shot one-second timer whose only effect is clearing resetTime when it finishes; onTick
     * does nothing.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            resetTime = 0;
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }
    }

    // 取消语音录制
    public void cancelVoice() {

        // Resets the icon, stops recording and deletes the file at mAmrPath; callers handle the
        // counter and the overlays themselves.
        mTalkIV.setImageResource(R.drawable.bg_chat_voice);
        stop();
        delete();
        isVoiceDel = false;

    }

    public void startAb() {
        // Reset runs before setCount so a previous recording's count does not carry over; 300 is
        // the limit that the release and move checks compare against.
        mTimeCount.reset();
        mTimeCount.setCount(300);
        mTimeCount.startTask();
    }

    private void start(String name) {
        mSoundMeter.start(name);
        // The first amplitude read happens one interval after recording starts.
        mHandler.postDelayed(mPollTask, POLL_INTERVAL);
    }

    private void stop() {
        // Pending tasks are removed before the meter stops, so mPollTask cannot read from a
        // stopped meter; the volume icon then returns to the lowest level.
        mHandler.removeCallbacks(mSleepTask);
        mHandler.removeCallbacks(mPollTask);
        mSoundMeter.stop();
        mVolumeIV.setImageResource(R.drawable.flag_amp1);
    }

    private void updateDisplay(double signalEMA) {

        // The amplitude is truncated to an int and mapped in pairs: 0–1 gives level 1, 2–3 level
        // 2, up to 10–11 level 6, and 12 or more level 7; e.g. 5.8 becomes 5, which shows
        // flag_amp3.
        switch ((int) signalEMA) {
            case 0:
            case 1:
                mVolumeIV.setImageResource(R.drawable.flag_amp1);
                break;
            case 2:
            case 3:
                mVolumeIV.setImageResource(R.drawable.flag_amp2);
                break;

            case 4:
            case 5:
                mVolumeIV.setImageResource(R.drawable.flag_amp3);
                break;
            case 6:
            case 7:
                mVolumeIV.setImageResource(R.drawable.flag_amp4);
                break;
            case 8:
            case 9:
                mVolumeIV.setImageResource(R.drawable.flag_amp5);
                break;
            case 10:
            case 11:
                mVolumeIV.setImageResource(R.drawable.flag_amp6);
                break;
            default:
                mVolumeIV.setImageResource(R.drawable.flag_amp7);
                break;
        }
    }

    private void delete() {
        try {
            // Before any press mAmrPath is null, and new File(null) throws NullPointerException,
            // which the catch absorbs.
            File voiceFile = new File(mAmrPath);
            if (voiceFile.isFile()) {
                boolean b = voiceFile.delete();
                System.out.println("======语音删除===="+b);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void OnTickListener(int curCount) {
        mVoiceLength = curCount;
        // The remaining-time text appears only once the count passes 290; at 295 it shows 300 −
        // 295 = 5.
        if(curCount > 290){
            mCountdownTV.setText(String.format("还可以说%d秒", 300-curCount));
        }
    }

    @Override
    public void onTimeComplete() {
        // Timer completion path: restores the icon and hint text, stops recording and sends the
        // file with the current length while the finger may still be down.
        mTalkIV.setImageResource(R.drawable.bg_chat_voice);
        mCountdownTV.setText(getResources().getString(R.string.cancel_send));
        stop();
        if(audioRecordListener != null){
            audioRecordListener.onComplete(new File(mAmrPath), mVoiceLength);
        }
    }

    /**
     * The release and back-icon paths call the listener without a null check, so it must be set
     * before the user can press.
     */
    public void setAudioRecordListener(AudioRecordListener audioRecordListener) {
        this.audioRecordListener = audioRecordListener;
    }

    private AudioRecordListener audioRecordListener;

    /**
     * onCancel comes only from the back icon; onComplete comes from a release or from timer
     * completion, with the counter value as voiceLength.
     */
    public interface AudioRecordListener {
        void onCancel();

        void onComplete(File file, int voiceLength);
    }
}
