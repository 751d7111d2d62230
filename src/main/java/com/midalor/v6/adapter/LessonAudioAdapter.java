/*
 * Shows lesson audio items in a list, each row with title, date and duration, and lets a row tap
 * play, pause or resume that item through the AudioManager singleton. getView reuses rows by
 * keeping a ViewHolder in the view's tag and rebinds data on every call. Once playback is
 * prepared, the adapter keeps the MediaPlayer and starts a Timer that fires every 10 ms. Each tick
 * posts to the holder's Handler, which passes the current position to the activity. mediaPlayer
 * and mTimer belong to the adapter, not to a row, so every row shares them.
 */
package com.midalor.v6.adapter;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.core.util.GMTime;
import com.midalor.R;
import com.midalor.adapter.BaseListAdapter;
import com.midalor.constant.BaseConfig;
import com.midalor.v5.act.LessonsAudioActivity;
import com.midalor.v5.bean.LessonsAudio;
import com.midalor.v6.AudioListener;
import com.midalor.v6.AudioManager;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class LessonAudioAdapter extends BaseListAdapter<LessonsAudio> {
    private static final String TAG = "LessonAudioAdapter";
    private MediaPlayer mediaPlayer;
    private LessonsAudioActivity context;
    private Timer mTimer;               //定时器
    private TimerTask mTimerTask;      //定时任务

    public LessonAudioAdapter(LessonsAudioActivity context, List<LessonsAudio> dataList, int layoutId) {
        super(context, dataList, layoutId);
        this.context = context;
    }

    public int getCount() {
        return super.getCount();
    }

    public LessonsAudio getItem(int position) {
        return super.getItem(position);
    }

    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final LessonsAudio data  = getItem(position);
        ViewHolder holder;
        // A row is inflated and bound only when no recycled view is offered, and the holder is
        // stored in the tag so recycled rows skip the view lookups.
        if (convertView == null) {
            convertView = inflateLayout();
            holder = new ViewHolder();
            holder.initView(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // This runs on every call, so a recycled row gets this position's text and a new click
        // listener that replaces the old one.
        holder.loadData(data);
        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.adapter_v6_audio_root_ll)
        LinearLayout rootLL;        //根布局
        @BindView(R.id.adapter_v6_audio_play_iv)
        ImageView playIV;           //播放暂停按钮
        @BindView(R.id.adapter_v6_audio_title_tv)
        TextView titleTV;           //标题
        @BindView(R.id.adapter_v6_audio_date_tv)
        TextView dateTV;            //日期
        @BindView(R.id.adapter_v6_audio_duration_TV)
        TextView durationTV;        //时长

        private void initView(View view) {
            ButterKnife.bind(this, view);
        }

        private void loadData(final LessonsAudio data) {
            titleTV.setText(data.getTitle());
            dateTV.setText(data.getDates());
            // getTimes is multiplied by 1000 before formatting, so a value of 125 is passed as
            // 125000.
            durationTV.setText(GMTime.formateMMSS(data.getTimes()*1000));
            rootLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When check returns false, the tap does nothing.
                    if (context.check()) {
                        // The URL is built the same way as the one given to startPlay below, so it
                        // matches only when this row's item is the one loaded.
                        if (TextUtils.equals(BaseConfig.RESOURCE_URL+data.getUrl(), AudioManager.getInstance().getPlayingUrl())) {
                            // Playing means pause and show level 0, and paused means resume and
                            // show level 1. Any other state falls through and starts playback
                            // again.
                            if (AudioManager.getInstance().getStateCode() == AudioManager.StateCode.PLAY) {
                                playIV.setImageLevel(0);
                                AudioManager.getInstance().pausePlay();
                                return;
                            } else if (AudioManager.getInstance().getStateCode() == AudioManager.StateCode.PAUSE) {
                                AudioManager.getInstance().play();
                                playIV.setImageLevel(1);
                                return;
                            }
                        }
                        playIV.setImageLevel(1);
                        AudioManager.getInstance().startPlay(context, BaseConfig.RESOURCE_URL+data.getUrl(), new AudioListener() {
                            @Override
                            public void onStart(String audioUri) {

                            }

                            @Override
                            public void onPause(String audioUri) {
                                // Pausing only changes the icon, while the timer keeps ticking and
                                // reporting the same position.
                                playIV.setImageLevel(0);
                            }

                            @Override
                            public void onStop(String audioUri) {
                                // The timer is cancelled and nulled so the next onPrepared builds
                                // a new one, because a cancelled java.util.Timer cannot be
                                // scheduled again.
                                if (mTimer != null) {
                                    mTimer.cancel();
                                    mTimer = null;
                                }
                                // With no player held, the handler stops reading the position and
                                // seekTo does nothing.
                                mediaPlayer = null;
                                playIV.setImageLevel(0);
                            }

                            @Override
                            public void onError(String audioUri) {

                            }

                            @Override
                            public void onComplete(String audioUri) {
                                if (mTimer != null) {
                                    mTimer.cancel();
                                    mTimer = null;
                                }
                                mediaPlayer = null;
                                playIV.setImageLevel(0);
                            }

                            @Override
                            public void onPrepared(MediaPlayer mp, String audioUri) {
                                // getDuration is in milliseconds and is used both as the duration
                                // and as the maximum value.
                                context.setDuration(mp.getDuration());
                                context.setMax(mp.getDuration());
                                mediaPlayer = mp;
                                // run only posts a message, so the position is read on the
                                // Handler's thread and not on the Timer's background thread.
                                mTimer = new Timer();
                                mTimerTask = new TimerTask() {
                                    @Override
                                    public void run() {
                                        handler.sendMessage(handler.obtainMessage());
                                    }
                                };
                                // There is no initial delay and the period is 10 ms, which is
                                // about 100 position updates per second.
                                mTimer.schedule(mTimerTask, 0, 10);
                            }
                        });
                    }
                }
            });
        }

        /**
         * Handler() binds to the looper of the thread that built the holder, which is the one
         * running getView. Each holder has its own handler, but all of them read the shared
         * mediaPlayer.
         */
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (mediaPlayer != null) {
                    context.refresh(mediaPlayer.getCurrentPosition());
                }
            }
        };
    }

    /**
     * MediaPlayer.seekTo takes milliseconds, the same unit as the duration passed to setMax. The
     * call is skipped when no player is held.
     */
    public void seekTo(int progress) {
        if (mediaPlayer != null)
        mediaPlayer.seekTo(progress);
    }
}
