/*
 * A hold-to-record dialog. Pressing the image starts recording, and only when the dialog's context
 * is a BlessPubActivity. Releasing stops and converts takes of 1 to 60 seconds, and toasts and
 * discards the others. Every release then passes the take's base name, or "" when there is none,
 * to a named method on the callback target through reflection, and closes the dialog. Only the
 * varargs showdialog sets anything up.
 */
package com.midalor.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.core.OverrideImageView;
import com.core.view.dialog.BaseDialog;
import com.midalor.R;
import com.midalor.act.home.BlessPubActivity;
import com.midalor.util.AudioRecorder2Mp3Util;
import com.midalor.util.Md5;
import com.midalor.util.PictureUtils;

import java.io.File;

public class VoiceRecordDialog extends BaseDialog{
    /**
     * Target of the release callback: the context by default, replaced by setCall unless the
     * argument is null.
     */
    private Object call;

    public VoiceRecordDialog(Context context) {
        super(context);
        call = context;
    }

    public void setCall(Object call) {
        if(null == call){
            return ;
        }
        this.call = call;
    }

    /**
     * Recorder for the current press; it is null between presses, so each press creates a fresh
     * one.
     */
    private AudioRecorder2Mp3Util mRecorderUtil= null;
    /**
     * Base name shared by the take's .raw and .mp3 files. It is reset to "" when the take is
     * rejected or no recorder exists, and that value is what the callback receives.
     */
    private String mVoiceName = null;
    private long startTime = 0;
    @Override
    public void showdialog(Object showdailog) {

    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void showdialog(Object showdailog, String ...callback) {
        initDialog(R.layout.dialog_voice_record,0,0, Gravity.CENTER);
        final OverrideImageView record_IV = (OverrideImageView) dialogview.findViewById(R.id.bless_pub_record_IV);
        record_IV.setOnTouchListener(new View.OnTouchListener(){
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        // 按下开始录音
                        record_IV.setImageResource(R.mipmap.chat_down);
                        long curTime = System.currentTimeMillis();
                        startTime = curTime;
                        // The name is computed from the decimal string of the press time in
                        // milliseconds, so the two files differ only by extension.
                        mVoiceName = Md5.MD5(startTime + "");
                        // When the context isn't a BlessPubActivity, no recorder is made, and the
                        // release branch then sends "".
                        if (mRecorderUtil == null) {
                            if (context instanceof BlessPubActivity) {
                                try {
                                    BlessPubActivity act = (BlessPubActivity) context;
                                    mRecorderUtil = new AudioRecorder2Mp3Util(act, new File(PictureUtils.getSdCardVoiceDir(), mVoiceName + ".raw").getAbsolutePath(),
                                            new File(PictureUtils.getSdCardVoiceDir(), mVoiceName + ".mp3").getAbsolutePath());
                                    mRecorderUtil.startRecording();
                                } catch (Exception e) {
                                    // A failure is only logged. If the constructor threw, the
                                    // field stays null; if startRecording threw, the recorder is
                                    // kept and the release takes the normal duration branches.
                                    e.printStackTrace();
                                }
                            }
                        }
                    break;
                    case MotionEvent.ACTION_CANCEL:
                        // A cancelled gesture discards the recorder's files and closes it, but
                        // sends no callback and leaves the dialog open.
                        record_IV.setImageResource(R.mipmap.chat_up);
                        if (mRecorderUtil != null) {
                            mRecorderUtil.cleanFile(2);
                            mRecorderUtil.cleanFile(1);
                            mRecorderUtil.close();
                            mRecorderUtil = null;
                        }
                    break;
                    case MotionEvent.ACTION_UP:
                        // 松开结束录音，时长须在1到60秒之间
                        record_IV.setImageResource(R.mipmap.chat_up);
                        long endTime = System.currentTimeMillis();
                        // Both bounds are inclusive. A hold of 500 ms is rejected as too short,
                        // 30000 ms is converted, and 60001 ms is rejected as too long.
                        long disTime = endTime - startTime;
                        if (mRecorderUtil == null) {
                            mVoiceName = "";
                        } else if (disTime >= 1000 && disTime <= 60000) {
                            mRecorderUtil.stopRecordingAndConvertFile();
                        } else if (disTime < 1000) {
                            Toast.makeText(context, "语音长度不能少于1秒", Toast.LENGTH_SHORT).show();
                            mRecorderUtil.cleanFile(2);
                            mVoiceName = "";
                        } else if (disTime > 60000) {
                            Toast.makeText(context, "语音长度不能超过60秒", Toast.LENGTH_SHORT).show();
                            mRecorderUtil.cleanFile(2);
                            mVoiceName = "";
                        }
                        // This cleanup runs on every release with a recorder, whatever the length.
                        // Nulling the recorder makes the next press build a new one.
                        if (mRecorderUtil != null) {
                            mRecorderUtil.cleanFile(1);
                            mRecorderUtil.close();
                        }
                        mRecorderUtil = null;
                        try {
                            // The target needs a public method with exactly one String parameter,
                            // named by callback[0]. Any failure is only printed, and the dialog
                            // still closes.
                            call.getClass().getMethod(callback[0], String.class).invoke(call, mVoiceName);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        cancel();
                        setDialogCancelable(true);
                    break;
                }
                // Returning true consumes every event; consuming ACTION_DOWN is what delivers the
                // later UP or CANCEL to this listener.
                return true;
            }
        });
        show();
        this.setKey(false);
    }

}
