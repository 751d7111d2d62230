/*
 * Lets the user record a short video by holding a button, replay it in a loop, then either return
 * its path to the caller or discard it and record again. A touch listener on the control view
 * starts recording on press. On release it uses the tick count and the slide-up flag to choose
 * between discarding and saving. A Handler advances mProgress every 100 ms while MediaUtils
 * reports recording. mVideoState ties these together: cancel closes the screen when IDLE and
 * resets to the recorder when COMPLETE.
 */
package com.midalor.v6.act;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.core.util.GMTime;
import com.midalor.R;
import com.midalor.act.BaseActivity2;
import com.midalor.util.LogUtil;
import com.midalor.widget.video.MediaUtils;
import com.midalor.widget.video.VideoProgressBar;

import java.io.File;
import java.util.ArrayList;

public class VideoRecorderActivity extends BaseActivity2 {

    private final static String TAG = "VideoRecorderActivity";

    @BindView(R.id.video_recorder_surface_view)
    SurfaceView mSurfaceView;                                   // 录制视频显示。
    @BindView(R.id.video_recorder_controll_tv)
    TextView mControlTV;                                        // 控制按钮，按下开始录制，松开结束录制。
    @BindView(R.id.videoProgressBar)
    VideoProgressBar mProgressBar;                              // 视频录制的进度条。
    @BindView(R.id.video_recorder_cancel_iv)
    ImageView mCancelIV;                                        // 取消按钮。
    @BindView(R.id.video_recorder_ok_iv)
    ImageView mOkIV;                                            // 录制完成，确定按钮可见。
    @BindView(R.id.video_recorder_play_VideoView)
    VideoView mVideoView;                                       // 视频录制完毕，循环显示。
    @BindView(R.id.video_recorder_controll_container_RL)
    RelativeLayout mControllContainerRL;                        // ControllTV的容器。
    private MediaUtils mMediaUtils;
    private boolean mIsCancel = false;
    private File mVecordFile = null;
    private int mProgress;
    private VideoState mVideoState = VideoState.IDLE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_v6_video_recorder);
        // 全屏显示
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Binding must follow setContentView so the lookups can find the views, and init uses
        // mProgressBar, so it has to come after binding.
        ButterKnife.bind(this);

        // init creates mMediaUtils, which the next statement needs.
        init();
        // 设置预览
        mMediaUtils.setSurfaceView(mSurfaceView);
        mControlTV.setOnTouchListener(btnTouch);
    }

    private void init() {
        mMediaUtils = new MediaUtils(this);
        mMediaUtils.setRecorderType(1);
        mProgressBar.setOnProgressEndListener(listener);
        mProgressBar.setCancel(true);
        createRecordDir();
    }


    /**
     * 创建视频录制的路径。
     */
    private void createRecordDir() {
        File vecordDir = new File(Environment.getExternalStorageDirectory()
                + File.separator + "midalor" + File.separator + "video"
                + File.separator);
        // 创建文件夹
        if (!vecordDir.exists()) {
            vecordDir.mkdirs();
        }
        mMediaUtils.setTargetDir(vecordDir);
        // The name has one-second resolution, giving the form VID_<date>_<time>.mp4. If building
        // it throws, the exception is only printed and mVecordFile stays null.
        try {
            // 文件名只生成一次，保证录制文件与播放/返回的文件一致
            String fileName = "VID_"
                    + GMTime.convert(System.currentTimeMillis(), "yyyyMMdd_HHmmss")
                    + ".mp4";
            mVecordFile = new File(vecordDir, fileName);
            mMediaUtils.setTargetName(fileName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    View.OnTouchListener btnTouch = new View.OnTouchListener() {

        public boolean onTouch(View v, MotionEvent event) {
            // The listener returns true only on ACTION_DOWN, which claims the gesture so the
            // following MOVE and UP events are still delivered here.
            boolean bl = false;
            // lastY is reset to 0 on every event. Since getY is relative to the view, the move
            // test measures against the view's top edge.
            float lastY = 0;// 按钮顶部的纵坐标
            float nIY;// 手指当前的纵坐标
            int nAction = event.getAction();
            switch (v.getId()) {
                case R.id.video_recorder_controll_tv:
                    switch (nAction) {
                        case MotionEvent.ACTION_DOWN:
                            // 仅当手指按在录制按钮上才捕获该事件
                            mIsCancel = false;
                            mVideoState = VideoState.RECORDING;
                            mMediaUtils.record();
                            bl = true;
                            startView();
                            break;
                        case MotionEvent.ACTION_UP:
                            // mProgress stays 0 only when the first tick found MediaUtils not
                            // recording, so there is nothing to stop. Otherwise it counts 100 ms
                            // ticks. A hold of about 650 ms gets ticks at 0, 100 … 600, which
                            // gives 7, so the clip is discarded with the toast.
                            if (mProgress == 0) {
                                mVideoState = VideoState.IDLE;
                                stopView(false);
                            } else if (mIsCancel) {
                                mVideoState = VideoState.IDLE;
                                mMediaUtils.stopRecordUnSave();
                                stopView(false);
                            } else if (mProgress < 10) {
                                mVideoState = VideoState.IDLE;
                                mMediaUtils.stopRecordUnSave();
                                Toast.makeText(VideoRecorderActivity.this,
                                        "时间太短", Toast.LENGTH_SHORT).show();
                                stopView(false);
                            } else {
                                // stopView(true) hides the control container, so no new recording
                                // can start while the preview plays.
                                stopView(true);
                                mMediaUtils.stopRecordSave();
                                // 录制完成，确定按钮可见，循环播放录制的视频。
                                mVideoState = VideoState.COMPLETE;
                                mOkIV.setVisibility(View.VISIBLE);
                                mCancelIV.setImageLevel(1);
                                mSurfaceView.setVisibility(View.GONE);
                                mVideoView.setVisibility(View.VISIBLE);
                                // mVecordFile names the same file given to MediaUtils as its
                                // target, so the preview shows what was just saved.
                                mVideoView.setVideoURI(Uri.fromFile(mVecordFile));
                                mVideoView.start();
                                // Restarting on completion loops playback until videoCancel pauses
                                // it.
                                mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                    @Override
                                    public void onCompletion(MediaPlayer mp) {
                                        mVideoView.start();
                                    }
                                });
                            }
                            bl = false;
                            break;
                        case MotionEvent.ACTION_CANCEL:
                            // A cancelled gesture discards the recording, as sliding up does.
                            mVideoState = VideoState.IDLE;
                            // Follows the same rule as a zero-count release: the recorder is
                            // stopped only if a tick saw it recording.
                            if (mProgress != 0) {
                                mMediaUtils.stopRecordUnSave();
                            }
                            stopView(false);
                            bl = false;
                            break;
                        case MotionEvent.ACTION_MOVE:
                            nIY = event.getY();
                            // 手指移到按钮上方超过10像素时标记为取消
                            if (lastY - nIY > 10) {
                                mIsCancel = true;
                            } else {
                                mIsCancel = false;
                            }
                            break;
                    }
                    break;
            }
            return bl;
        }
    };

    /**
     * Saves when the bar reaches its end, but leaves the views and mVideoState alone. The finger's
     * release later runs the ACTION_UP branches as usual from mProgress and mIsCancel.
     */
    VideoProgressBar.OnProgressEndListener listener = new VideoProgressBar.OnProgressEndListener() {
        @Override
        public void onProgressEndListener() {
            // 进度条走完时停止录制并保存。
            mProgressBar.setCancel(true);
            mMediaUtils.stopRecordSave();
        }
    };

    Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Each tick pushes the current count to the bar before incrementing, so the bar trails
            // the counter by one. It reschedules only while recording, so the loop ends by itself
            // once recording stops.
            switch (msg.what) {
                case 0:
                    mProgressBar.setProgress(mProgress);
                    if (mMediaUtils.isRecording()) {
                        mProgress++;
                        sendMessageDelayed(mHandler.obtainMessage(0), 100);
                    }
                    break;
                default:
                    break;
            }
        }

    };

    @Override
    protected void onResume() {
        super.onResume();
        mProgressBar.setCancel(true);
    }

    /**
     * Both bound buttons arrive here. Cancel is handled by state in videoCancel, and OK returns
     * the recorded path and closes.
     */
    @OnClick({R.id.video_recorder_cancel_iv, R.id.video_recorder_ok_iv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.video_recorder_cancel_iv:
                videoCancel();
                break;
            case R.id.video_recorder_ok_iv:
                // The caller reads the path from the result Intent under the key "outputList".
                Intent data = new Intent();
                ArrayList<String> path = new ArrayList<>();
                path.add(mVecordFile.getPath());
                data.putStringArrayListExtra("outputList", path);
                // "outputList" always carries exactly one path.
                setResult(RESULT_OK, data);
                finish();
                break;
        }
    }

    /**
     * 取消按钮，当状态是IDLE则关闭页面。
     * 当状态是COMPLETE，则移除视频，重新录制视频。
     */
    private void videoCancel() {
        // RECORDING has no case, so a cancel tap while recording does nothing.
        switch (mVideoState) {
            case IDLE:
                finish();
                break;
            case COMPLETE:
                // Reverses the view changes made by the save branch of ACTION_UP, bringing back
                // the live preview and the control button.
                mSurfaceView.setVisibility(View.VISIBLE);
                mOkIV.setVisibility(View.GONE);
                mControllContainerRL.setVisibility(View.VISIBLE);
                mCancelIV.setImageLevel(0);
                mProgressBar.setProgress(0);
                mVideoView.pause();
                mVideoView.setVisibility(View.GONE);
                mVideoState = VideoState.IDLE;
                break;
        }

    }


    private void startView() {
        startAnim();
        // The counter is reset and pending ticks are removed before the first tick is sent, so a
        // leftover loop cannot double the counting rate.
        mProgress = 0;
        mHandler.removeMessages(0);
        mHandler.sendMessage(mHandler.obtainMessage(0));
    }

    /**
     * isSave is true only on the save branch. Every release path resets the counter and stops the
     * ticks.
     */
    private void stopView(boolean isSave) {
        stopAnim();
        mProgressBar.setCancel(true);
        mProgress = 0;
        mHandler.removeMessages(0);
        if (isSave) {
            mControllContainerRL.setVisibility(View.GONE);
        }
    }

    /**
     * Over 250 ms the control shrinks to half size and the progress bar grows to 1.3 times.
     * stopAnim animates from exactly these end values back to 1.0.
     */
    private void startAnim() {
        AnimatorSet mAnimSet = new AnimatorSet();
        mAnimSet.playTogether(
                ObjectAnimator.ofFloat(mControlTV, "scaleX", 1.0f, 0.5f),
                ObjectAnimator.ofFloat(mControlTV, "scaleY", 1.0f, 0.5f),
                ObjectAnimator.ofFloat(mProgressBar, "scaleX", 1.0f, 1.3f),
                ObjectAnimator.ofFloat(mProgressBar, "scaleY", 1.0f, 1.3f)
        );
        mAnimSet.setDuration(250).start();
    }

    private void stopAnim() {
        AnimatorSet mAnimSet = new AnimatorSet();
        mAnimSet.playTogether(
                ObjectAnimator.ofFloat(mControlTV, "scaleX", 0.5f, 1.0f),
                ObjectAnimator.ofFloat(mControlTV, "scaleY", 0.5f, 1.0f),
                ObjectAnimator.ofFloat(mProgressBar, "scaleX", 1.3f, 1.0f),
                ObjectAnimator.ofFloat(mProgressBar, "scaleY", 1.3f, 1.0f)
        );
        mAnimSet.setDuration(250).start();
    }

    /**
     * Only logs the change and otherwise defers to the base class.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtil.i("SUNYI", "VideoRecorderActivity>>>onConfigurationChanged");
    }

    /**
     * Each state carries a numeric code and a label, and the codes 0, 1, 2 follow declaration
     * order.
     */
    public enum VideoState {
        IDLE(0, "空闲."),
        RECORDING(1, "正在录制."),
        COMPLETE(2, "录制完成.");

        private int code;
        private String msg;

        private VideoState(int type, String desc) {
            this.code = type;
            this.msg = desc;
        }

        public int getValue() {
            return this.code;
        }

        public String getMessage() {
            return this.msg;
        }

        /**
         * This overloads the built-in valueOf(String). An unknown code such as 5 falls back to
         * IDLE instead of throwing.
         */
        public static VideoState valueOf(int type) {
            for (VideoState state : VideoState.values()) {
                if (state.getValue() == type) {
                    return state;
                }
            }
            return VideoState.IDLE;
        }
    }

}
