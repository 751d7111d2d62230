/*
 * Shows another user's profile page, switching between a teacher fragment and a general-user
 * fragment once the profile request answers. onCreate reads the viewed user id, binds the title
 * bar, finds both fragments in the layout and sends the userInfo request. Most XxxCallBack methods
 * take a Messager, show a toast when the response code is not 200, and otherwise pass it to one of
 * the fragments. mRoleId is set by the profile response and decides which fragment receives later
 * add-friend and remove-friend results. Liking, tipping and sharing a trend are public methods;
 * sharing puts its data into SNSUtil's static fields before it starts a share activity.
 */
package com.midalor.v3.act.team;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.core.communication.http.spi.Messager;
import com.core.util.LogUtil;
import com.core.view.ActionBar;
import com.core.view.popupwindow.BasePopupWindow;
import com.midalor.R;
import com.midalor.act.BaseActivity2;
import com.midalor.act.LoginActivity;
import com.midalor.act.SNSActivity;
import com.midalor.constant.Preference;
import com.midalor.dialog.WaitingDialog;
import com.midalor.listener.ISNSRespListener;
import com.midalor.sns.qq.QQShareActivity;
import com.midalor.sns.qq.QZoneShareActivity;
import com.midalor.util.AudioPlayManager;
import com.midalor.util.CUtils;
import com.midalor.util.PictureUtils;
import com.midalor.util.SNSUtil;
import com.midalor.util.ToastUtil;
import com.midalor.v3.TeamRole;
import com.midalor.v3.bean.TrendsBean;
import com.midalor.v3.fragment.GeneralUserFragment;
import com.midalor.v3.fragment.TeacherFragment;
import com.midalor.widget.popupwindow.SharePopupWindow;
import com.midalor.wxapi.WXEntryActivity;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Passes itself to SNSActivity.setCallback in every share helper, and implements ISNSRespListener
 * to receive the share and login results.
 */
public class PersonalCenterActivity extends BaseActivity2 implements ISNSRespListener {

    private final static String TAG = "PersonalCenterActivity";
    @BindView(R.id.titleBar)
    ActionBar mTitleBar;

    /**
     * Returns the profile being viewed, not the logged-in account: 0 before onCreate runs, and -1
     * when the Intent had no primary_key extra.
     */
    @Override
    public int getUserId() {
        return mUserId;
    }

    private int mUserId;

    private WaitingDialog mWaitDialog;
    private SharePopupWindow mPopupWindow;
    /**
     * The launcher icon is decoded as the share thumbnail, and as the image written to share.png
     * for the QQ channels.
     */
    private int mResId = R.mipmap.ic_launcher;
    /**
     * Set by share(data) and read by the share helpers and by onShareCompleted; it is null until
     * the first share.
     */
    private TrendsBean mTrendsBean;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The id is read before anything else in onCreate, so getUserId already returns it during
        // base-class setup.
        mUserId = getIntent().getIntExtra("primary_key", -1);
        register(750);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_v3_personal_center);
        // mTitleBar stays null until this bind, so initView must come after it.
        ButterKnife.bind(this);
        initView();
        // initData comes last because getUserInfoCallBack switches the fragment references that
        // initView fills in.
        initData();
    }

    private void initView() {

        mTitleBar.setTitle("个人主页");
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
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Both fragments are declared in the layout, so these lookups only work after
        // setContentView.
        mTeacherFragment = (TeacherFragment) fragmentManager.findFragmentById(R.id.teahcer_fragment);
        mUerFragment = (GeneralUserFragment) fragmentManager.findFragmentById(R.id.user_fragment);
    }

    private void initData() {
        getUserInfo();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        LogUtil.i("MIDALOR", "PersonalCenterActivity>>>onSaveInstanceState>>>");

    }

    /**
     * 评论
     */
    public void comment(TrendsBean data) {

        LogUtil.i("MIDALOR", "PersonalCenterActivity>>>comment");
        Intent intent = new Intent(this, TrendsDetailsActivity.class);
        // The detail screen gets the trend id, its author id and its type as extras.
        intent.putExtra("primary_key", data.getId());
        intent.putExtra("user_id", data.getCreateUserId());
        intent.putExtra("type", data.getType());
        startActivity(intent);

    }

    /**
     * 点赞
     */
    public void praise(int id, int position) {
        LogUtil.i("MIDALOR", "PersonalCenterActivity>>>love>>>id>>>" + id);
        // A logged-out user, or a missing Preference.acc, goes to login instead, since
        // Preference.acc.getUserId() is needed below.
        if (!CUtils.isLogin(this) || Preference.acc == null) {
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        // The list is updated before the request goes out, and praiseCallBack only logs, so the
        // local change stands whatever the server answers.
        refreshLove(position);
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        // The arguments are the request code, the action "praise", the handler name
        // praiseCallBack, this class name, the "vigourApi" service, the sender's user id and the
        // params.
        getNetService().send(getCode(), "praise", "praiseCallBack",
                getClass().getName(), "vigourApi", Preference.acc.getUserId(),
                params);

    }

    public void praiseCallBack(Messager mgr) {
        LogUtil.i("MIDALOR", "PersonalCenterActivity>>>praiseCallBack>>>");
    }

    public void refreshLove(int position) {
        mUerFragment.refreshLove(position);
    }

    /**
     * Holds the list position from the latest enjoy call, and enjoyCallBack reads it. A second
     * enjoy before the first reply overwrites it.
     */
    private int mPosition;

    /**
     * 打赏
     */
    public void enjoy(int id, int position) {

        LogUtil.i("MIDALOR", "PersonalCenterActivity>>>gratuity");

        // Stored even when the user is sent to login, since it is assigned before the check.
        mPosition = position;
        if (!CUtils.isLogin(this) || Preference.acc == null) {
            Intent in = new Intent(this, LoginActivity.class);
            startActivity(in);

        } else {

            Map<String, Object> params = new HashMap<>();
            params.put("id", id);

            boolean flag = getNetService().send(getCode(), "enjoy",
                    "enjoyCallBack", getClass().getName(), "vigourApi",
                    Preference.acc.getUserId(), params);

            // The waiting dialog appears only when send accepted the request; enjoyCallBack
            // dismisses it.
            if (flag) {
                mWaitDialog = new WaitingDialog(this);
                mWaitDialog.setStyle(R.style.dialog);
                mWaitDialog.setContent(getText(R.string.gratuitying).toString());
                mWaitDialog.showdialog(null);
            }
        }

    }

    public void enjoyCallBack(Messager mgr) {
        // The dialog is dismissed and nulled first so the success path and the failure path both
        // clear it.
        if (mWaitDialog != null) {
            mWaitDialog.cancel();
            mWaitDialog = null;
        }
        if (mgr.getResponseCode() == 200) {
            // %d is filled from the enjoyBodhi preference, with 50 passed as the default. The tip
            // count is refreshed only on code 200.
            ToastUtil.showLongToast(this, String.format("土豪赏了%d菩提子", CUtils.getPreInt(this, "enjoyBodhi", 50)));
            refreshEnjoyNume(mPosition);
        } else
            ToastUtil.showShortToast(this, mgr.getResponseMsg());
    }

    private void refreshEnjoyNume(int position) {
        mUerFragment.refreshEnjoyNume(position);

    }

    /**
     * 分享
     */
    public void share(TrendsBean data) {
        mTrendsBean = data;
        LogUtil.i("MIDALOR", "PersonalCenterActivity>>>share");

        // A new popup is built only when none exists or the old one is hidden, so a tap while the
        // popup is showing does nothing, not even updating the trend.
        if (mPopupWindow == null || !mPopupWindow.isShowing()) {
            mPopupWindow = new SharePopupWindow(this, findViewById(R.id.root_LL), Gravity.BOTTOM, 0, 0);
            mPopupWindow.showPopupWindow();
            // The click listener is attached right after the popup is created, and it is the only
            // place mPopupWindow gets a listener.
            share();
        }

    }

    /**
     * 分享事件
     */
    private void share() {
        if (mPopupWindow != null) {
            mPopupWindow.setOnAction(new BasePopupWindow.OnActionListener() {
                @Override
                public void onAction(View v) {

                    // Each of the four channel views calls its own helper; clicks on other views
                    // are ignored.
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
    private void shareWeChatFriends() {
        // Share data travels through SNSUtil's static fields, not Intent extras, and
        // SNS_SHARE_TYPE is 1 to 4 for WeChat friends, WeChat moments, QQ friends and QZone.
        SNSUtil.SNS_SHARE_TYPE = 1;
        SNSUtil.SHARE_TITLE = getString(R.string.share_trends_title);
        SNSUtil.SHARE_QQ_SUMMARY = getString(R.string.share_trends_summary);
        // The two placeholders of the URL template are replaced: for a trend with id 345, #{type}
        // becomes "12" and #{id} becomes "345". mTrendsBean must be set.
        SNSUtil.SHARE_URL = SNSUtil.SHARE_URL2.replace("#{type}", "12").replace("#{id}",String.valueOf(mTrendsBean.getId()));
        Bitmap wxBitmap = BitmapFactory.decodeResource(getResources(),
                mResId);
        SNSUtil.IMG_THUMB = wxBitmap;
        // The WeChat helpers register with tag "share", while the QQ helpers pass an empty string.
        SNSActivity.setCallback(this, "share");
        startActivity(new Intent(this, WXEntryActivity.class));
    }
    private void shareWeChatCircle() {
        SNSUtil.SNS_SHARE_TYPE = 2;
        SNSUtil.SHARE_TITLE = getString(R.string.share_trends_title);
        SNSUtil.SHARE_QQ_SUMMARY = getString(R.string.share_trends_summary);
        SNSUtil.SHARE_URL = SNSUtil.SHARE_URL2.replace("#{type}", "12").replace("#{id}",String.valueOf(mTrendsBean.getId()));
        Bitmap wxBitmap = BitmapFactory.decodeResource(getResources(),
                mResId);
        SNSUtil.IMG_THUMB = wxBitmap;
        SNSActivity.setCallback(this, "share");
        startActivity(new Intent(this, WXEntryActivity.class));
    }
    private void shareQQFriends() {
        SNSUtil.SNS_SHARE_TYPE = 3;
        SNSUtil.SHARE_TITLE = getString(R.string.share_trends_title);
        SNSUtil.SHARE_QQ_SUMMARY = getString(R.string.share_trends_summary);
        SNSUtil.SHARE_URL = SNSUtil.SHARE_URL2.replace("#{type}", "12").replace("#{id}",String.valueOf(mTrendsBean.getId()));
        // The icon is written to share.png in the SD-card temp directory, and the path of that
        // file is the image QQ shares.
        File file = new File(PictureUtils.getSdCardTmpDir(), "share.png");
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), mResId);
        PictureUtils.writeBitmap2File(bitmap, file);
        SNSUtil.IMG_URL = file.getAbsolutePath();
        SNSActivity.setCallback(this, "");
        startActivity(new Intent(this, QQShareActivity.class));
    }
    private void shareQQZone() {
        SNSUtil.SNS_SHARE_TYPE = 4;
        SNSUtil.SHARE_TITLE = getString(R.string.share_trends_title);
        SNSUtil.SHARE_QQ_SUMMARY = getString(R.string.share_trends_summary);
        SNSUtil.SHARE_URL = SNSUtil.SHARE_URL2.replace("#{type}", "12").replace("#{id}",String.valueOf(mTrendsBean.getId()));
        File file = new File(PictureUtils.getSdCardTmpDir(), "share.png");
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), mResId);
        PictureUtils.writeBitmap2File(bitmap, file);
        // QZone shares the trend's team icon, not the file written just above.
        SNSUtil.IMG_URL = mTrendsBean.getTeamIcon();
        SNSActivity.setCallback(this, "");
        startActivity(new Intent(this, QZoneShareActivity.class));
    }
    @Override
    public void OnShareCancel() {

    }

    @Override
    public void onShareCompleted(int snsid) {

        // Reports a finished share with the trend id and the channel id as clientNum. When nobody
        // is logged in, the sender id is 0.
        Map<String, Object> params = new HashMap<>();
        try {
            params.put("id", mTrendsBean.getId());
            params.put("clientNum", snsid);
            int uid = 0;
            if (CUtils.isLogin(this) && Preference.acc != null)
                uid = Preference.acc.getUserId();

            getNetService().send(getCode(), "share",
                    "shareCallBack", getClass().getName(), "vigourApi",
                    uid, params);
        } catch (Exception e) {
            // An exception is only printed, so a failed report never reaches the user.
            e.printStackTrace();
        } finally {
            // The map is emptied whether or not send threw.
            params.clear();
        }
    }

    @Override
    public void OnShareError(String errorMsg) {

    }


    @Override
    public void onLoginCompleted(int type, Object code) {

    }


    private int mRoleId;
    private TeacherFragment mTeacherFragment;
    private GeneralUserFragment mUerFragment;

    /**
     * 获取用户信息
     */
    private void getUserInfo() {
        Map<String, Object> params = new HashMap<>();
        // mUserId is the profile being viewed; the sender id argument is the current account, or
        // a guest (0) when a forced logout left none.
        params.put("userId", mUserId);
        // The sender id falls back to 0 here too. A waiting dialog shows only when the request was
        // accepted, and getUserInfoCallBack closes it.
        boolean flag = getNetService().send(getCode(), "userInfo", "getUserInfoCallBack",
                getClass().getName(), "friendApi", Preference.acc != null ? Preference.acc.getUserId() : 0,
                params);
        if (flag) {
            mWaitDialog = new WaitingDialog(this);
            mWaitDialog.setStyle(R.style.dialog);
            mWaitDialog.setContent(getText(R.string.waiting).toString());
            mWaitDialog.showdialog(null);
        }
    }

    public void getUserInfoCallBack(Messager mgr) {
        if (mWaitDialog != null) {
            mWaitDialog.cancel();
            mWaitDialog = null;
        }

        LogUtil.i("MIDALOR", "PersonalCenterActivity>>>getUserInfoCallBack>>>");
        if (mgr.getResponseCode() == 200) {
            // The role is kept in mRoleId so later friend callbacks can pick the same fragment
            // without a new request.
            mRoleId = mgr.getParamerInt("hasBV");
            TeamRole role = TeamRole.valueOf(mRoleId);
            // Blue-V, organisation and teacher roles use the teacher fragment; TEAM_USER and
            // TEAM_LEADER use the user fragment.
            switch (role) {
                case TEAM_BV: //蓝V
                case TEAM_JIGOU: //机构
                case TEAM_DR: //老师
                    // Both fragments stay in the layout and only their visibility changes. A role
                    // outside the listed cases leaves visibility as it was and passes the data to
                    // neither fragment.
                    getSupportFragmentManager().beginTransaction().hide(mUerFragment)
                            .show(mTeacherFragment).commit();
                    mTeacherFragment.getUserInfoCallBack(mgr);
                    break;
                case TEAM_USER: //普通用户
                case TEAM_LEADER: //队长
                    getSupportFragmentManager().beginTransaction().hide(mTeacherFragment)
                            .show(mUerFragment).commit();
                    mUerFragment.getUserInfoCallBack(mgr);
                    break;
            }
        } else {
            ToastUtil.showShortToast(this, mgr.getResponseMsg());
        }
    }


    public void addFriendCallBack(Messager mgr) {

        LogUtil.i("MIDALOR", "PersonalCenterActivity>>>addFriendCallBack>>>");
        if (mgr.getResponseCode() == 200) {
            //添加好友返回
            TeamRole role = TeamRole.valueOf(mRoleId);
            // Uses the role stored by the last profile response, so it routes correctly only after
            // getUserInfoCallBack has run.
            switch (role) {
                case TEAM_BV: //蓝V
                case TEAM_JIGOU: //机构
                case TEAM_DR: //老师
                    mTeacherFragment.addFriendCallBack(mgr);
                    break;
                case TEAM_USER: //普通用户
                case TEAM_LEADER: //队长
                    mUerFragment.addFriendCallBack(mgr);
                    break;
            }
        } else {
            ToastUtil.showShortToast(this, mgr.getResponseMsg());
        }
    }


    public void removeFriendCallBack(Messager mgr) {
        LogUtil.i("MIDALOR", "PersonalCenterActivity>>>removeFriendCallBack>>>");
        if (mgr.getResponseCode() == 200) {

            //解除好友返回
            TeamRole role = TeamRole.valueOf(mRoleId);
            // Uses the same role-to-fragment mapping as addFriendCallBack.
            switch (role) {
                case TEAM_BV: //蓝V
                case TEAM_JIGOU: //机构
                case TEAM_DR: //老师
                    mTeacherFragment.removeFriendCallBack(mgr);
                    break;
                case TEAM_USER: //普通用户
                case TEAM_LEADER: //队长
                    mUerFragment.removeFriendCallBack(mgr);
                    break;
            }
        } else {
            ToastUtil.showShortToast(this, mgr.getResponseMsg());
        }
    }


    public void listFansCallBack(Messager mgr) {
        LogUtil.i("MIDALOR", "PersonalCenterActivity>>>listFansCallBack>>>");

        if (mgr.getResponseCode() == 200) {
            // Fan, friend and trend list results always go to the user fragment, whatever the
            // role.
            mUerFragment.listFansCallBack(mgr);
        } else {
            ToastUtil.showShortToast(this, mgr.getResponseMsg());
        }
    }

    public void listFriendCallBack(Messager mgr) {
        LogUtil.i("MIDALOR", "PersonalCenterActivity>>>listFansCallBack>>>");

        if (mgr.getResponseCode() == 200) {
            mUerFragment.listFriendCallBack(mgr);
        } else {
            ToastUtil.showShortToast(this, mgr.getResponseMsg());
        }
    }


    public void getFirstTrendsCallBack(Messager mgr) {
        LogUtil.i("MIDALOR", "PersonalCenterActivity>>>listVigourCallBack>>>");

        if (mgr.getResponseCode() == 200) {
            mUerFragment.getFirstTrendsCallBack(mgr);
        } else {
            ToastUtil.showShortToast(this, mgr.getResponseMsg());
        }
    }


    public void getMoreTrendsCallBack(Messager mgr) {
        LogUtil.i("MIDALOR", "PersonalCenterActivity>>>getMoreTrendsCallBack>>>");

        if (mgr.getResponseCode() == 200) {
            mUerFragment.getMoreTrendsCallBack(mgr);
        } else {
            ToastUtil.showShortToast(this, mgr.getResponseMsg());
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Playback on the shared AudioPlayManager is stopped in onPause, onStop and onDestroy
        // alike, so audio ends as soon as the screen loses the foreground.
        AudioPlayManager.getInstance().stopPlay();
    }

    @Override
    protected void onStop() {
        super.onStop();
        AudioPlayManager.getInstance().stopPlay();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AudioPlayManager.getInstance().stopPlay();

    }

}
