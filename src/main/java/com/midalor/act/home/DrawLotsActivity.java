/*
 * Runs a shake-to-draw screen: while resumed it listens to the accelerometer, and a strong enough
 * shake plays a sound or a video, after which the draw result screen opens. The volatile yao flag
 * marks a shake in progress, so further shakes are ignored until it is cleared. onSensorChanged
 * sets it, and completion or pause clears it. When the model string contains SAMSUNG, an asset
 * sound plays on a pool thread and onMPComplet is named as its completion callback. All other
 * devices play a raw video in the VideoView, whose completion listener opens the result.
 */
package com.midalor.act.home;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.SurfaceView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.VideoView;

import com.core.OverrideTextView;
import com.core.inject.InjectView;
import com.core.view.ActionBar;
import com.midalor.R;
import com.midalor.act.BaseActivity2;
import com.midalor.util.MPlayerUtil;
import com.midalor.v2.act.mine.MineDrawLotsActivity;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DrawLotsActivity extends BaseActivity2 implements SensorEventListener {
    @InjectView(id = R.id.draw_lots_titlebar_TB)
    private ActionBar       mTitleBar;
    
    @InjectView(id = R.id.draw_lots_title_TV)
    private OverrideTextView draw_lots_title_TV;
    
    @InjectView(id = R.id.draw_lots_cover_LL)
    private LinearLayout mCoverLL;
    @InjectView(id = R.id.draw_lots_video_SV)
    private SurfaceView  mSurfaceView;
    @InjectView(id = R.id.draw_lots_video_LL)
    private LinearLayout mVideoLL;
    
    @InjectView(id = R.id.draw_lots_video_VV)
    private VideoView mVideoView;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_draw_lots);
        initView();
    }
    
    @SuppressLint("NewApi")
    private void initView() {
        mTitleBar.setTitle("抽 签");
        mTitleBar.setBackAction(new ActionBar.Action() {
            @Override
            public void performAction(View view) {
                onBackPressed();
            }
            
            @Override
            public int getText() {
                return 0;
            }
            
            @Override
            public int getDrawable() {
                return R.mipmap.back;
            }
        });
        mTitleBar.setRightAction(new ActionBar.Action() {
            @Override
            public void performAction(View view) {
                Intent intent = new Intent(DrawLotsActivity.this, MineDrawLotsActivity.class);
                startActivity(intent);
            }
            
            @Override
            public int getText() {
                return R.string.mine_draw_lots;
            }
            
            @Override
            public int getDrawable() {
                return 0;
            }
        });
        
        // Clears the flag before opening the result, then pauses the video and brings back the
        // cover, so the screen is ready for another shake when the user returns.
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                yao = false;
                
                Intent in = new Intent(DrawLotsActivity.this, DrawLotsResult2Activity.class);
                startActivity(in);
                mVideoView.pause();
                mCoverLL.setVisibility(View.VISIBLE);
                mVideoLL.setVisibility(View.INVISIBLE);
            }
        });
    }
    
    @Override
    protected void onResume() {
        // Any earlier registration is removed first, so repeated resumes leave only one listener.
        // The sensor manager is then fetched again and registered at normal rate.
        super.onResume();
        if (sensor != null) {
            sensor.unregisterListener(this, sensor.getDefaultSensor(Sensor.TYPE_ACCELEROMETER));
            sensor = null;
        }
        // 注册加速度传感器监听
        sensor = (SensorManager) getSystemService(Service.SENSOR_SERVICE);
        sensor.registerListener(this, sensor.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
    }
    
    @Override
    protected void onPause() {
        // Clearing the flag on pause means a video that finishes preparing afterwards is not
        // started, and a new shake can start after returning.
        yao = false;
        super.onPause();
        if (sensor != null) {
            sensor.unregisterListener(this, sensor.getDefaultSensor(Sensor.TYPE_ACCELEROMETER));
        }
    }
    
    private volatile boolean yao = false;
    
    @Override
    public synchronized void onSensorChanged(SensorEvent event) {
        // 摇一摇的代码
        if (yao) {
            return;
        }
        int sensorType = event.sensor.getType();
        float[] values = event.values;
        if (sensorType == Sensor.TYPE_ACCELEROMETER) {
            // Values are in m/s², and at rest one axis reads about 9.8 from gravity. Only a shake
            // that pushes some axis past 15 in either direction, such as -16 on x, starts a draw.
            if ((Math.abs(values[0]) > 15) || (Math.abs(values[1]) > 15) || (Math.abs(values[2]) > 15)) {
                yao = true;
                // The match is case-sensitive, so a model string with lowercase samsung takes the
                // video branch.
                if (Build.MODEL.contains("SAMSUNG")) {
                    // The Thread object is only used as a Runnable; its run executes on a pool
                    // thread and the Thread itself is never started.
                    exec.execute(new Thread(new Runnable() {
                        @Override
                        public void run() {
                            AssetFileDescriptor fileDescriptor = null;
                            try {
                                fileDescriptor = getAssets().openFd("yaoyiyao.mp3");
                                MPlayerUtil.play(fileDescriptor, 0, DrawLotsActivity.this, "onMPComplet");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }));
                    
                } else {
                    mVideoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.yaoyiyao));
                    // Once prepared, the video starts only if the shake is still active. The 300
                    // ms sleep on the callback's thread keeps the cover visible briefly after
                    // playback starts.
                    mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            if (yao) {
                                mVideoView.start();
                                mVideoLL.setVisibility(View.VISIBLE);
                                try {
                                    Thread.sleep(300);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                mCoverLL.setVisibility(View.GONE);
                            }
                        }
                    });
                }
            }
        }
        
    }
    
    /**
     * Named as a string in the play call in onSensorChanged as the sound's completion callback;
     * clears the flag and opens the result screen.
     */
    public void onMPComplet() {
        yao = false;
        Intent in = new Intent(this, DrawLotsResult2Activity.class);
        startActivity(in);
    }
    
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        System.out.println("摇一摇>>>>" + accuracy);
    }
    
    private SensorManager   sensor;
    
    /**
     * Cached pool used only by the sound playback branch.
     */
    private ExecutorService exec = Executors.newCachedThreadPool();
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        
    }
}
