/*
 * Shows the current user's invite card for one activity and offers to share it. onCreate binds
 * views, sets the title bar and reads the activity id, then requests the card. The request either
 * opens a waiting dialog and sends "myInviteCard", or opens login. The response callback stores
 * the card path and displays the image. Tapping the invite text computes the cached image file,
 * opens the share popup and routes each entry to a WeChat or QQ share. The share itself runs
 * through static SNSUtil fields set just before the share activity starts.
 */
package com.midalor.v5.act;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.core.communication.http.spi.Messager;
import com.core.imageloader.core.ImagerLoaderHelper;
import com.core.view.ActionBar;
import com.core.view.popupwindow.BasePopupWindow;
import com.midalor.R;
import com.midalor.act.BaseActivity2;
import com.midalor.act.LoginActivity;
import com.midalor.act.SNSActivity;
import com.midalor.constant.BaseConfig;
import com.midalor.constant.Preference;
import com.midalor.dialog.WaitingDialog;
import com.midalor.listener.ISNSRespListener;
import com.midalor.sns.qq.QQShareActivity;
import com.midalor.sns.qq.QZoneShareActivity;
import com.midalor.util.CUtils;
import com.midalor.util.ImageLoaderUtil;
import com.midalor.util.LogUtil;
import com.midalor.util.PictureUtils;
import com.midalor.util.SNSUtil;
import com.midalor.util.ToastUtil;
import com.midalor.widget.popupwindow.SharePopupWindow;
import com.midalor.wxapi.WXEntryActivity;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class InviteCardActivity extends BaseActivity2 implements ISNSRespListener {

    private static final String TAG = "InviteCardActivity";

    @BindView(R.id.titleBar)
    ActionBar mTitleBar;


    @BindView(R.id.invite_iv)
    ImageView mInviteIv;

    /**
     * Relative card path from the server; it stays null until a 200 response arrives.
     */
    private String mCardPath;

    private int mId;

    private WaitingDialog mWaitDialog;//加载dialog

    private SharePopupWindow mPopupWindow;
    /**
     * Absolute path of the cached card image. It is set only when onClick finds that file and is
     * used by both QQ shares.
     */
    private String mPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_friend2);
        // Binding must run before initView, which dereferences mTitleBar.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        mTitleBar.setTitle("邀请卡");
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

    }

    private void initData() {
        // A missing "primary_key" extra yields 0, and that 0 is still sent as activityId.
        mId = getIntent().getIntExtra("primary_key", 0);
        getInviteCard();
    }

    public void getInviteCard() {
        // The request is sent only when logged in and the account object exists; otherwise login
        // opens and nothing here re-requests the card afterwards.
        if (CUtils.isLogin(InviteCardActivity.this) && null != Preference.acc) {
            mWaitDialog = new WaitingDialog(InviteCardActivity.this);
            mWaitDialog.setStyle(R.style.dialog);
            mWaitDialog.setContent(getText(R.string.load_invite_card).toString());
            mWaitDialog.showdialog(null);
            Map<String, Object> params = new HashMap<>();
            params.put("activityId", mId);
            // The callback is named only by the string "getInviteCardCallBack" plus this class
            // name, so renaming that public method means updating this argument too.
            getNetService().send(
                    getCode(),
                    "myInviteCard",
                    "getInviteCardCallBack",
                    getClass().getName(),
                    "inviteCardApi",
                    Preference.acc.getUserId(),
                    params);
        } else {
            Intent in = new Intent(InviteCardActivity.this, LoginActivity.class);
            startActivity(in);
        }
    }

    public void getInviteCardCallBack(Messager mgr) {
        // The dialog is dismissed before the response code is checked, so it closes on both
        // success and failure.
        if (mWaitDialog != null) {
            mWaitDialog.cancel();
            mWaitDialog = null;
        }
        if (mgr.getResponseCode() == 200) {
            mCardPath = mgr.getParamer("cardPath");
            loadImage(mCardPath);
            // The displayed URL is RESOURCE_URL plus cardPath; the share methods and onClick hash
            // this same string to locate the cached file.
            ImagerLoaderHelper.getImageLoader().displayImage(BaseConfig.RESOURCE_URL + mCardPath, mInviteIv, new ImageLoaderUtil(mInviteIv));
        } else {
            ToastUtil.showShortToast(this, mgr.getResponseMsg());
        }
    }

    private void share() {
        if (null != mPopupWindow) {
            // Each popup entry is dispatched by view id. Ids with no case, such as the hidden
            // midalor entry, do nothing.
            mPopupWindow.setOnAction(new BasePopupWindow.OnActionListener() {

                @Override
                public void onAction(View v) {
                    switch (v.getId()) {
                        // 微信
                        case R.id.wechat_friends_LL:
                            shareWeChatFriends();
                            break;
                        // 微信朋友圈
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

    // 发送给微信好友
    private void shareWeChatFriends() {
        SNSUtil.SNS_SHARE_TYPE = 1;
        String url = BaseConfig.RESOURCE_URL + mCardPath;
        // The cache file name is the hash of the full URL plus ".png". This formula must match
        // onClick. If mCardPath is still null, the string ends in "null" and the file is simply
        // not found.
        final File file = new File(PictureUtils.getSdCardCacheDir(), url.hashCode() + ".png");
        if (file.exists() && file.isFile()) {
            // The thumbnail is set only when the cached file exists; otherwise SNSUtil.IMG_THUMB
            // keeps whatever an earlier share left there.
            SNSUtil.IMG_THUMB = BitmapFactory.decodeFile(file.getAbsolutePath());
        }
        // The static share fields and the callback must be set before the share activity starts,
        // because it reads them on launch.
        SNSActivity.setCallback(InviteCardActivity.this, "share_img");
        startActivity(new Intent(this, WXEntryActivity.class));
    }

    // 发送到微信朋友圈
    private void shareWeChatCircle() {
        SNSUtil.SNS_SHARE_TYPE = 2;
        String url = BaseConfig.RESOURCE_URL + mCardPath;
        final File file = new File(PictureUtils.getSdCardCacheDir(), url.hashCode() + ".png");
        if (file.exists() && file.isFile()) {
            SNSUtil.IMG_THUMB = BitmapFactory.decodeFile(file.getAbsolutePath());
        }
        SNSActivity.setCallback(InviteCardActivity.this, "share_img");
        startActivity(new Intent(this, WXEntryActivity.class));
    }


    // 发送给QQ好友
    private void shareQQFriends() {
        SNSUtil.SNS_SHARE_TYPE = 3;
        SNSUtil.SHARE_TITLE = "邀请好友";
        // mPath may still be null if onClick never found the cached file.
        SNSUtil.IMG_URL = mPath;
        SNSActivity.setCallback(InviteCardActivity.this, "share_img");
        startActivity(new Intent(this, QQShareActivity.class));
    }

    // 发送给QQ空间
    private void shareQQZone() {
        SNSUtil.SNS_SHARE_TYPE = 4;
        SNSUtil.SHARE_QQ_SUMMARY = "邀请好友";
        SNSUtil.IMG_URL = mPath;
        SNSActivity.setCallback(InviteCardActivity.this, "share_img");
        startActivity(new Intent(this, QZoneShareActivity.class));
    }

    /**
     * All four ISNSRespListener callbacks have empty bodies, so share results and login results
     * leave the screen unchanged.
     */
    @Override
    public void onShareCompleted(int snsid) {

    }

    @Override

    public void OnShareError(String errorMsg) {
    }

    @Override
    public void onLoginCompleted(int type, Object code) {

    }

    @Override
    public void OnShareCancel() {

    }

    @OnClick(R.id.invite_tv)
    public void onClick() {
        // Same URL-hash file name as in the WeChat share methods.
        File file = new File(PictureUtils.getSdCardCacheDir(), (BaseConfig.RESOURCE_URL + mCardPath).hashCode() + ".png");
        if (file.exists() && file.isFile()) {
            LogUtil.i("MIDALOR", "InviteCardActivity>>>>file 存在");
            mPath = file.getAbsolutePath();
        }
        // A tap while the popup is already showing does nothing. Otherwise a new popup is built on
        // each tap, anchored to root_LL at the bottom.
        if (mPopupWindow == null || !mPopupWindow.isShowing()) {
            mPopupWindow = new SharePopupWindow(this, findViewById(R.id.root_LL),
                    Gravity.BOTTOM, 0, 0);
            mPopupWindow.showPopupWindow();

            // This hides the midalor and both QQ entries. As a result, the QQ branches in share()
            // only fire if those views are shown again.
            mPopupWindow.show(R.id.midalor_LL, View.GONE);
            mPopupWindow.show(R.id.qq_friends_LL, View.GONE);
            mPopupWindow.show(R.id.qq_zone_LL, View.GONE);
            // share() is called after the popup is assigned, so its null check passes here.
            share();
        }
    }
}
