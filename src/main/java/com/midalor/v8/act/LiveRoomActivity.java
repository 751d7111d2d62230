/*
 * Runs a live room screen for one act id: it loads stored and remote messages, listens to
 * RongIMClient for new, recalled and connection events, and routes them to a teacher tab, a
 * discussion tab and a question list. IM callbacks are packed into android.os.Message objects and
 * handled by mHandler, which converts each one, stores it through liveService and pushes it to the
 * matching fragment. The room-detail reply sets the member's role and the live state, and those
 * two values decide which side panel, title action and status label appear. Server requests go
 * through getNetService().send, and their replies arrive in the public ...CallBack methods named
 * in each call. onDestroy removes the IM listeners and stops the online-count timer.
 */
package com.midalor.v8.act;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.core.OverrideImageView;
import com.core.communication.http.spi.Messager;
import com.core.constant.Constant;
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
import com.midalor.dialog.QuestionDialog;
import com.midalor.dialog.WaitingDialog;
import com.midalor.listener.IPositiveClickListener;
import com.midalor.listener.ISNSRespListener;
import com.midalor.service.LiveService;
import com.midalor.sns.qq.QQShareActivity;
import com.midalor.sns.qq.QZoneShareActivity;
import com.midalor.util.AudioPlayManager;
import com.midalor.util.CUtils;
import com.midalor.util.LogUtil;
import com.midalor.util.SNSUtil;
import com.midalor.util.ToastUtil;
import com.midalor.v5.LiveState;
import com.midalor.v5.MessageType;
import com.midalor.v5.RoleCode;
import com.midalor.v5.act.StudioSettingActivity;
import com.midalor.v5.bean.CommentMessage;
import com.midalor.v5.bean.DocumentMessage;
import com.midalor.v5.bean.EnjoyMessage;
import com.midalor.v5.bean.GroupUser;
import com.midalor.v5.bean.Me;
import com.midalor.v5.bean.QuestionMessage;
import com.midalor.v5.bean.VideoMessage;
import com.midalor.v8.MessageUtil;
import com.midalor.v8.adapter.QuestionAdapter;
import com.midalor.v8.bean.message.Message;
import com.midalor.v8.fragment.ActiveFragment;
import com.midalor.v8.fragment.DiscussAreaFragment;
import com.midalor.v8.fragment.KnowledgeFragment;
import com.midalor.v8.fragment.TeacherAreaFragment;
import com.midalor.widget.popupwindow.SharePopupWindow;
import com.midalor.wxapi.WXEntryActivity;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.RongIMClient.ConnectionStatusListener.ConnectionStatus;
import io.rong.imlib.model.MessageContent;
import io.rong.message.CommandMessage;
import io.rong.message.ImageMessage;
import io.rong.message.RecallNotificationMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class LiveRoomActivity extends BaseActivity2 implements ISNSRespListener {
	private static final String TAG = "LiveRoomActivity";
	/**
	 * Request code for the storage and audio permission request; onRequestPermissionsResult shows
	 * its denial dialog only for this code.
	 */
	private static final int REQUEST_CODE_VOICE = 600;
	/**
	 * Request code for StudioSettingActivity; onActivityResult reads the new room status only for
	 * this code and only with RESULT_OK.
	 */
	private static final int REQUEST_CODE_SETTING = 200;
	/**
	 * The fields below are filled by ButterKnife.bind in onCreate, so they stay null until
	 * setContentView and bind have run.
	 */
	@BindView(R.id.titleBar)
	ActionBar mTitleBar;
	@BindView(R.id.live_room_teacher_area_rb)
	RadioButton mTeacherAreaRB;
	@BindView(R.id.live_room_discuss_area_rb)
	RadioButton mDiscussAreaRB;
	@BindView(R.id.live_room_tab_rg)
	RadioGroup mTabSwitcherRG;
	@BindView(R.id.live_room_status_tv)
	TextView mLiveStateTv;
	@BindView(R.id.live_room_number_tv)
	TextView mNumberTv;
	@BindView(R.id.live_room_question_tv)
	TextView mQuestionTv;
	@BindView(R.id.live_dashang_iv)
	OverrideImageView mMoneyIv;
	@BindView(R.id.live_room_question_tip_tv)
	TextView mQuestionTipTv;
	@BindView(R.id.live_room_question_root_fl)
	FrameLayout mQuestionRootFl;

	private ActiveFragment mActiveFragment;
	private KnowledgeFragment mKnowledgeFragment;
	private int mActId;
	private Acts mActBean;
	private WaitingDialog mWaitDialog;
	private SharePopupWindow mPopupWindow;
	private TeacherAreaFragment mTeacherAreaFragment;
	private DiscussAreaFragment mDiscussAreaFragment;
	/**
	 * Question messages shown by QuestionDialog; questions that arrive live are inserted at index
	 * 0, and recalls remove entries by id.
	 */
	private List<Message> mData = new ArrayList<>();
	private QuestionDialog mDialogQuestion;
	private QuestionAdapter mAdapterQuestion;
	/**
	 * Created in handleMessage on the thread that runs initData; IM listeners post to it so that
	 * UI work runs on that thread.
	 */
	private Handler mHandler;
	/**
	 * Stays USER until getLiveDetailCallBack reads the member's group role, so role-gated methods
	 * behave as for a plain user before that reply.
	 */
	private RoleCode mRoleCode = RoleCode.USER;
	private ArrayList<GroupUser> mGroupUserList = new ArrayList<>();
	/**
	 * Values from the room-detail reply; mMillis and mStartTime go to the teacher fragment with
	 * every state change, and mMillis also picks the NOT_START label.
	 */
	private long mMillis;
	private long mCurentTimeMillis;
	/**
	 * Replaced by the detail reply, by LIVE_STATE command messages and by the settings screen
	 * result.
	 */
	private LiveState mLiveState = LiveState.NOT_START;
	private int mOnlineUserCount;
	private Me mMe;
	private String mStartTime;
	private CountOnLineTimer mCountOnLineTimer;
	/**
	 * Set from outside through setLiveService; initView's recall listener and initData both call
	 * it, so it must be non-null before onCreate reaches them.
	 */
	private LiveService liveService;

	public LiveService getLiveService() {
		return liveService;
	}

	public void setLiveService(LiveService liveService) {
		this.liveService = liveService;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		register(800);
		// mActId is -1 when the "primary_key" extra is missing.
		mActId = getIntent().getIntExtra("primary_key", -1);
		mActBean = getIntent().getParcelableExtra("bean");
		// The "bean" extra must be present, because getIcon is called on it before super.onCreate
		// runs.
		getBitmap2(mActBean.getIcon());
		super.onCreate(savedInstanceState);
		// Keeps the screen on for as long as this window is visible.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity_v8_live_room);
		// bind has to follow setContentView, and initView and initData use the bound views, so
		// this order is required.
		ButterKnife.bind(this);
		// Starts an IM connection when none is up, before the listeners and data requests are set.
		connectionStatus();
		initView();
		initData();
	}


	/**
	 * Sets the title and back action, shows the teacher tab, wires tab switching and registers the
	 * recall listener.
	 */
	private void initView() {
		if (mActBean != null && !TextUtils.isEmpty(mActBean.getTitle())) {
			mTitleBar.setTitle(mActBean.getTitle());
		}
		// The toolbar back arrow goes through onBackPressed, so it shows the same exit
		// confirmation as the system back key.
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
		initFragment();
		mTabSwitcherRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Each tab swaps the visible fragment and also swaps the selected and unselected
				// backgrounds of the two radio buttons.
				switch (checkedId) {
					case R.id.live_room_teacher_area_rb:
						initTeacherAreaFragment();
						mTeacherAreaRB.setBackgroundResource(R.drawable.tab_live_room_selected);
						mDiscussAreaRB.setBackgroundResource(R.drawable.tab_live_room_unselected);
						break;
					case R.id.live_room_discuss_area_rb:
						initDiscussAreaFragment();
						mTeacherAreaRB.setBackgroundResource(R.drawable.tab_live_room_unselected);
						mDiscussAreaRB.setBackgroundResource(R.drawable.tab_live_room_selected);
						break;
				}
			}
		});
		// 撤回消息监听器
		RongIMClient.setRecallMessageListener(new RongIMClient.RecallMessageListener() {
			// On a remote recall, the message is marked recalled in storage, dropped from the
			// question list by IM message id, retyped in both fragments, and both lists are
			// refreshed.
			@Override
			public void onMessageRecalled(int messageId, RecallNotificationMessage recallNotificationMessage) {
				LogUtil.e("MIDALOR", "LiveRoomActivity>>>onMessageRecalled>>>撤回消息>>>>");
				liveService.updateRecall(messageId);
				remove(messageId);
				setMessageType(messageId);
				notifyDataSetChanged();
			}
		});
	}

	/**
	 * Requests stored history and room detail first, then sets the receive listener and creates
	 * mHandler, then loads stored questions. The timer is created only once.
	 */
	private void initData() {
		getHistoryMessage();
		getLiveDetail();
		receiveMessage();
		handleMessage();
		getMessageQuestion();
		if (mCountOnLineTimer == null) {
			// Integer.MAX_VALUE ms is about 24.8 days with a tick every 30 000 ms, so countOnline
			// runs about every 30 seconds while the activity lives; onDestroy cancels the timer.
			mCountOnLineTimer = new CountOnLineTimer(Integer.MAX_VALUE, 30 * 1000);
			mCountOnLineTimer.start();
		}
		// Connection events post RECONNECT messages to mHandler, which already exists by this
		// point.
		RongIMClient.setConnectionStatusListener(new MyConnectionStatusListener());
	}

	/**
	 * 获取所有提问消息
	 */
	private void getMessageQuestion() {
		// Appends rather than replaces, which is why the history callback calls this only while
		// mData is still empty.
		List<Message> list = liveService.getListQuestion(String.valueOf(mActId));
		mData.addAll(list);
	}

	/**
	 * 获取老师区数据
	 */
	public List<Message> getMessage() {
		// When the stored "live_state" preference equals 4, the getListAll variant is used,
		// otherwise getList; getLiveDetailCallBack and LIVE_STATE messages write that preference.
		return CUtils.getPreInt(this, "live_state", 0) == 4 ? liveService.getListAll(String.valueOf(mActId)) : liveService.getList(String.valueOf(mActId));
	}

	public List<Message> getMessage(long sendTime) {
		List<Message> list = liveService.getList(String.valueOf(mActId), sendTime);
		return list;
	}

	/**
	 * 获取研讨区数据
	 */
	public List<Message> getMessageDiscuss() {
		// Same preference test as getMessage, choosing between the two discussion-area queries.
		return CUtils.getPreInt(this, "live_state", 0) == 4 ? liveService.getListDiscussAll(String.valueOf(mActId)) : liveService.getListDiscuss(String.valueOf(mActId));
	}

	public List<Message> getMessageDiscuss(long sendTime) {
		List<Message> list = liveService.getListDiscuss(String.valueOf(mActId), sendTime);
		return list;
	}

	/**
	 * Marks the message recalled in storage by its IM message id.
	 */
	public void updateRecall(Message message) {
		liveService.updateRecall(message.getMessageId());
	}

	/**
	 * Uses message2Id, not messageId, both for the stored read flag and for the fragments'
	 * setRead.
	 */
	public void updateReadStatus(Message message) {
		liveService.updateReadStatus(message.getMessage2Id());
		setRead(message.getMessage2Id());
		notifyDataSetChanged();
	}

	/**
	 * Builds mHandler. Its switch converts each posted IM message into an app Message, stores it
	 * through liveService and sends it to the teacher or discussion fragment by type. Types with
	 * no case here, such as DOCUMENT, are dropped.
	 */
	private void handleMessage() {
		mHandler = new Handler() {
			@Override
			public void handleMessage(android.os.Message msg) {
				// messageRC stays null for posts without obj, such as RECONNECT, which reads only
				// its Bundle.
				io.rong.imlib.model.Message messageRC = null;
				if (msg.obj != null) {
					messageRC = (io.rong.imlib.model.Message) msg.obj;
				}
				// msg.what holds the MessageType.getValue() code set in receiveMessage or in
				// MyConnectionStatusListener.
				MessageType messageType = MessageType.valueOf(msg.what);
				switch (messageType) {
					case COMMENT:
						Message message = MessageUtil.convert(messageRC);
						liveService.insert(message);
						notifyDataSetChangedDiscuss(message);
						break;
					case QUESTION:
						message = MessageUtil.convert(messageRC);
						liveService.insert(message);
						notifyDataSetChangedDiscuss(message);
						mQuestionTipTv.setVisibility(View.VISIBLE);
						// New questions also go to the front of mData and show the tip badge; the
						// dialog's adapter is refreshed only while the dialog is showing.
						mData.add(0, message);
						if (mDialogQuestion != null && mDialogQuestion.isShow()) {
							mAdapterQuestion.notifyDataSetChanged();
						}
						break;
					case TEXT:
					case VOICE:
						message = MessageUtil.convert(messageRC);
						liveService.insert(message);
						// A text or voice message that carries a question is treated as its
						// answer, so that question's status is updated in storage, in the
						// discussion fragment and in mData.
						if (!TextUtils.isEmpty(message.getQuestion())) {
							liveService.updateQuestionStatus(message.getQuestionId());
							setQuestionStatus(message.getQuestionId());
						}
						notifyDataSetChangedTeacher(message);
						break;
					case VIDEO:
					case ENJOY:
						message = MessageUtil.convert(messageRC);
						liveService.insert(message);
						notifyDataSetChangedTeacher(message);
						break;
					case IMAGE:
						message = MessageUtil.convert(messageRC);
						liveService.insert(message);
						// Images with sendType 1 go to the discussion tab; any other value goes to
						// the teacher tab.
						if (message.getSendType() != 1) {
							notifyDataSetChangedTeacher(message);
						} else {
							notifyDataSetChangedDiscuss(message);
						}
						break;
					case LIVE_STATE:
						CommandMessage commandMessage = (CommandMessage) messageRC.getContent();
						// The command data is the room status as a decimal number. It is saved to
						// the "live_state" preference and then drives the side panel, the teacher
						// fragment's timing data and the status label. Empty data is ignored.
						if (!TextUtils.isEmpty(commandMessage.getData())) {
							int roomStatus = Integer.parseInt(commandMessage.getData());
							CUtils.setPreInt(Constant.CONTEXT, "live_state", roomStatus);
							mLiveState = LiveState.valueOf(roomStatus);
							setActionByLiveState();
							mTeacherAreaFragment.setLiveState(mLiveState, mMillis, mStartTime);
							setLiveState();
						}
						break;
					case RECONNECT:
						Bundle data = msg.getData();
						reconnect(data.getString("title"));
						break;

				}
			}
		};
	}

	/**
	 * Maps the content class of each received IM message to a MessageType code, then forwards the
	 * message to mHandler only when its target id equals this room's id. It returns true for every
	 * message, including those of other rooms, which are logged but not posted.
	 */
	private void receiveMessage() {
		// 消息监听器
		RongIMClient.setOnReceiveMessageListener(new RongIMClient.OnReceiveMessageListener() {
			/**
			 * 接收到消息的回调方法
			 * @param message
			 * @param left	剩余未拉取消息数目
			 * @return
			 */
			@Override
			public boolean onReceived(io.rong.imlib.model.Message message, int left) {
				android.os.Message msg = mHandler.obtainMessage();
				msg.obj = message;
				MessageContent content = message.getContent();
				if (content instanceof TextMessage) {
					msg.what = MessageType.TEXT.getValue();
					TextMessage txtMsg = (TextMessage) content;
					String s = txtMsg.getContent();
					LogUtil.e("MIDALOR", "LiveRoomActivity>>>TextMessage>>>消息>>>>" + s);
				} else if (content instanceof ImageMessage) {
					msg.what = MessageType.IMAGE.getValue();
					ImageMessage imgMsg = (ImageMessage) content;
					LogUtil.e("MIDALOR", "LiveRoomActivity>>>ImageMessage>>>消息>>>>" + imgMsg.toString());
				} else if (content instanceof VoiceMessage) {
					msg.what = MessageType.VOICE.getValue();
					VoiceMessage vocMsg = (VoiceMessage) content;
					LogUtil.e("MIDALOR", "LiveRoomActivity>>>VoiceMessage>>>消息>>>>" + vocMsg.toString());
				} else if (content instanceof VideoMessage) {
					msg.what = MessageType.VIDEO.getValue();
					VideoMessage vdeMsg = (VideoMessage) content;
					LogUtil.e("MIDALOR", "LiveRoomActivity>>>VideoMessage>>>消息>>>>" + vdeMsg.toString());
				} else if (content instanceof CommentMessage) {
					msg.what = MessageType.COMMENT.getValue();
					CommentMessage commMsg = (CommentMessage) content;
					LogUtil.e("MIDALOR", "LiveRoomActivity>>>CommentMessage>>>消息>>>>" + commMsg.toString());
				} else if (content instanceof QuestionMessage) {
					msg.what = MessageType.QUESTION.getValue();
					QuestionMessage quesMsg = (QuestionMessage) content;
					LogUtil.e("MIDALOR", "LiveRoomActivity>>>QuestionMessage>>>消息>>>>" + quesMsg.toString());
				} else if (content instanceof EnjoyMessage) {
					msg.what = MessageType.ENJOY.getValue();
					EnjoyMessage enjMsg = (EnjoyMessage) content;
					LogUtil.e("MIDALOR", "LiveRoomActivity>>>EnjoyMessage>>>消息>>>>" + enjMsg.toString());
				} else if (content instanceof CommandMessage) {
					msg.what = MessageType.LIVE_STATE.getValue();
					CommandMessage commandMessage = (CommandMessage) content;
					LogUtil.e("MIDALOR", "LiveRoomActivity>>>LiveStateMessage>>>消息>>>>" + commandMessage.toString());
				} else if (content instanceof DocumentMessage) {
					msg.what = MessageType.DOCUMENT.getValue();
					DocumentMessage documentMessage = (DocumentMessage) content;
					LogUtil.e("MIDALOR", "LiveRoomActivity>>>DocumentMessage>>>消息>>>>" + documentMessage.toString());
				}
				// Example: with mActId 57, a message whose targetId is "57" is posted and one with
				// "58" is not.
				String targetId = message.getTargetId();
				if (TextUtils.equals(targetId, String.valueOf(mActId))) {
					mHandler.sendMessage(msg);
				}
				return true;
			}
		});
	}

	/**
	 * Both area fragments are declared in the layout and found by id; the discussion area starts
	 * hidden.
	 */
	private void initFragment() {
		FragmentManager fm = getSupportFragmentManager();
		mTeacherAreaFragment = (TeacherAreaFragment) fm.findFragmentById(R.id.teacherAreaFragment);
		mDiscussAreaFragment = (DiscussAreaFragment) fm.findFragmentById(R.id.discussAreaFragment);
		fm.beginTransaction().hide(mDiscussAreaFragment).show(mTeacherAreaFragment).commit();
	}

	/**
	 * Besides the transaction, the fragments' own hideFragment and showFragment methods are
	 * called, so each fragment is told about the switch.
	 */
	private void initTeacherAreaFragment() {
		LogUtil.i("MIDALOR", "LiveRoomActivity>>>initTeacherAreaFragment>>>");
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.hide(mDiscussAreaFragment).show(mTeacherAreaFragment).commit();
		mDiscussAreaFragment.hideFragment();
		mTeacherAreaFragment.showFragment();
	}

	/**
	 * Mirror of initTeacherAreaFragment for the discussion tab.
	 */
	private void initDiscussAreaFragment() {
		LogUtil.i("MIDALOR", "LiveRoomActivity>>>initDiscussAreaFragment>>>");
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.hide(mTeacherAreaFragment).show(mDiscussAreaFragment).commit();
		mTeacherAreaFragment.hideFragment();
		mDiscussAreaFragment.showFragment();
	}

	/**
	 * Creates the knowledge panel once in main_action_layout with the room id as an argument, and
	 * later only shows it when it is hidden. commitAllowingStateLoss lets these commits go through
	 * after onSaveInstanceState, where commit would throw.
	 */
	private void initKnowledgeFragment() {
		LogUtil.i("MIDALOR", "LiveRoomActivity>>>initKnowledgeFragment>>>");
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		if (mKnowledgeFragment == null) {
			mKnowledgeFragment = new KnowledgeFragment();
			Bundle bundle = new Bundle();
			bundle.putInt("primary_key", mActId);
			mKnowledgeFragment.setArguments(bundle);
			transaction.add(R.id.main_action_layout, mKnowledgeFragment);
			transaction.show(mKnowledgeFragment).commitAllowingStateLoss();
		} else {
			if (mKnowledgeFragment.isHidden()) {
				transaction.show(mKnowledgeFragment).commitAllowingStateLoss();
			}
		}
		mKnowledgeFragment.showFragment();
		// The permissions listener is set again on every call; through it the fragment asks this
		// activity to request storage and audio access.
		mKnowledgeFragment.setPermissionsListener(new KnowledgeFragment.PermissionsListener() {
			@Override
			public void onRequestPermissions() {
				LiveRoomActivity.this.requestPermissions();
			}
		});
	}

	/**
	 * Same lazy create-or-show pattern as the knowledge panel, in the same main_action_layout
	 * container, used for the USER role.
	 */
	private void initActiveFragment() {
		LogUtil.i("MIDALOR", "LiveRoomActivity>>>initActiveFragment>>>");
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		if (mActiveFragment == null) {
			mActiveFragment = new ActiveFragment();
			Bundle bundle = new Bundle();
			bundle.putInt("primary_key", mActId);
			mActiveFragment.setArguments(bundle);
			transaction.add(R.id.main_action_layout, mActiveFragment);
			transaction.show(mActiveFragment).commitAllowingStateLoss();
		} else {
			if (mActiveFragment.isHidden()) {
				transaction.show(mActiveFragment).commitAllowingStateLoss();
			}
		}
		mActiveFragment.showFragment();
	}

	/**
	 * Does nothing when the panel was never created.
	 */
	private void hideActiveFragment() {
		if (mActiveFragment != null) {
			FragmentTransaction transaction = getSupportFragmentManager()
					.beginTransaction();
			transaction.hide(mActiveFragment).commitAllowingStateLoss();
		}
	}

	/**
	 * Does nothing when the panel was never created.
	 */
	private void hideKnowledgeFragment() {
		if (mKnowledgeFragment != null) {
			FragmentTransaction transaction = getSupportFragmentManager()
					.beginTransaction();
			transaction.hide(mKnowledgeFragment).commitAllowingStateLoss();
		}
	}

	/**
	 * Reconnects only when the IM client is not already CONNECTED; connectRC is inherited.
	 */
	private void connectionStatus() {
		ConnectionStatus connectionStatus = RongIMClient.getInstance().getCurrentConnectionStatus();
		LogUtil.e("MIDALOR", "LiveRoomActivity>>>ConnectionStatus=" + connectionStatus.getMessage());
		if (connectionStatus != ConnectionStatus.CONNECTED) {
			connectRC();
		}
	}

	/**
	 * Returns true below Android M or when both permissions are already granted. Otherwise it
	 * starts the request and returns false, and the answer arrives in onRequestPermissionsResult
	 * under REQUEST_CODE_VOICE.
	 */
	public boolean requestPermissions() {
		ArrayList<String> permissions = new ArrayList<>();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
				permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
			}
			if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
				permissions.add(Manifest.permission.RECORD_AUDIO);
			}
			if (permissions.size() > 0) {
				ActivityCompat.requestPermissions(this, permissions.toArray(new String[permissions.size()]), REQUEST_CODE_VOICE);
				return false;
			}
		}
		return true;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		switch (requestCode) {
			case REQUEST_CODE_VOICE:
				boolean flag = true;
				// Any single denial clears flag. For example, results of GRANTED and DENIED lead
				// to the dialog whose right button opens system Settings and whose left button
				// does nothing.
				for (int i = 0; i < grantResults.length; i++) {
					if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
						flag = false;
					}
				}
				if (!flag) {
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
					dialog.setRight(getString(R.string.ok))
							.setLeft(getString(R.string.cancel))
							.setTitle(getResources().getString(R.string.permissions_manager3))
							.setGravity(Gravity.LEFT);
				}
				break;
			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A missing "roomstatus" extra reads as -1, and the UI is refreshed only when the returned
		// state differs from mLiveState.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case REQUEST_CODE_SETTING:
					int roomstatus = data.getIntExtra("roomstatus", -1);
					LiveState liveState = LiveState.valueOf(roomstatus);
					if (mLiveState != liveState) {
						mLiveState = liveState;
						mTeacherAreaFragment.setLiveState(liveState, mMillis, mStartTime);
						setActionByLiveState();
						setLiveState();
					}
					LogUtil.e("MIDALOR", "LiveRoomActivityROOM_STATUS>>>" + mLiveState);
					break;
			}
		}
		LogUtil.e("MIDALOR", "LiveRoomActivity>>>onActivityResult>>>");
	}

	@Override
	protected void onDestroy() {
		// Notifies the server first. Then it removes the RongIMClient listeners, which refer to
		// this activity, drops queued handler messages and cancels the online timer, all before
		// super.onDestroy.
		exitRoom();
		AudioPlayManager.getInstance().stopPlay();
		RongIMClient.setOnReceiveMessageListener(null);
		RongIMClient.setRecallMessageListener(null);
		RongIMClient.setConnectionStatusListener(null);
		if (mHandler != null) {
			mHandler.removeCallbacksAndMessages(null);
		}
		if (mCountOnLineTimer != null) {
			mCountOnLineTimer.cancel();
			mCountOnLineTimer = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onStop() {
		LogUtil.e("MIDALOR", "LiveRoomActivity>>>onStop>>>");
		super.onStop();
		// Playback stops whenever the screen leaves view, not only on destroy.
		AudioPlayManager.getInstance().stopPlay();
	}

	/**
	 * Only teachers and comperes pass the question to the knowledge panel; the question dialog is
	 * closed for every role.
	 */
	public void answer(Message msg) {
		if (mRoleCode == RoleCode.TEACHER || mRoleCode == RoleCode.COMPERE) {
			if (mKnowledgeFragment != null) {
				mKnowledgeFragment.answer(msg);
			}
		}
		if (mDialogQuestion != null) {
			mDialogQuestion.cancel();
		}
	}

	private void getLiveDetail() {
		Map<String, Object> params = new HashMap<>();
		params.put("actId", mActId);
		// The third argument matches the public getLiveDetailCallBack below, and every send in
		// this class follows the same pairing, so keep the two names in step when renaming.
		getNetService().send(getCode(), "detail", "getLiveDetailCallBack", getClass().getName(), "groupApi", Preference.acc.getUserId(), params);
	}

	/**
	 * On code 200, stores the member, group users, timing values, room status and online count. It
	 * sets mRoleCode before setActionByLiveState and setTitleBar, which both switch on it. Any
	 * other code only shows the server's message.
	 */
	public void getLiveDetailCallBack(Messager mgr) {
		// 直播间详情
		if (mgr.getResponseCode() == 200) {
			mMe = mgr.getObject(Me.class);
			List<GroupUser> list = mgr.getList(GroupUser.class);
			// addAll appends, so the list grows if this reply arrives more than once.
			mGroupUserList.addAll(list);
			mMillis = mgr.getParamerLong("millis");
			mCurentTimeMillis = mgr.getParamerLong("curentTimeMillis");
			int roomStatus = mgr.getParamerInt("roomStatus");
			CUtils.setPreInt(this, "live_state", roomStatus);
			mLiveState = LiveState.valueOf(roomStatus);
			mStartTime = mgr.getParamer("startTime");
			mOnlineUserCount = mgr.getParamerInt("onlineUserCount");
			// Example: an onlineUserCount of 12 puts 12 in place of %d in the label.
			mNumberTv.setText(String.format("在线人数%d", mOnlineUserCount));
			mTeacherAreaFragment.setLiveState(mLiveState, mMillis, mStartTime);
			mRoleCode = RoleCode.valueOf(mMe.getGroupRoleId());

			setActionByLiveState();
			setTitleBar();
			setLiveState();
		} else {
			ToastUtil.showShortToast(this, mgr.getResponseMsg());
		}
	}

	private void getHistoryMessage() {
		// 聊天室历史消息
		Message firstMessage = liveService.getFirstMessage(String.valueOf(mActId));
		LogUtil.i("MIDALOR", "LiveRoomActivity>>>FirstMessage=" + firstMessage);
		Map<String, Object> params = new HashMap<>();
		params.put("actId", mActId);
		// maxId is the message2Id of the first stored message for this room, or 0 when nothing is
		// stored yet.
		params.put("maxId", firstMessage == null ? 0 : firstMessage.getMessage2Id());
		getNetService().send(getCode(), "listHistoryMessage", "getHistoryMessageCallBack", getClass().getName(), "chatApi", Preference.acc.getUserId(), params);
	}

	/**
	 * The reply body is not read here. Each fragment that is still empty is filled from
	 * liveService, and the question list is reloaded only if it is still empty.
	 */
	public void getHistoryMessageCallBack(Messager mgr) {
		if (mgr.getResponseCode() == 200) {
			if (mTeacherAreaFragment.isEmpty()) {
				LogUtil.i("MIDALOR", "LiveRoomActivity>>>getHistoryMessageCallBack>>>mTeacherAreaFragment= empty");
				mTeacherAreaFragment.notifyDataSetChanged(liveService.getList(String.valueOf(mActId)));
			}
			if (mDiscussAreaFragment.isEmpty()) {
				LogUtil.i("MIDALOR", "LiveRoomActivity>>>getHistoryMessageCallBack>>>mDiscussAreaFragment= empty");
				mDiscussAreaFragment.notifyDataSetChanged(liveService.getListDiscuss(String.valueOf(mActId)));
			}
			if (mData.isEmpty()) {
				getMessageQuestion();
			}
		} else {
			ToastUtil.showShortToast(this, mgr.getResponseMsg());
		}
	}

	/**
	 * Called on every timer tick; countOnlineCallBack updates the label.
	 */
	private void countOnline() {
		Map<String, Object> params = new HashMap<>();
		params.put("actId", mActId);
		getNetService().send(getCode(), "countOnline", "countOnlineCallBack", getClass().getName(), "groupApi", Preference.acc.getUserId(), params);
	}

	public void countOnlineCallBack(Messager mgr) {
		if (mgr.getResponseCode() == 200) {
			mOnlineUserCount = mgr.getParamerInt("onlineUserCount");
			mNumberTv.setText(String.format("在线人数%d", mOnlineUserCount));
		} else {
			ToastUtil.showShortToast(this, mgr.getResponseMsg());
		}
	}

	/**
	 * Sent from onDestroy so the server sees the member leave.
	 */
	private void exitRoom() {
		Map<String, Object> params = new HashMap<>();
		params.put("actId", mActId);
		getNetService().send(getCode(), "exitRoom", "exitRoomCallBack", getClass().getName(), "groupApi", Preference.acc.getUserId(), params);
	}

	/**
	 * Forwards the reply to whichever side panels exist; either one may be null, depending on the
	 * role.
	 */
	public void sendMessageCallBack(Messager mgr) {
		if (mKnowledgeFragment != null) {
			mKnowledgeFragment.sendMessageCallBack(mgr);
		}
		if (mActiveFragment != null) {
			mActiveFragment.sendMessageCallBack(mgr);
		}
	}

	/**
	 * Tells the server about a completed recall, sending message2Id as "id".
	 */
	private void recallSuccess(int id) {
		Map<String, Object> params = new HashMap<>();
		params.put("actId", mActId);
		params.put("id", id);
		getNetService().send(getCode(), "revokeMessage", "revokeMessageCallBack", getClass().getName(), "chatApi", Preference.acc.getUserId(), params);
	}

	private void sendMoneyMessage() {
		Map<String, Object> params = new HashMap<>();
		params.put("actId", mActId);
		// The waiting dialog appears only when send returns true; enjoyCallBack closes it.
		boolean flag = getNetService().send(getCode(), "enjoy", "enjoyCallBack", getClass().getName(), "chatApi", Preference.acc.getUserId(), params);
		if (flag) {
			mWaitDialog = new WaitingDialog(this);
			mWaitDialog.setStyle(R.style.dialog);
			mWaitDialog.setContent(getText(R.string.gratuitying).toString());
			mWaitDialog.showdialog(null);
		}
	}

	public void enjoyCallBack(Messager mgr) {
		// The dialog is closed and nulled before the code is checked, so it also goes away on
		// failure.
		if (mWaitDialog != null) {
			mWaitDialog.cancel();
			mWaitDialog = null;
		}
		if (mgr.getResponseCode() == 200) {
			String result = mgr.getParamer("result");
			ToastUtil.showShortToast(this, result);
		} else {
			ToastUtil.showShortToast(this, mgr.getResponseMsg());
		}
	}

	/**
	 * Requests a fresh IM token. On code 200, updateTokenCallBack saves it as "RC_token" and runs
	 * connectRC again; other codes are ignored.
	 */
	private void updateToken() {
		getNetService().send(getCode(), "updateToken", "updateTokenCallBack", getClass().getName(), "groupApi", Preference.acc.getUserId(), null);
	}

	public void updateTokenCallBack(Messager mgr) {
		if (mgr.getResponseCode() == 200) {
			String token = mgr.getParamer("obj");
			CUtils.setPreString(Constant.CONTEXT, "RC_token", token);
			connectRC();
		}
	}

	/**
	 * Only comperes and teachers send the start request, yet the status label changes to live_on
	 * for every role at once, before any reply.
	 */
	public void startLive() {
		if (mRoleCode == RoleCode.COMPERE || mRoleCode == RoleCode.TEACHER) {
			Map<String, Object> params = new HashMap<>();
			params.put("actId", mActId);
			getNetService().send(getCode(), "start", "startLiveCallBack", getClass().getName(), "groupApi", Preference.acc.getUserId(), params);
		}
		mLiveStateTv.setText(R.string.live_on);
	}

	/**
	 * Example: a TEACHER in PAUSE hides the knowledge panel, while a COMPERE in PAUSE shows it.
	 * All three staff roles hide it in END, and MANAGER hides it in every state. USER gets the
	 * active panel in any state.
	 */
	private void setActionByLiveState() {
		switch (mRoleCode) {
			case TEACHER:
			case COMPERE:
			case MANAGER:
				if (mLiveState == LiveState.NOT_START) {
					if (mRoleCode == RoleCode.COMPERE || mRoleCode == RoleCode.TEACHER) {
						initKnowledgeFragment();
					} else if (mRoleCode == RoleCode.MANAGER) {
						hideKnowledgeFragment();
					}
				} else if (mLiveState == LiveState.ON_GOING) {
					if (mRoleCode == RoleCode.COMPERE || mRoleCode == RoleCode.TEACHER) {
						initKnowledgeFragment();
					} else if (mRoleCode == RoleCode.MANAGER) {
						hideKnowledgeFragment();
					}
				} else if (mLiveState == LiveState.PAUSE) {
					if (mRoleCode == RoleCode.TEACHER || mRoleCode == RoleCode.MANAGER) {
						hideKnowledgeFragment();
					} else if (mRoleCode == RoleCode.COMPERE) {
						initKnowledgeFragment();
					}
				} else if (mLiveState == LiveState.END) {
					if (mRoleCode == RoleCode.COMPERE || mRoleCode == RoleCode.TEACHER || mRoleCode == RoleCode.MANAGER) {
						hideKnowledgeFragment();
					}
				}
				break;
			case USER:
				initActiveFragment();
				break;
		}
	}

	/**
	 * Staff roles get a settings text action that opens StudioSettingActivity with the bean, the
	 * group users and the state value. Users get a share icon instead, and the mMoneyIv button is
	 * made visible.
	 */
	private void setTitleBar() {
		switch (mRoleCode) {
			case TEACHER:
			case COMPERE:
			case MANAGER:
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
						Intent intent = new Intent(LiveRoomActivity.this, StudioSettingActivity.class);
						intent.putExtra("bean", mActBean);
						intent.putExtra("list", mGroupUserList);
						intent.putExtra("type", mLiveState.getValue());
						startActivityForResult(intent, REQUEST_CODE_SETTING);
					}
				});
				break;
			case USER:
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
						// A new popup is built only when none is showing, so repeated taps do not
						// stack popups; share then attaches the target handler.
						if (mPopupWindow == null || !mPopupWindow.isShowing()) {
							mPopupWindow = new SharePopupWindow(LiveRoomActivity.this, findViewById(R.id.root_LL), Gravity.BOTTOM, 0, 0);
							mPopupWindow.showPopupWindow();
							share();
						}
					}
				});
				mMoneyIv.setVisibility(View.VISIBLE);
				break;
		}
	}

	/**
	 * NOT_START shows live_not_start only when mMillis is positive; with mMillis at 0 or below it
	 * shows live_on.
	 */
	private void setLiveState() {
		switch (mLiveState) {
			case NOT_START:
				if (mMillis > 0) {
					mLiveStateTv.setText(R.string.live_not_start);
				} else {
					mLiveStateTv.setText(R.string.live_on);
				}
				break;
			case ON_GOING:
				mLiveStateTv.setText(R.string.live_on);
				break;
			case PAUSE:
				mLiveStateTv.setText(R.string.live_pause);
				break;
			case END:
				mLiveStateTv.setText(R.string.live_end);
				break;
		}
	}

	/**
	 * Playback continues only while the teacher tab is checked.
	 */
	public void continuePlay(int position) {
		if (mTeacherAreaRB.isChecked()) {
			mTeacherAreaFragment.continuePlay(position);
		}
	}

	/**
	 * 长按非文字消息
	 *
	 * @param message
	 */
	public void onLongClickNonText(Message message) {
		long duration = System.currentTimeMillis() - message.getSendTime();
		// The dialog appears only when the message is at most 120 000 ms (two minutes) old, was
		// sent by the current user and has a UId; otherwise the long press does nothing.
		// Confirming loads the IM message by id and then recalls it.
		if (duration <= 2 * 60 * 1000 && message.getSenderUserId() == Preference.acc.getUserId() && !TextUtils.isEmpty(message.getUId())) {
			ChatDialog dialog = new ChatDialog(this);
			dialog.setStyle(R.style.dialog);
			dialog.setPositiveClickListener(new IPositiveClickListener() {
				@Override
				public void onPositiveClick() {
					RongIMClient.getInstance().getMessage(message.getMessageId(), new RongIMClient.ResultCallback<io.rong.imlib.model.Message>() {
						@Override
						public void onSuccess(io.rong.imlib.model.Message messageRC) {
							LogUtil.e("MIDALOR", "LiveRoomActivity>>>onLongClickText>>>getMessage>>>onSuccess>>>" + messageRC.getUId());
							// 用户在两分钟内的消息可以撤回
							recallMessage(messageRC, message);
						}

						@Override
						public void onError(RongIMClient.ErrorCode errorCode) {
							LogUtil.e("MIDALOR", "LiveRoomActivity>>>onLongClickText>>>getMessage>>>onError" + errorCode);
						}
					});
				}
			});
			dialog.showdialog(null);
		}
	}

	/**
	 * 长按文字部分
	 *
	 * @param message
	 */
	public void onLongClickText(Message message) {
		long duration = System.currentTimeMillis() - message.getSendTime();
		ChatDialog dialog = new ChatDialog(this);
		dialog.setStyle(R.style.dialog);
		// Example: a message the current user sent 90 s ago with a UId offers recall and copy. The
		// same message at 150 s offers copy only, and so does a recent message from someone else.
		if (duration > 2 * 60 * 1000) {
			// 超过两分钟的消息只能复制
			dialog.showdialog(null);
			dialog.setVisibilityCopy(View.VISIBLE);
			dialog.setVisibilityRecall(View.GONE);
			dialog.setClickCopyListener(new IPositiveClickListener() {
				@Override
				public void onPositiveClick() {
					copyText(message.getContent());
				}
			});
		} else if (message.getSenderUserId() == Preference.acc.getUserId() && !TextUtils.isEmpty(message.getUId())) {
			// 用户在两分钟内的消息可以撤回
			dialog.setPositiveClickListener(new IPositiveClickListener() {
				@Override
				public void onPositiveClick() {
					RongIMClient.getInstance().getMessage(message.getMessageId(), new RongIMClient.ResultCallback<io.rong.imlib.model.Message>() {
						@Override
						public void onSuccess(io.rong.imlib.model.Message messageRC) {
							LogUtil.e("MIDALOR", "LiveRoomActivity>>>onLongClickText>>>getMessage>>>onSuccess>>>" + messageRC.getUId());
							// 用户在两分钟内的消息可以撤回
							recallMessage(messageRC, message);
						}

						@Override
						public void onError(RongIMClient.ErrorCode errorCode) {
							LogUtil.e("MIDALOR", "LiveRoomActivity>>>onLongClickText>>>getMessage>>>onError" + errorCode);
						}
					});
				}
			});
			dialog.showdialog(null);
			dialog.setVisibilityCopy(View.VISIBLE);
			dialog.setClickCopyListener(new IPositiveClickListener() {
				@Override
				public void onPositiveClick() {
					copyText(message.getContent());
				}
			});
		} else {
			dialog.showdialog(null);
			dialog.setVisibilityCopy(View.VISIBLE);
			dialog.setVisibilityRecall(View.GONE);
			dialog.setClickCopyListener(new IPositiveClickListener() {
				@Override
				public void onPositiveClick() {
					copyText(message.getContent());
				}
			});
		}
	}

	/**
	 * 复制文字
	 *
	 * @param content
	 */
	private void copyText(String content) {
		// Puts the text on the system clipboard and confirms with a toast.
		ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
		cmb.setText(content);
		cmb.getText();
		ToastUtil.showShortToast(this, getString(R.string.tip_copy_success));
	}

	/**
	 * 长按头像
	 *
	 * @param message
	 */
	public void onLongClickHead(Message message) {
		// Forwarded only for USER, and only when the active panel exists and is visible.
		if (mRoleCode == RoleCode.USER && mActiveFragment != null && !mActiveFragment.isHidden()) {
			mActiveFragment.onLongClickHead(message);
		}
	}

	/**
	 * 撤回消息
	 */
	private void recallMessage(io.rong.imlib.model.Message messageRC, final Message message) {
		// When the IM recall succeeds, this informs the server and marks the message recalled in
		// storage. It also removes the message from the question list if it is a question, retypes
		// it in both fragments by IM id and refreshes them. Errors are ignored.
		RongIMClient.getInstance().recallMessage(messageRC, new RongIMClient.ResultCallback<RecallNotificationMessage>() {
			@Override
			public void onSuccess(RecallNotificationMessage recallNotificationMessage) {
				recallSuccess(message.getMessage2Id());
				updateRecall(message);
				remove(message.getMessageType(), message.getMessage2Id());
				setMessageType(message.getMessageId());
				notifyDataSetChanged();
			}

			@Override
			public void onError(RongIMClient.ErrorCode errorCode) {
			}
		});
	}

	/**
	 * Matches on message2Id and acts only for the QUESTION type; other types leave mData
	 * untouched.
	 */
	private void remove(int messageType, int message2Id) {
		if (messageType == MessageType.QUESTION.getValue()) {
			Iterator<Message> iterator = mData.iterator();
			while (iterator.hasNext()) {
				Message msg = iterator.next();
				if (message2Id == msg.getMessage2Id()) {
					iterator.remove();
				}
			}
			if (mDialogQuestion != null && mDialogQuestion.isShow()) {
				mAdapterQuestion.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Matches on the IM message id for any type; used by the remote recall listener, which has
	 * only that id.
	 */
	private void remove(int messageId) {
		Iterator<Message> iterator = mData.iterator();
		while (iterator.hasNext()) {
			Message msg = iterator.next();
			if (messageId == msg.getMessageId()) {
				iterator.remove();
			}
		}
		if (mDialogQuestion != null && mDialogQuestion.isShow()) {
			mAdapterQuestion.notifyDataSetChanged();
		}
	}

	/**
	 * Tells the discussion fragment first, then writes status 2 to every question in mData with a
	 * matching message2Id.
	 */
	private void setQuestionStatus(int message2Id) {
		if (mDiscussAreaFragment != null) {
			mDiscussAreaFragment.setQuestionStatus(message2Id);
		}
		if (mData.size() > 0) {
			for (Message message : mData) {
				if (message.getMessage2Id() == message2Id) {
					message.setQuestionStatus(2);
				}
			}
		}
	}

	/**
	 * Passes the IM message id to both fragments' setMessageType; called after recalls.
	 */
	private void setMessageType(int messageId) {
		if (mTeacherAreaFragment != null) {
			mTeacherAreaFragment.setMessageType(messageId);
		}
		if (mDiscussAreaFragment != null) {
			mDiscussAreaFragment.setMessageType(messageId);
		}
	}

	private void setRead(int messageId) {
		if (mTeacherAreaFragment != null) {
			mTeacherAreaFragment.setRead(messageId);
		}
		if (mDiscussAreaFragment != null) {
			mDiscussAreaFragment.setRead(messageId);
		}
	}

	/**
	 * Refreshes both fragments' full lists, skipping any that is null.
	 */
	private void notifyDataSetChanged() {
		if (mTeacherAreaFragment != null) {
			mTeacherAreaFragment.notifyDataSetChanged();
		}
		if (mDiscussAreaFragment != null) {
			mDiscussAreaFragment.notifyDataSetChanged();
		}
	}

	private void notifyDataSetChangedDiscuss(Message message) {
		if (mDiscussAreaFragment != null) {
			mDiscussAreaFragment.notifyDataSetChanged(message);
		}
	}

	private void notifyDataSetChangedTeacher(Message message) {
		if (mTeacherAreaFragment != null) {
			mTeacherAreaFragment.notifyDataSetChanged(message);
		}
	}

	public int getActId() {
		return mActId;
	}

	public int getTeamId() {
		return mActBean.getTeamId();
	}

	@OnClick({R.id.live_room_question_tv, R.id.live_dashang_iv, R.id.live_daoshangbu_iv, R.id.live_daodibu_iv})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.live_room_question_tv:
				// A new dialog and a new adapter over mData are built on every tap, and the tip
				// badge stays hidden until the next QUESTION arrives.
				mDialogQuestion = new QuestionDialog(this);
				mDialogQuestion.setStyle(R.style.dialog);
				mDialogQuestion.showdialog(null);
				mAdapterQuestion = new QuestionAdapter(this, mData, R.layout.adapter_v8_question);
				mDialogQuestion.getListView().setAdapter(mAdapterQuestion);
				mQuestionTipTv.setVisibility(View.GONE);
				break;
			case R.id.live_dashang_iv:
				sendMoneyMessage();
				break;
			case R.id.live_daoshangbu_iv:
				// goTop and goBottom go only to the fragment of the checked tab.
				if (mTeacherAreaRB.isChecked()) {
					mTeacherAreaFragment.goTop();
				} else if (mDiscussAreaRB.isChecked()) {
					mDiscussAreaFragment.goTop();
				}
				break;
			case R.id.live_daodibu_iv:
				if (mTeacherAreaRB.isChecked()) {
					mTeacherAreaFragment.goBottom();
				} else if (mDiscussAreaRB.isChecked()) {
					mDiscussAreaFragment.goBottom();
				}
				break;
		}
	}

	/**
	 * Attaches the target handler to the current popup; each target id leads to one of the four
	 * share methods.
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
	 * Each share method fills the static SNSUtil fields before starting its share activity, and
	 * each sets a distinct SNS_SHARE_TYPE from 1 to 4. SHARE_URL is SHARE_URL2 with "#{type}"
	 * replaced by the act type and "#{id}" by the act id; for example, type 2 and id 57 put 2 and
	 * 57 in those places.
	 */
	private void shareWeChatFriends() {
		SNSUtil.SNS_SHARE_TYPE = 1;
		SNSUtil.SHARE_TITLE = mActBean.getTitle();
		SNSUtil.SHARE_QQ_SUMMARY = mActBean.getIntroduce();
		SNSUtil.SHARE_URL = SNSUtil.SHARE_URL2.replace("#{type}", String.valueOf(mActBean.getActType())).replace("#{id}", "" + mActBean.getId());
		SNSUtil.IMG_THUMB = BitmapCache.get(mActBean.getIcon());
		SNSActivity.setCallback(this, "share");
		startActivity(new Intent(this, WXEntryActivity.class));
	}

	private void shareWeChatCircle() {
		SNSUtil.SNS_SHARE_TYPE = 2;
		SNSUtil.SHARE_TITLE = mActBean.getTitle();
		SNSUtil.SHARE_QQ_SUMMARY = mActBean.getIntroduce();
		SNSUtil.SHARE_URL = SNSUtil.SHARE_URL2.replace("#{type}", String.valueOf(mActBean.getActType())).replace("#{id}", "" + mActBean.getId());
		SNSUtil.IMG_THUMB = BitmapCache.get(mActBean.getIcon());
		SNSActivity.setCallback(this, "share");
		startActivity(new Intent(this, WXEntryActivity.class));
	}

	private void shareQQFriends() {
		SNSUtil.SNS_SHARE_TYPE = 3;
		SNSUtil.SHARE_TITLE = mActBean.getTitle();
		SNSUtil.SHARE_QQ_SUMMARY = mActBean.getIntroduce();
		SNSUtil.SHARE_URL = SNSUtil.SHARE_URL2.replace("#{type}", String.valueOf(mActBean.getActType())).replace("#{id}", "" + mActBean.getId());
		// The two QQ variants pass an image URL built from RESOURCE_URL and the icon path instead
		// of a cached thumbnail, and they register the callback with an empty tag.
		SNSUtil.IMG_URL = BaseConfig.RESOURCE_URL + mActBean.getIcon();
		SNSActivity.setCallback(this, "");
		startActivity(new Intent(this, QQShareActivity.class));
	}

	private void shareQQZone() {
		SNSUtil.SNS_SHARE_TYPE = 4;
		SNSUtil.SHARE_TITLE = mActBean.getTitle();
		SNSUtil.SHARE_QQ_SUMMARY = mActBean.getIntroduce();
		SNSUtil.SHARE_URL = SNSUtil.SHARE_URL2.replace("#{type}", String.valueOf(mActBean.getActType())).replace("#{id}", "" + mActBean.getId());
		SNSUtil.IMG_URL = BaseConfig.RESOURCE_URL + mActBean.getIcon();
		SNSActivity.setCallback(this, "");
		startActivity(new Intent(this, QZoneShareActivity.class));
	}

	@Override
	public void onLoginCompleted(int sns, Object code) {
	}

	@Override
	public void onShareCompleted(int sns) {
		// Reports the share with the room id and the sns code as clientNum; uid stays 0 unless a
		// login exists and Preference.acc is set.
		final Map<String, Object> params = new HashMap<String, Object>();
		try {
			params.put("id", mActId);
			params.put("clientNum", sns);
			int uid = 0;
			if (CUtils.isLogin(this) && Preference.acc != null) {
				uid = Preference.acc.getUserId();
			}
			getNetService().send(getCode(), "share", "shareCallBack", getClass().getName(),
					"actApi", uid, params);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			params.clear();
		}
	}

	@Override
	public void OnShareCancel() {

	}

	@Override
	public void OnShareError(String msg) {
	}

	@Override
	public void onBackPressed() {
		// Back leaves only after the right-hand button confirms; the left button does nothing
		// further.
		CommonDialog dialog = new CommonDialog(this);
		dialog.setStyle(R.style.dialog);
		dialog.showdialog(null);
		dialog.setTitle("是否要退出直播间？").setRight("是").setLeft("否");
		dialog.setClickLeftListener(new IPositiveClickListener() {
			@Override
			public void onPositiveClick() {

			}
		});
		dialog.setClickRightListener(new IPositiveClickListener() {
			@Override
			public void onPositiveClick() {
				LiveRoomActivity.super.onBackPressed();
			}
		});
	}

	/**
	 * Both buttons request a new token, which reconnects on success; the left button also finishes
	 * the activity.
	 */
	private void reconnect(String title) {
		CommonDialog dialog = new CommonDialog(this);
		dialog.setStyle(R.style.dialog);
		dialog.showdialog(null);
		dialog.setTitle(title).setLeft("取消").setRight("重连");
		dialog.setClickRightListener(new IPositiveClickListener() {
			@Override
			public void onPositiveClick() {
				updateToken();
			}
		});
		dialog.setClickLeftListener(new IPositiveClickListener() {
			@Override
			public void onPositiveClick() {
				updateToken();
				finish();
			}
		});
	}

	/**
	 * Only DISCONNECTED and KICKED_OFFLINE_BY_OTHER_CLIENT post a RECONNECT message, carrying the
	 * dialog title in a Bundle. Every other state is only logged.
	 */
	class MyConnectionStatusListener implements RongIMClient.ConnectionStatusListener {
		@Override
		public void onChanged(ConnectionStatus connectionStatus) {
			switch (connectionStatus) {
				case CONNECTED:
					Log.e("MIDALOR", "LiveRoomActivity>>>CONNECTED");
					break;
				case CONNECTING:
					Log.e("MIDALOR", "LiveRoomActivity>>>CONNECTING");
					break;
				case DISCONNECTED:
					Log.e("MIDALOR", "LiveRoomActivity>>>DISCONNECTED");
					// The dialog is posted through mHandler instead of being built here, so it is
					// shown on the thread that owns mHandler.
					android.os.Message msg = mHandler.obtainMessage();
					msg.what = MessageType.RECONNECT.getValue();
					Bundle data = new Bundle();
					data.putString("title", "直播间失去连接，是否重新连接？");
					msg.setData(data);
					mHandler.sendMessage(msg);
					break;
				case NETWORK_UNAVAILABLE:
					Log.e("MIDALOR", "LiveRoomActivity>>>NETWORK_UNAVAILABLE");
					break;
				case KICKED_OFFLINE_BY_OTHER_CLIENT:
					String name = Thread.currentThread().getName();
					Log.e("MIDALOR", "LiveRoomActivity>>>KICKED_OFFLINE_BY_OTHER_CLIENT>>>线程名称=" + name);
					android.os.Message msg2 = mHandler.obtainMessage();
					msg2.what = MessageType.RECONNECT.getValue();
					Bundle data1 = new Bundle();
					data1.putString("title", "您的账号在其它设备登录，是否重新连接？");
					msg2.setData(data1);
					mHandler.sendMessage(msg2);
					break;
			}
		}
	}

	/**
	 * 定时刷新在线人数
	 */
	class CountOnLineTimer extends CountDownTimer {

		/**
		 * Built in initData with Integer.MAX_VALUE and 30 000 ms, so in practice it only ticks.
		 */
		public CountOnLineTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
		}

		/**
		 * Each tick requests the online count; onFinish does nothing.
		 */
		@Override
		public void onTick(long millisUntilFinished) {
			countOnline();
		}
	}
}
