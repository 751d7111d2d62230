/*
 * Activity that records a video while the shoot button is held down. Pressing starts
 * MovieRecorderView recording. Releasing either ends the activity with RESULT_OK or, for a clip
 * that is too short, stops recording and shows a toast. Both the recorder's finish callback and a
 * long enough release post message 1 to a main-thread Handler, which leads into finishActivity.
 * onCamera asks for storage, audio and camera permissions on API 23 and up, and any denial opens a
 * dialog that links to the system settings.
 */
package com.midalor.act;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.midalor.R;
import com.midalor.dialog.CommonDialog;
import com.midalor.listener.IPositiveClickListener;
import com.midalor.widget.MovieRecorderView;

import java.util.ArrayList;

@Deprecated
public class MovieRecorderActivity extends BaseActivity2 {

    /**
     * Request code that links onCamera's permission request to the CODE_VIDEO branch in
     * onRequestPermissionsResult.
     */
    private static final int CODE_VIDEO = 200;
    /**
     * Gates finishActivity: while it is false, message 1 reaches the handler but does nothing.
     */
    private boolean isFinish = true;

    @BindView(R.id.movieRecorderView)
    MovieRecorderView mRecorderView;
    @BindView(R.id.shoot_button)
    Button mShootButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie_recorder);
        ButterKnife.bind(this);
        // A touch listener rather than a click listener, so that pressing and releasing can start
        // and end one recording.
        mShootButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mRecorderView.record(new MovieRecorderView.OnRecordFinishListener() {
                        @Override
                        public void onRecordFinish() {
                            // Sent through the handler rather than calling finishActivity
                            // directly, so recorder-driven and touch-driven endings share one
                            // path.
                            handler.sendEmptyMessage(1);
                        }
                    });
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    // The count is compared with 1. A value of 2 or more keeps the clip and
                    // finishes. A value of 0 or 1 stops recording and shows a toast, and the
                    // activity stays open for another try.
                    if (mRecorderView.getTimeCount() > 1) {
                        handler.sendEmptyMessage(1);
                    } else {
                        mRecorderView.stop();
                        Toast.makeText(MovieRecorderActivity.this, "视频录制时间太短", Toast.LENGTH_SHORT).show();
                    }
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    // A cancelled gesture stops recording without finishing the activity.
                    mRecorderView.stop();
                }
                // Returning true consumes ACTION_DOWN, which the button needs in order to receive
                // the later ACTION_UP or ACTION_CANCEL.
                return true;
            }
        });
    }

    /**
     * Collects only the permissions not yet granted and requests them together. Below API 23
     * nothing is requested, and when all three are already granted no request is made.
     */
    public void onCamera() {
        ArrayList<String> permissions = new ArrayList<String>();
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)!= PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.RECORD_AUDIO);
            }
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)!= PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.CAMERA);
            }
            if (permissions.size()>0) {
                ActivityCompat.requestPermissions(this, permissions.toArray(new String[permissions.size()]), CODE_VIDEO);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case CODE_VIDEO:
                boolean value = true;
                // One denial anywhere in the results marks the request as failed. An empty
                // grantResults array leaves value true, so no dialog appears.
                for (int i=0; i<grantResults.length; i++){
                    if (grantResults[i]!= PackageManager.PERMISSION_GRANTED){
                        value = false;
                    }
                }
                if (!value) {
                    goSettings(R.string.permissions_manager4);
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /**
     * Shows a two-button dialog titled with the string resource id. The right button opens the
     * system settings screen, and the left button's listener is empty.
     */
    private void goSettings(int id) {
        final CommonDialog dialog = new CommonDialog(this);
        dialog.setStyle(R.style.dialog);
        dialog.showdialog(null);
        dialog.setClickRightListener(new IPositiveClickListener() {
            @Override
            public void onPositiveClick() {
                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                startActivity(intent);
            }
        });
        dialog.setClickLeftListener(new IPositiveClickListener() {
            @Override
            public void onPositiveClick() {
            }
        });
        dialog.setRight("确定").setLeft("取消").setTitle(getResources().getString(id)).setGravity(Gravity.LEFT);
    }

    /**
     * Handler created on the main thread. Only what == 1 is handled, and any other message is
     * ignored.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                    finishActivity();
                    break;
            }
        }
    };

    /**
     * Stops the recorder before finishing and returns an empty Intent with RESULT_OK, so the
     * caller only learns that recording ended.
     */
    private void finishActivity(){
        if (isFinish){
            mRecorderView.stop();
            Intent data = new Intent();
            setResult(RESULT_OK,data);
            finish();
        }
    }

}
