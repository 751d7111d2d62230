/*
 * Lists the current user's teams and lets the user share a chosen team. On create it binds views
 * and sets up the adapter, then requests the team list. The callback calls loadImage for each
 * team's WeChat card and appends the teams to the list. share(TeamBean) records the team id and
 * the cached card path, then opens a share popup with the QQ rows hidden. The chosen option sets
 * static SNSUtil fields and starts the matching share activity. When a share completes, the team
 * id and client number are reported to the server.
 */
package com.midalor.v8.act;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.core.communication.http.spi.Messager;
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
import com.midalor.util.LogUtil;
import com.midalor.util.PictureUtils;
import com.midalor.util.SNSUtil;
import com.midalor.v3.bean.TeamBean;
import com.midalor.v8.adapter.ShareTeamAdapter;
import com.midalor.widget.VListView;
import com.midalor.widget.popupwindow.SharePopupWindow;
import com.midalor.wxapi.WXEntryActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShareTeamActivity extends BaseActivity2 implements ISNSRespListener {

    private static final String TAG = "InviteFriend2Activity";

    @BindView(value = R.id.titleBar)
    ActionBar mTitleBar;
    @BindView(value = R.id.listView)
    VListView mListView;

    /**
     * Backing list shared with the adapter. It is only appended to, so the adapter must keep this
     * same instance.
     */
    List<TeamBean> mData = new ArrayList<>();
    private ShareTeamAdapter mAdapter;
    private SharePopupWindow mPopupWindow;
    /**
     * Absolute path of the cached card image for the team being shared, or null if no cached file
     * exists.
     */
    private String mPath;
    /**
     * Id of the team last passed to share(TeamBean). It is sent with the share report in
     * onShareCompleted.
     */
    private int mTeamId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_v8_share_team);
        ButterKnife.bind(this);
        // initView runs before initData so that mAdapter exists when getTeamCallBack calls
        // notifyDataSetChanged.
        initView();
        initData();
    }


    private void initView() {

        mTitleBar.setTitle("分享小组");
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
        mAdapter = new ShareTeamAdapter(ShareTeamActivity.this, mData, R.layout.adapter_v8_share_team);
        mListView.setAdapter(mAdapter);

    }


    private void initData() {
        // Requests listMyTeam from teamApi for the current user, passing getTeamCallBack and this
        // class's name as the callback target.
        getNetService().send(getCode(), "listMyTeam", "getTeamCallBack", getClass().getName(), "teamApi", Preference.acc.getUserId(), null);
    }

    public void getTeamCallBack(Messager mgr) {

        // Only a 200 response is used; other codes leave the list unchanged. Results are appended
        // to mData rather than replacing it.
        if (mgr.getResponseCode() == 200) {

            List<TeamBean> list = mgr.getList(TeamBean.class);

            if (list.size() > 0) {
                for (TeamBean data : list) {
                    loadImage(data.getCardWx());
                }
            }
            LogUtil.i("MIDALOR", "InviteFriend2Activity>>>" + list);

            mData.addAll(list);
            mAdapter.notifyDataSetChanged();
        }

    }


    public void share(TeamBean teamBean) {
        mTeamId = teamBean.getId();
        String icon = teamBean.getCardWx();
        String filePath = BaseConfig.RESOURCE_URL + icon;
        // The cache file is named after the hash code of the full resource URL. A URL that hashes
        // to -12345, for example, maps to -12345.png in the SD card cache dir.
        File file = new File(PictureUtils.getSdCardCacheDir(), filePath.hashCode() + ".png");
        // If the file is missing, mPath is null, and the WeChat shares decode that.
        if (file.exists() && file.isFile()) {
            LogUtil.i("MIDALOR", "InviteFriend2Activity>>>>file 存在");
            mPath = file.getAbsolutePath();
        } else {
            mPath = null;
        }

        // A new popup is built only when none is showing. A call made while the popup is open
        // still updates mTeamId and mPath but opens nothing.
        if (mPopupWindow == null || !mPopupWindow.isShowing()) {

            mPopupWindow = new SharePopupWindow(this, findViewById(R.id.root_LL), 80, 0, 0);
            mPopupWindow.showPopupWindow();
            // With both QQ rows hidden, only the two WeChat options can be picked.
            mPopupWindow.show(R.id.qq_friends_LL, View.GONE);
            mPopupWindow.show(R.id.qq_zone_LL, View.GONE);
            // Must come after the popup is created, since it attaches the click listener to
            // mPopupWindow.
            share();
        }
    }


    private void share() {
        if (mPopupWindow != null) {
            mPopupWindow.setOnAction(new BasePopupWindow.OnActionListener() {
                @Override
                public void onAction(View v) {
                    // Each case dispatches to one share target by the clicked row's id. The QQ
                    // cases are reachable only if those rows are shown.
                    switch (v.getId()) {
                        case R.id.wechat_friends_LL: {
                            shareWeChatFriends();
                        }
                        break;
                        case R.id.wechat_friends_circle_LL: {
                            shareWeChatCircle();
                        }
                        break;
                        case R.id.qq_friends_LL: {
                            shareQQFriends();
                        }
                        break;
                        case R.id.qq_zone_LL: {
                            shareQQZone();
                        }
                        break;
                    }
                }
            });
        }
    }

    private void shareWeChatFriends() {

        // SNSUtil fields are static and are set before startActivity, so they are in place when
        // WXEntryActivity starts.
        SNSUtil.SNS_SHARE_TYPE = 1;
        SNSUtil.IMG_THUMB = BitmapFactory.decodeFile(mPath);
        SNSActivity.setCallback(this, "share_img");
        startActivity(new Intent(ShareTeamActivity.this, WXEntryActivity.class));
    }

    private void shareWeChatCircle() {

        SNSUtil.SNS_SHARE_TYPE = 2;
        SNSUtil.IMG_THUMB = BitmapFactory.decodeFile(mPath);
        SNSActivity.setCallback(this, "share_img");
        startActivity(new Intent(ShareTeamActivity.this, WXEntryActivity.class));
    }

    private void shareQQFriends() {
        SNSUtil.SNS_SHARE_TYPE = 3;
        // The current user's id replaces #{userId}, so user 42, for example, gives
        // invocateUserId=42 at the end of the URL.
        SNSUtil.SHARE_URL = "http://www.share-host.example/invocate/toOpen.htm?invocateUserId=#{userId}".replace("#{userId}", String.valueOf(Preference.acc.getUserId()));
        /** 本地图片 **/
        File file = new File(PictureUtils.getSdCardTmpDir(), "share.png");
        // The app launcher icon is written to share.png in the SD card temp dir and used as the
        // share image. QQ shares therefore show the launcher icon, not the team card.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
        PictureUtils.writeBitmap2File(bitmap, file);
        SNSUtil.IMG_URL = file.getAbsolutePath();
        SNSActivity.setCallback(this, "");
        startActivity(new Intent(ShareTeamActivity.this, QQShareActivity.class));
    }

    private void shareQQZone() {
        // Matches the QQ friends path except for the share type and the QZone activity that is
        // started.
        SNSUtil.SNS_SHARE_TYPE = 4;
        SNSUtil.SHARE_URL = "http://www.share-host.example/invocate/toOpen.htm?invocateUserId=#{userId}".replace("#{userId}", String.valueOf(Preference.acc.getUserId()));
        /** 本地图片 **/
        File file = new File(PictureUtils.getSdCardTmpDir(), "share.png");
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
        PictureUtils.writeBitmap2File(bitmap, file);
        SNSUtil.IMG_URL = file.getAbsolutePath();
        SNSActivity.setCallback(this, "");
        startActivity(new Intent(ShareTeamActivity.this, QZoneShareActivity.class));
    }


    @Override
    public void onLoginCompleted(int type, Object code) {

    }

    @Override
    public void OnShareCancel() {

    }

    @Override
    public void onShareCompleted(int snsid) {
        // Sends the client number and mTeamId to teamApi's share method. uid stays 0 unless the
        // user is logged in and Preference.acc is set.
        Map<String, Object> params = new HashMap<>();
        try {
            params.put("clientNum", snsid);
            params.put("teamId", mTeamId);
            int uid = 0;
            if (CUtils.isLogin(this) && Preference.acc != null) {
                uid = Preference.acc.getUserId();
            }
            getNetService().send(getCode(), "share", "shareCallBack", getClass().getName(), "teamApi", uid, params);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            params.clear();
        }
    }


    @Override
    public void OnShareError(String errorMsg) {

    }
}
