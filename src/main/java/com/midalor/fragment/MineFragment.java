/*
 * Drives the profile tab of the main screen. It shows the avatar, the name, follow and fan counts,
 * badges for unread messages and unfinished tasks, and a set of rows that each open another
 * screen. The root view is inflated once and reused. Each resume calls showFragment, which fires
 * two asynchronous requests through the host activity and then redraws the login-dependent views
 * from Preference.acc and the "message_count" preference. The replies land in getMTaskCallBack and
 * getUserInfoCallBack, which may overwrite badge state set earlier. The preferences "tip_putizi"
 * and "tab_mine" decide whether a one-time highlight tip over the task row appears.
 */
package com.midalor.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.core.OverrideImageView;
import com.core.OverrideLinearLayout;
import com.core.OverrideRelativeLayout;
import com.core.OverrideTextView;
import com.core.communication.http.spi.Messager;
import com.core.constant.Constant;
import com.core.fragment.BaseFragment;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.core.imageloader.core.ImagerLoaderHelper;
import com.core.util.LogUtil;
import com.core.view.CircleImageView;
import com.midalor.R;
import com.midalor.act.LoginActivity;
import com.midalor.act.MainTabActivity;
import com.midalor.act.home.BlessPubActivity;
import com.midalor.act.mine.CreateLessonActivity;
import com.midalor.act.mine.MessageActivity;
import com.midalor.act.mine.MineActsActivity;
import com.midalor.act.mine.MineDetailActivity;
import com.midalor.act.mine.MineInviteCardActivity;
import com.midalor.act.mine.TeacherVerifyActivity;
import com.midalor.constant.BaseConfig;
import com.midalor.constant.Preference;
import com.midalor.util.CUtils;
import com.midalor.util.PictureUtils;
import com.midalor.util.SdPicTranUtil;
import com.midalor.v2.act.mall.MallActivity;
import com.midalor.v2.act.mine.MineCollectionActivity;
import com.midalor.v2.act.mine.TaskActivity;
import com.midalor.v2.bean.TaskUserBean;
import com.midalor.v3.act.FansActivity;
import com.midalor.v3.act.FocusActivity;
import com.midalor.v3.act.InviteFriend2Activity;
import com.midalor.v3.bean.PersonalCenterBean;
import com.midalor.v5.act.MineStudioActivity;
import com.midalor.v6.act.BillActivity;
import com.midalor.v6.act.SettingsActivity;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zhy.com.highlight.HighLight;
import zhy.com.highlight.interfaces.HighLightInterface;
import zhy.com.highlight.position.OnBottomPosCallback;
import zhy.com.highlight.shape.RectLightShape;

/**
 * Acts as the click listener for every tappable view it finds, and dispatches on view id in
 * onClick. The badge views it toggles partly belong to the host MainTabActivity, so this fragment
 * and that activity share them.
 */
public class MineFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = "MineFragment";
    /**
     * Cached across onCreateView calls, so the view tree and its listeners survive when the
     * fragment's view is destroyed and recreated.
     */
    private View mRootView;
    private OverrideTextView mAccTV;
    private CircleImageView mHeadIV;
    private TextView mFocusTV;
    private TextView mFansTV;
    private OverrideImageView mFocusTipIV;
    /**
     * Set in onAttach and used for preferences, badge views and the network service; every use
     * assumes the fragment is attached.
     */
    private MainTabActivity mActivity;
    private HighLight mHighLight;
    private OverrideTextView mTaskTipTV;
    private TextView mMsgTipTV;
    /**
     * Kept as a field because tip() needs it as the target of the highlight overlay.
     */
    private OverrideRelativeLayout putiziRL;
    /**
     * Holds the follow and fan counters; it is hidden whenever no account is shown.
     */
    private LinearLayout mFansFocusLL;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host to be a MainTabActivity; attaching to any other activity
        // throws ClassCastException here.
        mActivity = (MainTabActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflation and listener setup happen only on the first call; later calls return the same
        // tree with whatever state it already had.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_v3_mine, container, false);
            initView(mRootView);
        }

        // A cached root can still be attached to the container from an earlier view lifecycle, and
        // Android refuses to add a view that already has a parent. Detaching it first lets the
        // framework attach it again.
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeView(mRootView);
        }
        LogUtil.i("MIDALOR", TAG + ">>>onCreateView>>>");
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LogUtil.i("MIDALOR", TAG + ">>>onViewCreated>>>");
    }

    @Override
    public void onResume() {
        LogUtil.i("MIDALOR", TAG + ">>>onResume>>>" + String.valueOf(Preference.acc));
        super.onResume();
        // Runs on every resume, so both network requests are re-sent and all views are redrawn
        // each time the fragment comes back.
        showFragment();
    }

    /**
     * Looks up each view and registers this fragment as its listener. Every id registered here
     * needs a matching case in onClick, or taps on that view do nothing.
     */
    private void initView(View view) {
        LogUtil.i("MIDALOR", TAG + ">>>initView>>>");
        mMsgTipTV = (TextView) view.findViewById(R.id.my_message_tip_IV);
        mTaskTipTV = (OverrideTextView) view
                .findViewById(R.id.my_putizi_tip_TV);
        OverrideLinearLayout acc_LL = (OverrideLinearLayout) view
                .findViewById(R.id.my_account_LL);
        acc_LL.setOnClickListener(this);
        mHeadIV = (CircleImageView) view.findViewById(R.id.my_accout_IV);
        mHeadIV.setOnClickListener(this);
        mAccTV = (OverrideTextView) view.findViewById(R.id.account_TV);
        mAccTV.setOnClickListener(this);
        mFansFocusLL = (LinearLayout) view.findViewById(R.id.fans_focus_LL);
        mFocusTipIV = (OverrideImageView) view.findViewById(R.id.focus_tip_IV);

        // Besides being a clickable row, this view is where the one-time tip in tip() is drawn.
        putiziRL = (OverrideRelativeLayout) view.findViewById(R.id.mine_ptz_RL);
        putiziRL.setLayoutParams();
        putiziRL.setOnClickListener(this);

        // The focus tip icon shares the focus_TV case in onClick, so it opens the same follow
        // list.
        mFocusTipIV.setOnClickListener(this);

        OverrideRelativeLayout qifuRL = (OverrideRelativeLayout) view.findViewById(R.id.mine_qf_RL);
        qifuRL.setLayoutParams();
        qifuRL.setOnClickListener(this);

        OverrideRelativeLayout actRL = (OverrideRelativeLayout) view.findViewById(R.id.mine_acts_RL);
        actRL.setLayoutParams();
        actRL.setOnClickListener(this);

        OverrideRelativeLayout collectionRL = (OverrideRelativeLayout) view.findViewById(R.id.mine_collection_RL);
        collectionRL.setLayoutParams();
        collectionRL.setOnClickListener(this);

        OverrideRelativeLayout settingRL = (OverrideRelativeLayout) view.findViewById(R.id.mine_setting_RL);
        settingRL.setLayoutParams();
        settingRL.setOnClickListener(this);
        OverrideImageView message = (OverrideImageView) view.findViewById(R.id.my_message_IV);
        message.setOnClickListener(this);
        OverrideRelativeLayout studioRL = (OverrideRelativeLayout) view.findViewById(R.id.mine_studio_RL);
        studioRL.setLayoutParams();
        studioRL.setOnClickListener(this);
        OverrideRelativeLayout billRL = (OverrideRelativeLayout) view.findViewById(R.id.mine_bill_RL);
        billRL.setLayoutParams();
        billRL.setOnClickListener(this);
        OverrideRelativeLayout inviteFriendsRL = (OverrideRelativeLayout) view.findViewById(R.id.mine_invite_friends_RL);
        inviteFriendsRL.setLayoutParams();
        inviteFriendsRL.setOnClickListener(this);

        OverrideRelativeLayout mallRL = (OverrideRelativeLayout) view.findViewById(R.id.mine_mall_RL);
        mallRL.setLayoutParams();
        mallRL.setOnClickListener(this);
        OverrideRelativeLayout lessonsRL = (OverrideRelativeLayout) view.findViewById(R.id.mine_lessons_RL);
        lessonsRL.setLayoutParams();
        lessonsRL.setOnClickListener(this);
        OverrideRelativeLayout teacherVerifyRL = (OverrideRelativeLayout) view.findViewById(R.id.mine_teacher_verify_RL);
        teacherVerifyRL.setLayoutParams();
        teacherVerifyRL.setOnClickListener(this);
        OverrideRelativeLayout inviteCardRL = (OverrideRelativeLayout) view.findViewById(R.id.mine_invite_card_RL);
        inviteCardRL.setLayoutParams();
        inviteCardRL.setOnClickListener(this);
        // The texts of these two counters are filled in later by getUserInfoCallBack, not here.
        mFocusTV = (TextView) view.findViewById(R.id.focus_TV);
        mFocusTV.setOnClickListener(this);
        mFansTV = (TextView) view.findViewById(R.id.fans_TV);
        mFansTV.setOnClickListener(this);

    }

    /**
     * Marking the tip as seen when the tab is hidden means tip() will not pop it up on a later
     * show.
     */
    @Override
    public void hideFragment() {

        CUtils.setPreInt(mActivity, "tip_putizi", 1);
    }

    /**
     * The two requests are sent first, but their replies come later. The synchronous redraw below
     * therefore uses cached state, and the callbacks can change the badges after it.
     */
    @Override
    public void showFragment() {
        LogUtil.i("MIDALOR", TAG + ">>>showFragment>>>" + String.valueOf(Preference.acc));
        getTask();
        getUserInfo();

        // With a count of 3, this fragment's tip reads "3", the activity's plain tip is hidden,
        // and its numbered tip also reads "3". With 0, both numbered tips are hidden. The
        // activity's plain tip is cleared only when the user is logged out, which keeps whatever
        // the task callback set for a logged-in user.
        int msgCount = CUtils.getPreInt(Constant.CONTEXT, "message_count", 0);
        if (msgCount > 0) {
            mMsgTipTV.setVisibility(View.VISIBLE);
            mMsgTipTV.setText(String.valueOf(msgCount));
            mActivity.getMineTipTV().setVisibility(View.GONE);
            mActivity.getMineTip2TV().setVisibility(View.VISIBLE);
            mActivity.getMineTip2TV().setText(String.valueOf(msgCount));
        } else {
            if (!CUtils.isLogin(Constant.CONTEXT)) {
                mActivity.tipMine(View.GONE);
            }
            mActivity.getMineTip2TV().setVisibility(View.GONE);
            mMsgTipTV.setVisibility(View.GONE);
        }
        // There are three display states: logged in with an account object, logged in but with
        // Preference.acc still null (drawn like a logged-out user), and logged out.
        if (CUtils.isLogin(Constant.CONTEXT)) {
            if(Preference.acc==null) {
                mAccTV.setText("登录/注册");
                mHeadIV.setImageResource(R.mipmap.icon_header_1);
                mFansFocusLL.setVisibility(View.GONE);
                mTaskTipTV.setVisibility(View.GONE);
                mFocusTipIV.setVisibility(View.GONE);
            }else{
                mFansFocusLL.setVisibility(View.VISIBLE);
                mTaskTipTV.setVisibility(View.VISIBLE);
                String nicker = Preference.acc.getNickName();
                // An empty or null nickname falls back to the username.
                if (TextUtils.isEmpty(nicker)) {
                    mAccTV.setText(Preference.acc.getUsername());
                } else {
                    mAccTV.setText(nicker);
                }
                String photo = Preference.acc.getPhoto();
                if (TextUtils.isEmpty(photo)) {
                    // Names the locally cached avatar by the decimal hash of userId plus ".face".
                    // Because hashCode can be negative, the name may start with a minus sign. The
                    // same expression is rebuilt below to delete the file, so both places must
                    // stay identical.
                    String tmpFileName = String.valueOf((Preference.acc.getUserId() + ".face").hashCode());
                    File f = new File(PictureUtils.getSdCardCacheDir(), tmpFileName);
                    // The cached image is used only when it exists as a regular file; otherwise
                    // the default header icon is shown.
                    if (f.exists() && f.isFile()) {
                        Bitmap bm = BitmapFactory.decodeFile(f
                                .getAbsolutePath());
                        Bitmap nbm = SdPicTranUtil.GetRoundedCornerBitmap(bm);
                        mHeadIV.setImageBitmap(nbm);

                    } else {
                        mHeadIV
                                .setImageResource(R.mipmap.icon_header_1);
                    }
                } else {
                    if (!photo.startsWith("http://")
                            && !photo.startsWith("https://")) {
                        photo = BaseConfig.RESOURCE_URL + photo;
                    }
                    // The default header icon stands in while the image loads, when the URI is
                    // empty and when loading fails.
                    ImagerLoaderHelper.getImageLoader().displayImage(photo,
                            mHeadIV, new DisplayImageOptions.Builder()
                                    .showImageOnLoading(
                                            R.mipmap.icon_header_1)
                                    .showImageForEmptyUri(
                                            R.mipmap.icon_header_1)
                                    .showImageOnFail(
                                            R.mipmap.icon_header_1)
                                    .build());
                    // a remote photo exists, so drop the locally cached avatar
                    String tmpFileName = String.valueOf((Preference.acc.getUserId() + ".face").hashCode());
                    File tmp = new File(PictureUtils.getSdCardCacheDir(), tmpFileName);
                    if (tmp != null && tmp.exists()) {
                        tmp.delete();
                    }
                }

            }

        } else {
            // In the logged-out state the counters and both task and focus tips are hidden, and
            // the account text becomes the login prompt.
            mFansFocusLL.setVisibility(View.GONE);
            mAccTV.setText("登录/注册");
            mHeadIV.setImageResource(R.mipmap.icon_header_1);
            mFocusTipIV.setVisibility(View.GONE);
            mTaskTipTV.setVisibility(View.GONE);
        }
        // Resizes the avatar on every show to 160 times Constant.scaling_x, truncated to an int; a
        // factor of 1.5 gives 240 by 240. The cast assumes the avatar sits directly inside a
        // LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mHeadIV.getLayoutParams();
        params.width = (int) (160 * Constant.scaling_x);
        params.height = (int) (160 * Constant.scaling_x);
        mHeadIV.setLayoutParams(params);
        // Called last so the highlight is drawn over views that already show their final state.
        tip();

    }

    /**
     * Left empty, so network failures change nothing on this tab.
     */
    @Override
    public void showNetWorkError() {
    }

    /**
     * Shows the task-row highlight only while "tip_putizi" is 0. The flag is set to 1 before
     * showing, so a later resume never repeats it. Tapping the overlay follows the same login rule
     * as the task row in onClick.
     */
    private void tip() {
        if (CUtils.getPreInt(mActivity, "tip_putizi", 0) == 0) {
            CUtils.setPreInt(mActivity, "tip_putizi", 1);
            // The overlay is anchored on root_2ll and cuts a rectangle around putiziRL. The
            // tip_putizi layout is placed below the row using the offset 60 passed to
            // OnBottomPosCallback.
            mHighLight = new HighLight(mActivity).setClickCallback(new HighLightInterface.OnClickCallback() {
                @Override
                public void onClick() {
                    if (CUtils.isLogin(getActivity()) && Preference.acc != null) {
                        Intent intent = new Intent(getActivity(),
                                TaskActivity.class);
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.right_to_left,
                                R.anim.stay_to_stay);

                    } else {
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        startActivity(intent);
                    }
                }
            }).anchor(mRootView.findViewById(R.id.root_2ll)).addHighLight(putiziRL,
                    R.layout.tip_putizi, new OnBottomPosCallback(60), new RectLightShape());
            mHighLight.show();

        }
    }

    /**
     * Rows marked below as requiring login need both CUtils.isLogin and a non-null Preference.acc;
     * otherwise they open LoginActivity without the slide animation. Mall, collection, invite
     * friends, settings and the follow and fan counters open without that check.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.my_message_IV:
                // Clearing "message_count" here makes the next showFragment hide the numbered
                // badges. The lines below also swap the activity's badges right away, back to the
                // plain tip.
                CUtils.setPreInt(Constant.CONTEXT, "message_count", 0);
                mMsgTipTV.setVisibility(View.GONE);
                mActivity.getMineTipTV().setVisibility(View.VISIBLE);
                mActivity.getMineTip2TV().setVisibility(View.GONE);
                // intent is declared in this first case; switch cases share one scope, so the
                // later cases just reassign it.
                Intent intent = new Intent(getActivity(),
                        MessageActivity.class);

                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.right_to_left,
                        R.anim.stay_to_stay);
                break;
            // The account row, the avatar and the name all lead to the same place: details when
            // logged in, login otherwise.
            case R.id.my_account_LL:
            case R.id.my_accout_IV:
            case R.id.account_TV:
                if (CUtils.isLogin(getActivity()) && Preference.acc != null) {
                    intent = new Intent(getActivity(),
                            MineDetailActivity.class);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.right_to_left,
                            R.anim.stay_to_stay);
                } else {
                    intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.focus_TV:
            case R.id.focus_tip_IV:
                intent = new Intent(getActivity(),
                        FocusActivity.class);
                // The user's own id is passed under "primary_key", so the follow list opens for
                // this account; the fan list below uses the same key.
                intent.putExtra("primary_key", Preference.acc.getUserId());
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.right_to_left,
                        R.anim.stay_to_stay);
                break;
            case R.id.fans_TV:
                intent = new Intent(getActivity(),
                        FansActivity.class);
                intent.putExtra("primary_key", Preference.acc.getUserId());
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.right_to_left,
                        R.anim.stay_to_stay);
                break;
            case R.id.mine_mall_RL://商城
                intent = new Intent(getActivity(), MallActivity.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.right_to_left,
                        R.anim.stay_to_stay);
                break;
            case R.id.mine_ptz_RL:
                // Requires login; it is the same target the highlight tip opens.
                if (CUtils.isLogin(getActivity()) && Preference.acc != null) {
                    intent = new Intent(getActivity(),
                            TaskActivity.class);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.right_to_left,
                            R.anim.stay_to_stay);
                } else {
                    intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.mine_bill_RL:
                if (CUtils.isLogin(getActivity()) && Preference.acc != null) {
                    intent = new Intent(getActivity(),
                            BillActivity.class);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.right_to_left,
                            R.anim.stay_to_stay);
                } else {
                    intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.mine_teacher_verify_RL://老师认证
                if (CUtils.isLogin(getActivity()) && Preference.acc != null) {
                    intent = new Intent(getActivity(),
                            TeacherVerifyActivity.class);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.right_to_left,
                            R.anim.stay_to_stay);
                } else {
                    intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.mine_lessons_RL://创建和管理课程
                if (CUtils.isLogin(getActivity()) && Preference.acc != null) {
                    intent = new Intent(getActivity(),
                            CreateLessonActivity.class);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.right_to_left,
                            R.anim.stay_to_stay);
                } else {
                    intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.mine_acts_RL://我的活动
                if (CUtils.isLogin(getActivity()) && Preference.acc != null) {
                    intent = new Intent(getActivity(),
                            MineActsActivity.class);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.right_to_left,
                            R.anim.stay_to_stay);
                } else {
                    intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.mine_qf_RL://我的祈福
                if (CUtils.isLogin(getActivity()) && Preference.acc != null) {
                    intent = new Intent(getActivity(),
                            BlessPubActivity.class);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.right_to_left,
                            R.anim.stay_to_stay);
                } else {
                    intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
                break;
            // Unlike the other rows, the collection screen opens without the right-to-left slide
            // transition.
            case R.id.mine_collection_RL://我的收藏
                intent = new Intent(getActivity(),
                        MineCollectionActivity.class);
                startActivity(intent);
                break;
            case R.id.mine_studio_RL://我的工作室
                if (CUtils.isLogin(getActivity()) && Preference.acc != null) {
                    intent = new Intent(getActivity(),
                            MineStudioActivity.class);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.right_to_left,
                            R.anim.stay_to_stay);
                } else {
                    intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.mine_invite_friends_RL://邀请好友
                intent = new Intent(getActivity(),
                        InviteFriend2Activity.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.right_to_left,
                        R.anim.stay_to_stay);
                break;
            case R.id.mine_invite_card_RL://联系人邀请卡
                if (CUtils.isLogin(getActivity()) && Preference.acc != null) {
                    intent = new Intent(getActivity(),
                            MineInviteCardActivity.class);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.right_to_left,
                            R.anim.stay_to_stay);
                } else {
                    intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
                break;
            // Settings opens without the login check, so it is reachable while logged out.
            case R.id.mine_setting_RL://设置
                intent = new Intent(getActivity(),
                        SettingsActivity.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.right_to_left,
                        R.anim.stay_to_stay);
                break;
        }
    }

    /**
     * Only logs the current account; nothing is written into outState beyond what the superclass
     * saves.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        LogUtil.i("MIDALOR", TAG + ">>>onSaveInstanceState>>>" + String.valueOf(Preference.acc));
    }

    /**
     * Sends only when logged in with an account whose id is nonzero, so a userId of 0 counts as no
     * account. The callback is named by the string "getMTaskCallBack" together with this class's
     * name, so that string and the public method below must stay in step.
     */
    private void getTask() {
        if (CUtils.isLogin(mActivity) && Preference.acc != null && Preference.acc.getUserId() != 0) {

            int uid = Preference.acc.getUserId();
            mActivity.getNetService().send(mActivity.getCode(), "listMyTask", "getMTaskCallBack",
                    this.getClass().getName(), "taskApi", uid, null);
        }
    }

    /**
     * Acts only on a 200 response with a non-empty list; an empty list leaves every badge as it
     * was.
     */
    public void getMTaskCallBack(Messager mgr) {
        if (mgr.getResponseCode() == 200) {
            List<TaskUserBean> task = mgr.getList(TaskUserBean.class);
            if (task.size() > 0) {
                boolean flag = false;
                // Any entry with complete == 0 sets the flag. For example, completion values 1, 0,
                // 1 give true, and only all-complete lists give false.
                for (TaskUserBean info : task) {
                    if (info.getComplete() == 0) {
                        flag = true;
                    }
                }
                if (flag) {
                    int msgCount = CUtils.getPreInt(Constant.CONTEXT, "message_count",
                            0);
                    // With no unread messages, the activity's plain tip marks pending tasks. With,
                    // say, 2 unread, the numbered tip shows "2" instead, matching what
                    // showFragment draws.
                    if (msgCount < 1) {
                        mActivity.tipMine(View.VISIBLE);
                        mActivity.getMineTip2TV().setVisibility(View.GONE);
                    } else {
                        mActivity.getMineTipTV().setVisibility(View.GONE);
                        mActivity.getMineTip2TV().setVisibility(
                                View.VISIBLE);
                        mActivity.getMineTip2TV().setText(String.valueOf(msgCount));
                    }
                    mTaskTipTV.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE rather than GONE keeps the space of both tips in the layout when
                    // every task is done.
                    mActivity.tipMine(View.INVISIBLE);
                    mTaskTipTV.setVisibility(View.INVISIBLE);
                }

            }

        }
    }

    /**
     * The user id is sent both inside the params map under "userId" and as a separate argument.
     * The reply goes to getUserInfoCallBack, named by string the same way as in getTask.
     */
    private void getUserInfo() {
        if (CUtils.isLogin(mActivity) && Preference.acc != null && Preference.acc.getUserId() != 0) {
            Map<String, Object> params = new HashMap<>();
            params.put("userId", Preference.acc.getUserId());
            mActivity.getNetService().send(mActivity.getCode(), "userInfo", "getUserInfoCallBack",
                    this.getClass().getName(), "userApi", Preference.acc.getUserId(), params);
        }
    }

    /**
     * On success the counters read, for example, "5关注" and "12粉丝" for 5 follows and 12 fans. The
     * focus tip icon appears only when the follow count is 0, inviting the user to follow someone.
     */
    public void getUserInfoCallBack(Messager mgr) {
        LogUtil.i("MIDALOR", TAG + ">>>getUserInfoCallBack>>>");
        if (mgr.getResponseCode() == 200) {
            PersonalCenterBean data = mgr.getObject(PersonalCenterBean.class);
            mFocusTV.setText(String.format("%d关注", data.getFriendNum()));
            mFansTV.setText(String.format("%d粉丝", data.getFansNum()));
            if (data.getFriendNum() == 0) {
                mFocusTipIV.setVisibility(View.VISIBLE);
            } else {
                mFocusTipIV.setVisibility(View.GONE);
            }
        } else {
            mFocusTipIV.setVisibility(View.GONE);

        }
    }

    /**
     * When "tab_mine" is 1, pausing also marks the tip as seen, the same effect hideFragment has.
     */
    @Override
    public void onPause() {
        super.onPause();
        LogUtil.i("MIDALOR", TAG + ">>>onPause>>>");
        if(CUtils.getPreInt(mActivity,"tab_mine",0)==1){
            CUtils.setPreInt(mActivity, "tip_putizi", 1);
        }
    }
}
