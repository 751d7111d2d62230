/*
 * Composes and sends chat messages for one activity in a live room: text, voice recorded in a tap
 * mode or a hold mode, gallery images, Word-style documents, and text or voice replies to a chosen
 * question. ButterKnife binds the views and routes their clicks into onClick, which switches on
 * the view id. Recording links startRecord (output path plus SoundMeter), startTimeCount (a
 * 60-step AnnoyingBeep) and the ITimerCallBack methods; they share mRecordType, mRecordState,
 * mRecordPath and mVoiceLength. Each send method builds a params map for the host activity's net
 * service and names sendMessageCallBack, which handles the reply. The host must be a
 * LiveRoomActivity, arguments must carry "primary_key", and setPermissionsListener must run before
 * recording.
 */
package com.midalor.v8.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.core.OverrideImageView;
import com.core.OverrideTextView;
import com.core.communication.http.spi.Messager;
import com.core.fragment.BaseFragment;
import com.core.util.GMTime;
import com.midalor.R;
import com.midalor.constant.Preference;
import com.midalor.dialog.CommonDialog;
import com.midalor.listener.IPositiveClickListener;
import com.midalor.listener.ITimerCallBack;
import com.midalor.util.AnnoyingBeep;
import com.midalor.util.AudioPlayManager;
import com.midalor.util.ITextWatcher;
import com.midalor.util.ImageCompress;
import com.midalor.util.LogUtil;
import com.midalor.util.PictureUtils;
import com.midalor.util.SoundMeter;
import com.midalor.util.ToastUtil;
import com.midalor.v5.act.MaterialManageActivity;
import com.midalor.v8.act.LiveRoomActivity;
import com.midalor.v8.bean.message.Message;
import com.midalor.widget.AudioRecordImageView;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Implements ITimerCallBack so the AnnoyingBeep built with this instance can report ticks to
 * OnTickListener and the end of the count to onTimeComplete.
 */
public class KnowledgeFragment extends BaseFragment implements ITimerCallBack {
    private static final String TAG = "KnowledgeFragment";
    /**
     * Key of the only entry in mRecordName; startRecordClick overwrites it with each new path and
     * onTimeComplete reads it just for a log line.
     */
    private static final String RECORD_NAME = "RecordName";
    private static final int REQUEST_CODE_MATERIAL = 700;//打开材料管理界面进行回调
    private static final int REQUEST_CODE_PICTURE = 800;//打开图库进行回调
    private static final int REQUEST_CODE_FILE = 900;//打开文件管理器
    /**
     * Selects which recording panel is active; OnTickListener, onTimeComplete and closeRecordView
     * each branch on it to update only that panel.
     */
    public enum RecordType {
        CLICK(0, "点击模式."),//点击模式
        LONG_CLICK(1, "长按模式.");//长按模式
        private int code;
        private String msg;

        RecordType(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }

        public int getValue() {
            return code;
        }

        public String getMessage() {
            return msg;
        }

        /**
         * Overloads the enum's built-in valueOf(String) with an int lookup by code; an unknown
         * code falls back to CLICK, e.g. valueOf(5) returns CLICK.
         */
        public static RecordType valueOf(int type) {
            for (RecordType mType : values()) {
                if (mType.getValue() == type) {
                    return mType;
                }
            }
            return CLICK;
        }
    }

    /**
     * IDLE means nothing is recording, RECORDING means SoundMeter is running, COMPLETE means a
     * tap-mode recording stopped and awaits the send tap, DELETE means a held recording will be
     * discarded on release.
     */
    public enum RecordState {
        IDLE(0, "空闲."),
        RECORDING(1, "正在录制."),
        COMPLETE(2, "录制完成."),
        DELETE(3, "删除.");

        private int code;
        private String msg;

        RecordState(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }

        public int getValue() {
            return code;
        }

        public String getMessage() {
            return msg;
        }

        /**
         * An unknown code falls back to IDLE rather than throwing.
         */
        public static RecordState valueOf(int type) {
            for (RecordState mType : values()) {
                if (mType.getValue() == type) {
                    return mType;
                }
            }
            return IDLE;
        }
    }

    @BindView(R.id.knowledge_switcher_iv)//录音、键盘切换开关
            ImageView mSwitcherIv;
    @BindView(R.id.knowledge_input_ed)
    EditText mTextET;
    @BindView(R.id.knowledge_input_LL)
    LinearLayout mTextLL;
    @BindView(R.id.knowledge_more_iv)
    ImageView mMoreIv;
    @BindView(R.id.knowledge_send_iv)
    ImageView mSendIv;
    @BindView(R.id.knowledge_container_LL)
    LinearLayout knowledgeContainerLL;
    @BindView(R.id.knowledge_menu_ll)
    LinearLayout mMenuLl;
    @BindView(R.id.record_click_tip_TV)
    TextView mClickTipTV;
    @BindView(R.id.record_click_duration_TV)
    TextView mClickDurationTV;
    @BindView(R.id.record_click_cancel_TV)
    TextView mClickCancelTV;
    @BindView(R.id.record_click_record_IV)
    ImageView mClickRecordIV;
    @BindView(R.id.record_click_container_LL)
    LinearLayout mClickContainerLL;
    @BindView(R.id.record_longclick_tip_TV)
    TextView mLongClickTipTV;
    @BindView(R.id.record_longclick_duration_TV)
    TextView mLongClickDurationTV;
    @BindView(R.id.record_longclick_record_IV)
    AudioRecordImageView mLongClickRecordIV;
    @BindView(R.id.record_longclick_container_LL)
    LinearLayout mLongClickContainerLL;
    @BindView(R.id.record_type_click_TV)
    TextView mTypeClickTV;
    @BindView(R.id.record_type_long_click_TV)
    TextView mTypeLongClickTV;
    @BindView(R.id.record_type_LL)
    LinearLayout mRecordTypeLL;
    @BindView(R.id.knowledge_question_tv)
    OverrideTextView mQuestionTV;
    @BindView(R.id.knowledge_question_fl)
    FrameLayout mQuestionContainerFL;
    @BindView(R.id.record_container_LL)
    LinearLayout recordContainerLL;
    @BindView(R.id.record_click_back_IV)
    OverrideImageView mClickBackIV;
    @BindView(R.id.record_longclick_back_IV)
    OverrideImageView mLongclickBackIV;
    /**
     * Called with no null check by clickRecord and by the hold-to-record view's dispatch callback,
     * so it must be set first.
     */
    private PermissionsListener permissionsListener;
    private RecordType mRecordType = RecordType.CLICK;
    private RecordState mRecordState = RecordState.IDLE;
    /**
     * Read from the arguments on every onCreateView; sent as "actId" with each message and passed
     * on to the material manager.
     */
    private int mActId;
    /**
     * Cached so the inflated hierarchy and its listeners survive the fragment's view being
     * recreated.
     */
    private View mRootView;
    /**
     * Cast in onAttach, so attaching to any other host throws ClassCastException.
     */
    private LiveRoomActivity mActivity;
    /**
     * Only index 1 is read, as the reference y that ACTION_MOVE compares against.
     */
    private float[] mDown = new float[2];
    /**
     * Set by startRecord and read by every send and delete path, so those must run after a
     * startRecord.
     */
    private String mRecordPath;
    private SoundMeter mSoundMeter;
    private AnnoyingBeep mTimeCount;
    /**
     * Captured from mTimeCount.getCurCount() when a recording stops and sent as "duration".
     */
    private int mVoiceLength = 0;
    private Map<String, String> mRecordName = new HashMap<>();
    /**
     * Set by answer and sent as "questId" while the question bar is visible.
     */
    private int mMessage2Id;//回复的消息id


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (LiveRoomActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflation, binding and initView run only for the first view, so the listeners in
        // initView are attached once.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_v8_knowledge, container, false);
            ButterKnife.bind(this, mRootView);
            initView();
        }
        //缓存的rootView需要判断是否已经被加过parent，
        //如果有parent需要从parent删除，要不然会发生这个rootView已经有parent的错误。
        if (mRootView != null) {
            if (mRootView.getParent() != null) {
                ViewGroup parent = (ViewGroup) mRootView.getParent();
                parent.removeView(mRootView);
            }
        }
        // Runs on every call, so mActId follows the current arguments even when the cached root is
        // reused.
        getParams();
        ButterKnife.bind(this, mRootView);
        return mRootView;
    }

    private void initView() {
        // One SoundMeter and one timer serve both recording modes.
        mSoundMeter = new SoundMeter();
        mTimeCount = new AnnoyingBeep(this);
        // Non-empty text swaps the more button for the send button and closes the menu; e.g.
        // typing "a" shows send, and clearing the field after a successful send brings the more
        // button back.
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
                    // Losing focus also hides the soft keyboard.
                    closeInput();
                    mTextLL.setBackgroundResource(R.drawable.chat_edit_text_bg_outfocus);
                }
            }
        });
        // A tap on a field that already has focus fires no focus change, so the menu is hidden
        // here as well.
        mTextET.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mMenuLl.getVisibility() == View.VISIBLE) {
                    mMenuLl.setVisibility(View.GONE);
                }
                LogUtil.i("MIDALOR", "KnowledgeFragment>>>setOnClickListener>>>文本框");
            }
        });

        // The hold-to-record touch handling is attached once, together with the other listeners.
        longClickRecord();
    }


    /**
     * getArguments() must be non-null; a missing "primary_key" yields 0 from getInt.
     */
    private void getParams() {
        mActId = getArguments().getInt("primary_key");
        LogUtil.i("MIDALOR", "KnowledgeFragment>>>getParams>>>ActId=" + mActId);
    }


    /**
     * Required BaseFragment callbacks that this fragment leaves empty.
     */
    @Override
    public void showNetWorkError() {

    }

    @Override
    public void hideFragment() {

    }

    @Override
    public void showFragment() {

    }


    /**
     * Shared handler for all thirteen clickable ids; each case is chosen by view.getId().
     */
    @OnClick({R.id.knowledge_switcher_iv, R.id.knowledge_more_iv, R.id.knowledge_send_iv,
            R.id.knowledge_photo_ll, R.id.knowledge_resource_ll, R.id.record_click_cancel_TV,
            R.id.record_click_back_IV, R.id.record_click_record_IV, R.id.record_type_click_TV, R.id.record_type_long_click_TV,
            R.id.knowledge_question_cancel_iv, R.id.record_longclick_back_IV, R.id.knowledge_file_ll})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.knowledge_question_cancel_iv://取消回复
                // Hiding the question bar is what ends reply mode, because the send methods check
                // its visibility.
                mQuestionContainerFL.setVisibility(View.GONE);
                break;
            // Opens the recorder in the tap panel; this matches mRecordType because
            // closeRecordView resets the type to CLICK.
            case R.id.knowledge_switcher_iv:
                closeInput();
                AudioPlayManager.getInstance().stopPlay();
                if (mMenuLl.getVisibility() == View.VISIBLE) {
                    mMenuLl.setVisibility(View.GONE);
                }
                if (mClickContainerLL.getVisibility() == View.GONE) {
                    mClickContainerLL.setVisibility(View.VISIBLE);
                    mRecordTypeLL.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.knowledge_more_iv:
                closeInput();
                if (mMenuLl.getVisibility() == View.GONE) {
                    mMenuLl.setVisibility(View.VISIBLE);
                } else {
                    mMenuLl.setVisibility(View.GONE);
                }
                break;
            case R.id.knowledge_send_iv:
                sendTextMessage();
                break;
            case R.id.knowledge_photo_ll://打开手机图库
                // Asks any app that can return an image; the result comes back in onActivityResult
                // under REQUEST_CODE_PICTURE.
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(intent, REQUEST_CODE_PICTURE);
                break;
            case R.id.knowledge_resource_ll:
                Intent intentResource = new Intent(mActivity, MaterialManageActivity.class);
                intentResource.putExtra("primary_key", mActId);
                startActivityForResult(intentResource, REQUEST_CODE_MATERIAL);
                break;
            case R.id.knowledge_file_ll:
                Intent intentFile = new Intent();
                intentFile.setType("application/*");
                intentFile.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(intentFile, REQUEST_CODE_FILE);
                break;
            case R.id.record_click_cancel_TV:
                // Asks for confirmation; confirming stops the meter and timer, restores the tap
                // panel's idle text, image and colours, and shows the mode switch again.
                CommonDialog dialog = new CommonDialog(mActivity);
                dialog.setStyle(R.style.dialog);
                dialog.showdialog(null);
                dialog.setTitle(getString(R.string.tip_cancel_record));
                dialog.setClickRightListener(new IPositiveClickListener() {
                    @Override
                    public void onPositiveClick() {
                        mRecordState = RecordState.IDLE;
                        mSoundMeter.stop();
                        mTimeCount.stopTask();
                        mClickRecordIV.setImageLevel(0);
                        mClickDurationTV.setText("0s/60s");
                        mClickTipTV.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.green_2dab7c));
                        mClickTipTV.setText(R.string.record_tip1);
                        setVisibilityClick(View.VISIBLE);
                    }
                });
                dialog.setClickLeftListener(new IPositiveClickListener() {
                    @Override
                    public void onPositiveClick() {

                    }
                });

                break;
            case R.id.record_click_back_IV:
                whenClickBack();
                break;
            case R.id.record_click_record_IV:
                clickRecord();
                break;
            case R.id.record_longclick_back_IV:
                whenClickBack();
                break;
            // The mode buttons are hidden while a recording runs or awaits sending, so a switch
            // only happens from idle and changes only the shown panel and highlight colours.
            case R.id.record_type_click_TV:
                mRecordType = RecordType.CLICK;
                if (mLongClickContainerLL.getVisibility() == View.VISIBLE) {
                    mLongClickContainerLL.setVisibility(View.GONE);
                }
                if (mClickContainerLL.getVisibility() == View.GONE) {
                    mClickContainerLL.setVisibility(View.VISIBLE);
                }
                mTypeClickTV.setTextColor(ContextCompat.getColor(mActivity, R.color.green_2dab7c));
                mTypeLongClickTV.setTextColor(ContextCompat.getColor(mActivity, R.color.gray_7b7b7b));
                break;
            case R.id.record_type_long_click_TV:
                mRecordType = RecordType.LONG_CLICK;
                if (mClickContainerLL.getVisibility() == View.VISIBLE) {
                    mClickContainerLL.setVisibility(View.GONE);
                }
                if (mLongClickContainerLL.getVisibility() == View.GONE) {
                    mLongClickContainerLL.setVisibility(View.VISIBLE);
                }
                mTypeClickTV.setTextColor(ContextCompat.getColor(mActivity, R.color.gray_7b7b7b));
                mTypeLongClickTV.setTextColor(ContextCompat.getColor(mActivity, R.color.green_2dab7c));
                break;
            default:
                break;
        }
    }

    private void longClickRecord() {
        // The callback requests permissions regardless of the flag it receives.
        mLongClickRecordIV.setDispatchTouchEventListener(new AudioRecordImageView.DispatchTouchEventListener() {
            @Override
            public void dispatchTouchEvent(boolean flag) {
                permissionsListener.onRequestPermissions();
            }
        });
        mLongClickRecordIV.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true for every action keeps the MOVE and UP events of the gesture
                // coming to this view.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // The state becomes RECORDING only when both starts succeed, so a failed
                        // start leaves IDLE and the release cannot send.
                        try {
                            startRecord();
                            startTimeCount();
                            mRecordState = RecordState.RECORDING;
                            // Hides the mode switch and back button while the finger is down.
                            setVisibilityLongClick(View.INVISIBLE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        break;
                    case MotionEvent.ACTION_MOVE:
                        float y = event.getY();
                        // Moving more than 150 pixels above mDown[1] enters cancel mode; e.g.
                        // mDown[1] 800 and y 600 gives 200, so DELETE. Moving back under the
                        // threshold restores RECORDING only from DELETE.
                        if ((mDown[1] - y) > 150) {
                            mLongClickTipTV.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.red_ea5a59));
                            mLongClickTipTV.setText(getResources().getString(R.string.record_cancel_send2));
                            mRecordState = RecordState.DELETE;
                            LogUtil.e("RECORDER", "KnowledgeFragment>>>符合删除语音条件");
                        } else {
                            if (mRecordState == RecordState.DELETE) {
                                mLongClickTipTV.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.green_2dab7c));
                                mLongClickTipTV.setText(getResources().getString(R.string.record_cancel_send));
                                mRecordState = RecordState.RECORDING;
                                LogUtil.e("RECORDER", "KnowledgeFragment>>>解除删除语音条件");
                            }
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        // A gesture taken away by the system discards the recording and is then
                        // handled like a release.
                        if (mRecordState == RecordState.RECORDING) {
                            mRecordState = RecordState.DELETE;
                        }
                    case MotionEvent.ACTION_UP:
                        // The panel is reset before the branch below, so its text is back to the
                        // idle prompt whatever happens to the file.
                        setVisibilityLongClick(View.VISIBLE);
                        mLongClickTipTV.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.green_2dab7c));
                        mLongClickTipTV.setText(getResources().getString(R.string.record_cancel_send));
                        mLongClickDurationTV.setText("0s/60s");

                        if (mSoundMeter != null) {
                            mSoundMeter.stop();
                        }
                        if (mTimeCount != null) {
                            mTimeCount.stopTask();
                            // The count is read after stopTask so it reflects the moment of
                            // release.
                            mVoiceLength = mTimeCount.getCurCount();
                            // Sends only when the count is 2 to 59 and the finger did not end in
                            // cancel mode. A count of 1 or less is deleted as too short.
                            if (mVoiceLength > 1 && mVoiceLength < 60 && mRecordState == RecordState.RECORDING) {
                                mRecordState = RecordState.COMPLETE;
                                LogUtil.e("RECORDER", "KnowledgeFragment>>>发送录音");
                                sendVoiceMessage(new File(mRecordPath));
                            } else if (mVoiceLength <= 1) {
                                ToastUtil.showLongToast(mActivity, getString(R.string.record_tip5));
                                //删除录音
                                File amrFile = new File(mRecordPath);
                                if (amrFile.isFile()) {
                                    amrFile.delete();
                                    LogUtil.e("RECORDER", "KnowledgeFragment>>>语音太短 语音删除");
                                }
                            } else if (mRecordState == RecordState.DELETE) {
                                //删除录音
                                File amrFile = new File(mRecordPath);
                                if (amrFile.isFile()) {
                                    amrFile.delete();
                                    LogUtil.e("RECORDER", "KnowledgeFragment>>>上滑语音删除");
                                }
                            }
                        }
                        // Every release ends in IDLE whichever branch ran, so the next ACTION_DOWN
                        // starts from a clean state.
                        mRecordState = RecordState.IDLE;
                        break;
                }
                return true;
            }
        });

    }

    private void setVisibilityLongClick(int visibility) {
        mTypeClickTV.setVisibility(visibility);
        mTypeLongClickTV.setVisibility(visibility);
        mLongclickBackIV.setVisibility(visibility);
    }

    /**
     * Each tap advances IDLE to RECORDING, RECORDING to COMPLETE, then COMPLETE back to IDLE with
     * a send; without permission the listener is asked instead and the state does not move.
     */
    private void clickRecord() {
        if (!mActivity.requestPermissions()) {
            permissionsListener.onRequestPermissions();
        } else {
            switch (mRecordState) {
                case IDLE://暂停(空闲)
                    // The image level follows the state: 1 while recording, 2 once stopped, 0 when
                    // idle again.
                    mClickRecordIV.setImageLevel(1);
                    setVisibilityClick(View.INVISIBLE);
                    startRecordClick();
                    break;
                case RECORDING://录制
                    mClickRecordIV.setImageLevel(2);
                    // The second tap stops but does not send; the length is captured now, so the
                    // duration reflects the stop time, not the send time.
                    mRecordState = RecordState.COMPLETE;
                    mSoundMeter.stop();
                    mTimeCount.stopTask();
                    mVoiceLength = mTimeCount.getCurCount();
                    break;
                case COMPLETE://发送
                    mClickRecordIV.setImageLevel(0);
                    mClickDurationTV.setText("0s/60s");
                    mClickTipTV.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.green_2dab7c));
                    mClickTipTV.setText(R.string.record_tip1);
                    mClickDurationTV.setText(getString(R.string.record_tip4));
                    mRecordState = RecordState.IDLE;
                    setVisibilityClick(View.VISIBLE);
                    // Sends with the length captured at the second tap; mRecordPath still names
                    // that recording.
                    sendVoiceMessage(new File(mRecordPath));
                    break;
                default:
                    break;
            }
        }
    }

    private void startRecordClick() {
        // The cancel button is shown only when INVISIBLE; any other visibility is left as is.
        if (mClickCancelTV.getVisibility() == View.INVISIBLE) {
            mClickCancelTV.setVisibility(View.VISIBLE);
        }
        // Set before starting, so a tick arriving at once already sees RECORDING.
        mRecordState = RecordState.RECORDING;
        startRecord();
        startTimeCount();
        // Placed after startRecord because that call sets mRecordPath to the new file.
        mRecordName.put(RECORD_NAME, mRecordPath);
    }

    private void setVisibilityClick(int visibility) {
        mTypeClickTV.setVisibility(visibility);
        mTypeLongClickTV.setVisibility(visibility);
        mClickBackIV.setVisibility(visibility);
    }

    /**
     * Confirmation is asked only while RECORDING; from IDLE or COMPLETE the recorder closes at
     * once and a stopped, unsent recording is not sent.
     */
    private void whenClickBack() {
        if (mRecordState == RecordState.RECORDING) {
            CommonDialog dialog = new CommonDialog(mActivity);
            dialog.setStyle(R.style.dialog);
            dialog.showdialog(null);
            dialog.setTitle(getString(R.string.record_tip7));
            dialog.setClickRightListener(new IPositiveClickListener() {
                @Override
                public void onPositiveClick() {
                    closeRecordView();
                }
            });
            dialog.setClickLeftListener(new IPositiveClickListener() {
                @Override
                public void onPositiveClick() {

                }
            });
        } else {
            closeRecordView();
        }
    }

    /**
     * 关闭录音控件
     */
    private void closeRecordView() {
        // Resetting the type to CLICK and the state to IDLE afterwards means the switcher next
        // opens the tap panel with matching state.
        switch (mRecordType) {
            case CLICK:
                mClickRecordIV.setImageLevel(0);
                mClickTipTV.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.green_2dab7c));
                mClickTipTV.setText(R.string.record_tip1);
                mClickDurationTV.setText(getString(R.string.record_tip4));
                mClickContainerLL.setVisibility(View.GONE);
                break;
            case LONG_CLICK:
                mLongClickContainerLL.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        mRecordTypeLL.setVisibility(View.GONE);
        mSoundMeter.stop();
        mTimeCount.stopTask();
        mRecordType = RecordType.CLICK;
        mRecordState = RecordState.IDLE;
        mTypeClickTV.setTextColor(ContextCompat.getColor(mActivity, R.color.green_2dab7c));
        mTypeLongClickTV.setTextColor(ContextCompat.getColor(mActivity, R.color.gray_7b7b7b));
        LogUtil.i("MIDALOR", "KnowledgeFragment>>>closeRecordView>>>");
    }

    /**
     * 开始录音
     */
    private void startRecord() {
        // Playback is stopped first so audio playing in the room does not continue during
        // recording.
        AudioPlayManager.getInstance().stopPlay();
        StringBuilder builder = new StringBuilder();
        builder.append(Environment.getExternalStorageDirectory().getPath())
                .append(File.separator)
                .append("midalor")
                .append(File.separator)
                .append("voice")
                .append(File.separator);
        String dir = builder.toString();
        File folder = new File(dir);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        // Names are precise to the second, so two recordings started in the same second get the
        // same path.
        String format = GMTime.convert(System.currentTimeMillis(), "yyyyMMdd_HHmmss");
        // The folder's string form has no trailing separator, so "/" is added before the file
        // name.
        mRecordPath = folder + "/VOI_" + format + ".amr";
        mSoundMeter.start(mRecordPath);
    }

    /**
     * 启动计时器
     */
    public void startTimeCount() {
        // Sixty steps match the "/60s" shown in the duration text.
        mTimeCount.reset();
        mTimeCount.setCount(60);
        mTimeCount.startTask();
    }

    /**
     * From step 50 the tip shows what remains, 60 - num, on red; e.g. num 52 shows 8. The duration
     * text is updated on every step.
     */
    @Override
    public void OnTickListener(int num) {
        if (mRecordType == RecordType.LONG_CLICK) {
            mLongClickDurationTV.setText(String.format("%ds/60s", num));
            if (num >= 50) {
                mLongClickTipTV.setText(String.format(getString(R.string.record_tip8), 60 - num));
                mLongClickTipTV.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.red_ea5a59));
            }
        } else if (mRecordType == RecordType.CLICK) {
            if (num >= 50) {
                mClickTipTV.setText(String.format(getString(R.string.record_tip6), 60 - num));
                mClickTipTV.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.red_ea5a59));
            }
            mClickDurationTV.setText(String.format("%ds/60s", num));
        }
    }

    @Override
    public void onTimeComplete() {
        // Setting IDLE before sending means the later release fails the RECORDING check on UP, so
        // the recording is not sent twice.
        if (mRecordType == RecordType.LONG_CLICK) {
            mLongClickDurationTV.setText(R.string.record_tip3);
            mLongClickTipTV.setText(R.string.record_tip_up);
            mRecordState = RecordState.IDLE;
            mSoundMeter.stop();
            mTimeCount.stopTask();
            mVoiceLength = mTimeCount.getCurCount();
            sendVoiceMessage(new File(mRecordPath));
        } else if (mRecordType == RecordType.CLICK) {
            LogUtil.e("RECORDER", "KnowledgeFragment>>>语音文件=" + mRecordName.get(RECORD_NAME));
            mClickTipTV.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.green_2dab7c));
            mClickTipTV.setText(R.string.record_tip1);
            mClickDurationTV.setText(getString(R.string.record_tip4));
            mSoundMeter.stop();
            mTimeCount.stopTask();
            mVoiceLength = mTimeCount.getCurCount();
            sendVoiceMessage(new File(mRecordPath));
            startRecordClick();//重新录音
        }
    }

    /**
     * 回复提问
     */
    public void answer(Message msg) {
        // The question content goes into the view's tag because the send methods read it back as
        // "quest"; the hint only displays it.
        mMessage2Id = msg.getMessage2Id();
        mQuestionContainerFL.setVisibility(View.VISIBLE);
        mQuestionTV.setHint(String.format("回复：%s", msg.getContent()));
        mQuestionTV.setTag(msg.getContent());
    }

    /**
     * 设置录音权限申请监听
     */
    public void setPermissionsListener(PermissionsListener permissionsListener) {
        this.permissionsListener = permissionsListener;
    }

    /**
     * Implemented by the host to request the recording permission.
     */
    public interface PermissionsListener {
        void onRequestPermissions();
    }

    /**
     * 发送图片
     */
    private void sendImageMessage(File file) {
        // Image messages carry no reply fields, so they go out as plain messages even while the
        // question bar is shown.
        File[] files = {file};
        Map<String, Object> params = new HashMap<>();
        params.put("actId", mActId);
        params.put("type", "RC:ImgMsg");
        params.put("content", "");
        mActivity.getNetService().send(mActivity.getCode(), "sendMessage", "sendMessageCallBack", getClass().getName(), "chatApi", Preference.acc.getUserId(), params, files, false);
    }

    /**
     * 发送语音
     */
    private void sendVoiceMessage(File file) {
        File[] files = {file};
        Map<String, Object> params = new HashMap<>();
        params.put("type", "RC:VcMsg");
        // In reply mode "type" is overwritten, e.g. "RC:VcMsg" becomes "app:voiceAnswer", and
        // "quest" and "questId" are added.
        if (mQuestionContainerFL.getVisibility() == View.VISIBLE) {//回复消息
            params.put("quest", mQuestionTV.getTag().toString());
            params.put("questId", mMessage2Id);
            params.put("type", "app:voiceAnswer");
        }
        params.put("actId", mActId);
        params.put("content", "");
        params.put("duration", mVoiceLength);
        mActivity.getNetService().send(mActivity.getCode(), "sendMessage", "sendMessageCallBack", getClass().getName(), "chatApi", Preference.acc.getUserId(), params, files, false);
    }

    /**
     * 发送文本
     */
    private void sendTextMessage() {
        // Empty text sends nothing; whitespace-only text is sent, since isEmpty checks only
        // length.
        String text = mTextET.getText().toString();
        if (!TextUtils.isEmpty(text)) {
            Map<String, Object> params = new HashMap<>();
            params.put("type", "RC:TxtMsg");
            if (mQuestionContainerFL.getVisibility() == View.VISIBLE) {//回复消息
                params.put("quest", mQuestionTV.getTag().toString());
                params.put("questId", mMessage2Id);
                params.put("type", "app:textAnswer");
            }
            params.put("actId", mActId);
            params.put("content", text);
            // Uses the send overload without files because text travels in "content".
            mActivity.getNetService().send(mActivity.getCode(), "sendMessage", "sendMessageCallBack", getClass().getName(), "chatApi", Preference.acc.getUserId(), params);
        }
    }

    /**
     * 发送文档
     */
    private void sendFileMessage(File file) {
        File[] files = {file};
        Map<String, Object> params = new HashMap<>();
        params.put("actId", mActId);
        params.put("type", "app:DocMsg");
        mActivity.getNetService().send(mActivity.getCode(), "sendMessage", "sendMessageCallBack", getClass().getName(), "chatApi", Preference.acc.getUserId(), params, files, false);
    }

    /**
     * 消息发送后结果回调
     */
    public void sendMessageCallBack(Messager mgr) {
        // Only code 200 clears the input, which also brings the more button back through the text
        // watcher; other codes show the server's message.
        if (mgr.getResponseCode() == 200) {
            mTextET.setText("");
        } else {
            ToastUtil.showShortToast(mActivity, mgr.getResponseMsg());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored; for the picture and file cases the returned data is used
        // without a null check.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_PICTURE:
                    LogUtil.e("MIDALOR", "KnowledgeFragment>>>onActivityResult>>>REQUEST_CODE_PICTURE");
                    Uri uri = data.getData();
                    String path = PictureUtils.getPathByUri4kitkat(mActivity, uri);
                    LogUtil.e("MIDALOR", "KnowledgeFragment>>>path=" + path);
                    // The dot must exist and not be the first character; e.g. "/x/a.JPG" gives
                    // suffix "JPG", which matches case-insensitively.
                    if (!TextUtils.isEmpty(path) && path.lastIndexOf(".") > 0) {
                        String suffix = path.substring(path.lastIndexOf(".") + 1);
                        if (!TextUtils.isEmpty(suffix)) {
                            if ("png".equalsIgnoreCase(suffix)
                                    || "jpg".equalsIgnoreCase(suffix)
                                    || "jpeg".equalsIgnoreCase(suffix)
                                    || "gif".equalsIgnoreCase(suffix)
                                    || "webp".equalsIgnoreCase(suffix)) {
                                File imageFile = new File(path);
                                // The image passes through ImageCompress.scal before it is sent.
                                File file = ImageCompress.scal(Uri.fromFile(imageFile));
                                sendImageMessage(file);
                            }
                        }
                        LogUtil.e("MIDALOR", "KnowledgeFragment>>>suffix=" + suffix);
                    }
                    break;
                case REQUEST_CODE_MATERIAL:
                    LogUtil.e("MIDALOR", "KnowledgeFragment>>>onActivityResult>>>REQUEST_CODE_MATERIAL");
                    break;
                case REQUEST_CODE_FILE:
                    LogUtil.e("MIDALOR", "KnowledgeFragment>>>onActivityResult>>>REQUEST_CODE_FILE");
                    Uri uriWord = data.getData();
                    String pathWord = PictureUtils.getPathByUri4kitkat(mActivity, uriWord);
                    if (!TextUtils.isEmpty(pathWord) && pathWord.lastIndexOf(".") > 0) {
                        String suffix = pathWord.substring(pathWord.lastIndexOf(".") + 1);
                        if (!TextUtils.isEmpty(suffix)) {
                            // Only these three extensions are sent; any other file is just logged.
                            if ("wps".equalsIgnoreCase(suffix)
                                    || "doc".equalsIgnoreCase(suffix)
                                    || "docx".equalsIgnoreCase(suffix)) {
                                File file = new File(pathWord);
                                sendFileMessage(file);
                            }
                        }
                        LogUtil.e("MIDALOR", "KnowledgeFragment>>>suffix=" + suffix);
                    }
                    LogUtil.e("MIDALOR", "KnowledgeFragment>>>WORD>>>>path=" + pathWord);
                    break;
                default:
                    break;
            }
        }
    }


    public void openInput() {
        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard, opening it when hidden and hiding it when shown.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        if (mMenuLl.getVisibility() == View.VISIBLE) {
            mMenuLl.setVisibility(View.GONE);
        }
    }

    /**
     * 关闭输入法
     */
    public void closeInput() {
        // Hiding needs the focused view's window token, so nothing is done when no view has focus.
        if (mActivity.getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mActivity.getCurrentFocus()
                    .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onDestroy() {
        // Only an active recording is stopped here; a COMPLETE one was already stopped at the
        // second tap.
        if (mRecordState == RecordState.RECORDING) {
            mSoundMeter.stop();
            mTimeCount.stopTask();
        }
        super.onDestroy();
    }
}
