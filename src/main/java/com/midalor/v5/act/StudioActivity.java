/*
 * Runs the chat room for one activity id. History, comments and questions are loaded through
 * RongIMClient, and incoming messages pass through one main-thread Handler into either the chat
 * list or the three-slot comment and question strip. New text, image, voice, comment and question
 * content is sent through getNetService, not the IM client. The detail response sets the viewer's
 * role and the room status, which together pick the header countdown, the title-bar action and
 * which input bar is shown. Call order matters: initView reads the intent extras, and
 * handleMessage must create mHandler before receiveMessage, the history callbacks and voice
 * polling use it.
 */
package com.midalor.v5.act;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.core.OverrideImageView;
import com.core.OverrideTextView;
import com.core.communication.http.spi.Messager;
import com.core.constant.Constant;
import com.core.imageloader.core.ImagerLoaderHelper;
import com.core.util.GMTime;
import com.core.util.StrUtil;
import com.core.view.ActionBar;
import com.core.view.popupwindow.BasePopupWindow;
import com.midalor.R;
import com.midalor.act.BaseActivity2;
import com.midalor.act.SNSActivity;
import com.midalor.bean.Acts;
import com.midalor.constant.BaseConfig;
import com.midalor.constant.Preference;
import com.midalor.dialog.ChatDialog;
import com.midalor.dialog.CommonDialog;
import com.midalor.dialog.WaitingDialog;
import com.midalor.listener.IPositiveClickListener;
import com.midalor.listener.ISNSRespListener;
import com.midalor.listener.ITimerCallBack;
import com.midalor.service.LiveService;
import com.midalor.sns.qq.QQShareActivity;
import com.midalor.sns.qq.QZoneShareActivity;
import com.midalor.util.AnnoyingBeep;
import com.midalor.util.AudioPlayManager;
import com.midalor.util.CUtils;
import com.midalor.util.IAudioPlayListener;
import com.midalor.util.ITextWatcher;
import com.midalor.util.ImageCompress;
import com.midalor.util.ImageLoaderUtil;
import com.midalor.util.ImageUtil;
import com.midalor.util.LogUtil;
import com.midalor.util.PictureUtils;
import com.midalor.util.SNSUtil;
import com.midalor.util.SoundMeter;
import com.midalor.util.ToastUtil;
import com.midalor.v5.LiveState;
import com.midalor.v5.MessageType;
import com.midalor.v5.RoleCode;
import com.midalor.v5.adapter.ChatAdapter;
import com.midalor.v5.bean.CommentMessage;
import com.midalor.v5.bean.EnjoyMessage;
import com.midalor.v5.bean.GroupUser;
import com.midalor.v5.bean.Me;
import com.midalor.v5.bean.QuestionMessage;
import com.midalor.v5.bean.VideoMessage;
import com.midalor.v8.MessageUtil;
import com.midalor.widget.AudioRecordImageView;
import com.midalor.widget.chat.ChatListView;
import com.midalor.widget.popupwindow.SharePopupWindow;
import com.midalor.wxapi.WXEntryActivity;

import io.rong.imlib.RongCommonDefine;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.CommandMessage;
import io.rong.message.ImageMessage;
import io.rong.message.RecallNotificationMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Acts as its own callback for three roles: ITimerCallBack gives the voice-length counter's tick
 * and completion hooks, ISNSRespListener receives share results, and IXListViewListener receives
 * the pull-to-refresh request that pages older history.
 */
public class StudioActivity extends BaseActivity2 implements ITimerCallBack, ISNSRespListener,
		ChatListView.IXListViewListener {

	private static final String TAG = "StudioActivity";
	/**
	 * Bound by ButterKnife.bind in onCreate after setContentView, so none of these views may be
	 * touched before that call.
	 */
	@BindView(R.id.titleBar) ActionBar mTitleBar;
	@BindView(R.id.chat_listView) ChatListView mChatListView;
	@BindView(R.id.chat_question_fl) FrameLayout mQuestionFL;
	@BindView(R.id.chat_bottom_more_iv) ImageView mMoreIv;
	@BindView(R.id.chat_bottom_send_iv) ImageView mSendIv;
	@BindView(R.id.chat_bottom_text_voice_iv) ImageView mTextVoiceIv;
	@BindView(R.id.chat_bottom_sucai_ll) LinearLayout mSucaiLl;
	@BindView(R.id.chat_bottom_photo_ll) LinearLayout mPhotoLl;
	@BindView(R.id.chat_bottom_menu_ll) LinearLayout mMenuLl;
	@BindView(R.id.chat_bottom_voice_layout) LinearLayout mVoiceLL;
	@BindView(R.id.chat_bottom_input_layout) LinearLayout mTextLL;
	@BindView(R.id.chat_voiceing_layout) RelativeLayout mChatVoiceingLL;
	@BindView(R.id.chat_voice_cancel_layout) LinearLayout mChatVoiceCancelLL;
	@BindView(R.id.chat_bottom_layout) LinearLayout mChatBottomLayout;
	@BindView(R.id.chat_voiceing_countdown_tv) TextView mChatVoiceingVountdownTV;
	@BindView(R.id.chat_voiceing_volume_iv) ImageView mChatVoiceingVolumeIV;
	/**
	 * Its tag holds the raw question text. sendTextMessage and sendVoiceMessage attach it as
	 * "quest" whenever mQuestionFL is visible.
	 */
	@BindView(R.id.chat_question_tv) OverrideTextView mQuestionTV;
	@BindView(R.id.chat_danmu_count_tv) OverrideTextView mDMCountTv;
	@BindView(R.id.chat_danmu_content1_ll) LinearLayout mDMContent1Ll;
	@BindView(R.id.chat_danmu_content2_ll) LinearLayout mDMContent2Ll;
	@BindView(R.id.chat_danmu_content3_ll) LinearLayout mDMContent3Ll;
	@BindView(R.id.chat_danmu_head1_iv) ImageView mDMHead1Iv;
	@BindView(R.id.chat_danmu_head2_iv) ImageView mDMHead2Iv;
	@BindView(R.id.chat_danmu_head3_iv) ImageView mDMHead3Iv;
	@BindView(R.id.chat_danmu_content_ll) LinearLayout mDMContentLl;
	/**
	 * The tag is "guan" while the strip is shown and "kai" while it is hidden; onClick flips
	 * between the two.
	 */
	@BindView(R.id.chat_danmu_switch_iv) OverrideImageView mDMSwitchIv;
	@BindView(R.id.chat_danmu_root_ll) RelativeLayout mDMRootLl;
	@BindView(R.id.chat_danmu_content1_tv) OverrideTextView mDMContent1Tv;
	@BindView(R.id.chat_danmu_content2_tv) OverrideTextView mDMContent2Tv;
	@BindView(R.id.chat_danmu_content3_tv) OverrideTextView mDMContent3Tv;
	@BindView(R.id.chat_dashang_iv) OverrideImageView mDashangIv;
	@BindView(R.id.chat_bottom_YH_layout) LinearLayout mYHLayout;
	@BindView(R.id.chat_bottom_YH_hint_tv) TextView mYHHintTv;
	@BindView(R.id.chat_bottom_YH_question_cb) CheckBox mYHQuestionCb;
	@BindView(R.id.chat_bottom_YH_send_iv) ImageView mYHSendIv;
	@BindView(R.id.tip_question_GIF) ImageView mTipQuestionIV;
	@BindView(R.id.chat_danmu_onlineUserCount_tv) OverrideTextView mOnlineUserCountTV;

	/**
	 * Answer icons beside the three strip slots. setCQ makes one visible only for a question, and
	 * only when the viewer is a compere or teacher.
	 */
	@BindView(R.id.chat_danmu_huida3_iv) ImageView mHuida3Iv;
	@BindView(R.id.chat_danmu_huida2_iv) ImageView mHuida2Iv;
	@BindView(R.id.chat_danmu_huida1_iv) ImageView mHuida1Iv;

	@BindView(R.id.chat_bottom_input_ed) EditText mTextET;
	@BindView(R.id.chat_bottom_voice_iv) AudioRecordImageView mVoiceIv;
	@BindView(R.id.chat_bottom_YH_content_et) EditText mYHContentEt;

	/**
	 * Request codes for startActivityForResult. CODE_VOICE also serves as the runtime-permission
	 * request code, so onRequestPermissionsResult matches on it.
	 */
	private static final int CODE_SETTING = 200;// 设置
	private static final int CODE_MATERIAL = 300;// 素材
	private static final int CODE_PICTURE = 400;// 照片
	private static final int CODE_TALK = 500;// 对话
	private static final int CODE_VOICE = 600;// 录音
	/**
	 * Delay in milliseconds between amplitude polls in mPollTask, so the volume icon updates about
	 * three times a second while recording.
	 */
	private static final int POLL_INTERVAL = 300;

	private TextView mDayTV;
	private TextView mHourTV;
	private TextView mMinuteTV;
	private TextView mSecondTV;
	private TextView mStudioStateTV;
	private TextView mStartTimeTV;
	private LinearLayout mNotStartLL;

	/**
	 * Backing list shared with ChatAdapter, kept oldest first. Live messages are appended at the
	 * end and history pages are prepended at index 0, so the adapter must be notified after every
	 * change.
	 */
	private List<Message> mChatData = new ArrayList<>();
	private ChatAdapter mAdapter;
	private int mActId;
	private Acts mDataAct;
	private Me mMe;
	private Handler mHandler = null;
	private WaitingDialog mWaitDialog;

	/**
	 * X and y of the last ACTION_DOWN on the record button. ACTION_MOVE compares the current y
	 * against down[1] to detect the upward cancel swipe.
	 */
	private float[] down = new float[2];
	private String amrPath;
	/**
	 * Set to 1 on each press and back to 0 by TimeCount one second later or by onTimeComplete. A
	 * second press while it is still 1 cancels the recording instead of starting a new one.
	 */
	private long resetTime = 0;// 时间是否正在重置
	private boolean isVoiceDel = false;// 是否删除录音
	/**
	 * Set by onTimeComplete after it has already sent the clip, so that the ACTION_UP which
	 * follows does not send or delete a second time.
	 */
	private boolean isVoiceComplete = false;// 语音时间达到60秒调用
	/**
	 * Seconds counted by the beep timer. OnTickListener updates it, and ACTION_UP reads it to
	 * decide between send, too-short and delete.
	 */
	private int mVoiceLength = 0; // 语音时长
	private TimeCount3 mTimeCount3;
	private LiveService liveService;
	/**
	 * Milliseconds left until the room starts, taken from the detail response. setStudioStatus
	 * uses it as the countdown length.
	 */
	private long mMillis;// 倒计时毫秒数
	private long mCurentTimeMillis;// 当前毫秒数
	/**
	 * Compared against LiveState values. It is written by the detail response, LIVE_STATE
	 * commands, the settings result and TimeCount2 when the countdown ends.
	 */
	private int mRoomStatus;
	private String mStartTime;
	private AnnoyingBeep annoyingBeep;// 倒计时音频

	/**
	 * Comments and questions for the strip, newest first. setCQ renders at most the first three.
	 */
	private List<Message> mMessageList = new ArrayList<>();
	/**
	 * Counts OTHER messages. detailCallBack, getCommentList and getQuestionList each post one, so
	 * the sort and first strip render run on the third arrival. That needs both history queries to
	 * return and a successful detail response.
	 */
	private int mCount = 0;
	/**
	 * Written by the DownLoader thread and read on the main thread by the share methods. It stays
	 * null until the download finishes.
	 */
	private volatile Bitmap mWXBitmap = null;
	private SharePopupWindow mPopupWindow;
	private ArrayList<GroupUser> mGroupUserList = new ArrayList<>();
	/**
	 * Message id that history paging starts before. -1 asks for the newest page.
	 */
	private int mOldestMessageId = -1;
	/**
	 * Index in mChatData of the voice message autoPlay reached last. Completion handlers continue
	 * from mAudioIndex + 1.
	 */
	private int mAudioIndex = -1;// 连续播放语音的位置
	private boolean mOnTrimMemory = false;
	/**
	 * Maps a message id string to its list index so getListItemView can find the row again when
	 * playback stops.
	 */
	private Map<String, Integer> mAudioCache = new HashMap<>();

	public LiveService getLiveService() {
		return liveService;
	}

	public void setLiveService(LiveService liveService) {
		this.liveService = liveService;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		register(780);
		super.onCreate(savedInstanceState);
        // Keeps the display awake for as long as this window is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity_v5_studio);
		ButterKnife.bind(this);
		annoyingBeep = new AnnoyingBeep(this);

		// Reconnects only when the client reports DISCONNECTED. Any other status is left to the IM
		// client.
		RongIMClient.ConnectionStatusListener.ConnectionStatus connectionStatus = RongIMClient.getInstance().getCurrentConnectionStatus();
		LogUtil.e("DEVLOG", "StudioActivity>>>ConnectionStatus=" + connectionStatus.getMessage());
		if (connectionStatus == RongIMClient.ConnectionStatusListener.ConnectionStatus.DISCONNECTED) {
			connectRC();
		}
		// initView must run first because it sets mActId, which initData uses as the conversation
		// id. initVoice runs last because start() posts to the mHandler that initData creates.
		initView();
		initData();
		initVoice();
	}
	
	private void initView(){
		// Falls back to -1 when the extra is missing. The history queries and the target-id filter
		// in receiveMessage then use "-1" as the room id.
		mActId = getIntent().getIntExtra("primary_key", -1);
		mDataAct = getIntent().getParcelableExtra("bean");
		// Starts the thumbnail download here because it reads mDataAct, which the line above has
		// just filled.
		wxThumbImage();
		if(mDataAct != null && !TextUtils.isEmpty(mDataAct.getTitle())){
			mTitleBar.setTitle(mDataAct.getTitle());
		}
        mTitleBar.setBackAction(new ActionBar.Action() {
            @Override
            public int getDrawable() {
                return R.mipmap.back;
            }
            @Override
            public int getText() {
                return 0;
            }
            @Override
            public void performAction(View view) {
                onBackPressed();
            }
        });
        mAdapter = new ChatAdapter(this, mChatData);
        // Pulling down asks for older history through onRefresh. Loading at the bottom is turned
        // off because live messages arrive by push.
        mChatListView.setPullLoadEnable(false);
        mChatListView.setPullRefreshEnable(true);
        mChatListView.setXListViewListener(this);
        // Any touch on the list hides the soft keyboard and the extra menu.
        mChatListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                closeInput();
                mMenuLl.setVisibility(View.GONE);
                return true;
            }
        });
        mChatListView.setAdapter(mAdapter);
        // Shows the send icon instead of the more icon while the input holds text, and hides the
        // menu then.
        mTextET.addTextChangedListener(new ITextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (mTextET.getText().length() > 0) {
                    mMoreIv.setVisibility(View.GONE);
                    mSendIv.setVisibility(View.VISIBLE);
                    mMenuLl.setVisibility(View.GONE);
                } else {
                    mMoreIv.setVisibility(View.VISIBLE);
                    mSendIv.setVisibility(View.GONE);
                }
            }
        });
        mTextET.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mTextLL.setBackgroundResource(R.drawable.chat_edit_text_bg_infocus);
                    mMenuLl.setVisibility(View.GONE);
                } else {
                    closeInput();
                    mTextLL.setBackgroundResource(R.drawable.chat_edit_text_bg_outfocus);
                }
            }
        });

        // Finds the recalled message by its local id. getUserName runs before setContent because
        // it reads the sender name from the original content's extra, and a
        // RecallNotificationMessage has none of the types it reads.
        RongIMClient.setRecallMessageListener(new RongIMClient.RecallMessageListener() {
			@Override
			public void onMessageRecalled(final int messageId, final RecallNotificationMessage recallNotificationMessage) {
				for(final Message message:mChatData){
					if(messageId == message.getMessageId()){
						getUserName(message);
						message.setContent(recallNotificationMessage);
						mAdapter.notifyDataSetChanged();
						break;
					}
				}
			}
		});
    }


	private void initData(){
		// Loads the newest history page. Later pages come from onRefresh.
		getMessage(-1);
		getCommentList();
		getQuestionList();
		handleMessage();
		receiveMessage();

		detail();

		if(mTimeCount3 == null){
			// Runs for Integer.MAX_VALUE milliseconds, about 24.8 days, and ticks every 30
			// seconds. Each tick refreshes the online count. It is created only once, and
			// onDestroy cancels it.
			mTimeCount3 = new TimeCount3(Integer.MAX_VALUE, 30000);
			mTimeCount3.start();
		}

		// liveService must be non-null by now, since it is used here without a check.
		liveService.getList(String.valueOf(mActId));
	}

	private void handleMessage(){
		// Created without an explicit Looper, so it binds to the thread running onCreate. All
		// changes to mChatData and mMessageList therefore happen on the main thread.
		mHandler = new Handler(){
			@Override
			public void handleMessage(android.os.Message msg) {
				// Converts the int code set in receiveMessage or by the history callbacks back
				// into the enum.
				MessageType messageType = MessageType.valueOf(msg.what);
				switch (messageType){
					case TEXT://文本消息
					case IMAGE://图像消息
					case VIDEO://视频消息
					case VOICE://语音消息
					case ENJOY://打赏消息
						Message message = (Message)msg.obj;
						LogUtil.e("DEVLOG", "StudioActivity>>>Message_UID>>>" + message.getUId());
						// Appends the message, scrolls to the last row and stores a converted copy
						// through liveService.
						mChatData.add(message);
						mAdapter.notifyDataSetChanged();
						mChatListView.setSelection(mChatData.size() - 1);

						liveService.insert(MessageUtil.convert(message));
						break;
					case OTHER:
						mCount++;
						// Sorts the merged comment and question history newest first once all
						// three OTHER posts have arrived, then fills the strip.
						if(mCount == 3){
							ComparatorMessage comparator = new ComparatorMessage();
							Collections.sort(mMessageList, comparator);
							LogUtil.e("DEVLOG", "mMessageList>>>" + mMessageList);
							setCQ();
						}
						break;
					case COMMENT://评论
					case QUESTION://提问
						Message message1 = (Message)msg.obj;
						// Inserted at the head so that a newly received item stays first, matching
						// the newest-first order of ComparatorMessage.
						mMessageList.add(0, message1);
						setCQ();
						liveService.insert(MessageUtil.convert(message1));
						break;
					case LIVE_STATE://直播间状态
						Message message2 = (Message)msg.obj;
						CommandMessage commandMessage = (CommandMessage)message2.getContent();
						// An empty payload is ignored. Otherwise the payload is parsed as the new
						// status int, so a non-numeric payload throws from parseInt.
						if (!TextUtils.isEmpty(commandMessage.getData())) {
							mRoomStatus = Integer.parseInt(commandMessage.getData());
							setStudioStatus();
							setActionByStudioState();
						}
						break;
				}
			}
		};
	}

	private void receiveMessage(){
		// Maps each incoming message to a MessageType code by content class, then forwards it to
		// mHandler only if its target id equals this room's id. Messages for other rooms are
		// dropped here, and true is returned in every case.
		RongIMClient.setOnReceiveMessageListener(new RongIMClient.OnReceiveMessageListener() {
			@Override
			public boolean onReceived(Message message, int i) {
				android.os.Message msg = mHandler.obtainMessage();
				msg.obj = message;
				MessageContent content = message.getContent();

				if (content instanceof TextMessage) {
					msg.what = MessageType.TEXT.getValue();
					TextMessage txtMsg = (TextMessage) content;
					String s = txtMsg.getContent();
					LogUtil.e("DEVLOG", "TextMessage>>>消息>>>>" + s);
				} else if (content instanceof ImageMessage) {
					msg.what = MessageType.IMAGE.getValue();
					ImageMessage imgMsg = (ImageMessage) content;
					LogUtil.e("DEVLOG", "ImageMessage>>>消息>>>>" + imgMsg.toString());
				} else if (content instanceof VoiceMessage) {
					msg.what = MessageType.VOICE.getValue();
					VoiceMessage vocMsg = (VoiceMessage) content;
					// Own voice messages get their id stored under their own id key. autoPlay
					// treats a non-empty value under that key as already played, so the user's own
					// clips are not auto-played.
					int sendUserId = getUserId(message);
					if (Preference.acc != null && sendUserId == Preference.acc.getUserId()) {
						CUtils.setPreString(Constant.CONTEXT, String.valueOf(message.getMessageId()), String.valueOf(message.getMessageId()));
					}
					LogUtil.e("DEVLOG", "VoiceMessage>>>消息>>>>" + vocMsg.toString());
				} else if (content instanceof VideoMessage) {
					msg.what = MessageType.VIDEO.getValue();
					VideoMessage vdeMsg = (VideoMessage) content;
					LogUtil.e("DEVLOG", "VideoMessage>>>消息>>>>" + vdeMsg.toString());
				} else if (content instanceof CommentMessage) {
					msg.what = MessageType.COMMENT.getValue();
					CommentMessage commMsg = (CommentMessage) content;
					LogUtil.e("DEVLOG", "CommentMessage>>>消息>>>>" + commMsg.toString());
				} else if (content instanceof QuestionMessage) {
					msg.what = MessageType.QUESTION.getValue();
					QuestionMessage quesMsg = (QuestionMessage) content;
					LogUtil.e("DEVLOG", "QuestionMessage>>>消息>>>>" + quesMsg.toString());
				} else if (content instanceof EnjoyMessage) {
					msg.what = MessageType.ENJOY.getValue();
					EnjoyMessage enjMsg = (EnjoyMessage) content;
					LogUtil.e("DEVLOG", "EnjoyMessage>>>消息>>>>" + enjMsg.toString());
				} else if (content instanceof CommandMessage) {
					msg.what = MessageType.LIVE_STATE.getValue();
					CommandMessage commandMessage = (CommandMessage) content;
					LogUtil.e("DEVLOG", "LiveStateMessage>>>消息>>>>" + commandMessage.toString());
				}
				String targetId = message.getTargetId();
				if (TextUtils.equals(targetId, String.valueOf(mActId))) {
					mHandler.sendMessage(msg);
				}
				return true;
			}
		});

	}

	/**
	 * Behaves like recallMessage: same age and ownership rules, same copy and recall actions.
	 */
	public void recallMessage2(final Message message, final CharSequence contentS) {
		long duration = System.currentTimeMillis() - message.getSentTime();
		final MessageContent content = message.getContent();
		// Messages other than text that are older than two minutes (120000 ms) get no dialog at
		// all.
		if(duration > (2 * 60 * 1000) && !(content instanceof TextMessage)){
			return;
		}
		getUserName(message);
		ChatDialog dialog = new ChatDialog(this);
		dialog.setStyle(R.style.dialog);
		dialog.setPositiveClickListener(new IPositiveClickListener() {
			@Override
			public void onPositiveClick() {
				RongIMClient.getInstance().recallMessage(message, new RongIMClient.ResultCallback<RecallNotificationMessage>() {
					@Override
					public void onSuccess(RecallNotificationMessage recallNotificationMessage) {
						// The server call uses the id kept in the message's extra JSON, not the IM
						// client's local id. getMessageId returns 0 when that id is missing.
						recallSuccess(getMessageId(message));
						message.setContent(recallNotificationMessage);
						mAdapter.notifyDataSetChanged();
					}

					@Override
					public void onError(RongIMClient.ErrorCode errorCode) {
					}
				});
			}
		});
		dialog.showdialog(null);
		// Text messages always keep the copy option. Recall is hidden if the message is older than
		// two minutes or was sent by someone else. For example, your own text sent three minutes
		// ago shows copy only.
		if(content instanceof TextMessage){
			dialog.setVisibility(View.VISIBLE, R.id.dialog_chat_copy_TV, R.id.dialog_chat_line_V);
			if(duration > (2 * 60 * 1000) || getUserId(message) != Preference.acc.getUserId()){
				dialog.setVisibility(View.GONE, R.id.dialog_chat_recall_TV);
			}
			dialog.setClickCopyListener(new IPositiveClickListener() {
				@Override
				public void onPositiveClick() {
					ClipboardManager cmb = (ClipboardManager) StudioActivity.this.getSystemService(CLIPBOARD_SERVICE);
					cmb.setText(contentS);
					cmb.getText();
					ToastUtil.showShortToast(StudioActivity.this, "复制文本成功");
				}
			});
		} else if(getUserId(message) != Preference.acc.getUserId()){
			dialog.cancel();
		}
	}

	/**
	 * Opens the long-press dialog for a chat message. Recall runs through RongIMClient; on success
	 * the server is told and the row's content is replaced by the recall notice in place.
	 */
	public void recallMessage(final Message message, final CharSequence contentS) {
		long duration = System.currentTimeMillis() - message.getSentTime();
		final MessageContent content = message.getContent();
		if(duration > (2 * 60 * 1000) && !(content instanceof TextMessage)){
			return;
		}
		getUserName(message);
		ChatDialog dialog = new ChatDialog(this);
		dialog.setStyle(R.style.dialog);
		dialog.setPositiveClickListener(new IPositiveClickListener() {
			@Override
			public void onPositiveClick() {
				RongIMClient.getInstance().recallMessage(message, new RongIMClient.ResultCallback<RecallNotificationMessage>() {
					@Override
					public void onSuccess(RecallNotificationMessage recallNotificationMessage) {
						recallSuccess(getMessageId(message));
						message.setContent(recallNotificationMessage);
						mAdapter.notifyDataSetChanged();
					}

					@Override
					public void onError(RongIMClient.ErrorCode errorCode) {
					}
				});
			}
		});
		dialog.showdialog(null);
		if(content instanceof TextMessage){
			dialog.setVisibility(View.VISIBLE, R.id.dialog_chat_copy_TV, R.id.dialog_chat_line_V);
			if(duration > (2 * 60 * 1000) || getUserId(message) != Preference.acc.getUserId()){
				dialog.setVisibility(View.GONE, R.id.dialog_chat_recall_TV);
			}
			dialog.setClickCopyListener(new IPositiveClickListener() {
				@Override
				public void onPositiveClick() {
					ClipboardManager cmb = (ClipboardManager) StudioActivity.this.getSystemService(CLIPBOARD_SERVICE);
					cmb.setText(contentS);
					cmb.getText();
					ToastUtil.showShortToast(StudioActivity.this, "复制文本成功");
				}
			});
		} else if(getUserId(message) != Preference.acc.getUserId()){
			dialog.cancel();
		}
	}

	/**
	 * Tells the server which message was revoked, using the server-side id from the message's
	 * extra JSON.
	 */
	private void recallSuccess(int id){
		Map<String, Object> params = new HashMap<>();
		params.put("actId", mActId);
		params.put("id", id);
		getNetService().send(getCode(), "revokeMessage", "revokeMessageCallBack", getClass().getName(), "chatApi", Preference.acc.getUserId(), params);
	}

	/**
	 * Asks for 25 group messages older than oldestMessageId; -1 means newest. The page arrives
	 * newest first: its last element gives the next cursor, and it is reversed before being
	 * prepended. The method itself returns null every time, and results arrive only through the
	 * callback.
	 */
	private List<Message> getMessage(final int oldestMessageId) {
		RongIMClient.getInstance().getHistoryMessages(Conversation.ConversationType.GROUP, String.valueOf(mActId), oldestMessageId, 25, new RongIMClient.ResultCallback<List<Message>>() {
			@Override
			public void onSuccess(List<Message> messages) {
				mChatListView.stopRefresh();
				if (messages == null) {
					return;
				}
				int size = 0;
				if (messages != null && messages.size() > 0) {
					size = messages.size();
				}
				if(size > 0) {
					mOldestMessageId = messages.get(size - 1).getMessageId();
				}
				// Strips comments and questions because they belong to the strip, not the chat
				// list. The list is changed in place, so size still holds the unfiltered count.
				removeMessage(messages);
				// If a non-empty page was all comments and questions, the next older page is
				// fetched at once. Otherwise the top of the list would stay empty with nothing
				// left to pull.
				if(messages.size() < 1 && size > 0){
					getMessage(mOldestMessageId);
				} else {
					Collections.reverse(messages);
					mChatData.addAll(0, messages);
					mAdapter.notifyDataSetChanged();
					if(size > 0) {
						// Scrolls to the unfiltered page size. For example, a page of 25 holding 5
						// comments prepends 20 rows and selects position 25.
						mChatListView.setSelection(size);
					}
				}
			}
			@Override
			public void onError(RongIMClient.ErrorCode errorCode) {
				mChatListView.stopRefresh();
			}
		});
		return null;
	}

	/**
	 * Removes comment and question messages through the iterator, which avoids a
	 * ConcurrentModificationException while looping.
	 */
	private void removeMessage(List<Message> messages){
		Iterator<Message> iterator = messages.iterator();
		while(iterator.hasNext()){
			Message msg = iterator.next();
			if (msg.getContent() instanceof CommentMessage) {
				iterator.remove();
			} else if (msg.getContent() instanceof QuestionMessage) {
				iterator.remove();
			}
		}
	}

	/**
	 * Runs only on Android M and later. It asks for storage and microphone in one request under
	 * CODE_VOICE and does nothing when both are already granted.
	 */
	private void permissions() {
		ArrayList<String> permissions = new ArrayList<>();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
				permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
			}
			if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
				permissions.add(Manifest.permission.RECORD_AUDIO);
			}
			if (permissions.size() > 0) {
				ActivityCompat.requestPermissions(this, permissions.toArray(new String[permissions.size()]), CODE_VOICE);
			}
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		boolean permission = true;
		switch (requestCode) {
			case CODE_VOICE:
				for (int i = 0; i < grantResults.length; i++) {
					if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
						permission = false;
					}
				}
				if (!permission) {
					CommonDialog dialog = new CommonDialog(this);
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
					dialog.setRight("确定").setLeft("取消").setTitle(getResources().getString(R.string.permissions_manager3)).setGravity(Gravity.LEFT);
				}
				break;
			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
				break;
		}
	}


	/**
	 * Wires the record button. Press starts recording and the beep counter, moving up past a
	 * threshold arms cancel, release sends or discards, and a cancelled gesture discards.
	 */
	private void initVoice(){
		mSoundMeter = new SoundMeter();
		mVoiceIv.setDispatchTouchEventListener(new AudioRecordImageView.DispatchTouchEventListener() {
			@Override
			public void dispatchTouchEvent(boolean b) {
				// Checks permissions on every touch the button dispatches, before the touch
				// listener below handles it.
				permissions();
			}
		});
		mVoiceIv.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Touches record only while the toggle's tag is "voice", which onClick sets when
				// the voice bar is showing.
				String tag = StrUtil.parseEmpty("" + mTextVoiceIv.getTag());
				if(tag.equals("voice")){
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						AudioPlayManager.getInstance().stopPlay();
						try {
							//判断是否有sd
							if(!Environment.getExternalStorageDirectory().exists()){
								ToastUtil.showShortToast(StudioActivity.this, "没有sd卡...");
								return false;
							}
							isVoiceDel = false;
							//开始点击
							float x = event.getX();
							float y = event.getY();
							down[0] = x;
							down[1] = y;
							// A press within one second of the previous one cancels and deletes
							// the file instead of recording.
							if(resetTime != 0){
								cancelVoice();
								return false;
							}
							resetTime = 1;
							// One-shot timer that clears resetTime after a second. ACTION_MOVE
							// ignores moves until then.
							TimeCount timeCount = new TimeCount(1000, 1000);
							timeCount.start();
							mVoiceIv.setImageResource(R.drawable.bg_chat_voiceing);
							mChatVoiceingVountdownTV.setText(getResources().getString(R.string.cancel_send));
							mChatVoiceingLL.setVisibility(View.VISIBLE);
							mChatVoiceCancelLL.setVisibility(View.GONE);
							//获取语音文件夹
							StringBuilder builder = new StringBuilder();
							// Builds the folder <external storage>/sampleapp/voice/ and names the
							// clip VOI_ plus the timestamp in yyyyMMdd_HHmmss format with a .amr
							// suffix.
							builder.append(Environment.getExternalStorageDirectory().getPath())
									.append(File.separator).append("sampleapp").append(File.separator).append("voice").append(File.separator);
							String dir = builder.toString();
							File folder = new File(dir);
							//判断文件夹是否存在
							if(!folder.exists()){
								folder.mkdirs();
							}
							//获取系统时间
							String format = GMTime.convert(System.currentTimeMillis(), "yyyyMMdd_HHmmss");
							amrPath = folder + "/VOI_" + format + ".amr";

							// Times how long starting the recorder takes. Under 700 ms the
							// 60-count beep starts; at 700 ms or more the beep is reset and the
							// recording is cancelled.
							long stime = System.currentTimeMillis();
							//执行录音操作
							start(amrPath);
							long etime = System.currentTimeMillis();
							System.out.println("时间："+(etime -stime));
							if(etime -stime < 700){
								startAb();
								LogUtil.e("DEVLOG", "StudioActivity>>>开始录音》》》》");
							}else{
								annoyingBeep.reset();
								cancelVoice();
							}

						} catch (Exception e) {
							e.printStackTrace();
						}
					}else if(event.getAction() == MotionEvent.ACTION_UP){
						LogUtil.e("DEVLOG", "StudioActivity>>>ACTION_UP>>>");
						// Skipped when onTimeComplete has already sent the clip. Branches are
						// tried in order: a length of 1 to 59 that is not cancelled and past the
						// one-second window is sent, a length of 1 or less shows the too-short
						// toast and deletes, and a cancelled clip under 60 is deleted.
						if(!isVoiceComplete){
							if(annoyingBeep != null){
								annoyingBeep.stopTask();
								mVoiceLength = annoyingBeep.getCurCount();
								mVoiceIv.setImageResource(R.drawable.bg_chat_voice);
								mChatVoiceingLL.setVisibility(View.GONE);
								mChatVoiceCancelLL.setVisibility(View.GONE);
								stop();
								if (mVoiceLength >= 1 && mVoiceLength < 60 && !isVoiceDel && resetTime == 0) {
									sendVoiceMessage(new File(amrPath));
								}else if(mVoiceLength <= 1){
									ToastUtil.showTimeToast(StudioActivity.this, "说话时间太短！", 1500);
									File amrFile = new File(amrPath);
									if (amrFile.isFile()) {
										amrFile.delete();
										LogUtil.e("DEVLOG", "StudioActivity>>>语音删除》》》》");
									}
								}else if(isVoiceDel && mVoiceLength < 60){
									delete();
								}
							}
						}
						// Clears both flags so the next gesture starts fresh.
						isVoiceComplete = false;
						isVoiceDel = false;
					}else if(event.getAction() == MotionEvent.ACTION_CANCEL){
						if(annoyingBeep != null){
							annoyingBeep.stopTask();
							annoyingBeep.reset();
						}
						mChatVoiceingLL.setVisibility(View.GONE);
						mChatVoiceCancelLL.setVisibility(View.GONE);
						cancelVoice();
					}else if(event.getAction() == MotionEvent.ACTION_MOVE){
						// Moves are ignored during the first second and once the length has
						// reached 60.
						if(resetTime != 0){
							return false;
						}
						if(mVoiceLength == 60){
							mVoiceIv.setImageResource(R.drawable.bg_chat_voice);
							return false;
						}
						//响应滑动
						float x = event.getX();
						float y = event.getY();
						// Moving more than 150 px above the press point arms cancel. For example,
						// down at y=800 and now y=600 gives 200, so cancel is armed; coming back
						// below the threshold disarms it.
						if((down[1] - y) > 150){
							mChatVoiceingLL.setVisibility(View.GONE);
							mChatVoiceCancelLL.setVisibility(View.VISIBLE);
							mVoiceIv.setImageResource(R.drawable.bg_chat_voice_cancel);
							isVoiceDel = true;
						}else{
							mChatVoiceingLL.setVisibility(View.VISIBLE);
							mChatVoiceCancelLL.setVisibility(View.GONE);
							mVoiceIv.setImageResource(R.drawable.bg_chat_voiceing);
							isVoiceDel = false;
						}
					}
				}
				// Returns true while in voice mode so this listener receives the rest of the
				// gesture.
				return true;
			}
		});
	}

	/**
	 * Only onFinish matters: it clears resetTime when the one-second guard after a press ends.
	 */
	class TimeCount extends CountDownTimer{
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			resetTime = 0;
		}

		@Override
		public void onTick(long millisUntilFinished) {
		}
	}

	@Override
	public void onTimeComplete() {
		System.out.println("60秒完成");
		mVoiceIv.setImageResource(R.drawable.bg_chat_voice);
		mChatVoiceingLL.setVisibility(View.GONE);
		mChatVoiceCancelLL.setVisibility(View.GONE);
		stop();
		sendVoiceMessage(new File(amrPath));
		isVoiceDel = false;
		System.out.println("计时停止");
		initVoiceView();
		isVoiceComplete = true;
		resetTime = 0;
	}

	@Override
	public void OnTickListener(int num) {
		mVoiceLength = num;
		if(num > 50){
			mChatVoiceingVountdownTV.setText(String.format("还可以说%d秒", (60-num)));
		}
	}

	private void initVoiceView() {
		mVoiceIv.setImageResource(R.drawable.bg_chat_voice);
		mChatVoiceingVountdownTV.setText(getResources().getString(R.string.cancel_send));
	}

	/**
	 * Restarts the counter at a limit of 60, which is the cap that onTimeComplete and the
	 * ACTION_UP checks rely on.
	 */
	public void startAb() {
		annoyingBeep.reset();
		annoyingBeep.setCount(60);
		annoyingBeep.startTask();
	}
	
	private SoundMeter mSoundMeter;
	
	private Runnable mSleepTask = new Runnable() {
		public void run() {
			stop();
		}
	};
	
	/**
	 * Reads the amplitude, updates the icon and posts itself again after POLL_INTERVAL. It keeps
	 * running until stop() removes it.
	 */
	private Runnable mPollTask = new Runnable() {
		public void run() {
			double amp = mSoundMeter.getAmplitude();
			updateDisplay(amp);
			mHandler.postDelayed(mPollTask, POLL_INTERVAL);
		}
	};
	
	/**
	 * Starts recording to the given path, then begins amplitude polling. mHandler must already
	 * exist.
	 */
	private void start(String name) {
		mSoundMeter.start(name);//开始录音
		mHandler.postDelayed(mPollTask, POLL_INTERVAL);//定时刷新音量
	}

	/**
	 * Removes pending polls before stopping the meter so no poll reads a stopped recorder, then
	 * resets the icon to the lowest level.
	 */
	private void stop() {
		mHandler.removeCallbacks(mSleepTask);//关闭停止任务
		mHandler.removeCallbacks(mPollTask);//停止音量轮询
		mSoundMeter.stop();//停止录音
		mChatVoiceingVolumeIV.setImageResource(R.drawable.flag_amp1);
	}

	/**
	 * Removes the current clip at amrPath if it is a file. Failures are printed and ignored.
	 */
	private void delete() {
		try {
			File amrFile = new File(amrPath);
			if (amrFile.isFile()) {
				boolean isDel = amrFile.delete();
				System.out.println("======语音删除===="+isDel);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	//取消录音
	public void cancelVoice() {
		mVoiceIv.setImageResource(R.drawable.bg_chat_voice);
		mVoiceLL.setVisibility(View.GONE);
		stop();
		delete();//停止计时并删除本地音频文件
		isVoiceDel = false;
	}

	//根据分贝获取动画效果
	private void updateDisplay(double signalEMA) {
		LogUtil.i("SAMPLEAPP", "StudioActivity>>>updateDisplay>>>");
		switch ((int) signalEMA) {
			case 0:
			case 1:
				mChatVoiceingVolumeIV.setImageResource(R.drawable.flag_amp1);
				break;
			case 2:
			case 3:
				mChatVoiceingVolumeIV.setImageResource(R.drawable.flag_amp2);
				break;
			case 4:
			case 5:
				mChatVoiceingVolumeIV.setImageResource(R.drawable.flag_amp3);
				break;
			case 6:
			case 7:
				mChatVoiceingVolumeIV.setImageResource(R.drawable.flag_amp4);
				break;
			case 8:
			case 9:
				mChatVoiceingVolumeIV.setImageResource(R.drawable.flag_amp5);
				break;
			case 10:
			case 11:
				mChatVoiceingVolumeIV.setImageResource(R.drawable.flag_amp6);
				break;
			default:
				mChatVoiceingVolumeIV.setImageResource(R.drawable.flag_amp7);
				break;
		}
	}

	@OnClick({R.id.chat_dashang_iv, R.id.chat_daoshangbu_iv, R.id.chat_daodibu_iv,
			          R.id.chat_bottom_more_iv, R.id.chat_bottom_send_iv, R.id.chat_bottom_sucai_ll,
			          R.id.chat_bottom_photo_ll, R.id.chat_question_cancel_iv, R.id.chat_bottom_text_voice_iv,
			          R.id.chat_danmu_switch_iv, R.id.chat_danmu_count_tv, R.id.chat_danmu_content1_ll,
			          R.id.chat_danmu_content2_ll, R.id.chat_danmu_content3_ll,
			          R.id.chat_bottom_YH_hint_tv, R.id.chat_bottom_YH_question_cb, R.id.tip_question_GIF, R.id.chat_bottom_YH_send_iv,
			          R.id.chat_danmu_huida1_iv, R.id.chat_danmu_huida2_iv, R.id.chat_danmu_huida3_iv, R.id.chat_bottom_YH_content_et})
	public void onClick(View view) {
		// One handler for every ButterKnife-bound click; each case matches a view id.
		boolean flag;
		switch (view.getId()) {
			case R.id.chat_dashang_iv://打赏
				sendDSMessage();
				break;
			case R.id.chat_daoshangbu_iv://到上部
				mChatListView.setSelection(0);
				break;
			case R.id.chat_daodibu_iv://到底部
				// Guards against an empty list, where size - 1 would be -1.
				int size = mChatData.size();
				if(size > 0){
					mChatListView.setSelection(size - 1);
				}
				break;
			case R.id.chat_bottom_YH_content_et:
				// Tapping the empty input collapses it back to the hint text and hides the
				// keyboard.
				String s = mYHContentEt.getText().toString();
				if(s.length() <= 0){
					mYHContentEt.setVisibility(View.GONE);
					mYHHintTv.setVisibility(View.VISIBLE);
					closeInput();
				}
				break;
			case R.id.chat_bottom_YH_hint_tv:
				mYHHintTv.setVisibility(View.GONE);
				mYHContentEt.setVisibility(View.VISIBLE);
				mYHContentEt.requestFocus();
				mYHContentEt.setFocusable(true);
				openInput();
				break;
			case R.id.chat_bottom_YH_question_cb:// 是否是提问
				flag = mYHQuestionCb.isChecked();
				mYHQuestionCb.setChecked(flag);
				break;
			case R.id.tip_question_GIF:
				mTipQuestionIV.setVisibility(View.GONE);
				// Stores 1 under "tip_question" so initBar stops showing the tip on later visits.
				CUtils.setPreInt(this, "tip_question", 1);
				break;
			case R.id.chat_bottom_YH_send_iv:
				sendQCMessage();
				break;
			case R.id.chat_question_cancel_iv://问题取消
				mQuestionFL.setVisibility(View.GONE);
				break;
			case R.id.chat_bottom_text_voice_iv://文字语音切换
				closeInput();
				// Tag "text" means the text bar is showing, so the click switches to voice;
				// "voice" switches back. The tag always names the mode just left.
				String tag = (String) view.getTag();
				if(tag.equals("text")){
					mVoiceLL.setVisibility(View.VISIBLE);
					mTextLL.setVisibility(View.GONE);
					mMenuLl.setVisibility(View.GONE);
					mTextVoiceIv.setTag("voice");
					mTextVoiceIv.setImageResource(R.drawable.flag_chat_text_drawable);
				} else if (tag.equals("voice")) {
					mTextLL.setVisibility(View.VISIBLE);
					mVoiceLL.setVisibility(View.GONE);
					mMenuLl.setVisibility(View.GONE);
					mTextVoiceIv.setTag("text");
					mTextVoiceIv.setImageResource(R.drawable.flag_chat_voice_drawable);
				}
				break;
			case R.id.chat_bottom_more_iv://菜单
				closeInput();
				if (mMenuLl.getVisibility() == View.VISIBLE) {
					mVoiceLL.setVisibility(View.GONE);
					mTextLL.setVisibility(View.VISIBLE);
					mMenuLl.setVisibility(View.GONE);
				} else {
					mMenuLl.setVisibility(View.VISIBLE);
					mVoiceLL.setVisibility(View.GONE);
					mTextLL.setVisibility(View.VISIBLE);
				}
				break;
			case R.id.chat_bottom_send_iv://发送文本消息
				sendTextMessage();
				break;
			case R.id.chat_bottom_photo_ll://照片
				Intent intent1 = new Intent();
				intent1.setType("image/*");
				intent1.setAction(Intent.ACTION_GET_CONTENT);
				startActivityForResult(intent1, CODE_PICTURE);
				break;
			case R.id.chat_bottom_sucai_ll://素材
				Intent intent2 = new Intent(this, MaterialManageActivity.class);
				intent2.putExtra("primary_key", mActId);
				startActivityForResult(intent2, CODE_MATERIAL);
				break;
			case R.id.chat_danmu_count_tv:
			case R.id.chat_danmu_content1_ll:
			case R.id.chat_danmu_content2_ll:
			case R.id.chat_danmu_content3_ll:
				// Opens the full comment list and passes the viewer's role. TalkActivity can
				// return a picked question under CODE_TALK.
				Intent intent4 = new Intent(this, TalkActivity.class);
				intent4.putExtra("targetId", String.valueOf(mActId));
				intent4.putExtra("groupRoleId", getGroupRoleId());
				startActivityForResult(intent4, CODE_TALK);
				break;
			case R.id.chat_danmu_switch_iv:
				// "guan" means the strip is shown, so it gets hidden. Otherwise it is shown again
				// and re-rendered with setCQ.
				String tag2 = mDMSwitchIv.getTag().toString();
				if ("guan".equals(tag2)) {
					mDMCountTv.setVisibility(View.GONE);
					mDMSwitchIv.setTag("kai");
					mDMContentLl.setVisibility(View.GONE);
					mDMSwitchIv.setImageResource(R.mipmap.danmu_kai);
				} else {
					mDMCountTv.setVisibility(View.VISIBLE);
					mDMContentLl.setVisibility(View.VISIBLE);
					setCQ();
					mDMSwitchIv.setTag("guan");
					mDMSwitchIv.setImageResource(R.mipmap.danmu_guan);
				}
				break;
			case R.id.chat_danmu_huida1_iv:
				// Opens the answer panel for slot 1. The slot's tag holds the raw question text
				// that setCQ stored for questions.
				if(mQuestionFL != null) {
					mQuestionFL.setVisibility(View.VISIBLE);
					mQuestionTV.setText(Html.fromHtml("<b>问题：</b>" + mDMContent1Tv.getTag().toString()));
					mQuestionTV.setTag(mDMContent1Tv.getTag().toString());
				}
				break;
			case R.id.chat_danmu_huida2_iv:
				if(mQuestionFL != null) {
					mQuestionFL.setVisibility(View.VISIBLE);
					mQuestionTV.setText(Html.fromHtml("<b>问题：</b>" + mDMContent2Tv.getTag().toString()));
					mQuestionTV.setTag(mDMContent2Tv.getTag().toString());
				}
				break;
			case R.id.chat_danmu_huida3_iv:
				if(mQuestionFL != null) {
					mQuestionFL.setVisibility(View.VISIBLE);
					mQuestionTV.setText(Html.fromHtml("<b>问题：</b>" + mDMContent3Tv.getTag().toString()));
					mQuestionTV.setTag(mDMContent3Tv.getTag().toString());
				}
				break;
			default:break;
		}
	}

	/**
	 * Public form of the answer-panel setup. Its tag becomes the "quest" sent with the next text
	 * or voice message.
	 */
	public void answer(String quest){
		mQuestionFL.setVisibility(View.VISIBLE);
		mQuestionTV.setText(Html.fromHtml("<b>问题：</b>" + quest));
		mQuestionTV.setTag(quest);
	}

	public void openInput() {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		// toggleSoftInput toggles, so it hides the keyboard if the keyboard is already open.
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		if (mMenuLl.getVisibility() == View.VISIBLE) {
			mMenuLl.setVisibility(View.GONE);
		}
	}

	public void closeInput() {
		if (getCurrentFocus() != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * Sends the reward request first and then shows a waiting dialog, which enjoyCallBack
	 * dismisses whatever the result.
	 */
	private void sendDSMessage(){
		Map<String, Object> params = new HashMap<>();
		params.put("actId", mActId);
		getNetService().send(getCode(), "enjoy", "enjoyCallBack", getClass().getName(), "chatApi", Preference.acc.getUserId(), params);
		mWaitDialog = new WaitingDialog(this);
		mWaitDialog.setStyle(R.style.dialog);
		mWaitDialog.setContent(getText(R.string.gratuitying).toString());
		mWaitDialog.showdialog(null);
	}

	public void enjoyCallBack(Messager mgr) {
		if (mWaitDialog != null) {
			mWaitDialog.cancel();
			mWaitDialog = null;
		}
		// On 200 the server's "result" text is shown; otherwise the response message is shown.
		if (mgr.getResponseCode() == 200) {
			String result = mgr.getParamer("result");
			ToastUtil.showShortToast(this, result);
		} else {
			ToastUtil.showShortToast(this, mgr.getResponseMsg());
		}
	}

	/**
	 * Sends the strip input as a question when the checkbox is ticked and as a comment otherwise.
	 * Empty input sends nothing.
	 */
	private void sendQCMessage() {
		String text = mYHContentEt.getText().toString();
		if(!TextUtils.isEmpty(text)){
			Map<String, Object> params = new HashMap<>();
			params.put("actId", mActId);
			if(mYHQuestionCb.isChecked()){
				params.put("type", "app:QuestMsg");
			} else {
				params.put("type", "app:CommentMsg");
			}
			params.put("content", text);
			getNetService().send(getCode(), "sendMessage", "sendQCMessageCallBack", getClass().getName(), "chatApi", Preference.acc.getUserId(), params);
		}
	}

	public void sendQCMessageCallBack(Messager mgr) {
		// The input is cleared only on success, so failed text stays for another try.
		if (mgr.getResponseCode() == 200) {
			mYHContentEt.setText("");
		} else {
			ToastUtil.showShortToast(this, mgr.getResponseMsg());
		}
	}

	/**
	 * Uploads the picked image as a one-element file array with an empty content field.
	 */
	private void sendImageMessage(File file) {
		File[] files = new File[1];
		files[0] = file;
		Map<String, Object> params = new HashMap<>();
		params.put("actId", mActId);
		params.put("type", "RC:ImgMsg");
		params.put("content", "");
		getNetService().send(getCode(), "sendMessage", "sendMessageCallBack", getClass().getName(), "chatApi", Preference.acc.getUserId(), params, files, false);
	}

	/**
	 * Uploads the clip with its counted length in seconds. While the answer panel is visible, the
	 * question text goes with it; the panel stays open after sending.
	 */
	private void sendVoiceMessage(File file) {
		File[] files = new File[1];
		files[0] = file;
		Map<String, Object> params = new HashMap<>();
		if (mQuestionFL.getVisibility() == View.VISIBLE) {
			params.put("quest", mQuestionTV.getTag().toString());
		}
		params.put("actId", mActId);
		params.put("type", "RC:VcMsg");
		params.put("content", "");
		params.put("duration", mVoiceLength);
		getNetService().send(getCode(), "sendMessage", "sendMessageCallBack", getClass().getName(), "chatApi", Preference.acc.getUserId(), params, files, false);
	}

	/**
	 * Sends the chat input as plain text, with the answered question attached while the panel is
	 * visible. Empty input sends nothing.
	 */
	private void sendTextMessage() {
		String text = mTextET.getText().toString();
		if(!TextUtils.isEmpty(text)){
			Map<String, Object> params = new HashMap<>();
			if(mQuestionFL.getVisibility() == View.VISIBLE){
				params.put("quest", mQuestionTV.getTag().toString());
			}
			params.put("actId", mActId);
			params.put("type", "RC:TxtMsg");
			params.put("content", text);
			getNetService().send(getCode(), "sendMessage", "sendMessageCallBack", getClass().getName(), "chatApi", Preference.acc.getUserId(), params);
		}
	}

	public void sendMessageCallBack(Messager mgr) {
		if (mgr.getResponseCode() == 200) {
			mTextET.setText("");
		} else {
			ToastUtil.showShortToast(this, mgr.getResponseMsg());
		}
	}

	private void detail() {
		Map<String, Object> params = new HashMap<>();
		params.put("actId", mActId);
		getNetService().send(getCode(), "detail", "detailCallBack", getClass().getName(), "groupApi", Preference.acc.getUserId(), params);
	}

	/**
	 * Fills the viewer, member list, countdown, status, start time and online count.
	 * setStudioStatus runs before initBar, which needs mMe for the role. The OTHER post counts
	 * toward the strip's first render.
	 */
	public void detailCallBack(Messager mgr) {
		if (mgr.getResponseCode() == 200) {
			mMe = mgr.getObject(Me.class);
			List<GroupUser> list = mgr.getList(GroupUser.class);
			mGroupUserList.addAll(list);

			mMillis = mgr.getParamerLong("millis");
			mCurentTimeMillis = mgr.getParamerLong("curentTimeMillis");
			mRoomStatus = mgr.getParamerInt("roomStatus");
			mStartTime = mgr.getParamer("startTime");
			mOnlineUserCount = mgr.getParamerInt("onlineUserCount");
			mOnlineUserCountTV.setText(String.format("在线人数%d", mOnlineUserCount));
			setStudioStatus();
			initBar();
			android.os.Message msg = mHandler.obtainMessage();
			msg.what = MessageType.OTHER.getValue();
			mHandler.sendMessage(msg);
		} else {
			ToastUtil.showShortToast(this, mgr.getResponseMsg());
		}
	}

	private int mOnlineUserCount;

	private void exitRoom(){
		Map<String, Object> params = new HashMap<>();
		params.put("actId", mActId);
		getNetService().send(getCode(), "exitRoom", "exitRoomCallBack", getClass().getName(), "groupApi", Preference.acc.getUserId(), params);
	}

	private void countOnline(){
		Map<String, Object> params = new HashMap<>();
		params.put("actId", mActId);
		getNetService().send(getCode(), "countOnline", "countOnlineCallBack", getClass().getName(), "groupApi", Preference.acc.getUserId(), params);
	}

	public void countOnlineCallBack(Messager mgr) {
		if (mgr.getResponseCode() == 200) {
			mOnlineUserCount = mgr.getParamerInt("onlineUserCount");
			mOnlineUserCountTV.setText(String.format("在线人数%d", mOnlineUserCount));
		} else {
			ToastUtil.showShortToast(this, mgr.getResponseMsg());
		}
	}

	private void setStudioStatus() {
		// The header is inflated and added to the list when absent; later calls only update its fields.
		if(mHeadView == null){
			mHeadView = LayoutInflater.from(this).inflate(R.layout.header_view_v5_studio_state, null);
			mNotStartLL = (LinearLayout) mHeadView.findViewById(R.id.v5_header_view_timeCount_ll);
			mDayTV = (TextView) mHeadView.findViewById(R.id.v5_header_view_wks_day_tv);
			mHourTV = (TextView) mHeadView.findViewById(R.id.v5_header_view_wks_hour_tv);
			mMinuteTV = (TextView) mHeadView.findViewById(R.id.v5_header_view_wks_minute_tv);
			mSecondTV = (TextView) mHeadView.findViewById(R.id.v5_header_view_wks_second_tv);
			mStudioStateTV = (TextView) mHeadView.findViewById(R.id.v5_header_view_studio_state_tv);
			mStartTimeTV = (TextView) mHeadView.findViewById(R.id.v5_header_view_studio_starttime_tv);
			mChatListView.addHeaderView(mHeadView);
		}

		// A not-started room with time remaining gets a fresh countdown, and the old timer is
		// cancelled first so two never run. With no time left it is shown as ongoing and
		// mRoomStatus is changed to ON_GOING locally.
		if(mRoomStatus == LiveState.NOT_START.getValue()) {//未开始
			if (mMillis > 0) {
				mStudioStateTV.setVisibility(View.GONE);
				mStartTimeTV.setText("本活动将于" + mStartTime + "开始");
				if (mTimeCount2 != null) {
					mTimeCount2.cancel();
				}
				mTimeCount2 = new TimeCount2(mMillis, 1000);
				mTimeCount2.start();

			} else {
				mNotStartLL.setVisibility(View.GONE);
				mStudioStateTV.setVisibility(View.VISIBLE);
				mStartTimeTV.setText("本活动于" + mStartTime + "开始");
				mStudioStateTV.setText("直播进行中");
				mRoomStatus = LiveState.ON_GOING.getValue();
			}
		} else {
			mNotStartLL.setVisibility(View.GONE);
			mStartTimeTV.setText("本活动于" + mStartTime + "开始");
			if (mRoomStatus == LiveState.ON_GOING.getValue()) {
				mStudioStateTV.setText("直播进行中");
			}else if(mRoomStatus == LiveState.PAUSE.getValue()){
				mStudioStateTV.setText("课间休息");
			}else if(mRoomStatus == LiveState.END.getValue()){
				mStudioStateTV.setText("本直播已结束");
			}
		}
	}

	private View mHeadView = null;
	private TimeCount2 mTimeCount2;

	/**
	 * Chooses the input bar from role and status. Users lose their comment bar only when the room
	 * has ended. Compere and teacher keep the main bar before start and while ongoing, but during
	 * a pause only the compere keeps it; managers never keep it; after the end nobody does. A null
	 * mMe does nothing.
	 */
	private void setActionByStudioState() {
		if (mMe != null) {
			int groupRoleId = mMe.getGroupRoleId();
			RoleCode roleCode = RoleCode.valueOf(groupRoleId);
			switch (roleCode) {
				case USER:
					if (mRoomStatus == LiveState.END.getValue()) {
						mYHLayout.setVisibility(View.GONE);
					} else {
						mYHLayout.setVisibility(View.VISIBLE);
					}
					break;
				case COMPERE:
				case TEACHER:
				case MANAGER:
					if (mRoomStatus == LiveState.NOT_START.getValue()) {//尚未开始
						if(groupRoleId == RoleCode.COMPERE.getValue() || groupRoleId == RoleCode.TEACHER.getValue()){//主持人或老师
							mChatBottomLayout.setVisibility(View.VISIBLE);
						} else if(groupRoleId == RoleCode.MANAGER.getValue()){//管理员
							mChatBottomLayout.setVisibility(View.GONE);
						}
					} else if (mRoomStatus == LiveState.ON_GOING.getValue()) {//正在进行中
						if(groupRoleId == RoleCode.COMPERE.getValue() || groupRoleId == RoleCode.TEACHER.getValue()){//主持人或老师
							mChatBottomLayout.setVisibility(View.VISIBLE);
						} else if(groupRoleId == RoleCode.MANAGER.getValue()){//管理员
							mChatBottomLayout.setVisibility(View.GONE);
						}
					} else if (mRoomStatus == LiveState.PAUSE.getValue()) {//课间休息
						if(groupRoleId == RoleCode.TEACHER.getValue() || groupRoleId == RoleCode.MANAGER.getValue()){
							mChatBottomLayout.setVisibility(View.GONE);
						} else if(groupRoleId == RoleCode.COMPERE.getValue()){//主持人
							mChatBottomLayout.setVisibility(View.VISIBLE);
						}
					} else if (mRoomStatus == LiveState.END.getValue()) {//已结束
						if(groupRoleId == RoleCode.COMPERE.getValue() || groupRoleId == RoleCode.TEACHER.getValue() || groupRoleId == RoleCode.MANAGER.getValue()){
							mChatBottomLayout.setVisibility(View.GONE);
						}
					}

					break;
				default:
					break;
			}
		}
	}

	/**
	 * Start countdown shown in the header. Each tick splits the remaining milliseconds into day,
	 * hour, minute and second strings.
	 */
	class TimeCount2 extends CountDownTimer{

		public TimeCount2(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// Sets the status to 2, drops the header and nulls it so setStudioStatus inflates a
			// fresh one, and then has a compere or teacher start the room.
			mRoomStatus = 2;
			mChatListView.removeHeaderView(mHeadView);
			mHeadView = null;
			setStudioStatus();
			if (mMe.getGroupRoleId() == RoleCode.COMPERE.getValue() || mMe.getGroupRoleId() == RoleCode.TEACHER.getValue()){
				startSudio();
			}
		}

		@Override
		public void onTick(long millisUntilFinished) {
			String[] formatDHMSArr = GMTime.formatDHMSArr(millisUntilFinished);
			mDayTV.setText(formatDHMSArr[0]);
			mHourTV.setText(formatDHMSArr[1]);
			mMinuteTV.setText(formatDHMSArr[2]);
			mSecondTV.setText(formatDHMSArr[3]);
		}
	}

	/**
	 * Asks the server to start the room, using the id from the intent's Acts bean rather than
	 * mActId.
	 */
	private void startSudio() {
		Map<String, Object> params = new HashMap<>();
		params.put("actId", mDataAct.getId());
		getNetService().send(getCode(), "start", "startSudioCallBack", getClass().getName(), "groupApi", Preference.acc.getUserId(), params);
	}

	/**
	 * Users get a share button, the status-based input bar and, until marked seen, the question
	 * tip. Compere, teacher and manager get a settings button, which passes the bean, members and
	 * status, and the reward icon is hidden for them. Other roles and a null mMe change nothing.
	 */
	private void initBar(){
		if (mMe != null) {
			int groupRoleId = mMe.getGroupRoleId();
			if (groupRoleId == RoleCode.USER.getValue()) {
				mTitleBar.setRightAction(new ActionBar.Action() {
					@Override
					public int getDrawable() {
						return R.mipmap.fenxiang2;
					}

					@Override
					public int getText() {
						return 0;
					}

					@Override
					public void performAction(View view) {
						// Builds a new popup only when none exists or the last one is closed, so
						// repeated taps do not stack popups.
						if(mPopupWindow == null || !mPopupWindow.isShowing()){
							mPopupWindow = new SharePopupWindow(StudioActivity.this, findViewById(R.id.root_LL), Gravity.BOTTOM, 0, 0);
							mPopupWindow.showPopupWindow();
							share();
						}
					}
				});
				setActionByStudioState();

				int preInt = CUtils.getPreInt(this, "tip_question", 0);
				if (preInt == 0) {
					mTipQuestionIV.setVisibility(View.VISIBLE);
				}
			} else if (groupRoleId == RoleCode.COMPERE.getValue() || groupRoleId == RoleCode.TEACHER.getValue() || groupRoleId == RoleCode.MANAGER.getValue()) {
				// 主持人、老师或管理员
				mTitleBar.setRightAction(new ActionBar.Action() {
					@Override
					public int getDrawable() {
						return 0;
					}

					@Override
					public int getText() {
						return R.string.setting;
					}

					@Override
					public void performAction(View view) {
						Intent intent = new Intent(StudioActivity.this, StudioSettingActivity.class);
						intent.putExtra("bean", mDataAct);
						intent.putExtra("list", mGroupUserList);
						intent.putExtra("type", mRoomStatus);
						startActivityForResult(intent, CODE_SETTING);
					}
				});
				setActionByStudioState();

				mDashangIv.setVisibility(View.GONE);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK results are handled; cancelled screens change nothing.
		if(resultCode == RESULT_OK){
			switch (requestCode) {
				case CODE_SETTING:
					// -1 when the extra is missing. The header and input bar are redrawn only if
					// the status actually changed.
					int roomstatus = data.getIntExtra("roomstatus", -1);
					if(mRoomStatus != roomstatus){
						mRoomStatus = roomstatus;
						setStudioStatus();
						setActionByStudioState();
					}
					LogUtil.e("DEVLOG", "StudioActivityROOM_STATUS>>>" + mRoomStatus);
					break;
				case CODE_PICTURE://照片
					Uri uri = data.getData();
					String path = PictureUtils.getPathByUri4kitkat(this, uri);
					LogUtil.e("DEVLOG", "StudioActivity>>>path=" + path);
					// Needs a dot after the first character. png, jpg, jpeg and gif are matched
					// ignoring case, webp only in lower case, so "a.JPG" is sent but "a.WEBP" is
					// not. Accepted files are compressed before upload.
					if(!TextUtils.isEmpty(path) && path.lastIndexOf(".") > 0){
						String suffix = path.substring(path.lastIndexOf(".") + 1);
						if (!TextUtils.isEmpty(suffix) && ("png".equalsIgnoreCase(suffix)
								                                  || "jpg".equalsIgnoreCase(suffix)
								                                  || "jpeg".equalsIgnoreCase(suffix)
								                                  || "gif".equalsIgnoreCase(suffix)
								                                  || "webp".equals(suffix))) {
							File imageFile = new File(path);
							//压缩
							File file = ImageCompress.scal(Uri.fromFile(imageFile));
							sendImageMessage(file);
						}
						LogUtil.e("DEVLOG", "StudioActivity>>>suffix=" + suffix);
					}
					break;
				case CODE_TALK://对话
					// The question chosen in TalkActivity opens the answer panel the same way the
					// strip's answer icons do.
					String quest = data.getStringExtra("quest");
					if(mQuestionFL != null) {
						mQuestionFL.setVisibility(View.VISIBLE);
						mQuestionTV.setText(Html.fromHtml("<b>问题：</b>" + quest));
						mQuestionTV.setTag(quest);
					}
					break;
			}
		}
	}

	/**
	 * Routes the popup's four buttons to the matching share method.
	 */
	public void share() {
		if (mPopupWindow != null) {
			mPopupWindow.setOnAction(new BasePopupWindow.OnActionListener() {
				@Override
				public void onAction(View v) {
					switch (v.getId()) {
						case R.id.wechat_friends_LL:
							shareWeChatFriends();
							break;
						case R.id.wechat_friends_circle_LL:
							shareWeChatCircle();
							break;
						case R.id.qq_friends_LL:
							shareQQFriends();
							break;
						case R.id.qq_zone_LL:
							shareQQZone();
							break;
					}
				}
			});
		}
	}

	/**
	 * The share screens read their input from static SNSUtil fields, so those are set before the
	 * activity starts. The URL fills the template's #{type} and #{id} placeholders from the bean.
	 */
	private void shareWeChatFriends() {
		SNSUtil.SNS_SHARE_TYPE = 1;
		SNSUtil.SHARE_TITLE = mDataAct.getTitle();
		SNSUtil.SHARE_URL = SNSUtil.SHARE_URL2.replace("#{type}", String.valueOf(mDataAct.getActType())).replace("#{id}", mDataAct.getId() + "");
		// May still be null if the thumbnail download has not finished.
		SNSUtil.IMG_THUMB = mWXBitmap;
		SNSActivity.setCallback(this, "share");
		startActivity(new Intent(this, WXEntryActivity.class));
	}

	private void shareWeChatCircle() {
		SNSUtil.SNS_SHARE_TYPE = 2;
		SNSUtil.SHARE_TITLE = mDataAct.getTitle();
		SNSUtil.SHARE_URL = SNSUtil.SHARE_URL2.replace("#{type}", String.valueOf(mDataAct.getActType())).replace("#{id}", mDataAct.getId() + "");
		SNSUtil.IMG_THUMB = mWXBitmap;
		SNSActivity.setCallback(this, "share");
		startActivity(new Intent(this, WXEntryActivity.class));
	}

	/**
	 * Same setup without a thumbnail, with an empty callback tag passed to setCallback.
	 */
	private void shareQQFriends() {
		SNSUtil.SNS_SHARE_TYPE = 3;
		SNSUtil.SHARE_TITLE = mDataAct.getTitle();
		SNSUtil.SHARE_URL = SNSUtil.SHARE_URL2.replace("#{type}", String.valueOf(mDataAct.getActType())).replace("#{id}", mDataAct.getId() + "");
		SNSActivity.setCallback(this, "");
		startActivity(new Intent(this, QQShareActivity.class));
	}


	private void shareQQZone() {
		SNSUtil.SNS_SHARE_TYPE = 4;
		SNSUtil.SHARE_TITLE = mDataAct.getTitle();
		SNSUtil.SHARE_URL = SNSUtil.SHARE_URL2.replace("#{type}", String.valueOf(mDataAct.getActType())).replace("#{id}", mDataAct.getId() + "");
		SNSActivity.setCallback(this, "");
		startActivity(new Intent(this, QZoneShareActivity.class));
	}

	@Override
	public void OnShareCancel() {
	}

	/**
	 * Reports the share to the server, using user id 0 when not logged in.
	 */
	@Override
	public void onShareCompleted(int snsid) {
		Map<String, Object> params = new HashMap<>();
		try {
			params.put("id", mActId);
			params.put("clientNum", snsid);
			int uid = 0;
			if(CUtils.isLogin(this) && Preference.acc != null){
				uid = Preference.acc.getUserId();
			}
			getNetService().send(getCode(), "share", "shareCallBack", getClass().getName(), "actApi", uid, params);
		} catch (Exception e) {
			e.printStackTrace();
		}finally {
			params.clear();
		}
	}

	@Override
	public void OnShareError(String errorMsg) {
	}

	@Override
	public void onLoginCompleted(int type, Object code) {
	}

	/**
	 * Fetches up to 30 of the latest comment messages. OTHER is posted before the null check and
	 * also on error, so mCount advances whatever the outcome.
	 */
	private void getCommentList() {
		RongIMClient.getInstance().getHistoryMessages(Conversation.ConversationType.GROUP, String.valueOf(mActId), "app:CommentMsg", -1, 30, RongCommonDefine.GetMessageDirection.FRONT, new RongIMClient.ResultCallback<List<Message>>() {
			@Override
			public void onSuccess(List<Message> messages) {
				LogUtil.e("DEVLOG", "评论>>>" + messages);
				android.os.Message msg = mHandler.obtainMessage();
				msg.what = MessageType.OTHER.getValue();
				mHandler.sendMessage(msg);
				if (messages == null) {
					return;
				}
                mMessageList.addAll(messages);
				for (Message msg1 : messages) {
					// The query filters by the comment object name, so every item is cast to
					// CommentMessage.
					CommentMessage cmsg = (CommentMessage) msg1.getContent();
					LogUtil.e("DEVLOG", "评论>>>" + cmsg.toString());
				}
			}

			@Override
			public void onError(RongIMClient.ErrorCode errorCode) {
				android.os.Message msg = mHandler.obtainMessage();
				msg.what = MessageType.OTHER.getValue();
				mHandler.sendMessage(msg);
			}
		});
	}

	/**
	 * Same as getCommentList but for question messages, and it adds to the same mMessageList.
	 */
	private void getQuestionList(){
		RongIMClient.getInstance().getHistoryMessages(Conversation.ConversationType.GROUP, String.valueOf(mActId), "app:QuestMsg", -1, 30, RongCommonDefine.GetMessageDirection.FRONT, new RongIMClient.ResultCallback<List<Message>>() {
			@Override
			public void onSuccess(List<Message> messages) {
				LogUtil.e("DEVLOG", "提问>>>" + messages);
				android.os.Message msg = mHandler.obtainMessage();
				msg.what = MessageType.OTHER.getValue();
				mHandler.sendMessage(msg);
				if (messages == null) {
					return;
				}
                mMessageList.addAll(messages);
				for (Message msg1 : messages) {
					QuestionMessage qmsg = (QuestionMessage) msg1.getContent();
					LogUtil.e("DEVLOG", "提问>>>" + qmsg.toString());
				}
			}

			@Override
			public void onError(RongIMClient.ErrorCode errorCode) {
				android.os.Message msg = mHandler.obtainMessage();
				msg.what = MessageType.OTHER.getValue();
				mHandler.sendMessage(msg);
			}
		});
	}

	/**
	 * Reads "photo" from the extra JSON and prefixes RESOURCE_URL when it does not start with
	 * "http". Bad or null JSON and a missing key are printed, and the image is left unchanged.
	 */
	private void setPhoto(String extra, ImageView iv) {
		try {
			String photo = new JSONObject(extra).getString("photo");
			if (!TextUtils.isEmpty(photo)) {
				if (!TextUtils.isEmpty(photo) && !photo.startsWith("http")) {
					photo = BaseConfig.RESOURCE_URL + photo;
				}
				ImagerLoaderHelper.getImageLoader().displayImage(photo, iv, new ImageLoaderUtil(iv, 1));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Writes the count label, e.g. "12条", and renders at most three items. Index 0 goes to slot 3,
	 * index 1 to slot 2 and index 2 to slot 1. Slots beyond the list size keep whatever they
	 * showed before.
	 */
	private void setCQ() {
		int groupRoleId = -1;
		if(mMe != null){
			groupRoleId = mMe.getGroupRoleId();
		}
		int size = mMessageList.size();
		mDMCountTv.setText(size + "条");
		if (size > 0) {
			for (int i = 0; i < size; i++) {
				Message msg = mMessageList.get(i);
				if (i == 0) {
					String content;
					String extra;
					if (msg.getContent() instanceof CommentMessage) {
						CommentMessage cMsg = (CommentMessage) msg.getContent();
						content = cMsg.getContent();
						extra = cMsg.getExtra();
						mDMContent3Tv.setText(content);

						// For comments, staff get INVISIBLE so the row keeps its width, and other
						// viewers get GONE.
						if(groupRoleId == RoleCode.COMPERE.getValue() || groupRoleId == RoleCode.TEACHER.getValue()){
							mHuida3Iv.setVisibility(View.INVISIBLE);
						} else {
							mHuida3Iv.setVisibility(View.GONE);
						}
					} else {
						// Anything that is not a CommentMessage is treated as a QuestionMessage.
						// The question icon is added to the shown text, and the raw text goes into
						// the tag for answering.
						QuestionMessage qMsg = (QuestionMessage) msg.getContent();
						content = qMsg.getContent();
						extra = qMsg.getExtra();
						mDMContent3Tv.setText(getText(content));
						mDMContent3Tv.setTag(content);

						if (groupRoleId == RoleCode.COMPERE.getValue() || groupRoleId == RoleCode.TEACHER.getValue()) {
							mHuida3Iv.setVisibility(View.VISIBLE);
						}
					}
					mDMContent3Ll.setVisibility(View.VISIBLE);
					setPhoto(extra, mDMHead3Iv);
				} else if (i == 1) {
					String content;
					String extra;
					if (msg.getContent() instanceof CommentMessage) {
						CommentMessage cMsg = (CommentMessage) msg.getContent();
						content = cMsg.getContent();
						extra = cMsg.getExtra();
						mDMContent2Tv.setText(content);
						if(groupRoleId == RoleCode.COMPERE.getValue() || groupRoleId == RoleCode.TEACHER.getValue()){
							mHuida2Iv.setVisibility(View.INVISIBLE);
						} else {
							mHuida2Iv.setVisibility(View.GONE);
						}
					} else {
						QuestionMessage qMsg = (QuestionMessage) msg.getContent();
						content = qMsg.getContent();
						extra = qMsg.getExtra();
						mDMContent2Tv.setText(getText(content));
						mDMContent2Tv.setTag(content);
						if(groupRoleId == RoleCode.COMPERE.getValue() || groupRoleId == RoleCode.TEACHER.getValue()){
							mHuida2Iv.setVisibility(View.VISIBLE);
						}
					}
					mDMContent2Ll.setVisibility(View.VISIBLE);
					setPhoto(extra, mDMHead2Iv);
				} else if (i == 2) {
					String content;
					String extra;
					if (msg.getContent() instanceof CommentMessage) {
						CommentMessage cMsg = (CommentMessage) msg.getContent();
						content = cMsg.getContent();
						extra = cMsg.getExtra();
						mDMContent1Tv.setText(content);
						if(groupRoleId == RoleCode.COMPERE.getValue() || groupRoleId == RoleCode.TEACHER.getValue()){
							mHuida1Iv.setVisibility(View.INVISIBLE);
						} else {
							mHuida1Iv.setVisibility(View.GONE);
						}
					} else {
						QuestionMessage qMsg = (QuestionMessage) msg.getContent();
						content = qMsg.getContent();
						extra = qMsg.getExtra();
						mDMContent1Tv.setText(getText(content));
						mDMContent1Tv.setTag(content);
						if(groupRoleId == RoleCode.COMPERE.getValue() || groupRoleId == RoleCode.TEACHER.getValue()){
							mHuida1Iv.setVisibility(View.VISIBLE);
						}
					}
					mDMContent1Ll.setVisibility(View.VISIBLE);
					setPhoto(extra, mDMHead1Iv);
				}
			}
		}
	}

	/**
	 * Puts an img tag before the content as HTML. The getter returns the wen2 drawable only when
	 * the source matches the literal exactly, quote characters included; any other source yields
	 * null.
	 */
	private CharSequence getText(String content){
		String html = "<img src=‘wen2’><font>" + content + "</font>";
		CharSequence text = Html.fromHtml(html, new Html.ImageGetter() {
			@Override
			public Drawable getDrawable(String source) {
				Log.d("source", source);
				Drawable drawable = null;
				if (source.equals("‘wen2’")) {
					drawable = getResources().getDrawable(R.mipmap.wen2);
					drawable.setBounds(0, 0,drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()); //必须设置图片大小，否则不显示
				}
				return drawable;
			}
		}, null);
		return text;
	}

	/**
	 * Loads the share thumbnail off the main thread into the volatile mWXBitmap.
	 */
	public void wxThumbImage(){
		new Thread(new DownLoader()).start();
    }

	class DownLoader implements Runnable{
		@Override
		public void run() {
			mWXBitmap = ImageUtil.getBitmap(BaseConfig.RESOURCE_URL + mDataAct.getIcon());
		}
	}

	@Override
	protected void onDestroy() {
		// Stops playback, marks the tip seen for users, cancels both timers, clears the static IM
		// listeners so they no longer call into this activity, and stops the beep and the
		// recorder.
		super.onDestroy();
		AudioPlayManager.getInstance().stopPlay();

		if(mMe != null){
			int groupRoleId = mMe.getGroupRoleId();
			if (groupRoleId == RoleCode.USER.getValue()) {
				CUtils.setPreInt(this, "tip_question", 1);
				mTipQuestionIV.setVisibility(View.GONE);
			}
		}

		if(mTimeCount3 != null){
			mTimeCount3.cancel();
		}
		if(mTimeCount2 != null){
			mTimeCount2.cancel();
		}
		RongIMClient.setOnReceiveMessageListener(null);
		RongIMClient.setRecallMessageListener(null);
		if(annoyingBeep != null){
			annoyingBeep.stopTask();
		}
		// stop() needs mSoundMeter, which exists only after initVoice has run.
		if(mSoundMeter != null){
			stop();
		}
	}


	@Override
	protected void onPause() {
		LogUtil.e("DEVLOG", "StudioActivity>>>onPause>>>");
		super.onPause();
		// Users pausing the room also mark the question tip as seen.
		if(mMe != null){
			int groupRoleId = mMe.getGroupRoleId();
			if (groupRoleId == RoleCode.USER.getValue()) {
				CUtils.setPreInt(this, "tip_question", 1);
				mTipQuestionIV.setVisibility(View.GONE);
			}
		}
	}

	@Override
	protected void onStop() {
		LogUtil.e("DEVLOG", "StudioActivity>>>onStop>>>");
		super.onStop();
		AudioPlayManager.getInstance().stopPlay();
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	public void onBackPressed() {
		// Tells the server the user left before the activity finishes.
		exitRoom();
		super.onBackPressed();
	}

	/**
	 * Caches the sender's "username" from the extra JSON in preferences, keyed by the local
	 * message id. autoPlay reads those same keys as its played markers.
	 */
	private void getUserName(Message message){
		String extra = null;
		MessageContent content = message.getContent();
		if(content instanceof TextMessage){
			TextMessage msg = (TextMessage)content;
			extra = msg.getExtra();
		} else if (content instanceof ImageMessage) {
			ImageMessage msg = (ImageMessage)content;
			extra = msg.getExtra();
		} else if (content instanceof VoiceMessage) {
			VoiceMessage msg = (VoiceMessage)content;
			extra = msg.getExtra();
		} else if (content instanceof VideoMessage) {
			VideoMessage msg = (VideoMessage)content;
			extra = msg.getExtra();
		}

		try {
			if(!TextUtils.isEmpty(extra)){
				String username = new JSONObject(extra).getString("username");
				CUtils.setPreString(Constant.CONTEXT, String.valueOf(message.getMessageId()), username);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the server-side "id" from the extra of text, image, voice or video content. Any
	 * other content, missing extra or bad JSON gives 0.
	 */
	private int getMessageId(Message message){
		String extra = null;
		MessageContent content = message.getContent();
		if(content instanceof TextMessage){
			TextMessage msg = (TextMessage)content;
			extra = msg.getExtra();
		} else if (content instanceof ImageMessage) {
			ImageMessage msg = (ImageMessage)content;
			extra = msg.getExtra();
		} else if (content instanceof VoiceMessage) {
			VoiceMessage msg = (VoiceMessage)content;
			extra = msg.getExtra();
		} else if (content instanceof VideoMessage) {
			VideoMessage msg = (VideoMessage)content;
			extra = msg.getExtra();
		}

		try {
			if(!TextUtils.isEmpty(extra)){
				int id = new JSONObject(extra).getInt("id");
				return id;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * Returns "userId" from the extra the same way, with 0 when it is absent. Callers compare this
	 * to the logged-in user's id.
	 */
	private int getUserId(Message message){
		String extra = null;
		MessageContent content = message.getContent();
		if (content instanceof TextMessage) {
			TextMessage msg = (TextMessage) content;
			extra = msg.getExtra();
		} else if (content instanceof ImageMessage) {
			ImageMessage msg = (ImageMessage) content;
			extra = msg.getExtra();
		} else if (content instanceof VoiceMessage) {
			VoiceMessage msg = (VoiceMessage) content;
			extra = msg.getExtra();
		} else if (content instanceof VideoMessage) {
			VideoMessage msg = (VideoMessage) content;
			extra = msg.getExtra();
		}

		try {
			if (!TextUtils.isEmpty(extra)) {
				int userId = new JSONObject(extra).getInt("userId");
				return userId;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * -1 until the detail response has set mMe.
	 */
	public int getGroupRoleId(){
		return mMe != null ? mMe.getGroupRoleId() : -1;
	}

	/**
	 * Only onTick matters: it refreshes the online count every 30 seconds.
	 */
	class TimeCount3 extends CountDownTimer{

		public TimeCount3(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {

		}

		@Override
		public void onTick(long millisUntilFinished) {
			countOnline();
		}
	}

	/**
	 * Orders by sent time descending, newest first. It compares rather than subtracts, so large
	 * long differences cannot overflow an int result.
	 */
	class ComparatorMessage implements Comparator<Message> {
		@Override
		public int compare(Message msg1, Message msg2) {
			if(msg1.getSentTime() > msg2.getSentTime()){
				return -1;
			} else if (msg1.getSentTime() < msg2.getSentTime()){
				return 1;
			} else {
				return 0;
			}
		}
	}

	/**
	 * Scans from position for the first voice message with no played marker, plays it and stops
	 * scanning. For example, from 4, with rows 4 and 5 being text and row 6 unplayed voice, it
	 * plays row 6, and on completion calls autoPlay(7). mAudioIndex advances over every scanned
	 * row.
	 */
	public void autoPlay(final int position){
		LogUtil.e("DEVLOG", "StudioActivity  position=" + position);
		for(int i=position; i<mChatData.size(); i++){
			final Message message = mChatData.get(i);
			mAudioIndex = i;
			if(message.getContent() instanceof VoiceMessage){
				final VoiceMessage msg = (VoiceMessage)message.getContent();
				final String kv = String.valueOf(message.getMessageId());
				String isRead = CUtils.getPreString(Constant.CONTEXT, kv);
				if(TextUtils.isEmpty(isRead)){
					mAudioCache.put(kv, mAudioIndex);
					LogUtil.e("DEVLOG", "StudioActivity语音ID="+message.getMessageId()+";时长="+msg.getDuration()+";index="+mAudioIndex
							                   +";getFirstVisiblePosition="+mChatListView.getFirstVisiblePosition());
					// Converts the list index to a visible child index using an offset of 2 and
					// the first visible position. A null view means the row is off screen.
					View view = mChatListView.getChildAt(mAudioIndex + 2 - mChatListView.getFirstVisiblePosition());
					if (view == null) {
						// Off-screen rows play without animation. When playback stops or
						// completes, getListItemView finds the row again in case it has scrolled
						// into view.
						AudioPlayManager.getInstance().startPlay(this, msg.getUri(), new IAudioPlayListener() {
							@Override
							public void onStart(Uri audioUri) {
								CUtils.setPreString(Constant.CONTEXT, kv, kv);
							}
							@Override
							public void onStop(Uri audioUri) {
								getListItemView(kv);
							}
							@Override
							public void onComplete(Uri audioUri) {
								getListItemView(kv);
								AudioPlayManager.getInstance().setPlayingUri(null);
								LogUtil.e("DEVLOG", "StudioActivity  View==null>>>语音ID="+message.getMessageId()+";时长="+msg.getDuration()+";onComplete");
								// The chain continues while the finished index is not the last row
								// of the list.
								if((mAudioIndex + 1) != mChatData.size()){
									autoPlay(mAudioIndex + 1);
								}
							}
						});
						break;
					} else {
						// Visible rows animate their voice icon and hide the unread dot as soon as
						// playback starts.
						final ImageView voiceIV = (ImageView) view.findViewById(R.id.chat_received_voice_iv);
						final ImageView unreadIV = (ImageView) view.findViewById(R.id.chat_received_voice_unread_iv);
						AudioPlayManager.getInstance().startPlay(this, msg.getUri(), new IAudioPlayListener() {
							@Override
							public void onStart(Uri audioUri) {
								CUtils.setPreString(Constant.CONTEXT, kv, kv);
								startAnim(voiceIV);
								unreadIV.setVisibility(View.GONE);
							}

							@Override
							public void onStop(Uri audioUri) {
								stopAnim(voiceIV);
							}

							@Override
							public void onComplete(Uri audioUri) {
								AudioPlayManager.getInstance().setPlayingUri(null);
								stopAnim(voiceIV);
								LogUtil.e("DEVLOG", "StudioActivity  View!=null>>>语音ID="+message.getMessageId()+";时长="+msg.getDuration()+";onComplete");
								if((mAudioIndex + 1) != mChatData.size()){
									autoPlay(mAudioIndex + 1);
								}
							}
						});
						break;
					}
				}
			}
		}
	}

	/**
	 * kv must be in mAudioCache, where autoPlay puts it before playback. The entry is removed
	 * here, so each cached item is used once.
	 */
	private void getListItemView(String kv){
		int audioIndex = mAudioCache.get(kv);
		mAudioCache.remove(kv);
		View view = mChatListView.getChildAt(audioIndex + 2 - mChatListView.getFirstVisiblePosition());
		if(view != null){
			ImageView voiceIV = (ImageView) view.findViewById(R.id.chat_received_voice_iv);
			if (voiceIV != null) {
				stopAnim(voiceIV);
			}
		}
	}

	/**
	 * Expects voice_from_icon to be an AnimationDrawable and starts it if present.
	 */
	private void startAnim(ImageView voiceIV){
		if(voiceIV != null) {
			voiceIV.setImageResource(R.drawable.voice_from_icon);
			AnimationDrawable voiceAnimation = (AnimationDrawable) voiceIV.getDrawable();
			if (voiceAnimation != null) {
				voiceAnimation.start();
			}
		}
	}

	private void stopAnim(ImageView voiceIV){
		if(voiceIV != null) {
			voiceIV.setImageResource(R.mipmap.yuyin0);
		}
	}

	/**
	 * Stops the refresh indicator at once, then loads the page older than the current cursor,
	 * which getMessage prepends when it arrives.
	 */
	@Override
	public void onRefresh() {
		mChatListView.stopRefresh();
		getMessage(mOldestMessageId);
	}

	@Override
	public void onLoadMore() {
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		LogUtil.e("DEVLOG", "StudioActivity>>>>onLowMemory>>>");
	}

	@Override
	public void onTrimMemory(int level) {
		super.onTrimMemory(level);
		LogUtil.e("DEVLOG", "StudioActivity>>>>onTrimMemory>>>level=" + level);
		// Only sets a flag, which other code reads through getOnTrimMemory.
		mOnTrimMemory = true;
	}

	public boolean getOnTrimMemory(){
		return mOnTrimMemory;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		LogUtil.e("DEVLOG", "StudioActivity>>>onSaveInstanceState>>>");
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		LogUtil.e("DEVLOG", "StudioActivity>>>onRestoreInstanceState>>>");
		super.onRestoreInstanceState(savedInstanceState);
	}
	
}
