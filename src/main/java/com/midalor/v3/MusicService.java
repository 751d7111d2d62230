/*
 * Plays one audio track as a started service, driven by intent extras: "path" is the source, and
 * "operate" is 1 to play, 2 to pause, 3 to stop or 4 to toggle. The MediaPlayer is created on the
 * first command that has extras. State goes out on the "ACTION.MUSIC.OPERATE" broadcast with
 * operate 1 (prepared), 2 (completed), 3 (resumed) or 4 (paused). mIsPause lets play and toggle
 * resume rather than reload. mStartOnPrepared links play's asynchronous prepare to the start in
 * onPrepared.
 */
package com.midalor.v3;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.midalor.util.LogUtil;

import java.io.IOException;

public class MusicService extends Service {
    private static final String TAG = "MusicService";

    private MediaPlayer mMediaPlayer;
    /**
     * Overwritten by every command, including pause and stop; a command without "path" sets it to
     * null, and play then loads nothing.
     */
    private String mPath;
    /**
     * Set only when pause actually paused a playing track. Cleared on resume, on start after
     * prepare, and by stop.
     */
    private boolean mIsPause = false;
    // Set by play() while the source loads; onPrepared starts the track only then.
    private boolean mStartOnPrepared = false;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // An intent without extras carries no command and is ignored.
        if (intent == null || intent.getExtras() == null) {
            return super.onStartCommand(intent, flags, startId);
        }
        Bundle bundle = intent.getExtras();
        mPath = bundle.getString("path");
        // getInt returns 0 when "operate" is absent, and no case matches 0.
        int operate = bundle.getInt("operate");
        LogUtil.i("MIDALOR", "MusicService>>>onStartCommand>>>" + mPath + ">>>" + operate);
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
            // 设定是否循环播放
            mMediaPlayer.setLooping(false);
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    LogUtil.i("MIDALOR", "MusicService>>>onCompletion>>>");
                    Intent intent = new Intent("ACTION.MUSIC.OPERATE");
                    intent.putExtra("operate", 2);
                    sendBroadcast(intent);
                }
            });

            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    if (mStartOnPrepared) {
                        // The flag is cleared before start, so any later prepare that play did not
                        // request does not start playback.
                        mStartOnPrepared = false;
                        mp.start();
                        mIsPause = false;
                    }
                    Intent intent = new Intent("ACTION.MUSIC.OPERATE");
                    intent.putExtra("operate", 1);
                    sendBroadcast(intent);
                }
            });
        }
        switch (operate) {
            case 1:
                play();
                break;
            case 2:
                pause();
                break;
            case 3:
                stop();
                break;
            case 4:
                operate();
                break;
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        // release frees the player's native resources; the field is nulled so no later call uses
        // the released player.
        if(mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        super.onDestroy();
    }

    private void operate() {
        Intent intent = new Intent("ACTION.MUSIC.OPERATE");
        // When the track is not paused this calls pause(), which acts only if a track is playing,
        // yet operate 4 is broadcast either way.
        if (mMediaPlayer != null && mIsPause) {
            mMediaPlayer.start();
            mIsPause = false;
            intent.putExtra("operate", 3);
        } else {
            pause();
            intent.putExtra("operate", 4);
        }
        sendBroadcast(intent);
    }

    private void play() {
        // A paused track resumes from its position; every other case reloads mPath from the start.
        if (mMediaPlayer != null && mIsPause) {
            mMediaPlayer.start();
            mIsPause = false;
        } else {
            // prepareAsync loads the source without blocking the main thread, where every
            // command runs; onPrepared starts the track.
            try {
                if (mMediaPlayer != null && !TextUtils.isEmpty(mPath)) {
                    // reset returns the player to the idle state, which setDataSource requires
                    // whatever state it was left in.
                    mMediaPlayer.reset();
                    mMediaPlayer.setDataSource(MusicService.this, Uri.parse(mPath));
                    mStartOnPrepared = true;
                    mMediaPlayer.prepareAsync();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    private void pause() {
        // mIsPause is set only when a track was actually playing, so the toggle treats a prepared
        // but unstarted player as not paused.
        if (mMediaPlayer.isPlaying() && mMediaPlayer != null) {
            mMediaPlayer.pause();
            mIsPause = true;
        }
    }
    private void resume() {

    }
    private void previous() {

    }
    private void next() {

    }
    private void stop() {
        if (mMediaPlayer != null) {
            mStartOnPrepared = false;
            mIsPause = false;
            // After stop the player cannot start until it is prepared again, so prepare runs here
            // synchronously.
            mMediaPlayer.stop();
            try {
                mMediaPlayer.prepare();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
