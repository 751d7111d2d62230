/*
 * Shows a live room's message feed in a pull-to-refresh chat list, with a header that holds a
 * countdown, the live state and a welcome message, all fed by the hosting LiveRoomActivity. The
 * fragment and a LiveAdapter share one mData list: the activity pushes new messages through the
 * notifyDataSetChanged overloads, onRefresh prepends older ones, and each change is followed by an
 * adapter notify. setLiveState drives the header and a TimeCount countdown that, when it finishes,
 * tells the activity to start the live. continuePlay plays voice messages one after another and
 * keeps mAudioIndex and mAudioCache as list positions, which onRefresh must shift. onAttach must
 * run before the view is created, and setLiveState only after it, because the header views exist
 * only from then on.
 */
package com.midalor.v8.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.core.constant.Constant;
import com.core.fragment.BaseFragment;
import com.core.util.GMTime;
import com.midalor.R;
import com.midalor.constant.BaseConfig;
import com.midalor.constant.Preference;
import com.midalor.service.APP;
import com.midalor.util.AnimationUtils;
import com.midalor.util.AudioPlayManager;
import com.midalor.util.CUtils;
import com.midalor.util.IAudioPlayListener;
import com.midalor.util.LogUtil;
import com.midalor.util.ToastUtil;
import com.midalor.v5.LiveState;
import com.midalor.v5.MessageType;
import com.midalor.v5.act.TeamDetailV5Activity;
import com.midalor.v8.act.LiveRoomActivity;
import com.midalor.v8.adapter.LiveAdapter;
import com.midalor.v8.bean.message.Message;
import com.midalor.widget.chat.ChatListView;
import com.midalor.widget.spannable.CircleMovementMethod;
import com.midalor.widget.spannable.SpannableClickable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class TeacherAreaFragment extends BaseFragment implements ChatListView.IXListViewListener {

    private static final String TAG = "TeacherAreaFragment";
    /**
     * Kept across view recreation so that the inflated layout, its header and its adapter are
     * built only once per fragment instance.
     */
    private View mRootView;

    @BindView(R.id.chat_listView)
    ChatListView mListView;

    private LiveAdapter mAdapter;
    /**
     * The same list object is handed to LiveAdapter, so the list changes only by mutating this
     * list and then calling notifyDataSetChanged on the adapter.
     */
    private List<Message> mData = new ArrayList<Message>();

    /**
     * Maps a voice message's message2Id, as a string, to its index in mData while that message is
     * being played, so the row can be found again when playback stops.
     */
    private Map<String, Integer> mAudioCache = new HashMap<String, Integer>();
    /**
     * Index in mData of the message continuePlay most recently looked at; completion callbacks
     * resume playback from the entry after it.
     */
    private int mAudioIndex;
    private LinearLayout mNotStartLL;
    private TextView mDayTV;
    private TextView mHourTV;
    private TextView mMinuteTV;
    private TextView mSecondTV;
    private TextView mLiveStateTV;
    private TextView mStartTimeTV;
    private int mActId;
    /**
     * Saved so that TimeCount.onFinish can redraw the header with the same start time.
     */
    private String mStartTimeStr;
    private LiveRoomActivity mActivity;
    private TimeCount mTimeCount;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        LogUtil.i("MIDALOR", "TeacherAreaFragment>>>onAttach");
        // The cast throws if the host is any other activity; every later call into mActivity
        // relies on it.
        mActivity = (LiveRoomActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        LogUtil.i("MIDALOR", "TeacherAreaFragment>>>onCreateView");
        // Inflation, binding and initView happen only on the first call; later calls return the
        // cached view with its list and header unchanged.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_v8_live_teacher, container, false);
            ButterKnife.bind(this, mRootView);
            initView();
        }
        if (mRootView != null) {
            // The cached view can still be attached to the container of an earlier view creation,
            // and returning it without detaching would fail when the framework adds it again.
            if (mRootView.getParent() != null) {
                ViewGroup parent = (ViewGroup) mRootView.getParent();
                parent.removeView(mRootView);
            }
        }
        getParams();
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LogUtil.i("MIDALOR", "TeacherAreaFragment>>>onViewCreated");
        // This replaces mData with the activity's current messages, so each view creation starts
        // from them.
        mData.clear();
        mData.addAll(mActivity.getMessage());
        mAdapter.notifyDataSetChanged();
        int listSize = mData.size();
        if (listSize > 0) {
            // A stored live_state of 4 opens the list at its top; any other value scrolls to the
            // last message.
            if (CUtils.getPreInt(mActivity, "live_state", 0) == 4) {
                mListView.setSelection(0);
            } else {
                if (listSize > 0) {
                    mListView.setSelection(listSize - 1);
                }
            }
        }
    }

    private void initView() {
        // Pull-up loading stays off, so onLoadMore only stops the footer; pull-down triggers
        // onRefresh, which loads older messages.
        mListView.setPullLoadEnable(false);
        mListView.setPullRefreshEnable(true);
        mListView.setXListViewListener(this);
        // Returning false lets the list handle touches, so scrolling and pull-to-refresh work
        // alongside the setSelection calls in this class.
        mListView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        // The header is added before setAdapter, since ListView on older platform versions rejects
        // headers added after an adapter is set.
        initHeaderView();
        mAdapter = new LiveAdapter(mActivity, mData);
        mListView.setAdapter(mAdapter);
    }

    private void initHeaderView() {
        // The header is inflated without a parent and then attached to the list through
        // addHeaderView below.
        View rootView = LayoutInflater.from(mActivity).inflate(R.layout.header_view_v5_studio_state, null);
        mNotStartLL = (LinearLayout) rootView.findViewById(R.id.v5_header_view_timeCount_ll);
        mDayTV = (TextView) rootView.findViewById(R.id.v5_header_view_wks_day_tv);
        mHourTV = (TextView) rootView.findViewById(R.id.v5_header_view_wks_hour_tv);
        mMinuteTV = (TextView) rootView.findViewById(R.id.v5_header_view_wks_minute_tv);
        mSecondTV = (TextView) rootView.findViewById(R.id.v5_header_view_wks_second_tv);
        mLiveStateTV = (TextView) rootView.findViewById(R.id.v5_header_view_studio_state_tv);
        mStartTimeTV = (TextView) rootView.findViewById(R.id.v5_header_view_studio_starttime_tv);
        TextView welcomeTV = (TextView) rootView.findViewById(R.id.v5_header_view_studio_welcome_message_tv);
        addClickListener(welcomeTV);
        mListView.addHeaderView(rootView);
    }

    private void addClickListener(TextView welcomeTV) {
        try {
            // The stored value is JSON with a "title" string and a "list" array whose items carry
            // "index", "title" and "link"; for example, {"index":"1","title":"Rules","link":"1"}
            // becomes the line "1、Rules", which can be tapped. A missing value leaves the layout's
            // own text, and any parse error is caught below.
            String clickStr = CUtils.getPreString(Constant.CONTEXT, "welcome_message" + mActivity.getActId());
            if (!TextUtils.isEmpty(clickStr)) {
                JSONObject obj = new JSONObject(clickStr);
                CircleMovementMethod movement = new CircleMovementMethod(ContextCompat.getColor(mActivity, R
                        .color.gray_cccccc), ContextCompat.getColor(mActivity, R.color.gray_cccccc));
                SpannableStringBuilder builder = new SpannableStringBuilder();
                builder.append(obj.getString("title")).append("\n");
                JSONArray array = obj.getJSONArray("list");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    // Only items whose link is the string "1" get a tappable span leading to the
                    // host's team; other items are added as plain lines.
                    if (TextUtils.equals("1", object.getString("link"))) {
                        builder.append(setClickableSpan(object.getString("index") + "、" + object.getString("title"),
                                mActivity.getTeamId())).append("\n");
                    } else {
                        builder.append(object.getString("index") + "、" + object.getString("title")).append("\n");
                    }
                }
                welcomeTV.setText(builder);
                welcomeTV.setMovementMethod(movement);
                // The movement method set above is what routes taps on the text to the clickable
                // spans.
                welcomeTV.setOnClickListener(new TeamClickListener(movement, mActivity.getTeamId()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wraps the whole string in one green clickable span; tapping it opens TeamDetailV5Activity
     * with the team id under the "primary_key" extra.
     */
    private SpannableString setClickableSpan(String clickStr, final int teamId) {
        SpannableString subjectSpanText = new SpannableString(clickStr);
        subjectSpanText.setSpan(new SpannableClickable(ContextCompat.getColor(mActivity, R
                .color.green_2dab7c)) {
            @Override
            public void onClick(View widget) {
                // 团队ID
                Intent intent = new Intent(mActivity, TeamDetailV5Activity.class);
                intent.putExtra("primary_key", teamId);
                mActivity.startActivity(intent);
            }
        }, 0, subjectSpanText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return subjectSpanText;
    }

    class TeamClickListener implements View.OnClickListener {
        private CircleMovementMethod circleMovementMethod;
        private int teamId;

        public TeamClickListener(CircleMovementMethod circleMovementMethod, int teamId) {
            this.circleMovementMethod = circleMovementMethod;
            this.teamId = teamId;
        }

        @Override
        public void onClick(View v) {
            if (circleMovementMethod != null) {
                if (circleMovementMethod.isPassToTv()) {

                }
            }
        }

    }

    private void getParams() {
        LogUtil.i("MIDALOR", TAG + ">>>getParams>>>ActId=" + mActId);
    }

    @Override
    public void hideFragment() {
        LogUtil.i("MIDALOR", TAG + ">>>hideFragment");
    }

    @Override
    public void showFragment() {
        LogUtil.i("MIDALOR", TAG + ">>>showFragment");
    }

    @Override
    public void showNetWorkError() {

    }

    @Override
    public void onDestroy() {
        // Cancelling the countdown keeps onTick and onFinish from writing to views or calling
        // startLive after the fragment is gone.
        if (mTimeCount != null) {
            mTimeCount.cancel();
        }
        super.onDestroy();
    }

    /**
     * currentStatus is used as the countdown length in milliseconds. For example, NOT_START with
     * 90000 hides the state text and ticks the day, hour, minute and second fields every 1000 ms
     * until onFinish switches to ON_GOING. NOT_START with 0 or less is shown as already live, and
     * all other states hide the countdown block. Any running timer is cancelled first, so at most
     * one countdown runs at a time.
     */
    public void setLiveState(LiveState state, long currentStatus, String startTime) {
        mStartTimeStr = startTime;
        if (mTimeCount != null) {
            mTimeCount.cancel();
        }
        if (state == LiveState.NOT_START) {
            if (currentStatus > 0) {
                mLiveStateTV.setVisibility(View.GONE);
                mStartTimeTV.setText(String.format("本活动将于%s开始", startTime));
                mTimeCount = new TimeCount(currentStatus, 1000);
                mTimeCount.start();
            } else {
                mNotStartLL.setVisibility(View.GONE);
                mLiveStateTV.setVisibility(View.VISIBLE);
                mStartTimeTV.setText(String.format("本活动于%s开始", startTime));
                mLiveStateTV.setText(R.string.live_on);
            }
        } else {
            mNotStartLL.setVisibility(View.GONE);
            mStartTimeTV.setText(String.format("本活动于%s开始", startTime));
            mLiveStateTV.setVisibility(View.VISIBLE);
            // A state other than the three checked here leaves the previous state text in place.
            if (state == LiveState.ON_GOING) {
                mLiveStateTV.setText(R.string.live_on);
            } else if (state == LiveState.PAUSE) {
                mLiveStateTV.setText(R.string.live_pause);
            } else if (state == LiveState.END) {
                mLiveStateTV.setText(R.string.live_end);
            }
        }
    }

    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // This redraws the header through setLiveState, which also cancels this already
            // finished timer, and then asks the activity to start the live.
            setLiveState(LiveState.ON_GOING, 0, mStartTimeStr);
            mActivity.startLive();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The four strings returned go to the day, hour, minute and second fields in that
            // order.
            String[] formatDHMSArr = GMTime.formatDHMSArr(millisUntilFinished);
            mDayTV.setText(formatDHMSArr[0]);
            mHourTV.setText(formatDHMSArr[1]);
            mMinuteTV.setText(formatDHMSArr[2]);
            mSecondTV.setText(formatDHMSArr[3]);
        }

    }

    @Override
    public void onLoadMore() {
        mListView.stopLoadMore();
    }

    @Override
    public void onRefresh() {
        // With an empty list there is no oldest send time to ask for, so the method only stops the
        // refresh indicator.
        int size = mData.size();
        if (size > 0) {
            // Asks the activity for messages older than the current first message and puts them in
            // front of it.
            List<Message> messageList = mActivity.getMessage(mData.get(0).getSendTime());
            mData.addAll(0, messageList);
            mAdapter.notifyDataSetChanged();
            // Prepending moves every existing message back by the number added, so the playback
            // index and the cached positions move with them; for example, with 3 older messages, a
            // voice message at index 5 is now at index 8.
            size = messageList.size();
            mAudioIndex += size;
            for (Map.Entry<String, Integer> entry : mAudioCache.entrySet()) {
                entry.setValue(entry.getValue() + size);
            }
            // Selecting the count that was added keeps the view near the message that was on top
            // before the refresh.
            mListView.setSelection(size);
        }
        mListView.stopRefresh();
    }

    public boolean isEmpty() {
        return mData.isEmpty();
    }

    /**
     * Appends the messages without scrolling, unlike the single-message overload below, which
     * jumps to the new last row.
     */
    public void notifyDataSetChanged(List<Message> unreadList) {
        mData.addAll(unreadList);
        mAdapter.notifyDataSetChanged();
    }

    public void notifyDataSetChanged(Message message) {
        mData.add(message);
        mAdapter.notifyDataSetChanged();
        int count = mData.size();
        mListView.setSelection(count - 1);
    }

    public void notifyDataSetChanged() {
        mAdapter.notifyDataSetChanged();
    }

    public void goTop() {
        mListView.setSelection(0);
        ToastUtil.showShortToast(mActivity, getString(R.string.tip_go_top));
    }

    /**
     * On an empty list nothing is scrolled and no toast is shown, whereas goTop always scrolls and
     * shows its toast.
     */
    public void goBottom() {
        int size = mData.size();
        if (size > 0) {
            mListView.setSelection(size - 1);
            ToastUtil.showShortToast(mActivity, getString(R.string.tip_go_bottom));
        }
    }

    /**
     * Scans forward from audioIndex and plays only the first match: any VOICE_ANSWER, or an unread
     * VOICE sent by someone other than the current user. Each completion callback calls this again
     * from the next index, which chains playback through the list. mAudioIndex is updated for
     * every message scanned, so if nothing matches it ends at the last index.
     */
    public void continuePlay(int audioIndex) {
        for (int i = audioIndex; i < mData.size(); i++) {
            final Message message = mData.get(i);
            mAudioIndex = i;
            MessageType messageType = MessageType.valueOf(message.getMessageType());
            if (messageType == MessageType.VOICE_ANSWER || (messageType == MessageType.VOICE && message
                    .getReadStatus() ==
                    Message.ReadStatus.UNREAD
                    .getValue() && message.getSenderUserId() != Preference.acc.getUserId())) {
                mAudioCache.put(String.valueOf(message.getMessage2Id()), mAudioIndex);
                String url = "";
                // A positive message id means the stored URL is used as it is; otherwise the URL
                // is built from the resource base and passed through the app's proxy.
                if (message.getMessageId() > 0) {
                    url = message.getUrl();
                } else {
                    url = APP.getProxy(mActivity).getProxyUrl(BaseConfig.RESOURCE_URL + message.getUrl());
                }
                // Data index plus 2, minus the first visible position, gives the row's index among
                // the list's visible children; for example, data index 10 with first visible
                // position 5 gives child 7. A null result means the row is off screen.
                View view = mListView.getChildAt(mAudioIndex + 2 - mListView.getFirstVisiblePosition());
                // For an off-screen row there is nothing to animate; stop and completion look the
                // row up again through getListItemView in case it has scrolled into view
                // meanwhile.
                if (view == null) {
                    AudioPlayManager.getInstance().startPlay(mActivity, Uri.parse(url), new
                            IAudioPlayListener() {
                                @Override
                                public void onStart(Uri audioUri) {
                                    mActivity.updateReadStatus(message);
                                    message.setReadStatus(Message.ReadStatus.READ.getValue());
                                }

                                @Override
                                public void onStop(Uri audioUri) {
                                    getListItemView(String.valueOf(message.getMessage2Id()));
                                }

                                @Override
                                public void onComplete(Uri audioUri) {
                                    getListItemView(String.valueOf(message.getMessage2Id()));
                                    AudioPlayManager.getInstance().setPlayingUri(null);
                                    LogUtil.e("MIDALOR", TAG + "  View==null>>>语音ID=" + message.getMessageId() + ";时长=" +
                                            message.getDuration() + ";onComplete");
                                    // mAudioIndex is read when playback completes, so a refresh
                                    // that shifted it during playback still resumes at the right
                                    // message.
                                    if (mAudioIndex + 1 != mData.size()) {
                                        continuePlay(mAudioIndex + 1);
                                    }
                                }
                            });
                } else {
                    // For a visible row, the voice animation and the unread marker are updated
                    // directly on that row's views.
                    final ImageView voiceIV = (ImageView) view.findViewById(R.id.live_received_voice_iv);
                    final ImageView unreadIV = (ImageView) view.findViewById(R.id.live_received_voice_unread_iv);
                    AudioPlayManager.getInstance().startPlay(mActivity, Uri.parse(url), new
                            IAudioPlayListener() {
                                @Override
                                public void onStart(Uri audioUri) {
                                    mActivity.updateReadStatus(message);
                                    message.setReadStatus(Message.ReadStatus.READ.getValue());
                                    AnimationUtils.startAnim(voiceIV);
                                    unreadIV.setVisibility(View.GONE);
                                }

                                @Override
                                public void onStop(Uri audioUri) {
                                    AnimationUtils.stopAnim(voiceIV);
                                }

                                @Override
                                public void onComplete(Uri audioUri) {
                                    AudioPlayManager.getInstance().setPlayingUri(null);
                                    AnimationUtils.stopAnim(voiceIV);
                                    LogUtil.e("MIDALOR", TAG + "  View!=null>>>语音ID=" + message.getMessageId() + ";时长=" +
                                            message
                                                    .getDuration() + ";onComplete");
                                    if (mAudioIndex + 1 != mData.size()) {
                                        continuePlay(mAudioIndex + 1);
                                    }
                                }
                            });
                }
                break;
            }
        }
    }

    /**
     * Removes the cached entry so that each stored position is used once, converts the data index
     * to a child index the same way continuePlay does, and stops the animation only if that row is
     * on screen.
     */
    private void getListItemView(String messageId) {
        int index = mAudioCache.get(messageId);
        mAudioCache.remove(messageId);
        View view = mListView.getChildAt(index + 2 - mListView.getFirstVisiblePosition());
        if (view != null) {
            ImageView voiceIV = (ImageView) view.findViewById(R.id.live_received_voice_iv);
            if (voiceIV != null) {
                AnimationUtils.stopAnim(voiceIV);
            }
        }
    }

    /**
     * Marks every message with this messageId as recalled without notifying the adapter; the
     * change is drawn on the next notify, such as the no-argument notifyDataSetChanged.
     */
    public void setMessageType(int messageId) {
        if (mData.size() >= 1) {
            for (Message message : mData) {
                if (message.getMessageId() == messageId) {
                    message.setMessageType(MessageType.RECALL.getValue());
                }
            }
        }
    }

    /**
     * Matches on message2Id rather than messageId, and like setMessageType it leaves redrawing to
     * a later adapter notify.
     */
    public void setRead(int message2Id) {
        if (mData.size() >= 1) {
            for (Message message : mData) {
                if (message.getMessage2Id() == message2Id) {
                    message.setReadStatus(Message.ReadStatus.READ.getValue());
                }
            }
        }
    }

}
