/*
 * Shows an invite picture and offers to share it through a bottom popup. onCreate binds the views
 * and displays the image whose path is stored under the preference key invocateImageUrl. Tapping
 * invite_tv looks for that image's cached file, opens SharePopupWindow and attaches a listener
 * that routes the chosen entry to one of four share methods. Each share method writes the request
 * into SNSUtil's static fields, registers this activity as the share callback and then starts the
 * matching activity, so onShareCompleted and the other ISNSRespListener methods run afterwards.
 */
package com.midalor.v3.act;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.core.constant.Constant;
import com.core.imageloader.core.ImagerLoaderHelper;
import com.core.view.ActionBar;
import com.core.view.popupwindow.BasePopupWindow;
import com.midalor.R;
import com.midalor.act.BaseActivity2;
import com.midalor.act.SNSActivity;
import com.midalor.constant.BaseConfig;
import com.midalor.constant.Preference;
import com.midalor.listener.ISNSRespListener;
import com.midalor.sns.qq.QQShareActivity;
import com.midalor.sns.qq.QZoneShareActivity;
import com.midalor.util.CUtils;
import com.midalor.util.ImageLoaderUtil;
import com.midalor.util.LogUtil;
import com.midalor.util.PictureUtils;
import com.midalor.util.SNSUtil;
import com.midalor.widget.popupwindow.SharePopupWindow;
import com.midalor.wxapi.WXEntryActivity;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class InviteFriend2Activity extends BaseActivity2 implements ISNSRespListener {

    private static final String TAG = "InviteFriend2Activity";
    @BindView(R.id.titleBar)
    ActionBar mTitleBar;
    @BindView(R.id.invite_iv)
    ImageView mInviteIv;

    /**
     * Recreated on each tap that finds no popup showing; share() needs it non-null to attach its
     * listener.
     */
    private SharePopupWindow mPopupWindow;
    /**
     * Absolute path of the cached invite image; stays null, or keeps an earlier value, when
     * onClick finds no cached file.
     */
    private String mPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_friend2);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        mTitleBar.setTitle("邀请好友");
        mTitleBar.setBackAction(new ActionBar.Action() {
            @Override
            public int getDrawable() {
                return com.midalor.R.mipmap.back;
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

        String imageUrl = CUtils.getPreString(Constant.CONTEXT, "invocateImageUrl");
        loadImage(imageUrl);
        // The stored value is appended to BaseConfig.RESOURCE_URL to form the address shown in
        // mInviteIv.
        ImagerLoaderHelper.getImageLoader().displayImage(BaseConfig.RESOURCE_URL + imageUrl, mInviteIv, new ImageLoaderUtil(mInviteIv));
    }

    private void share(){
        // Does nothing when no popup has been created, so it must follow the creation in onClick.
        if (mPopupWindow != null) {
            mPopupWindow.setOnAction(new BasePopupWindow.OnActionListener() {
                @Override
                public void onAction(View obj) {
                    // Any id not listed falls to default and starts no share.
                    switch (obj.getId()) {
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
                        default:
                            break;
                    }
                }
            });
        }
    }

    private void shareWeChatFriends() {
        SNSUtil.SNS_SHARE_TYPE = 1;
        // The Intent carries no extras; type 1 and a bitmap decoded from mPath travel in SNSUtil's
        // static fields, set just before the launch, and the bitmap is null when the file can't be
        // decoded.
        SNSUtil.IMG_THUMB = BitmapFactory.decodeFile(mPath);
        SNSActivity.setCallback(this, "share_img");
        Intent intent = new Intent(this, WXEntryActivity.class);
        startActivity(intent);
    }

    private void shareWeChatCircle() {
        SNSUtil.SNS_SHARE_TYPE = 2;
        // Same as shareWeChatFriends except for share type 2.
        SNSUtil.IMG_THUMB = BitmapFactory.decodeFile(mPath);
        SNSActivity.setCallback(this, "share_img");
        Intent intent = new Intent(this, WXEntryActivity.class);
        startActivity(intent);
    }

    private void shareQQFriends() {
        SNSUtil.SNS_SHARE_TYPE = 3;
        SNSUtil.SHARE_TITLE = "邀请好友";
        // The two QQ paths pass the file path itself rather than a decoded bitmap.
        SNSUtil.IMG_URL = mPath;
        SNSActivity.setCallback(this, "share_img");
        Intent intent = new Intent(this, QQShareActivity.class);
        startActivity(intent);
    }

    private void shareQQZone() {
        SNSUtil.SNS_SHARE_TYPE = 4;
        SNSUtil.SHARE_QQ_SUMMARY = "邀请好友";
        SNSUtil.IMG_URL = mPath;
        // All four share methods here register the callback under the same "share_img" tag.
        SNSActivity.setCallback(this, "share_img");
        Intent intent = new Intent(this, QZoneShareActivity.class);
        startActivity(intent);
    }

    @Override
    public void onLoginCompleted(int flag, Object resultObj) {
    }

    @Override
    public void onShareCompleted(int snsid) {
        // params holds only clientNum and is emptied in finally whether or not the try body
        // throws.
        Map<String, Object> params = new HashMap<String, Object>();

        try {
            params.put("clientNum", snsid);
            if(CUtils.isLogin(this)){
                if(Preference.acc != null){
                    Preference.acc.getUserId();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }finally{
            params.clear();
        }
    }

    @Override
    public void OnShareCancel() {

    }

    @Override
    public void OnShareError(String s) {

    }

    @OnClick(R.id.invite_tv)
    public void onClick() {
        String imageUrl = CUtils.getPreString(Constant.CONTEXT, "invocateImageUrl");
        String url = BaseConfig.RESOURCE_URL+imageUrl;

        // The cache file is named after the hash of the full URL plus ".png"; hashCode can be
        // negative, giving names like -123.png.
        File file = new File(PictureUtils.getSdCardCacheDir(), url.hashCode()+".png");
        if(file.exists() && file.isFile()){
            LogUtil.i("MIDALOR", TAG + ">>>>file 存在");
            mPath = file.getAbsolutePath();
        }

        // A showing popup already has its listener, so a repeat tap returns here; mPath has still
        // been refreshed above.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            return;
        }

        mPopupWindow = new SharePopupWindow(this, this.findViewById(R.id.root_LL),
                Gravity.BOTTOM, 0, 0);

        mPopupWindow.showPopupWindow();

        // Called after the popup exists so share() finds mPopupWindow non-null.
        share();
    }
}
