/*
 * Shows the history of a group conversation, identified by an id from the intent, in a window
 * pinned to the bottom of the screen at 88% of its height. It lets the user page toward older
 * messages and send a comment or a question. onCreate binds the views, builds the adapter over
 * mData, then initData reads the target id and role. For the compere and teacher roles it hides
 * the input bar and also loads question messages. getMessage fetches pages of 15, drops unwanted
 * content types through removeMessage and appends the rest to mData. A successful send clears the
 * list and reloads it from the newest end, and answer hands a question string back to the caller.
 */
package com.midalor.v5.act;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.core.OverrideImageView;
import com.core.communication.http.spi.Messager;
import com.core.view.pulltorefresh.PullToRefreshView;
import com.midalor.R;
import com.midalor.act.BaseActivity2;
import com.midalor.constant.Preference;
import com.midalor.dialog.ChatDialog;
import com.midalor.listener.IPositiveClickListener;
import com.midalor.util.LogUtil;
import com.midalor.util.ToastUtil;
import com.midalor.v3.act.team.PersonalCenterActivity;
import com.midalor.v5.RoleCode;
import com.midalor.v5.adapter.QCAdapter;
import com.midalor.v5.bean.CommentMessage;
import com.midalor.v5.bean.EnjoyMessage;
import com.midalor.v5.bean.QuestionMessage;
import com.midalor.v5.bean.VideoMessage;
import com.midalor.widget.VListView;

import io.rong.imlib.RongCommonDefine;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.message.RecallNotificationMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class TalkActivity extends BaseActivity2 implements PullToRefreshView.OnFooterLoadListener {

    private int                  mActId;
    private QCAdapter            mAdapter;
    private List<Message>        mData          = new ArrayList<Message>();
    private int                  mGroupRoleId;
    /**
     * Paging anchor: -1 is passed on the first load and after a send, then it is replaced by the
     * id of the last message in each fetched page.
     */
    private int                  mOldestMessageId  = -1;

    private String               mTargetId;
    @BindView(R.id.talk_bottom_YH_content_et)
    EditText                       mContentEt;
    @BindView(R.id.talk_bottom_YH_hint_tv)
    TextView                       mHintTv;
    @BindView(R.id.listView)
    VListView                      mListView;
    @BindView(R.id.no_data_IV)
    OverrideImageView              mNoDataIV;

    @BindView(R.id.pull_refresh)
    PullToRefreshView              mPullRefresh;

    @BindView(R.id.talk_bottom_YH_question_cb)
    CheckBox                      mQuestionCb;
    @BindView(R.id.talk_bottom_YH_send_iv)
    ImageView                      mSendIv;
    @BindView(R.id.talk_bottom_YH_layout)
    LinearLayout                   mTalkLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_v5_talk);
        // Must run before initView and initData, which use the bound fields such as mPullRefresh
        // and mTalkLayout.
        ButterKnife.bind(this);

        initView();
        initData();

        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay(); // 为获取屏幕宽、高
        WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值
        // The int cast truncates, for example a 1920-pixel-high display gives 1689.6, stored as
        // 1689; the width stays the full screen width.
        p.height = (int) (d.getHeight() * 0.88);   // 高度设置为屏幕的0.88
        p.width = (int) (d.getWidth() * 1);
        getWindow().setAttributes(p);     //设置生效
        getWindow().setGravity(Gravity.BOTTOM);

    }

    /**
     * Pull-down refresh is turned off, so the only paging gesture is the footer load, which calls
     * onFooterLoad to fetch older messages.
     */
    private void initView() {
        mPullRefresh.setPullRefreshEnable(false);
        mPullRefresh.setOnFooterLoadListener(this);
        mPullRefresh.setPullRefreshEnable(false);
        mAdapter = new QCAdapter(this, mData);
        mListView.setAdapter(mAdapter);
    }
    /**
     * Shows the chat dialog with the copy action and its divider visible and the recall action
     * hidden; tapping copy puts content on the system clipboard and shows a toast.
     */
    public void copy(final CharSequence content) {
        ChatDialog dialog = new ChatDialog(this);
        dialog.setStyle(R.style.dialog);
        dialog.showdialog(null);
        dialog.setVisibility(View.VISIBLE, R.id.dialog_chat_copy_TV, R.id.dialog_chat_line_V);
        dialog.setVisibility(View.GONE, R.id.dialog_chat_recall_TV);
        dialog.setClickCopyListener(new IPositiveClickListener() {

            @Override
            public void onPositiveClick() {
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(content);
                cmb.getText();
                ToastUtil.showShortToast(TalkActivity.this, "复制文本成功");
            }
        });
    }

    /**
     * Reads the extra JSON from comment, enjoy or question messages and opens that user's personal
     * center with userId as primary_key. Any other content type, any parse failure or a missing
     * int userId is caught and only printed, so nothing opens.
     */
    public void personalCenter(Message data) {
        MessageContent content = data.getContent();
        String extra = "";
        if (content instanceof CommentMessage) {
            CommentMessage msg = (CommentMessage) content;
            extra = msg.getExtra();
        } else if (content instanceof EnjoyMessage) {
            EnjoyMessage msg = (EnjoyMessage) content;
            extra = msg.getExtra();
        } else if (content instanceof QuestionMessage) {
            QuestionMessage msg = (QuestionMessage) content;
            extra = msg.getExtra();
        }
        try {
            JSONObject json = new JSONObject(extra);
            int userId = json.getInt("userId");
            Intent intent = new Intent(this, PersonalCenterActivity.class);
            intent.putExtra("primary_key", userId);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initData() {
        mTargetId = getIntent().getStringExtra("targetId");
        // targetId must be a decimal integer string; parseInt throws otherwise, and nothing here
        // catches it.
        mActId = Integer.parseInt(mTargetId);
        mGroupRoleId = getIntent().getIntExtra("groupRoleId", 0);
        // A missing groupRoleId defaults to 0. Compere and teacher roles cannot post here, and
        // their question messages come from a separate 200-message query.
        if (mGroupRoleId == RoleCode.COMPERE.getValue() || mGroupRoleId == RoleCode.TEACHER.getValue()) {
            mTalkLayout.setVisibility(View.GONE);
            getQuestionList();
        }

        // For those roles, this and getQuestionList run at the same time, and their results are
        // appended to mData in whichever order the callbacks arrive.
        getMessage(mOldestMessageId);
    }

    private void getMessage(int oldestMessageId) {
        // Requests 15 group messages starting from the anchor. The footer spinner is stopped first
        // on both success and error, so it never stays visible.
        RongIMClient.getInstance().getHistoryMessages(Conversation.ConversationType.GROUP, mTargetId, oldestMessageId, 15,
                        new RongIMClient.ResultCallback<List<Message>>() {
                            @Override
                            public void onSuccess(List<Message> messages) {
                                mPullRefresh.onFooterLoadFinish();
                                if (messages == null) {
                                    return;
                                }
                                int size = 0;
                                if (messages != null && messages.size() > 0) {
                                    size = messages.size();
                                }
                                if (size > 0) {
                                    // The anchor is taken before filtering, so paging moves past
                                    // messages that removeMessage drops. For example, if 15 arrive
                                    // and all are filtered, size is 15 and the list is empty, so
                                    // the next page is fetched from the 15th message's id.
                                    mOldestMessageId = messages.get(size - 1).getMessageId();
                                }
                                removeMessage(messages);

                                // every fetched message was filtered out: load the next older page
                                if (messages.size() < 1 && size > 0) {
                                    // This repeats until a page keeps at least one message or the
                                    // server returns an empty page; in the empty case size is 0
                                    // and nothing more is fetched.
                                    getMessage(mOldestMessageId);
                                } else {
                                    mData.addAll(messages);
                                    mAdapter.notifyDataSetChanged();
                                }
                            }

                            @Override
                            public void onError(RongIMClient.ErrorCode e) {
                                mPullRefresh.onFooterLoadFinish();
                            }
                        });

    }

    @Override
    public void onFooterLoad(PullToRefreshView view) {
        getMessage(mOldestMessageId);
    }
    /**
     * Removes text, image, voice, video, recall-notice and enjoy messages from the list in place,
     * so only the remaining types, such as comments, are shown. Question messages are dropped only
     * for the compere and teacher roles, who get questions through getQuestionList.
     */
    private void removeMessage(List<Message> messages) {
        Iterator<Message> iterator = messages.iterator();
        while (iterator.hasNext()) {
            Message msg = iterator.next();
            if (msg.getContent() instanceof TextMessage) {
                iterator.remove();
            } else if (msg.getContent() instanceof ImageMessage) {
                iterator.remove();
            } else if (msg.getContent() instanceof VoiceMessage) {
                iterator.remove();
            } else if (msg.getContent() instanceof VideoMessage) {
                iterator.remove();
            } else if (msg.getContent() instanceof RecallNotificationMessage) {
                iterator.remove();
            } else if (msg.getContent() instanceof EnjoyMessage) {
                iterator.remove();
            } else if (msg.getContent() instanceof QuestionMessage) {
                if (mGroupRoleId == RoleCode.COMPERE.getValue() || mGroupRoleId == RoleCode.TEACHER.getValue()) {
                    iterator.remove();
                }
            }
        }
    }

    private void getQuestionList() {
        // Fetches up to 200 messages of object name "app:QuestMsg", starting from -1 in the FRONT
        // direction. Errors are ignored, so the list then shows only the paged history.
        RongIMClient.getInstance().getHistoryMessages(Conversation.ConversationType.GROUP, String.valueOf(mActId), "app:QuestMsg", -1,
                        200, RongCommonDefine.GetMessageDirection.FRONT, new RongIMClient.ResultCallback<List<Message>>() {

                            @Override
                            public void onSuccess(List<Message> messages) {
                                LogUtil.e("SUNYI", "提问>>>" + messages);
                                if (messages != null) {
                                    mData.addAll(messages);
                                    mAdapter.notifyDataSetChanged();
                                }
                            }

                            @Override
                            public void onError(RongIMClient.ErrorCode e) {

                            }
                        });

    }

    @OnClick({R.id.talk_qc_zhibojian_tv, R.id.talk_qc_zhibojian_ll, R.id.talk_bottom_YH_content_et, R.id.talk_bottom_YH_hint_tv, R.id.talk_bottom_YH_send_iv})
     public void onClick(View view) {
        switch (view.getId()) {
        case R.id.talk_qc_zhibojian_ll:
        case R.id.talk_qc_zhibojian_tv: {
            onBackPressed();
            break;
        }
        case R.id.talk_bottom_YH_hint_tv: {
            mHintTv.setVisibility(View.GONE);
            mContentEt.setVisibility(View.VISIBLE);
            mContentEt.requestFocus();
            mContentEt.setFocusable(true);
            openInput();
            break;
        }
        case R.id.talk_bottom_YH_question_cb: {
            mQuestionCb.setChecked(!mQuestionCb.isChecked());
            break;
        }
        case R.id.talk_bottom_YH_send_iv: {
            sendQCMessage();
            break;
        }
        default:
            break;
        }
    }

    /**
     * Sends nothing for empty text. The checkbox picks the "app:QuestMsg" or "app:CommentMsg"
     * type, and the network service names sendQCMessageCallBack as the method to call with the
     * reply.
     */
    private void sendQCMessage() {
        String text = mContentEt.getText().toString();
        if (!TextUtils.isEmpty(text)) {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("actId", mActId);
            if (mQuestionCb.isChecked()) {
                params.put("type", "app:QuestMsg");
            } else {
                params.put("type", "app:CommentMsg");
            }
            params.put("content", text);
            getNetService().send(getCode(), "sendMessage", "sendQCMessageCallBack", getClass().getName(), "chatApi",
                    Preference.acc.getUserId(), params);
        }

    }

    /**
     * On response code 200, the list is emptied and reloaded from the newest end, so the new
     * message shows up through normal paging. The input is cleared only on success, so failed text
     * stays in the box for another try.
     */
    public void sendQCMessageCallBack(Messager mgr) {
        if (mgr.getResponseCode() == 200) {
            mData.clear();
            mAdapter.notifyDataSetChanged();
            getMessage(-1);
            mContentEt.setText("");
        } else {
            ToastUtil.showShortToast(this, mgr.getResponseMsg());
        }
    }

    public void openInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput shows the keyboard if it is hidden and hides it if it is shown, so it
        // opens the keyboard only when it is currently closed.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }
    public void closeInput() {
        // getCurrentFocus can be null when no view has focus, and then there is no window token to
        // hide the keyboard from.
        if (getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public int getGroupRoleId() {
        return mGroupRoleId;
    }

    /**
     * Returns the question text under the "quest" extra with RESULT_OK and closes, so a caller
     * that started this screen for a result receives it.
     */
    public void answer(String quest) {
        Intent intent = new Intent();
        intent.putExtra("quest", quest);
        setResult(RESULT_OK, intent);
        finish();
    }
}
