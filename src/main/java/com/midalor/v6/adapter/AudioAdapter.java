/*
 * Shows one row per lesson audio and lets a row start, pause or resume playback through the shared
 * AudioManager. getView makes or reuses a holder, and loadData fills the texts and attaches the
 * click and seek listeners for that item. When a player is prepared, a Timer posts a message every
 * 10 ms to the holder's Handler, which copies the player's position into the row. Stop and
 * completion cancel the timer and null the shared player, which ends those updates.
 */
package com.midalor.v6.adapter;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.core.util.GMTime;
import com.midalor.R;
import com.midalor.adapter.BaseListAdapter;
import com.midalor.constant.BaseConfig;
import com.midalor.v5.bean.LessonsAudio;
import com.midalor.v6.AudioListener;
import com.midalor.v6.AudioManager;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * List adapter for lesson audio rows. Playback goes through the AudioManager singleton. The player
 * passed to onPrepared is kept here at adapter level, so every row's handler and callbacks read
 * the same player; only the playing row's seek bar seeks it.
 */
public class AudioAdapter extends BaseListAdapter<LessonsAudio> {

    private static final String TAG = "AudioAdapter";

    /**
     * Set in onPrepared and nulled in onStop and onComplete; every holder's handler and seek
     * listener reads this one field.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Created in onPrepared and cancelled in onStop or onComplete, which also set the field to
     * null.
     */
    private TimerTask mTimerTask;
    private Timer mTimer;
    /**
     * Passed to AudioManager.startPlay when a row starts playback.
     */
    private Context context;

    public AudioAdapter(Context context, List<LessonsAudio> list, int resId) {
        super(context, list, resId);
        this.context = context;
    }

    @Override
    public int getCount() {
        return super.getCount();
    }

    @Override
    public LessonsAudio getItem(int position) {
        return super.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final LessonsAudio data = getItem(position);
        ViewHolder viewHolder;
        // A new row is inflated and bound once, and its holder is kept in the view tag. A recycled
        // row reuses that holder, and loadData replaces its texts and listeners with the new
        // item's.
        if (convertView == null) {
            convertView = inflateLayout();
            viewHolder = new ViewHolder();
            viewHolder.initView(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.loadData(data);
        return convertView;
    }

    class ViewHolder {

        @BindView(R.id.adapter_v6_audio_play_iv)
        ImageView playIV;

        @BindView(R.id.adapter_v6_audio_title_tv) TextView titleTV;
        @BindView(R.id.adapter_v6_audio_date_tv) TextView dateTV;
        @BindView(R.id.adapter_v6_audio_currentPosition_TV) TextView currentPositionTV;
        @BindView(R.id.adapter_v6_audio_duration_TV) TextView durationTV;
        @BindView(R.id.adapter_v6_audio_progress_SB) SeekBar seekBarTV;

        /**
         * Created while the holder is built in getView, so it runs on that thread's looper. The
         * timer thread only posts messages, and the view updates happen here.
         */
        Handler handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Skips the update once stop or completion has nulled the shared player, so late
                // timer ticks change nothing.
                if(mediaPlayer != null){
                    currentPositionTV.setText(GMTime.formateMMSS(mediaPlayer.getCurrentPosition()));
                    // Progress is the position in milliseconds, which matches the seek bar maximum
                    // set from getDuration in onPrepared.
                    seekBarTV.setProgress(mediaPlayer.getCurrentPosition());
                }
            }
        };

        private void initView(View convertView){
            ButterKnife.bind(this, convertView);
        }

        private void loadData(final LessonsAudio data){
            titleTV.setText(data.getTitle());
            dateTV.setText(data.getDates());
            // getTimes is multiplied by 1000 before formatting, the same scale as
            // getCurrentPosition; 95 becomes 95000. onPrepared later replaces this text with the
            // player's own duration.
            durationTV.setText(GMTime.formateMMSS(data.getTimes()*1000));
            playIV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The same full URL as the playing one toggles playback: PLAY pauses and PAUSE
                    // resumes. Any other state, or a different URL, falls through and starts
                    // playback from the start.
                    if(TextUtils.equals(BaseConfig.RESOURCE_URL+data.getUrl(), AudioManager.getInstance().getPlayingUrl())){
                        if(AudioManager.getInstance().getStateCode()== AudioManager.StateCode.PLAY) {
                            // Level 0 is the image used in every stopped, completed or paused
                            // case, and level 1 is used while playing.
                            playIV.setImageLevel(0);
                            AudioManager.getInstance().pausePlay();
                            return;
                        }else if(AudioManager.getInstance().getStateCode()== AudioManager.StateCode.PAUSE){
                            AudioManager.getInstance().play();
                            playIV.setImageLevel(1);
                            return;
                        }
                    }
                    // The image is switched before startPlay returns, so it changes even before
                    // the player is prepared.
                    playIV.setImageLevel(1);
                    AudioManager.getInstance().startPlay(context, BaseConfig.RESOURCE_URL+data.getUrl(), new AudioListener() {
                        @Override
                        public void onStart(String audioUri) {

                        }

                        @Override
                        public void onPause(String audioUri) {

                        }

                        @Override
                        public void onStop(String audioUri) {
                            // Stop and completion run the same reset: end the ticks, clear the
                            // shared player, and put the row back to level 0 with "00:00" and zero
                            // progress.
                            if(mTimer!=null) {
                                mTimer.cancel();
                                mTimer = null;
                            }
                            mediaPlayer = null;
                            playIV.setImageLevel(0);
                            currentPositionTV.setText("00:00");
                            seekBarTV.setProgress(0);
                        }

                        @Override
                        public void onError(String audioUri) {

                        }

                        @Override
                        public void onComplete(String audioUri) {
                            if(mTimer!=null) {
                                mTimer.cancel();
                                mTimer = null;
                            }
                            mediaPlayer = null;
                            playIV.setImageLevel(0);
                            currentPositionTV.setText("00:00");
                            seekBarTV.setProgress(0);
                        }

                        @Override
                        public void onPrepared(MediaPlayer mediaPlayer, String audioUri) {
                            // The player's duration replaces the text computed from getTimes in
                            // loadData.
                            durationTV.setText(GMTime.formateMMSS(mediaPlayer.getDuration()));
                            // Stored on the adapter, not the holder, so the handler and seek
                            // listener of any row can reach it.
                            AudioAdapter.this.mediaPlayer = mediaPlayer;
                            seekBarTV.setMax(mediaPlayer.getDuration());
                            // Refresh the position text and progress bar every 10 ms while playing
                            mTimer = new Timer();
                            mTimerTask = new TimerTask() {
                                @Override
                                public void run() {
                                    handler.sendMessage(handler.obtainMessage());
                                }
                            };
                            // A delay of 0 makes the first tick run at once, and later ticks
                            // follow every 10 ms.
                            mTimer.schedule(mTimerTask, 0, 10);
                        }
                    });
                }
            });
            seekBarTV.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // The seek goes to the player only when this row's URL is the one playing, so
                    // dragging another row's bar leaves playback alone.
                    if(mediaPlayer!=null && TextUtils.equals(BaseConfig.RESOURCE_URL+data.getUrl(), AudioManager.getInstance().getPlayingUrl())){
                        // The progress is used as milliseconds, because the bar's maximum is the
                        // duration.
                        mediaPlayer.seekTo(seekBar.getProgress());
                    }
                }
            });
        }
    }
}
