/*
 * Scrollable discussion list of a live room, backed by mData and shown through a LiveAdapter in a
 * ChatListView. Messages come from the host LiveRoomActivity: the initial set on first view
 * creation, older ones prepended on pull-to-refresh, and new ones appended through the
 * notifyDataSetChanged overloads. continuePlay scans forward from a position and plays voice
 * answers and unread voice messages one at a time, and each finished clip restarts the scan at the
 * next index. mAudioCache maps a playing message's id to its list index so its row animation can
 * be stopped later, and refresh shifts those indexes by the number of prepended messages.
 */
package com.midalor.v8.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.core.fragment.BaseFragment;
import com.midalor.R;
import com.midalor.constant.BaseConfig;
import com.midalor.service.APP;
import com.midalor.util.AnimationUtils;
import com.midalor.util.AudioPlayManager;
import com.midalor.util.CUtils;
import com.midalor.util.IAudioPlayListener;
import com.midalor.util.LogUtil;
import com.midalor.util.ToastUtil;
import com.midalor.v5.MessageType;
import com.midalor.v8.act.LiveRoomActivity;
import com.midalor.v8.adapter.LiveAdapter;
import com.midalor.v8.bean.message.Message;
import com.midalor.widget.chat.ChatListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DiscussAreaFragment extends BaseFragment implements ChatListView.IXListViewListener {
    private static final String TAG = "DiscussAreaFragment";
    private View mRootView;
    @BindView(R.id.chat_listView)
    ChatListView mListView;
    private LiveAdapter mAdapter;
    private int mActId;
    private LiveRoomActivity mActivity;
    private List<Message> mData = new ArrayList<>();
    /**
     * Index in mData of the message continuePlay is currently on.
     */
    private int mAudioIndex;
    /**
     * Keyed by message2Id as a string. continuePlay adds an entry when it starts a clip, and
     * getListItemView removes it on stop or completion.
     */
    private Map<String, Integer> mAudioCache = new HashMap<>();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (LiveRoomActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root is inflated and bound only once and reused by later calls, so list state
        // survives view recreation.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_v8_discuss, container, false);
            ButterKnife.bind(this, mRootView);
            initView();
        }
        if (mRootView != null && mRootView.getParent() != null) {
            ViewGroup parent = (ViewGroup) mRootView.getParent();
            parent.removeView(mRootView);
        }
        getParams();
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LogUtil.i("MIDALOR", "DiscussAreaFragment>>>onViewCreated");
        // Only the first view creation pulls messages from the activity; a recreated view keeps
        // the list it already holds.
        if (mData.isEmpty()) {
            mData.addAll(mActivity.getMessageDiscuss());
        }
        mAdapter.notifyDataSetChanged();
        int size = mData.size();
        if (size > 0) {
            // A live_state of 4 opens at the oldest message (top); any other state opens at the
            // newest (bottom).
            int liveState = CUtils.getPreInt(mActivity, "live_state", 0);
            if (liveState == 4) {
                mListView.setSelection(0);
            } else {
                if (size > 0) {
                    mListView.setSelection(size - 1);
                }
            }
        }
    }

    /**
     * Only pull-to-refresh is enabled; bottom load-more is off, and onLoadMore just ends its
     * indicator.
     */
    private void initView() {
        mListView.setPullLoadEnable(false);
        mListView.setPullRefreshEnable(true);
        mListView.setXListViewListener(this);

        mAdapter = new LiveAdapter(mActivity, mData);
        mListView.setAdapter(mAdapter);
    }

    private void getParams() {
        LogUtil.i("MIDALOR", "DiscussAreaFragment>>>getParams>>>ActId=" + mActId);
    }

    @Override
    public void hideFragment() {
        LogUtil.i("MIDALOR", "DiscussAreaFragment>>>hideFragment");
    }

    @Override
    public void showFragment() {
        LogUtil.i("MIDALOR", "DiscussAreaFragment>>>showFragment");
    }

    @Override
    public void showNetWorkError() {

    }

    @Override
    public void onLoadMore() {
        mListView.stopLoadMore();
    }

    @Override
    public void onRefresh() {
        int size = mData.size();
        // With no loaded message there is no send time to anchor on, so refresh only stops the
        // indicator.
        if (size > 0) {
            List<Message> messageList = mActivity.getMessageDiscuss(mData.get(0).getSendTime());
            // Prepending shifts every existing index; for example, 5 older messages move a playing
            // item at 3 to 8, so mAudioIndex and every cached index are raised by the same count.
            mData.addAll(0, messageList);
            mAdapter.notifyDataSetChanged();
            size = messageList.size();
            mAudioIndex += size;
            for (Map.Entry<String, Integer> entry : mAudioCache.entrySet()) {
                entry.setValue(entry.getValue() + size);
            }
            // Selecting the prepended count keeps the previously first message at the top instead
            // of jumping to the oldest.
            mListView.setSelection(size);
        }
        mListView.stopRefresh();
    }

    public boolean isEmpty() {
        return mData.isEmpty();
    }

    /**
     * Appends without scrolling, unlike the single-message overload, which selects the new last
     * item.
     */
    public void notifyDataSetChanged(List<Message> data) {
        mData.addAll(data);
        mAdapter.notifyDataSetChanged();
    }

    public void notifyDataSetChanged(Message message) {
        mData.add(message);
        mAdapter.notifyDataSetChanged();
        mListView.setSelection(mData.size() - 1);
    }

    public void notifyDataSetChanged() {
        mAdapter.notifyDataSetChanged();
    }


    public void goTop() {
        mListView.setSelection(0);
        ToastUtil.showShortToast(mActivity, getString(R.string.tip_go_top));
    }

    /**
     * Does nothing, not even the toast, when the list is empty.
     */
    public void goBottom() {
        if (mData.size() > 0) {
            mListView.setSelection(mData.size() - 1);
            ToastUtil.showShortToast(mActivity, getString(R.string.tip_go_bottom));
        }
    }

    /**
     * Scans from position for the first playable message, either a voice answer or a voice message
     * still unread. It starts that one and ends the scan, so each call starts at most one clip.
     */
    public void continuePlay(final int position) {
        for (int i = position; i < mData.size(); i++) {
            final Message message = mData.get(i);
            mAudioIndex = i;
            MessageType messageType = MessageType.valueOf(message.getMessageType());
            if ((messageType == MessageType.VOICE_ANSWER) ||
                    ((messageType == MessageType.VOICE) && (message.getReadStatus() == Message.ReadStatus.UNREAD.getValue()))) {
                mAudioCache.put(String.valueOf(message.getMessage2Id()), mAudioIndex);
                final String urlStr;
                // Messages with a positive id play from their stored URL; others go through the
                // app proxy on the resource base URL.
                if (message.getMessageId() > 0) {
                    urlStr = message.getUrl();
                } else {
                    urlStr = APP.getProxy(mActivity).getProxyUrl(BaseConfig.RESOURCE_URL + message.getUrl());
                }
                // List children are offset by one for the header view
                final View view = mListView.getChildAt(mAudioIndex + 1 - mListView.getFirstVisiblePosition());
                // getChildAt gives null when the row is off screen. Playback then runs without a
                // row animation, and stop or completion fall back to getListItemView to find the
                // row by its cached index.
                if (view == null) {
                    AudioPlayManager.getInstance().startPlay(mActivity, Uri.parse(urlStr), new IAudioPlayListener() {
                        @Override
                        public void onStart(Uri audioUri) {
                            // Reporting the read to the activity and marking it locally keeps an
                            // unread voice message from being picked again by a later scan.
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
                            LogUtil.e("MIDALOR",
                                    "DiscussAreaFragment  View==null>>>语音ID=" + message.getMessageId() + ";时长=" + message.getDuration() + ";onComplete");
                            // Chains to the next index unless this clip was the last message; the
                            // next call rescans from there.
                            if (mAudioIndex + 1 != mData.size()) {
                                continuePlay(mAudioIndex + 1);
                            }
                        }
                    });
                } else {
                    // The row's views are captured at start, so the animation runs on the row that
                    // was visible when playback began.
                    final ImageView voiceIV = (ImageView) view.findViewById(R.id.live_received_voice_iv);
                    final ImageView unreadIV = (ImageView) view.findViewById(R.id.live_received_voice_unread_iv);
                    AudioPlayManager.getInstance().startPlay(mActivity, Uri.parse(urlStr), new IAudioPlayListener() {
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
                            LogUtil.e("MIDALOR",
                                    "DiscussAreaFragment  View!=null>>>语音ID=" + message.getMessageId() + ";时长=" + message.getDuration() + ";onComplete");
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
     * Removes the cached index and stops the voice animation on that row if it is on screen. It
     * maps list index to child index with the same header offset of one as continuePlay.
     */
    private void getListItemView(final String messageId) {
        int index = mAudioCache.get(messageId);
        mAudioCache.remove(messageId);
        View view = mListView.getChildAt(index + 1 - mListView.getFirstVisiblePosition());
        if (view != null) {
            ImageView audioIV = (ImageView) view.findViewById(R.id.live_received_voice_iv);
            if (audioIV != null) {
                AnimationUtils.stopAnim(audioIV);
            }
        }
    }

    /**
     * Stops at the first match, sets questionStatus to 2 and redraws.
     */
    public void setQuestionStatus(int message2Id) {
        if (mData.size() >= 1) {
            for (Message message : mData) {
                if (message.getMessage2Id() == message2Id) {
                    message.setQuestionStatus(2);
                    mAdapter.notifyDataSetChanged();
                    return;
                }
            }
        }
    }

    /**
     * Marks every message with this id as recalled but does not redraw; the change shows on the
     * next adapter notification.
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
     * Marks every match as read without redrawing the list.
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
