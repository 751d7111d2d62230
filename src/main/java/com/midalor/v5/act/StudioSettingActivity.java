/*
 * Screen that lets the user start, pause or end a live room and share it to four targets. The
 * launching Intent supplies three things: the member list shown in the grid, the Acts bean used by
 * every request and share, and the current status held in mRoomStatus. Start, pause and end send
 * network requests, and the matching public CallBack methods apply a 200 reply to mRoomStatus and
 * the buttons. Share buttons load static SNSUtil fields and then start a share activity, which
 * reports back through the ISNSRespListener methods. The back action returns mRoomStatus to the
 * caller as "roomstatus".
 */
package com.midalor.v5.act;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.core.OverrideTextView;
import com.core.communication.http.spi.Messager;
import com.core.view.ActionBar;
import com.core.view.GridViewInScrollView;
import com.midalor.R;
import com.midalor.act.BaseActivity2;
import com.midalor.act.SNSActivity;
import com.midalor.bean.Acts;
import com.midalor.constant.BaseConfig;
import com.midalor.constant.Preference;
import com.midalor.dialog.CompletStudioDialog;
import com.midalor.listener.IPositiveClickListener;
import com.midalor.listener.ISNSRespListener;
import com.midalor.sns.qq.QQShareActivity;
import com.midalor.sns.qq.QZoneShareActivity;
import com.midalor.util.CUtils;
import com.midalor.util.ImageUtil;
import com.midalor.util.LogUtil;
import com.midalor.util.SNSUtil;
import com.midalor.util.ToastUtil;
import com.midalor.v5.LiveState;
import com.midalor.v5.adapter.GroupUserAdapter;
import com.midalor.v5.bean.GroupUser;
import com.midalor.wxapi.WXEntryActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 直播间设置
 */

public class StudioSettingActivity extends BaseActivity2 implements ISNSRespListener {

    private static final String TAG = "StudioSettingActivity";

    @BindView(R.id.titleBar)
    ActionBar mTitleBar;
    @BindView(R.id.gridview)
    GridViewInScrollView mGridview;

    @BindView(R.id.v5_activity_setting_start_tv)
    OverrideTextView mStartTv;
    @BindView(R.id.v5_activity_setting_stop_tv)
    OverrideTextView mStopTv;

    @BindView(R.id.wechat_friends_LL)
    LinearLayout mWechatFriendsLL;
    @BindView(R.id.wechat_friends_circle_LL)
    LinearLayout mWechatFriendsCircleLL;
    @BindView(R.id.qq_friends_LL)
    LinearLayout mQQFriendsLL;
    @BindView(R.id.qq_zone_LL)
    LinearLayout mQQZoneLL;
    @BindView(R.id.root_LL)
    LinearLayout rootLL;

    List<GroupUser> mData = new ArrayList<>();
    private GroupUserAdapter mAdapter;

    private Acts mDataAct;
    /**
     * Holds a LiveState value. initData replaces it with the Intent's "type" extra (1 when
     * absent). After that, only a successful callback changes it, so it lags behind any request
     * still in flight.
     */
    private int mRoomStatus = 0;

    /**
     * Volatile because DownLoader writes it on its own thread while the share methods read it on
     * the main thread. It stays null until the download finishes, so a share started sooner passes
     * a null thumbnail.
     */
    private volatile Bitmap mWXBitmap = null;
    @BindView(R.id.v5_activity_setting_action_ll)
    LinearLayout mActionLl;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        register(780);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_v5_studio_setting);
        // Binding must follow setContentView, because the views are looked up in that layout, and
        // must precede initView, which uses them.
        ButterKnife.bind(this);

        initView();
        initData();
    }

    private void initView() {
        mTitleBar.setTitle("设置");
        mTitleBar.setBackAction(new ActionBar.Action() {

            @Override
            public void performAction(View view) {
                // The result is set before onBackPressed closes the screen, so the caller receives
                // the latest status, including changes made here.
                Intent intent = new Intent();
                intent.putExtra("roomstatus", mRoomStatus);
                setResult(RESULT_OK, intent);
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

        // The adapter wraps mData itself, so initData can fill the list later and then only needs
        // notifyDataSetChanged.
        mAdapter = new GroupUserAdapter(this, mData, R.layout.adapter_v5_group_user);
        mGridview.setAdapter(mAdapter);

    }

    private void initData() {

        Intent intent = this.getIntent();
        List<GroupUser> list = (List<GroupUser>) intent.getSerializableExtra("list");
        LogUtil.e("SUNYI", "StudioSettingActivity>>>LIST>>>" + list);
        mDataAct = intent.getParcelableExtra("bean");

        // Started only after mDataAct is read, because DownLoader builds its address from
        // mDataAct.getIcon().
        wxThumbImage();


        mRoomStatus = intent.getIntExtra("type", 1);


        mData.addAll(list);
        mAdapter.notifyDataSetChanged();

        // The start button's face follows the status. NOT_START or PAUSE shows the start icon with
        // the layout's own text, and ON_GOING shows the pause icon and text. Any other value, such
        // as END, hides the start and stop row altogether.
        if (mRoomStatus == LiveState.NOT_START.getValue() || mRoomStatus == LiveState.PAUSE.getValue()) {

            Drawable drawable = getResources().getDrawable(R.mipmap.kaishizhibo);
            // setCompoundDrawables draws using the drawable's bounds, so the bounds are set from
            // its minimum size first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mStartTv.setCompoundDrawables(null, drawable, null, null);

        } else if (mRoomStatus == LiveState.ON_GOING.getValue()) {
            Drawable drawable = getResources().getDrawable(R.mipmap.zantingzhibo);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mStartTv.setCompoundDrawables(null, drawable, null, null);
            mStartTv.setText("暂停直播");

        } else {
            mActionLl.setVisibility(View.GONE);
        }


    }


    @OnClick({R.id.v5_activity_setting_start_tv, R.id.v5_activity_setting_stop_tv, R.id.wechat_friends_LL,
            R.id.wechat_friends_circle_LL, R.id.qq_friends_LL, R.id.qq_zone_LL})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.v5_activity_setting_start_tv: // 开始直播、暂停直播按钮

                // END also leads to a new start, while ON_GOING makes the same button pause, and
                // any other status makes the click do nothing. The label changes only when the
                // reply arrives, not here.
                if (mRoomStatus == LiveState.NOT_START.getValue() || mRoomStatus == LiveState.PAUSE.getValue() || mRoomStatus == LiveState.END.getValue()) {
                    startSudio();
                } else if (mRoomStatus == LiveState.ON_GOING.getValue()) {
                    pauseSudio();
                }

                break;
            case R.id.v5_activity_setting_stop_tv://结束直播按钮

                CompletStudioDialog completeStudioDialog = new CompletStudioDialog(StudioSettingActivity.this);
                completeStudioDialog.setStyle(R.style.dialog);

                // Only the listener given through setPositiveClickListener2 ends the live room;
                // the one set below does nothing.
                completeStudioDialog.setPositiveClickListener2(new IPositiveClickListener() {

                    @Override
                    public void onPositiveClick() {
                        completeSudio();
                    }
                });

                completeStudioDialog.setPositiveClickListener(new IPositiveClickListener() {

                    @Override
                    public void onPositiveClick() {

                    }
                });

                completeStudioDialog.showdialog(null);


                break;
            case R.id.wechat_friends_LL: //微信好友
                shareWeChatFriends();
                break;
            case R.id.wechat_friends_circle_LL: //微信朋友圈

                shareWeChatCircle();
                break;
            case R.id.qq_friends_LL: //QQ好友

                shareQQFriends();
                break;
            case R.id.qq_zone_LL: //QQ空间

                shareQQZone();
                break;
        }
    }


    /**
     * 微信分享
     */
    private void shareWeChatFriends() {
        SNSUtil.SNS_SHARE_TYPE = 1; // 微信好友
        SNSUtil.SHARE_TITLE = mDataAct.getTitle();
        SNSUtil.SHARE_QQ_SUMMARY = mDataAct.getIntroduce();
        // SHARE_URL2 is a template. With actType 2 and id 15, "#{type}" becomes "2" and "#{id}"
        // becomes "15". The other three share methods build the address the same way.
        SNSUtil.SHARE_URL = SNSUtil.SHARE_URL2.replace("#{type}", String.valueOf(mDataAct.getActType())).replace("#{id}", mDataAct.getId() + "");

        // This can still be null if DownLoader has not finished.
        SNSUtil.IMG_THUMB = mWXBitmap;

        // All share settings live in static SNSUtil fields, so they must be set before the share
        // activity starts. setCallback registers this activity, which implements ISNSRespListener.
        SNSActivity.setCallback(this, "share");
        Intent intent = new Intent(StudioSettingActivity.this, WXEntryActivity.class);
        this.startActivity(intent);
    }

    /**
     * 微信朋友圈
     */
    private void shareWeChatCircle() {
        // Type 2, otherwise identical to shareWeChatFriends, including the downloaded bitmap used
        // as the thumbnail.
        SNSUtil.SNS_SHARE_TYPE = 2;
        SNSUtil.SHARE_TITLE = mDataAct.getTitle();
        SNSUtil.SHARE_QQ_SUMMARY = mDataAct.getIntroduce();
        SNSUtil.SHARE_URL = SNSUtil.SHARE_URL2.replace("#{type}", String.valueOf(mDataAct.getActType())).replace("#{id}", mDataAct.getId() + "");
        SNSUtil.IMG_THUMB = mWXBitmap;

        SNSActivity.setCallback(this, "share");
        Intent intent = new Intent(StudioSettingActivity.this, WXEntryActivity.class);
        this.startActivity(intent);
    }

    /**
     * qq分享
     */
    private void shareQQFriends() {
        SNSUtil.SNS_SHARE_TYPE = 3;
        SNSUtil.SHARE_TITLE = mDataAct.getTitle();
        SNSUtil.SHARE_QQ_SUMMARY = mDataAct.getIntroduce();
        SNSUtil.SHARE_URL = SNSUtil.SHARE_URL2.replace("#{type}", String.valueOf(mDataAct.getActType())).replace("#{id}", mDataAct.getId() + "");
        // Unlike the first two share methods, this one and shareQQZone pass an image address built
        // from RESOURCE_URL and the icon path instead of the downloaded bitmap.
        SNSUtil.IMG_URL = BaseConfig.RESOURCE_URL + mDataAct.getIcon();
        SNSActivity.setCallback(this, "");
        Intent intent = new Intent(StudioSettingActivity.this, QQShareActivity.class);
        this.startActivity(intent);

    }

    /**
     * QQ空间
     */
    private void shareQQZone() {
        // Type 4, with the same fields as shareQQFriends, but QZoneShareActivity performs the
        // share.
        SNSUtil.SNS_SHARE_TYPE = 4;
        SNSUtil.SHARE_TITLE = mDataAct.getTitle();
        SNSUtil.SHARE_QQ_SUMMARY = mDataAct.getIntroduce();
        SNSUtil.SHARE_URL = SNSUtil.SHARE_URL2.replace("#{type}", String.valueOf(mDataAct.getActType())).replace("#{id}", mDataAct.getId() + "");
        SNSUtil.IMG_URL = BaseConfig.RESOURCE_URL + mDataAct.getIcon();
        SNSActivity.setCallback(this, "");
        Intent intent = new Intent(StudioSettingActivity.this, QZoneShareActivity.class);
        this.startActivity(intent);

    }

    @Override
    public void OnShareCancel() {
        //取消分享

    }

    @Override
    public void onShareCompleted(int snsid) {
        //分享完毕，回调服务器

        Map<String, Object> params = new HashMap<>();
        try {
            // snsid is sent as clientNum together with the Acts id, so the server learns which
            // target was used.
            params.put("id", mDataAct.getId());
            params.put("clientNum", snsid);
            // Stays 0 when nobody is logged in or no account is loaded.
            int uid = 0;
            if (CUtils.isLogin(this) && Preference.acc != null) {
                uid = Preference.acc.getUserId();
            }
            getNetService().send(getCode(), "share", "shareCallBack",
                    getClass().getName(), "actApi", uid, params);
        } catch (Exception e) {
            // A failure while building or sending the report is only printed, and nothing is shown
            // to the user.
            e.printStackTrace();
        } finally {
            params.clear();
        }
    }

    @Override
    public void OnShareError(String msg) {
        //具体分享时的错误信息，比如未安装微信，QQ等
    }

    @Override
    public void onLoginCompleted(int type, Object code) {

    }


    /**
     * 开始直播
     */
    private void startSudio() {
        Map<String, Object> params = new HashMap<>();
        params.put("actId", mDataAct.getId());//活动ID

        // The third argument names startSudioCallBack, the public handler below that takes the
        // reply. The user id comes from Preference.acc.
        getNetService().send(getCode(), "start", "startSudioCallBack", getClass().getName(),
                "groupApi", Preference.acc.getUserId(), params);
    }

    public void startSudioCallBack(Messager messager) {

        // Only code 200 counts as success: the button switches to its pause face and mRoomStatus
        // becomes ON_GOING. On any other code the server's message is shown and nothing changes.
        if (messager.getResponseCode() == 200) {

            Drawable drawable = getResources().getDrawable(R.mipmap.zantingzhibo);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mStartTv.setCompoundDrawables(null, drawable, null, null);
            mStartTv.setText("暂停直播");

            mRoomStatus = LiveState.ON_GOING.getValue();

        } else {
            ToastUtil.showShortToast(StudioSettingActivity.this, messager.getResponseMsg());
        }
    }

    /**
     * 暂停直播
     */
    private void pauseSudio() {
        Map<String, Object> params = new HashMap<>();
        params.put("actId", mDataAct.getId());//活动ID

        getNetService().send(getCode(), "pause", "pauseSudioCallBack", getClass().getName(),
                "groupApi", Preference.acc.getUserId(), params);
    }

    public void pauseSudioCallBack(Messager messager) {

        // Mirrors startSudioCallBack: on 200 the button returns to its start face with its text
        // reset, and the status becomes PAUSE.
        if (messager.getResponseCode() == 200) {

            Drawable drawable = getResources().getDrawable(R.mipmap.kaishizhibo);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mStartTv.setCompoundDrawables(null, drawable, null, null);
            mStartTv.setText("开始直播");

            mRoomStatus = LiveState.PAUSE.getValue();

        } else {
            ToastUtil.showShortToast(StudioSettingActivity.this, messager.getResponseMsg());
        }
    }

    /**
     * 结束直播
     */
    private void completeSudio() {
        Map<String, Object> params = new HashMap<>();
        params.put("actId", mDataAct.getId());//活动ID
        // Reached only from the confirmation dialog opened by the stop button.
        getNetService().send(getCode(), "complete", "completeSudioCallBack", getClass().getName(),
                "groupApi", Preference.acc.getUserId(), params);
    }

    public void completeSudioCallBack(Messager messager) {

        // On success the whole start and stop row is hidden, so this screen can request no further
        // start, pause or end. The END status reaches the caller through the back action.
        if (messager.getResponseCode() == 200) {

            mRoomStatus = LiveState.END.getValue();
            mActionLl.setVisibility(View.GONE);

        } else {
            ToastUtil.showShortToast(StudioSettingActivity.this, messager.getResponseMsg());
        }
    }

    /**
     * 下载微信分享图片
     */
    public void wxThumbImage() {
        // Each call starts a new thread, and mWXBitmap keeps the result of whichever download
        // finishes last.
        Thread downLoadImageThread = new Thread(new DownLoader());
        downLoadImageThread.start();
    }

    class DownLoader implements Runnable {
        @Override
        public void run() {
            // Runs on its own thread, so the download stays off the main thread. The result is
            // published through the volatile field.
            mWXBitmap = ImageUtil.getBitmap(BaseConfig.RESOURCE_URL + mDataAct.getIcon());

        }
    }


}
