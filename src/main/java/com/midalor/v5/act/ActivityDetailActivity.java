/*
 * Shows one course or activity, chosen by the primary_key extra, and lets the user open the
 * teacher's profile, follow the teacher, collect, share, sign up or pay. onCreate binds the views.
 * initView then marks the collected state from preferences, and initData sends the detail and
 * audio-list requests, plus the welcome-message request when nothing is cached for this id. Each
 * send call passes, as a string, the name of the CallBack method meant to receive its reply.
 * getActivityDetailCallBack fills mDataAct, mPayMode and the sign and teacher fields that the
 * price text, click handlers and share methods read. Alipay payment runs on a worker thread and
 * posts its result to mHandler; a completed sign-up or payment also registers JPush tags for the
 * activity.
 */
package com.midalor.v5.act;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.alipay.sdk.app.PayTask;
import com.core.OverrideImageView;
import com.core.OverrideLinearLayout;
import com.core.OverrideTextView;
import com.core.communication.http.spi.Messager;
import com.core.constant.Constant;
import com.core.imageloader.core.ImagerLoaderHelper;
import com.core.util.GMTime;
import com.core.util.LogUtil;
import com.core.view.CircleImageView;
import com.core.view.ListViewForScrollView;
import com.core.view.popupwindow.BasePopupWindow;
import com.midalor.R;
import com.midalor.act.BaseActivity2;
import com.midalor.act.LocationMapActivity;
import com.midalor.act.LoginActivity;
import com.midalor.act.SNSActivity;
import com.midalor.act.activities.JoinActLogsActivity;
import com.midalor.bean.Acts;
import com.midalor.bean.JoinLogs;
import com.midalor.constant.BaseConfig;
import com.midalor.constant.Preference;
import com.midalor.dialog.CommonDialog;
import com.midalor.dialog.PayDialog;
import com.midalor.dialog.TaskTip2Dialog;
import com.midalor.dialog.WaitingDialog;
import com.midalor.listener.IPositiveClickListener;
import com.midalor.listener.ISNSRespListener;
import com.midalor.pay.PayActivity;
import com.midalor.pay.PayMode;
import com.midalor.pay.alipay.AliResult;
import com.midalor.sns.qq.QQShareActivity;
import com.midalor.sns.qq.QZoneShareActivity;
import com.midalor.util.BUtils;
import com.midalor.util.CUtils;
import com.midalor.util.ImageLoaderUtil;
import com.midalor.util.ImageUtil;
import com.midalor.util.JPushUtil;
import com.midalor.util.SNSUtil;
import com.midalor.util.ToastUtil;
import com.midalor.v2.act.mine.TaskActivity;
import com.midalor.v3.TeamRole;
import com.midalor.v3.act.team.PersonalCenterActivity;
import com.midalor.v5.bean.LessonsAudio;
import com.midalor.v6.adapter.AudioAdapter;
import com.midalor.v8.act.LiveRoomActivity;
import com.midalor.widget.WebViewProgressBar;
import com.midalor.widget.popupwindow.SharePopupWindow;
import com.midalor.wxapi.WXEntryActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 单独的课程详细页面
 *
 */
public class ActivityDetailActivity extends BaseActivity2 implements ISNSRespListener {

    /**
     * Log tag for the JPush tag callback and for mHandler.
     */
    private static final String TAG = "ActivityDetailActivity";

    /**
     * The audio adapter is built over this same list in initView.
     */
    private List<LessonsAudio> mDataAudio = new ArrayList<>();
    /**
     * Null until a detail reply with code 200 arrives. The sign and map click paths test it for
     * null, while other paths read it directly.
     */
    private Acts mDataAct = null;
    /**
     * Read by setPrice and passed to the payment screen. Its reduce message is replaced by
     * bodhiDisMsg from the same reply.
     */
    private PayMode mPayMode = null;
    /**
     * A value of 1 means the user has signed up. This turns the sign button from paying into
     * opening the live room (online) or a disabled label (act type 2).
     */
    private int mIsSign = 0;
    private int mRoomStatus = 0;
    /**
     * Stays -1 until the detail reply; it is sent to the profile screen and to addFriend.
     */
    private int mTeacherId = -1;
    /**
     * A value of 1 from the detail reply disables the follow button.
     */
    private int mIsFriend = 0;

    @BindView(R.id.v5_activity_album_iv)
    OverrideImageView mAlbumIv;

    @BindView(R.id.v5_activity_head_iv)
    CircleImageView mHeadIv;

    @BindView(R.id.v5_activity_V_iv)
    ImageView mVIv;

    @BindView(R.id.v5_activity_title_tv)
    OverrideTextView mTitleTv;

    @BindView(R.id.v5_activity_teacher_name_tv)
    OverrideTextView mTeacherNameTv;

    @BindView(R.id.v5_activity_focus_tv)
    OverrideTextView mFocusTv;

    @BindView(R.id.v5_activity_date_tv)
    OverrideTextView mDateTv;

    @BindView(R.id.v5_activity_type_tv)
    OverrideTextView mTypeTv;

    @BindView(R.id.v5_activity_price_tv)
    OverrideTextView mPriceTv;

    @BindView(R.id.v5_activity_numbers_tv)
    OverrideTextView mNumbersTv;

    @BindView(R.id.v5_activity_member_ll)
    LinearLayout mMemberLL;

    @BindView(R.id.team_detail_member_list_ll)
    OverrideLinearLayout mMemberListLl;

    @BindView(R.id.v5_activity_detail_wv)
    WebViewProgressBar mDetailWv;

    @BindView(R.id.back_ll)
    OverrideLinearLayout mBackLl;

    @BindView(R.id.v5_activity_collection_iv)
    OverrideImageView mCollectionIv;

    @BindView(R.id.v5_activity_sign_tv)
    OverrideTextView mSignTv;

    @BindView(R.id.share_ll)
    OverrideLinearLayout mShareLl;

    @BindView(R.id.listView)
    ListViewForScrollView mListView;

    @BindView(R.id.v5_activity_audio_ll)
    FrameLayout mAudioLl;

    @BindView(R.id.v5_activity_freeTime_iv)
    OverrideImageView mFreeTimeIv;

    private AudioAdapter mAdapter;

    /**
     * Read from the intent extra, or -1 when the extra is absent, and saved under the same key. It
     * keys every request, the collection list, the collection record and the cached welcome
     * message.
     */
    private int mId;// 本次上课的ID或者课程ID

    private SharePopupWindow mPopupWindow;

    private String mTeacherPhoto;

    private String mTeacherName;

    /**
     * A role value from the detail reply, mapped through TeamRole to the badge level. It also
     * picks the 机构 or 讲师 label.
     */
    private int isBV;

    /**
     * mUserName, mMobile and mAddress are set only from address-screen results in
     * onActivityResult. signFree and createActAliPayOrder validate them.
     */
    private String mUserName;

    private String mMobile;

    private String mAddress;

    /**
     * These request codes tell onActivityResult which screen a result comes from; 400 is used for
     * the audio list and 600 for the payment screen.
     */
    private final int REQUEST_CODE_ADDRESS = 300;
    private final int REQUEST_CODE_AUDIO = 400;
    private final int REQUEST_CODE_ADDRESS_FREE = 500;
    private final int REQUEST_CODE_PAY = 600;
    /**
     * Written by the DownLoader thread and read on the main thread when a WeChat share starts,
     * which is why it is volatile. It stays null until the download finishes.
     */
    private volatile Bitmap mWXBitmap = null;
    /**
     * Replaced by the act type from each detail reply, then substituted for #{type} in the share
     * URL.
     */
    private String mType = "2";
    /**
     * Set to true after a share completes and passed to the payment screen under "boolean".
     */
    private boolean mIsShare = false;

    /**
     * The detail, sign, order and payment-check flows all use this one loading dialog. Each
     * callback cancels it and sets it to null, and starting a new request replaces the reference.
     */
    private WaitingDialog mWaitDialog;

    /**
     * Taken from the detail reply and passed to the payment screen as "bodhi2".
     */
    private int myBodhiBalance;
    /**
     * mBodhiDisMsg and mShareDisMsg come from the detail reply and are shown in the price text
     * built by setPrice.
     */
    private String mBodhiDisMsg;
    private String mShareDisMsg;
    private PayDialog mPayDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        register(202);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_v5_activity_detail);
        // Binding must come after setContentView so the ids resolve in the inflated layout, and
        // before initView, which uses mCollectionIv and mListView.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Android calls this after onStart, so the requests sent from onCreate have already used
        // the intent's id. The restored value only affects later requests and clicks.
        if (savedInstanceState != null) {
            mId = savedInstanceState.getInt("primary_key");
        }
    }

    private void initView() {
        // 收藏状态需要用到当前的ID
        mId = getIntent().getIntExtra("primary_key", -1);

        // The list is a comma-joined string written by doCollection and begins with a comma.
        // Splitting ",12,15" gives "", "12" and "15", and the empty first element never equals a
        // number string.
        String ids = CUtils.getPreString(this, "collection_activity", "");
        if (!TextUtils.isEmpty(ids)) {
            String[] idArr = ids.split(",");
            for (int i = 0; i < idArr.length; i++) {
                // On a match the icon shows the collected state and the button is disabled. The
                // loop has no break, so a duplicate entry just repeats the same two calls.
                if (TextUtils.equals(String.valueOf(mId), idArr[i])) {
                    mCollectionIv.setImageResource(R.mipmap.shoucang2);
                    mCollectionIv.setEnabled(false);
                }
            }
        }

        // The adapter shares mDataAudio, so any change to that list must be followed by a notify
        // on mAdapter before the list view reflects it.
        mAdapter = new AudioAdapter(this, mDataAudio, R.layout.adapter_v6_audio);
        mListView.setAdapter(mAdapter);
    }

    private void initData() {
        // Reads the same extra as initView, so both steps use the same id.
        mId = getIntent().getIntExtra("primary_key", -1);

        getActivityDetail();

        getLessonsAudio();

        // The cache key joins the prefix and the id; for id 12 it is "welcome_message12".
        // TextUtils.isEmpty treats null and "" alike, so either value triggers a request, and a
        // successful reply fills the cache for later visits.
        String welcomeMessage = CUtils.getPreString(Constant.CONTEXT, "welcome_message" + mId);
        if (TextUtils.isEmpty(welcomeMessage)) {
            getWelcomeMessage();
        }
    }

    /**
     * 用户获取上课邀请信息
     */
    public void getInviteCard() {
        Map<String, Object> parmas = new HashMap<>();
        parmas.put("actId", mId);
        getNetService().send(getCode(), "getWelcomeMessage",
                "getWelcomeMessageCallBack", getClass().getName(),
                "chatApi", Preference.acc.getUserId(), parmas);
    }

    /**
     * 获得欢迎信息
     *
     * @param mgr
     */
    public void getInviteCardCallBack(Messager mgr) {
        if (mgr.getResponseCode() == 200) { // 接口调用成功
            String welcomeMessage = mgr.getParamer("welcomeMessage");
            CUtils.setPreString(Constant.CONTEXT, "welcome_message" + mId, welcomeMessage);
        } else {
            ToastUtil.showShortToast(ActivityDetailActivity.this, mgr.getResponseMsg());
        }
    }

    /**
     * 获取迎接消息
     */
    public void getWelcomeMessage() {
        // Keyed by actId; getWelcomeMessageCallBack caches the reply under this activity's id.
        Map<String, Object> parmas = new HashMap<>();
        parmas.put("actId", mId);
        getNetService().send(getCode(), "getWelcomeMessage",
                "getWelcomeMessageCallBack", getClass().getName(),
                "chatApi", Preference.acc.getUserId(), parmas);
    }

    /**
     * 获得欢迎信息
     *
     * @param mgr
     */
    public void getWelcomeMessageCallBack(Messager mgr) {
        // On code 200 the message is stored per activity id, and any other code shows the server's
        // message as a toast.
        if (mgr.getResponseCode() == 200) { // 接口调用成功
            String welcomeMessage = mgr.getParamer("welcomeMessage");
            CUtils.setPreString(Constant.CONTEXT, "welcome_message" + mId, welcomeMessage);
        } else {
            ToastUtil.showShortToast(ActivityDetailActivity.this, mgr.getResponseMsg());
        }
    }

    /**
     * Asks actApi for the activity's chat audio list; the reply goes to getLessonsAudioCallBack.
     */
    public void getLessonsAudio() {
        Map<String, Object> parmas = new HashMap<>();
        parmas.put("actId", mId);
        getNetService().send(getCode(), "listChatAudio",
                "getLessonsAudioCallBack", getClass().getName(),
                "actApi", Preference.acc.getUserId(), parmas);
    }

    /**
     * 课程音频列表回调
     *
     * @param mgr 返回数据
     */
    public void getLessonsAudioCallBack(Messager mgr) {
        if (mgr.getResponseCode() == 200) {
            List<LessonsAudio> list = mgr.getList(LessonsAudio.class);

            // A non-empty list reveals the audio entry. An empty list leaves its visibility as it
            // was.
            if (list.size() > 0) {
                mAudioLl.setVisibility(View.VISIBLE);
            }

        } else {
            ToastUtil.showShortToast(this, mgr.getResponseMsg());
        }
    }

    /**
     * The request is sent first and the loading dialog is shown after it.
     * getActivityDetailCallBack dismisses the dialog whatever the response code.
     */
    public void getActivityDetail() {
        Map<String, Object> params = new HashMap<>();
        params.put("id", mId);
        getNetService().send(getCode(), "detail",
                "getActivityDetailCallBack", getClass().getName(),
                "actApi", Preference.acc.getUserId(), params);

        mWaitDialog = new WaitingDialog(this);
        mWaitDialog.setStyle(R.style.dialog);
        mWaitDialog.setContent(getText(R.string.loadData).toString());
        mWaitDialog.showdialog(null);
    }

    /**
     * 活动详情
     *
     * @param mgr 返回数据
     */
    public void getActivityDetailCallBack(Messager mgr) {
        if (mWaitDialog != null) {
            mWaitDialog.cancel();
            mWaitDialog = null;
        }

        // The button is re-enabled first so setTextInfo below can disable it again when sign-up
        // has closed or an act-type-2 activity is already signed. Without this reset the button
        // would stay disabled after the reload that follows signFree or a payment.
        mSignTv.setEnabled(true);

        if (mgr.getResponseCode() == 200) {
            mDataAct = mgr.getObject(Acts.class);
            mPayMode = mgr.getObject("payMode", PayMode.class);

            // For act type 2 this gives "2", which the share methods put into the URL.
            mType = String.valueOf(mDataAct.getActType());

            mIsSign = mgr.getParamerInt("isSign");
            mTeacherId = mgr.getParamerInt("teacherId");
            mRoomStatus = mgr.getParamerInt("roomStatus");

            mIsFriend = mgr.getParamerInt("isFriend");
            isBV = mgr.getParamerInt("isBV");
            mTeacherName = mgr.getParamer("teacherName");
            mTeacherPhoto = mgr.getParamer("teacherPhoto");

            mIsShare = mgr.getParamerBoolean("isShare");
            myBodhiBalance = mgr.getParamerInt("myBodhiBalance");
            mBodhiDisMsg = mgr.getParamer("bodhiDisMsg");
            mShareDisMsg = mgr.getParamer("shareDisMsg");
            // This makes the COMBINATION price text in setPrice show the discount message from
            // this reply.
            mPayMode.setReduceMsg(mBodhiDisMsg);

            List<JoinLogs> joinUserList = mgr.getList("actSignUser", JoinLogs.class);
            // Redraws the row of recent sign-up avatars from the actSignUser list.
            memberHead(joinUserList);

            // TEAM_BV shows the badge at its current image level, TEAM_DR at level 1 and
            // TEAM_JIGOU at level 2. Any other role leaves the badge's visibility unchanged.
            TeamRole role = TeamRole.valueOf(isBV);
            switch (role) {
                case TEAM_BV:
                    mVIv.setVisibility(View.VISIBLE);
                    break;
                case TEAM_DR:
                    mVIv.setVisibility(View.VISIBLE);
                    mVIv.setImageLevel(1);
                    break;
                case TEAM_JIGOU:
                    mVIv.setVisibility(View.VISIBLE);
                    mVIv.setImageLevel(2);
                    break;
                default:
                    break;
            }

            // Must run after the fields above are read, because it uses mDataAct, mPayMode, the
            // teacher fields, mIsFriend and mIsSign.
            setTextInfo();

            // Starts the background download of the WeChat share thumbnail; each detail reply
            // starts a new one.
            wxThumbImage();

        } else {
            ToastUtil.showShortToast(this, mgr.getResponseMsg());
        }
    }

    /**
     * 最新报名用户
     *
     * @param list 人员列表
     */
    private void memberHead(List<JoinLogs> list) {
        // Clearing first keeps a reload, such as the one after sign-up or payment, from adding a
        // second set of avatars.
        mMemberLL.removeAllViews();

        int size = list.size();
        if (size >= 1) {
            // At most three avatars are shown. With five entries size becomes 3 and only list[0]
            // to list[2] are used.
            if (size > 3) {
                size = 3;
            }

            // The loop walks backwards and inserts each view at index 0. With i = 2, 1, 0 the
            // final order is list[0], list[1], list[2] from left to right, the same as the list.
            for (int i = size - 1; i >= 0; i--) {
                JoinLogs data = list.get(i);

                View view = LayoutInflater.from(this).inflate(R.layout.include_team_member, null);
                ImageView headIV = (ImageView) view.findViewById(R.id.team_detail_member_iv);
                ImageView roleIV = (ImageView) view.findViewById(R.id.team_detail_BV_iv);

                displayImage(headIV, roleIV, data);

                mMemberLL.addView(view, 0);
            }
        }
    }


    private void displayImage(ImageView imageView, ImageView roleIV, JoinLogs data) {
        String url = data.getPhoto();
        // A relative photo path gets the resource base URL prepended. A value starting with "http"
        // is used as is, and an empty value is passed through unchanged.
        if (!TextUtils.isEmpty(url) && !url.startsWith("http")) {
            url = BaseConfig.RESOURCE_URL + url;
        }

        ImagerLoaderHelper.getImageLoader().displayImage(url, imageView, new ImageLoaderUtil(imageView, 1));
        imageView.setVisibility(View.VISIBLE);

        // Uses the same role-to-badge mapping as the teacher badge in getActivityDetailCallBack.
        TeamRole role = TeamRole.valueOf(data.getRoleId());
        switch (role) {
            case TEAM_BV:
                roleIV.setVisibility(View.VISIBLE);
                break;
            case TEAM_DR:
                roleIV.setVisibility(View.VISIBLE);
                roleIV.setImageLevel(1);
                break;
            case TEAM_JIGOU:
                roleIV.setVisibility(View.VISIBLE);
                roleIV.setImageLevel(2);
                break;
            default:
                break;
        }
    }

    /**
     * 界面文字信息显示
     */
    private void setTextInfo() {
        // 背景
        ImagerLoaderHelper.getImageLoader().displayImage(BaseConfig.RESOURCE_URL + mDataAct.getLogo(),
                mAlbumIv, new ImageLoaderUtil(mAlbumIv));

        // 老师头像
        if (!TextUtils.isEmpty(mTeacherPhoto) && mTeacherPhoto.startsWith("http")) {
            // A teacher photo that already starts with "http" is loaded as is, and a relative one
            // gets the base URL. An empty value leaves the head image untouched.
            ImagerLoaderHelper.getImageLoader().displayImage(mTeacherPhoto,
                    mHeadIv, new ImageLoaderUtil(mHeadIv, 1));
        } else if (!TextUtils.isEmpty(mTeacherPhoto)) {
            ImagerLoaderHelper.getImageLoader().displayImage(BaseConfig.RESOURCE_URL + mTeacherPhoto,
                    mHeadIv, new ImageLoaderUtil(mHeadIv, 1));
        }

        // 标题
        mTitleTv.setText(mDataAct.getTitle());

        // 老师
        String role;
        // Only the TEAM_JIGOU role gets the 机构 label; every other role gets 讲师.
        if (isBV == TeamRole.TEAM_JIGOU.getValue()) {
            role = "机构：";
        } else {
            role = "讲师：";
        }
        // The label and the name are given two font colors and rendered through Html.fromHtml.
        String html = "<font color='#333333'>" + role + "</font><font color='#2dab7c'>" + mTeacherName + "</font>";
        mTeacherNameTv.setText(Html.fromHtml(html));

        // 时间
        String startTime = mDataAct.getStartTime();
        String endTime = mDataAct.getEndTime();
        // substring(5) drops the first five characters. For a value shaped like yyyy-MM-dd HH:mm
        // this removes the year and its dash, and a string shorter than five characters makes
        // substring throw.
        startTime = startTime.substring(5);
        endTime = endTime.substring(5);
        mDateTv.setText(startTime + " 至 " + endTime);

        // 地址
        if (mDataAct.getActType() == 2) {
            // Act type 2 shows the street address, which onClick can also open on a map. Other
            // types show the live-room label.
            mTypeTv.setText(mDataAct.getAddress());
        } else {
            mTypeTv.setText(R.string.live_room);
        }

        // 详情 WebView
        mDetailWv.loadUrl(BaseConfig.RESOURCE_URL + mDataAct.getUrl() + "?t=" + new Date().getTime());

        // 报名人数
        mNumbersTv.setText(String.format("%d人参与", mDataAct.getSignNum()));

        // 价格
        setPrice();

        // Only a value of exactly 1 marks the teacher as followed; addFriendCallBack sets the same
        // state.
        if (mIsFriend == 1) {
            mFocusTv.setEnabled(false);
            mFocusTv.setText(R.string.focus_yes);
        }

        // A positive comparison result is taken to mean the sign-up deadline has passed, and the
        // button then shows stop_sign and is disabled.
        int r = GMTime.compareYMDHMS(new Date(), new Date(mDataAct.getLastSignTime()));
        if (r > 0) {
            mSignTv.setText(R.string.stop_sign);
            mSignTv.setEnabled(false);
        }

        // This check runs after the deadline check. A signed user of a type-2 activity sees a
        // disabled "signed" button, and any other signed user gets an enabled live-room button
        // even after the deadline.
        if (mIsSign == 1) {
            if (mDataAct.getActType() == 2) {
                mSignTv.setText(R.string.signed);
                mSignTv.setEnabled(false);
            } else {
                mSignTv.setText(R.string.act_live_room);
                mSignTv.setEnabled(true);
            }
        }
    }


    private void setPrice() {
        // The two ints from the pay mode are turned into enums. The price text is then chosen
        // first by discount type and then by pay type, and combinations not listed leave the text
        // unchanged.
        PayActivity.DiscountType discountType = PayActivity.DiscountType.valueOf(mPayMode.getDiscountType());
        PayActivity.PayType payType = PayActivity.PayType.valueOf(mPayMode.getPayType());

        // sb is used only by the FREE_TIME cases.
        StringBuilder sb = new StringBuilder();

        switch (discountType) {
            case COMMON:
                switch (payType) {
                    case MONEY:
                        mPriceTv.setText(mPayMode.getRmb() + "元");
                        break;
                    case BODHI:
                        mPriceTv.setText(mPayMode.getBodhi() + "菩提子");
                        break;
                    case COMBINATION:
                        mPriceTv.setText(mPayMode.getRmb() + "元(" + mPayMode.getReduceMsg() + "）");
                        break;
                    default:
                        break;
                }
                break;
            // The price line is struck through and the free window follows on a second line. For
            // rmb 99, "99元\n" is 4 characters, so end = 4 and only those characters get the
            // strikethrough.
            case FREE_TIME:
                mFreeTimeIv.setVisibility(View.VISIBLE);
                switch (payType) {
                    case MONEY:
                        sb.append(mPayMode.getRmb()).append("元").append("\n");
                        int end = sb.length();
                        sb.append(GMTime.formatMDHM2(mDataAct.getFreeStartTime()) + " 至 " + GMTime.formatMDHM2(mDataAct.getFreeEndTime()));
                        SpannableString spannableString = new SpannableString(sb.toString());
                        spannableString.setSpan(new StrikethroughSpan(), 0, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        mPriceTv.setText(spannableString);
                        break;
                    case BODHI:
                        sb.append(mPayMode.getBodhi()).append("菩提子").append("\n");
                        end = sb.length();
                        sb.append(GMTime.formatMDHM2(mDataAct.getFreeStartTime()) + " 至 " + GMTime.formatMDHM2(mDataAct.getFreeEndTime()));
                        spannableString = new SpannableString(sb.toString());
                        spannableString.setSpan(new StrikethroughSpan(), 0, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        mPriceTv.setText(spannableString);
                        break;
                    case COMBINATION:
                        sb.append(mPayMode.getRmb()).append("元（").append(mPayMode.getReduceMsg()).append("）")
                                .append("\n");
                        end = sb.length();
                        sb.append(GMTime.formatMDHM2(mDataAct.getFreeStartTime()) + " 至 " + GMTime.formatMDHM2(mDataAct.getFreeEndTime()));
                        spannableString = new SpannableString(sb.toString());
                        spannableString.setSpan(new StrikethroughSpan(), 0, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        mPriceTv.setText(spannableString);
                        break;
                    default:
                        break;
                }
                break;
            // Discount prices add the share discount message in full-width brackets; COMBINATION
            // also puts the reduce message in front of it.
            case DISCOUNT:
                switch (payType) {
                    case MONEY:
                        mPriceTv.setText(mPayMode.getRmb() + "元（" + mShareDisMsg + "）");
                        break;
                    case BODHI:
                        mPriceTv.setText(mPayMode.getBodhi() + "菩提子（" + mShareDisMsg + "）");
                        break;
                    case COMBINATION:
                        mPriceTv.setText(mPayMode.getRmb() + "元（" + mPayMode.getReduceMsg() + mShareDisMsg + "）");
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * These ids match the click-bound views in the binder. Adding a handler here also needs the
     * matching case in the switch below.
     */
    @OnClick({R.id.v5_activity_focus_tv, R.id.team_detail_member_list_ll, R.id.back_ll, R.id.share_ll,
            R.id.v5_activity_collection_iv, R.id.v5_activity_sign_tv, R.id.v5_activity_head_iv,
            R.id.v5_activity_teacher_name_tv, R.id.v5_activity_type_tv, R.id.v5_activity_audio_ll,
            R.id.v5_activity_invite_card_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.v5_activity_head_iv:
            case R.id.v5_activity_teacher_name_tv:
                // Without a teacher name there is no profile to open, so a toast is shown instead.
                if (TextUtils.isEmpty(mTeacherName)) {
                    ToastUtil.showShortToast(this, getString(R.string.tip_act_no_teacher));
                    return;
                }
                Intent intent = new Intent(this, PersonalCenterActivity.class);
                intent.putExtra("primary_key", mTeacherId);
                startActivity(intent);
                break;
            case R.id.v5_activity_focus_tv:
                if (TextUtils.isEmpty(mTeacherName)) {
                    ToastUtil.showShortToast(this, R.string.tip_act_no_teacher2);
                    return;
                }
                addFriend();
                break;
            case R.id.v5_activity_audio_ll:
                // mDataAct is read without a null check here, so this entry assumes the detail
                // reply has arrived. The audio screen reports the sign state back through
                // REQUEST_CODE_AUDIO.
                intent = new Intent(this, LessonsAudioActivity.class);
                intent.putExtra("primary_key", mId);
                intent.putExtra("phto_path", mDataAct.getLogo());
                intent.putExtra("bean", mDataAct);
                startActivityForResult(intent, REQUEST_CODE_AUDIO);
                break;
            case R.id.v5_activity_type_tv:
                // Only a loaded act of type 2 that has a coordinate opens the map. The coordinate
                // is split on the comma, so "12.5,34.5" gives xs "12.5" and ys "34.5"; a value
                // without a comma makes xyArr[1] throw.
                if (mDataAct != null && !TextUtils.isEmpty(mDataAct.getCoordinate()) && mDataAct.getActType() == 2) {
                    intent = new Intent(this, LocationMapActivity.class);
                    String[] xyArr = mDataAct.getCoordinate().split(",");
                    intent.putExtra("xs", xyArr[0]);
                    intent.putExtra("ys", xyArr[1]);
                    intent.putExtra("title", mDataAct.getAddress());
                    startActivity(intent);
                }
                break;
            case R.id.team_detail_member_list_ll:
                intent = new Intent(this, JoinActLogsActivity.class);
                intent.putExtra("role_id", "roleId");
                intent.putExtra("primary_key", mId);
                startActivity(intent);
                break;
            case R.id.back_ll:
                onBackPressed();
                break;
            case R.id.share_ll:
                // A tap while the share popup is already open is ignored, so popups do not stack.
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    return;
                }

                // The popup is shown first, and share() then attaches the handler for its buttons
                // to this new window.
                mPopupWindow = new SharePopupWindow(this, findViewById(R.id.root_LL),
                        Gravity.BOTTOM, 0, 0);
                mPopupWindow.showPopupWindow();

                share();
                break;
            case R.id.v5_activity_collection_iv:
                doCollection();
                break;
            case R.id.v5_activity_sign_tv:
                // A signed user only moves on when the activity is not type 2; a signed type-2
                // activity does nothing here.
                if (mIsSign == 1) {
                    if (mDataAct != null && mDataAct.getActType() != 2) {
                        intent = new Intent(this, LiveRoomActivity.class);
                        intent.putExtra("primary_key", mId);
                        intent.putExtra("bean", mDataAct);
                        startActivity(intent);
                    }
                } else {

                    // A user who is not logged in is sent to the login screen and this screen
                    // closes.
                    if (!CUtils.isLogin(Constant.CONTEXT) || (Preference.acc == null && !CUtils.isLogin(Constant.CONTEXT))) {
                        intent = new Intent(this, LoginActivity.class);
                        startActivity(intent);
                        finish();
                        return;
                    }

                    // The payment screen gets the act, the pay mode, the bodhi balance and the
                    // share flag, and it reports back under REQUEST_CODE_PAY.
                    intent = new Intent(this, PayActivity.class);
                    intent.putExtra("primary_key", mId);
                    intent.putExtra("bean", mDataAct);
                    intent.putExtra("bean2", mPayMode);
                    intent.putExtra("bodhi2", myBodhiBalance);
                    intent.putExtra("boolean", mIsShare);
                    startActivityForResult(intent, REQUEST_CODE_PAY);
                }
                break;

            case R.id.v5_activity_invite_card_tv:
                // Uses the same login gate as sign-up before the invite card opens.
                if (!CUtils.isLogin(Constant.CONTEXT) || (Preference.acc == null && !CUtils.isLogin(Constant.CONTEXT))) {
                    intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                    return;
                }
                intent = new Intent(this, InviteCardActivity.class);
                intent.putExtra("primary_key", mId);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * 收藏活动
     */
    private void doCollection() {
        // Nothing happens until the detail has loaded, because the stored record needs the act's
        // fields.
        if (mDataAct != null) {
            String ids = CUtils.getPreString(this, "collection_activity", "");
            // Appends ",<id>" to the comma list. Starting from "", the list becomes ",12", then
            // ",12,15" and so on. initView() reads this list on the next visit to show the
            // collected state. An id already in the list is not added again.
            if (!Arrays.asList(ids.split(",")).contains(String.valueOf(mId))) {
                ids = ids + "," + mId;
                CUtils.setPreString(this, "collection_activity", ids);
            }

            // The stored record is title, logo, act type and the current time in milliseconds,
            // joined with "&*&". It is saved under the id itself, so id 12 uses the key "12".
            StringBuilder sb = new StringBuilder();
            sb.append(mDataAct.getTitle())
                    .append("&*&")
                    .append(mDataAct.getLogo())
                    .append("&*&")
                    .append(mDataAct.getActType())
                    .append("&*&")
                    .append(System.currentTimeMillis());

            CUtils.setPreString(this, String.valueOf(mId), sb.toString());

            // Only the icon changes here; initView disables the button on the next visit. A repeat
            // tap rewrites the record with a new time and does not add the id to the list again.
            mCollectionIv.setImageResource(R.mipmap.shoucang2);
            ToastUtil.showShortToast(this, getString(R.string.tip_collection_act));
        }
    }


    /**
     * Sends the teacher id to friendApi; addFriendCallBack marks the teacher as followed.
     */
    private void addFriend() {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", mTeacherId);
        getNetService().send(getCode(), "addFriend",
                "addFriendCallBack", getClass().getName(),
                "friendApi", Preference.acc.getUserId(), params);
    }

    public void addFriendCallBack(Messager mgr) {
        LogUtil.i("MIDALOR", "ActivityDetailActivity>>>addFriendCallBack>>>");
        // Success disables the follow button and switches its text to the followed label. Any
        // other code shows the server message.
        if (mgr.getResponseCode() == 200) {
            mFocusTv.setEnabled(false);
            mFocusTv.setText(R.string.focus_yes);
        } else {
            ToastUtil.showShortToast(this, mgr.getResponseMsg());
        }
    }

    /**
     * Must be called after mPopupWindow is created, because it only attaches the handler that
     * sends each button id to one of the four share methods.
     */
    public void share() {
        if (mPopupWindow != null) {
            mPopupWindow.setOnAction(new BasePopupWindow.OnActionListener() {

                @Override
                public void onAction(View v) {
                    switch (v.getId()) {
                        case R.id.wechat_friends_LL:// 微信好友
                            shareWeChatFriends();
                            break;
                        case R.id.wechat_friends_circle_LL:// 微信朋友圈
                            shareWeChatCircle();
                            break;
                        case R.id.qq_friends_LL:// qq好友
                            shareQQFriends();
                            break;
                        case R.id.qq_zone_LL:// qq空间
                            shareQQZone();
                            break;

                        default:
                            break;
                    }
                }
            });
        }
    }

    /**
     * Each share method writes static SNSUtil fields and then starts the share screen, so the
     * fields must be set before startActivity. The share type is 1 to 4 depending on the target.
     */
    private void shareWeChatFriends() {
        SNSUtil.SNS_SHARE_TYPE = 1;
        SNSUtil.SHARE_TITLE = mDataAct.getTitle();
        SNSUtil.SHARE_QQ_SUMMARY = mDataAct.getIntroduce();
        // Each placeholder is replaced literally. With mType "2" and id 12, "#{type}" becomes "2"
        // and "#{id}" becomes "12".
        SNSUtil.SHARE_URL = SNSUtil.SHARE_URL2
                .replace("#{type}", mType)
                .replace("#{id}", "" + mDataAct.getId());

        // The thumbnail is null if the DownLoader has not finished yet.
        SNSUtil.IMG_THUMB = mWXBitmap;
        // Both WeChat paths register this screen with "share", while the two QQ paths pass "".
        SNSActivity.setCallback(this, "share");
        startActivity(new Intent(this, WXEntryActivity.class));
    }

    private void shareWeChatCircle() {
        SNSUtil.SNS_SHARE_TYPE = 2;
        SNSUtil.SHARE_TITLE = mDataAct.getTitle();
        SNSUtil.SHARE_QQ_SUMMARY = mDataAct.getIntroduce();
        SNSUtil.SHARE_URL = SNSUtil.SHARE_URL2
                .replace("#{type}", mType)
                .replace("#{id}", "" + mDataAct.getId());

        SNSUtil.IMG_THUMB = mWXBitmap;
        SNSActivity.setCallback(this, "share");
        startActivity(new Intent(this, WXEntryActivity.class));
    }


    private void shareQQFriends() {
        SNSUtil.SNS_SHARE_TYPE = 3;
        SNSUtil.SHARE_TITLE = mDataAct.getTitle();
        SNSUtil.SHARE_QQ_SUMMARY = mDataAct.getIntroduce();
        SNSUtil.SHARE_URL = SNSUtil.SHARE_URL2
                .replace("#{type}", mType)
                .replace("#{id}", "" + mDataAct.getId());

        // The QQ targets get an image URL built from the icon path instead of the downloaded
        // bitmap.
        SNSUtil.IMG_URL = BaseConfig.RESOURCE_URL + mDataAct.getIcon();
        SNSActivity.setCallback(this, "");
        startActivity(new Intent(this, QQShareActivity.class));
    }


    private void shareQQZone() {
        SNSUtil.SNS_SHARE_TYPE = 4;
        SNSUtil.SHARE_TITLE = mDataAct.getTitle();
        SNSUtil.SHARE_QQ_SUMMARY = mDataAct.getIntroduce();
        SNSUtil.SHARE_URL = SNSUtil.SHARE_URL2
                .replace("#{type}", mType)
                .replace("#{id}", "" + mDataAct.getId());

        SNSUtil.IMG_URL = BaseConfig.RESOURCE_URL + mDataAct.getIcon();
        SNSActivity.setCallback(this, "");
        startActivity(new Intent(this, QZoneShareActivity.class));
    }

    /**
     * 分享取消回调函数
     */
    @Override
    public void OnShareCancel() {
    }

    // 分享成功后通知服务器
    @Override
    public void onShareCompleted(int snsid) {
        // The flag is set before the server is told, so the payment screen sees it even if the
        // request fails.
        mIsShare = true;

        Map<String, Object> params = new HashMap<>();
        try {
            params.put("id", mId);
            params.put("clientNum", snsid);
            int uid = 0;
            // Without a logged-in account the share is reported with user id 0.
            if (CUtils.isLogin(this) && Preference.acc != null) {
                uid = Preference.acc.getUserId();
            }
            getNetService().send(getCode(), "share", "shareCallBack",
                    getClass().getName(), "actApi", uid, params);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            params.clear();
        }
    }

    /**
     * 分享页面失败通知函数
     *
     * @param errorMsg 错误信息
     */
    @Override
    public void OnShareError(String errorMsg) {
    }

    @Override
    public void onLoginCompleted(int type, Object code) {
    }

    // ///////////////////////////////////////付费课程相关///////////////////////////////////////////////////////////////////////////
    private void signFree() {
        // Validation depends on buyMatter. A value of 2 needs a name, a mobile that passes
        // BUtils.isMobile and an address; a value of 1 needs the name and the mobile. Any other
        // value skips the checks, and the first failing check shows a toast and returns.
        if (mDataAct != null && mDataAct.getBuyMatter() == 2) {
            if (TextUtils.isEmpty(mUserName)) {
                Toast.makeText(this, R.string.act_user_info, Toast.LENGTH_LONG)
                        .show();
                return;
            }
            if (TextUtils.isEmpty(mMobile)) {
                Toast.makeText(this, R.string.tip_act_mobile, Toast.LENGTH_LONG)
                        .show();
                return;
            }
            if (!BUtils.isMobile(mMobile)) {
                Toast.makeText(this, R.string.tip_act_mobile_right,
                        Toast.LENGTH_LONG).show();
                return;
            }
            if (mDataAct != null && TextUtils.isEmpty(mAddress)
                    && mDataAct.getBuyMatter() == 2) {
                Toast.makeText(this, R.string.tip_act_address,
                        Toast.LENGTH_LONG).show();
                return;
            }
        } else if (mDataAct != null && mDataAct.getBuyMatter() == 1) {
            if (TextUtils.isEmpty(mUserName)) {
                Toast.makeText(this, R.string.act_user_info, Toast.LENGTH_LONG)
                        .show();
                return;
            }
            if (TextUtils.isEmpty(mMobile)) {
                Toast.makeText(this, R.string.tip_act_mobile, Toast.LENGTH_LONG)
                        .show();
                return;
            }
            if (!BUtils.isMobile(mMobile)) {
                Toast.makeText(this, R.string.tip_act_mobile_right,
                        Toast.LENGTH_LONG).show();
                return;
            }
        }

        HashMap<String, Object> params = new HashMap<String, Object>();
        try {
            params.put("id", mId);
            params.put("username", mUserName);
            params.put("mobile", mMobile);
            params.put("address", mAddress);
            boolean flag = getNetService().send(getCode(), "sign",
                    "signFreeCallBack", getClass().getName(), "actApi",
                    Preference.acc.getUserId(), params);
            // Only when the send was accepted is the button disabled and the sign-up dialog shown.
            // signFreeCallBack dismisses the dialog.
            if (flag) {
                mSignTv.setEnabled(false);
                mWaitDialog = new WaitingDialog(this);
                mWaitDialog.setDelay(10000);
                mWaitDialog.setStyle(R.style.dialog);
                mWaitDialog.setContent(getText(R.string.sign_going).toString());
                mWaitDialog.showdialog(null);
            }
        } finally {
            params.clear();
        }
    }

    /**
     * 活动或者课程免费报名返回
     *
     * @param mgr 通迅包
     */
    public void signFreeCallBack(Messager mgr) {
        if (mWaitDialog != null) {
            mWaitDialog.cancel();
            mWaitDialog = null;
        }

        if (mgr.getResponseCode() == 200) {
            // For type 2 the button shows signed and is disabled. Otherwise it shows the live-room
            // label and mIsSign becomes 1, so the next tap opens the live room.
            if (mDataAct.getActType() == 2) {
                mSignTv.setText(R.string.signed);
                mSignTv.setEnabled(false);
            } else {
                mSignTv.setText(R.string.act_live_room);
                mIsSign = 1;
            }

            // Registers the tag "act_" plus the id, for example "act_12", together with the user
            // id tag.
            setTag(String.format("act_%d", mId));

            // Reloads the detail so the sign count, avatars and button reflect the sign-up.
            getActivityDetail();

            CommonDialog dialog = new CommonDialog(this);
            dialog.setStyle(R.style.dialog);
            dialog.showdialog(null);
            // The dialog shows the server's message. Its right button opens the share popup unless
            // one is already showing.
            dialog.setTitle(mgr.getResponseMsg()).setRight(getString(R.string.share2));

            dialog.setClickRightListener(new IPositiveClickListener() {
                @Override
                public void onPositiveClick() {
                    if (mPopupWindow == null || !mPopupWindow.isShowing()) {
                        mPopupWindow = new SharePopupWindow(ActivityDetailActivity.this, findViewById(R.id.root_LL),
                                Gravity.BOTTOM, 0, 0);
                        mPopupWindow.showPopupWindow();

                        share();
                    }
                }
            });

            dialog.setClickLeftListener(new IPositiveClickListener() {
                @Override
                public void onPositiveClick() {
                }
            });

        } else {
            // A bodhiNumLess value of 1 leads to a tip whose button opens the task screen and
            // closes this one. Other failures show the server message.
            int bodhiNumLess = mgr.getParamerInt("bodhiNumLess");
            if (bodhiNumLess == 1) {
                TaskTip2Dialog dialog = new TaskTip2Dialog(this);
                dialog.setStyle(R.style.dialog);
                dialog.showdialog(null);
                dialog.setPositiveClickListener(new IPositiveClickListener() {
                    @Override
                    public void onPositiveClick() {
                        Intent intent = new Intent(ActivityDetailActivity.this, TaskActivity.class);
                        startActivity(intent);
                        finish();
                    }
                });
            } else {
                Toast.makeText(this, mgr.getResponseMsg(), Toast.LENGTH_SHORT)
                        .show();
            }
        }
    }

    /**
     * 1002 keeps tag messages apart from what = 1, which mHandler uses for the Alipay result.
     */
    private static final int MSG_SET_TAGS = 1002;
    private final TagAliasCallback mTagsCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            // Code 0 is logged as success. Code 6002 schedules the same tags again after 60000 ms
            // (1000 * 60) through mHandler, and any other code is logged as an error.
            switch (code) {
                case 0:
                    String logs = "Set tag and alias success";
                    Log.i(TAG, logs);
                    break;
                case 6002:
                    logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                    Log.i(TAG, logs);
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_TAGS, tags), 1000 * 60);
                    Log.i(TAG, "No network");
                    break;
                default:
                    logs = "Failed with errorCode = " + code;
                    Log.e(TAG, logs);
            }
        }

    };

    /**
     * Created in a field initializer, so it belongs to the thread that builds the activity.
     * alipay() and setTag send messages here, and they are handled on that thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    // msg.obj is the raw result string that the pay thread got from PayTask.pay.
                    AliResult resultObj = new AliResult((String) msg.obj);
                    String resultStatus = resultObj.getResultStatus();

                    // resultStatus 为“9000”代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        mWaitDialog = new WaitingDialog(ActivityDetailActivity.this);
                        mWaitDialog.setDelay(10000);
                        mWaitDialog.setStyle(R.style.dialog);
                        mWaitDialog.setContent(ActivityDetailActivity.this.getText(R.string.payment_result_verifying).toString());
                        mWaitDialog.showdialog(null);

                        // This postDelayed belongs to the Handler, so getAlipayResult runs on it
                        // 3000 ms later and asks the server for the order status.
                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                getAlipayResult();
                            }
                        }, 3000);
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        // This result code and every other non-9000 code show a toast and close
                        // the screen without asking the server.
                        ToastUtil.showShortToast(ActivityDetailActivity.this, ActivityDetailActivity.this.getResources().getString(R.string.payment_result_verifying));
                        ActivityDetailActivity.this.finish();
                    } else {

                        ToastUtil.showShortToast(ActivityDetailActivity.this, ActivityDetailActivity.this.getResources().getString(R.string.payment_unaccess));
                        ActivityDetailActivity.this.finish();
                    }
                    break;
                case MSG_SET_TAGS:
                    Log.d(TAG, "Set tags in handler.");
                    JPushInterface.setAliasAndTags(getApplicationContext(), null, (Set<String>) msg.obj, mTagsCallback);
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * 给极光注册活动的大组
     */
    private void setTag(String actId) {
        // The tags are the user id and the activity tag. If either fails
        // JPushUtil.isValidTagAndAlias, nothing is sent, and the LinkedHashSet keeps their order
        // and drops a duplicate.
        String[] sArray = new String[]{String.valueOf(Preference.acc.getUserId()), actId};
        Set<String> tagSet = new LinkedHashSet<>();
        for (String sTagItme : sArray) {
            if (!JPushUtil.isValidTagAndAlias(sTagItme)) {
                return;
            }
            tagSet.add(sTagItme);
        }
        // Going through the handler means the first attempt and the 60-second retry take the same
        // path.
        mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_TAGS, tagSet));
    }

    /**
     * 活动或者课程支付
     */
    private void createActAliPayOrder() {
        // Uses the same contact checks as signFree: buyMatter 2 needs an address and buyMatter 1
        // does not.
        if (mDataAct != null && mDataAct.getBuyMatter() == 2) {
            if (TextUtils.isEmpty(mUserName)) {
                Toast.makeText(this, R.string.act_user_info, Toast.LENGTH_LONG)
                        .show();
                return;
            }
            if (TextUtils.isEmpty(mMobile)) {
                Toast.makeText(this, R.string.tip_act_mobile, Toast.LENGTH_LONG)
                        .show();
                return;
            }
            if (!BUtils.isMobile(mMobile)) {
                Toast.makeText(this, R.string.tip_act_mobile_right,
                        Toast.LENGTH_LONG).show();
                return;
            }
            if (TextUtils.isEmpty(mAddress)) {
                Toast.makeText(this, R.string.tip_act_address,
                        Toast.LENGTH_LONG).show();
                return;
            }
        } else if (mDataAct != null && mDataAct.getBuyMatter() == 1) {
            if (TextUtils.isEmpty(mUserName)) {
                Toast.makeText(this, R.string.act_user_info, Toast.LENGTH_LONG)
                        .show();
                return;
            }
            if (TextUtils.isEmpty(mMobile)) {
                Toast.makeText(this, R.string.tip_act_mobile, Toast.LENGTH_LONG)
                        .show();
                return;
            }
            if (!BUtils.isMobile(mMobile)) {
                Toast.makeText(this, R.string.tip_act_mobile_right,
                        Toast.LENGTH_LONG).show();
                return;
            }
        }
        HashMap<String, Object> params = new HashMap<String, Object>();
        try {
            params.put("id", mId);
            params.put("username", mUserName);
            params.put("mobile", mMobile);
            params.put("address", mAddress);
            boolean flag = getNetService().send(getCode(),
                    "createActAliPayOrder", "createActAliPayOrderCallBack",
                    getClass().getName(), "payApi", Preference.acc.getUserId(),
                    params);
            // An accepted send disables the button and shows the dialog;
            // createActAliPayOrderCallBack undoes both.
            if (flag) {
                mSignTv.setEnabled(false);
                mWaitDialog = new WaitingDialog(this);
                mWaitDialog.setDelay(10000);
                mWaitDialog.setStyle(R.style.dialog);
                mWaitDialog.setContent(getText(R.string.sign_going).toString());
                mWaitDialog.showdialog(null);
            }
        } finally {
            params.clear();
        }
    }

    /**
     * 创建集花订单返回，用来上传报名信息生成支付宝订单
     *
     * @param mgr 通信包
     */
    public void createActAliPayOrderCallBack(Messager mgr) {
        if (mWaitDialog != null) {
            mWaitDialog.cancel();
            mWaitDialog = null;
        }

        mSignTv.setEnabled(true);

        if (mgr.getResponseCode() == 200) {
            String payInfo = mgr.getParamer("orderInfo");
            // The order number is kept so getAlipayResult can query its status after the SDK
            // returns.
            mOrderId = mgr.getParamer("orderNo");
            alipay(payInfo);
        } else {
            Toast.makeText(this, mgr.getResponseMsg(), Toast.LENGTH_SHORT)
                    .show();
        }
    }

    /**
     * Stays empty until an order reply arrives; getAlipayResult sends whatever value it holds.
     */
    private String mOrderId = "";

    /**
     * 定单支付
     */
    private void alipay(final String payInfo) {
        // PayTask.pay blocks until the payment flow ends, so it runs on a new thread. Its result
        // comes back to the main handler as what = 1.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(ActivityDetailActivity.this);

                Log.i("KAIWEN", "start alipay");
                String result = alipay.pay(payInfo);
                android.os.Message msg = new android.os.Message();
                msg.what = 1;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Queries payApi for the status of the order saved in mOrderId.
     */
    private void getAlipayResult() {
        Map<String, Object> params = new HashMap<>();
        params.put("orderNo", mOrderId);
        getNetService().send(getCode(), "getOrderStatus", "getAlipayResultCallBack", getClass().getName(), "payApi", Preference.acc.getUserId(), params);
    }

    public void getAlipayResultCallBack(Messager mgr) {
        if (mWaitDialog != null) {
            mWaitDialog.cancel();
            mWaitDialog = null;
        }

        if (mgr.getResponseCode() == 200) {
            String status = mgr.getParamer("status");
            // TRADE_SUCCESS updates the button like a completed free sign-up, reloads the detail
            // and registers the tag. WAIT_BUYER_PAY only shows the verifying toast, and any other
            // status shows the failure toast.
            if ("TRADE_SUCCESS".equals(status)) {
                ToastUtil.showShortToast(this, getResources().getString(R.string.payment_access));
                if (mDataAct.getActType() == 2) {
                    mSignTv.setText(R.string.signed);
                    mSignTv.setEnabled(false);
                } else {
                    mSignTv.setText(R.string.act_live_room);
                }

                getActivityDetail();

                setTag(String.format("act_%d", mId));
            } else if ("WAIT_BUYER_PAY".equals(status)) {
                ToastUtil.showShortToast(this, getResources().getString(R.string.payment_result_verifying));
            } else {
                ToastUtil.showShortToast(this, getResources().getString(R.string.payment_unaccess));
            }
        } else {
            Toast.makeText(this, mgr.getResponseMsg(), Toast.LENGTH_SHORT)
                    .show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results leave all fields unchanged.
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                // Stores the contact details returned by the address screen and passes the mobile
                // number to the pay dialog.
                case REQUEST_CODE_ADDRESS:
                    mUserName = data.getStringExtra("username");
                    mMobile = data.getStringExtra("mobile");
                    mAddress = data.getStringExtra("address");
                    mPayDialog.setPhoneNumber(mMobile);
                    break;
                case REQUEST_CODE_AUDIO:
                    // The audio screen returns the sign state, 0 when absent. A value of 1 updates
                    // the button the same way setTextInfo does.
                    mIsSign = data.getIntExtra("sign", 0);
                    if (mIsSign == 1) {
                        if (mDataAct.getActType() == 2) {
                            mSignTv.setText(R.string.signed);
                            mSignTv.setEnabled(false);
                        } else {
                            mSignTv.setText(R.string.act_live_room);
                            mSignTv.setEnabled(true);
                        }
                    }
                    break;
                // Stores the returned contact details and then runs signFree at once, which
                // validates them before sending.
                case REQUEST_CODE_ADDRESS_FREE:
                    mUserName = data.getStringExtra("username");
                    mMobile = data.getStringExtra("mobile");
                    mAddress = data.getStringExtra("address");
                    signFree();
                    break;
                default:
                    break;
            }
        }
    }

    // //////////////////////////////////////分享微信///////////////////////////////////////////////////////////
    class DownLoader implements Runnable {
        @Override
        public void run() {
            // Runs off the main thread and writes the volatile field that the WeChat share methods
            // read.
            mWXBitmap = ImageUtil.getBitmap(BaseConfig.RESOURCE_URL + mDataAct.getIcon());
        }
    }

    /**
     * Called from each detail reply, so every reload starts another download thread.
     */
    public void wxThumbImage() {
        new Thread(new DownLoader()).start();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the same key as the intent extra, so onRestoreInstanceState reads it back
        // with that key.
        outState.putInt("primary_key", mId);
    }
}
