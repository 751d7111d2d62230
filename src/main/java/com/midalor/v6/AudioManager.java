/*
 * Plays one audio URL at a time through a single shared MediaPlayer and reports its life cycle to
 * one AudioListener. startPlay notifies and releases any current player, builds a new one and
 * prepares it on a background thread, which starts playback only if that player is still current
 * and no pause arrived meanwhile. resetMediaPlayer tears the player down under the instance lock
 * that the preparing thread also takes, and stateCode records a coarse phase for callers.
 */
package com.midalor.v6;

import android.content.Context;
import android.media.MediaPlayer;

import com.midalor.util.LogUtil;

public class AudioManager {
    private static final String TAG = "AudioManager";
    /**
     * Null whenever nothing is loaded; replaced on each startPlay, so the preparing thread
     * compares its own reference against it to tell whether it has been superseded.
     */
    private MediaPlayer mediaPlayer;
    private AudioListener audioListener;
    private String url;
    /**
     * A PAUSE seen by the preparing thread keeps it from starting playback.
     */
    private StateCode stateCode = StateCode.IDLE;

    public static AudioManager getInstance(){
        return SingletonHolder.sInstance;
    }

    /**
     * A null context or URL is ignored with no callback; otherwise the old listener gets onStop
     * for the old URL before the new listener replaces it.
     */
    public void startPlay(Context pContext, final String url, final AudioListener playListener){
        if(pContext == null || url == null){
            return;
        }

        if(audioListener != null && this.url != null){
            audioListener.onStop(this.url);
        }
        resetMediaPlayer();

        audioListener = playListener;
        this.url = url;

        mediaPlayer =  new MediaPlayer();
        mediaPlayer.setLooping(false);
        mediaPlayer.setAudioStreamType(android.media.AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // The player is released first, so during onComplete getDuration returns 0 while
                // getPlayingUrl still returns this URL.
                resetMediaPlayer();

                audioListener.onComplete(url);
                stateCode = StateCode.COMPLETE;
            }
        });

        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            @Override
            public void onPrepared(MediaPlayer mp) {
                LogUtil.e("DEVUSER", TAG+"   startPlay>>>setOnPreparedListener>>>");
                audioListener.onPrepared(mp, url);
            }
        });

        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Returning true marks the error handled, so MediaPlayer does not also call the
                // completion listener.
                resetMediaPlayer();

                audioListener.onError(url);
                return true;
            }
        });

        // Captured locally so the thread keeps working on this player even after a later startPlay
        // or stopPlay swaps or nulls the field.
        final MediaPlayer player = mediaPlayer;
        stateCode = StateCode.PREPARE;
        // 主线程中运行，需要另开线程，否则主线程阻塞
        new Thread() {
            @Override
            public void run() {
                try {
                    player.setDataSource(url);
                    // prepare() blocks until the source is ready, which is why it runs on this
                    // thread.
                    player.prepare();// 准备
                    synchronized (AudioManager.this) {
                        // Gives up if a newer startPlay or a stop replaced this player, or if
                        // pausePlay ran during preparation; in the pause case the prepared player
                        // stays in place, so play() can start it later.
                        if (mediaPlayer != player || stateCode == StateCode.PAUSE) {
                            return;
                        }
                        player.start();
                        if(audioListener != null){
                            audioListener.onStart(AudioManager.this.url);
                            stateCode = StateCode.PLAY;
                        }
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                    synchronized (AudioManager.this) {
                        // Only the current player is torn down and reported, so a superseded
                        // player's failure stays silent.
                        if (mediaPlayer == player) {
                            resetMediaPlayer();
                            if (audioListener != null) {
                                audioListener.onError(url);
                            }
                        }
                    }
                }
            }
        }.start();
    }

    /**
     * Clearing url after notifying means a repeated stopPlay or pausePlay sends no further
     * callbacks; stateCode becomes STOP even if nothing was loaded.
     */
    public void stopPlay(){
        if(audioListener != null && url != null){
            audioListener.onStop(url);
        }
        resetMediaPlayer();
        url = null;
        stateCode = StateCode.STOP;
    }

    /**
     * Setting PAUSE under the lock is what stops a still-preparing player from starting.
     */
    public void pausePlay(){
        if(audioListener != null && url != null){
            audioListener.onPause(url);
        }
        synchronized (this) {
            if(mediaPlayer != null && mediaPlayer.isPlaying()){
                mediaPlayer.pause();
            }
            stateCode = StateCode.PAUSE;
        }
    }

    /**
     * Works without the lock; with no player loaded it does nothing and leaves stateCode
     * unchanged.
     */
    public void play(){
        if(mediaPlayer != null){
            mediaPlayer.start();
            stateCode = StateCode.PLAY;
        }
    }

    public String getPlayingUrl(){
        return this.url != null ? this.url : "";
    }

    // synchronized: the player thread of startPlay resets too (on a failed prepare), while the main thread may stop
    private synchronized void resetMediaPlayer(){
        if (mediaPlayer != null) {
            try {
                // stop() throws IllegalStateException in some player states; catching it lets
                // reset and release still run.
                mediaPlayer.stop();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            mediaPlayer.reset();// 重置播放器，连续播放时使用
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public int getDuration(){
        // Milliseconds as reported by MediaPlayer, or 0 when no player is loaded.
        return this.mediaPlayer != null ? this.mediaPlayer.getDuration() : 0;
    }

    /**
     * Loaded on the first getInstance call, so the single instance is created lazily under the
     * class-initialisation lock.
     */
    static class SingletonHolder {
        static AudioManager sInstance = new AudioManager();
    }

    public StateCode getStateCode(){
        return stateCode;
    }

    public enum StateCode{
        IDLE(0,"空闲状态."),PREPARE(1,"准备中."),PLAY(2,"播放."),PAUSE(3,"暂停."),STOP(4,"停止."),COMPLETE(5,"播放完成.");
        private int code;
        private String msg;
        StateCode(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }
        public int getValue(){
            return this.code;
        }
        public String getMessage(){
            return this.msg;
        }
    }


}
