/*
 * Shows one blessing's detail page in a web view and lets the user share it to WeChat friends,
 * WeChat Moments, QQ friends or QZone through a bottom popup. The page URL is built from
 * SNSUtil.SHARE_URL2 with type 5 and the "id" intent extra. Each share method writes the static
 * SNSUtil share fields, registers this activity with SNSActivity.setCallback and then starts the
 * platform's share activity. Results come back through the ISNSRespListener methods, which dismiss
 * the popup and show a toast. Only a successful share is reported to "cliffordApi" with
 * "shareClifford", and only when the user is logged in.
 */
package com.midalor.act.mine;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.core.communication.http.spi.Messager;
import com.core.inject.InjectView;
import com.core.view.ActionBar;
import com.core.view.popupwindow.BasePopupWindow;
import com.midalor.R;
import com.midalor.act.BaseActivity2;
import com.midalor.act.SNSActivity;
import com.midalor.constant.Preference;
import com.midalor.listener.ISNSRespListener;
import com.midalor.sns.qq.QQShareActivity;
import com.midalor.sns.qq.QZoneShareActivity;
import com.midalor.util.CUtils;
import com.midalor.util.PictureUtils;
import com.midalor.util.SNSUtil;
import com.midalor.widget.WebViewProgressBar;
import com.midalor.widget.popupwindow.SharePopupWindow;
import com.midalor.wxapi.WXEntryActivity;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Description 祈福详情页面
 */
public class MineQfDetailActivity extends BaseActivity2 implements View.OnClickListener,ISNSRespListener {

    @InjectView(id = R.id.result2_titlebar_TB)
    private ActionBar mTitleBar;

    @InjectView(id = R.id.result2_detail_WV)
    private WebViewProgressBar mDetailWV;

    private SharePopupWindow mPopupWindow;
    /**
     * Set from the "id" intent extra, and used as the URL id for the page and every share, and as
     * cliffordId in the share report.
     */
    private String resultId = "";
    /**
     * Set from the "content" extra and used as the share summary for all four targets.
     */
    private String content = "";
    private  String path="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_draw_lots_result2);
        initView();
    }

    private void initView() {
        mTitleBar.setTitle("为TA祈福");
        mTitleBar.setBackAction(new ActionBar.Action() {
            @Override
            public void performAction(View view) {
                MineQfDetailActivity.this.onBackPressed();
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
        mTitleBar.setRightAction(new ActionBar.Action() {
            @Override
            public void performAction(View view) {
                // 分享
                if (mPopupWindow == null || !mPopupWindow.isShowing()) {
                    // The popup is anchored to the parentLL view and opens from the bottom.
                    mPopupWindow = new SharePopupWindow(MineQfDetailActivity.this, findViewById(R.id.parentLL), Gravity.BOTTOM, 0, 0);
                    mPopupWindow.showPopupWindow();
                    share();
                }
            }

            @Override
            public int getText() {
                return 0;
            }

            @Override
            public int getDrawable() {
                return R.mipmap.icon_share1;
            }
        });

        resultId = getIntent().getStringExtra("id");
        content = getIntent().getStringExtra("content");
        path =  getIntent().getStringExtra("path");
        // The template's #{type} is replaced with "5" and #{id} with resultId; "" + resultId turns
        // the value into text.
        String url = SNSUtil.SHARE_URL2.replace("#{type}", "5").replace("#{id}", "" + resultId);
        // The current time in milliseconds is appended as t, so each visit loads a distinct URL;
        // the share URLs are built without it.
        url = url + "&t=" + new Date().getTime();
        mDetailWV.loadUrl(url);
        // With a WebViewClient set, links clicked in the page load inside this view, and
        // onPageFinished adds nothing beyond the default.
        mDetailWV.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
    }

    @Override
    public void onClick(View view) {

    }

    private void share() {
        if (mPopupWindow != null) {
            mPopupWindow.setOnAction(new BasePopupWindow.OnActionListener() {
                @Override
                public void onAction(View v) {
                    // Routes taps on the popup's four share rows by view id, and any other id does
                    // nothing.
                    switch (v.getId()) {
                        case R.id.wechat_friends_LL:
                            // 微信好友分享
                            shareWeChatFriends();
                            break;
                        case R.id.wechat_friends_circle_LL:
                            // 微信朋友圈分享
                            shareWeChatCircle();
                            break;
                        case R.id.qq_friends_LL:
                            // QQ好友分享
                            shareQQFriends();
                            break;
                        case R.id.qq_zone_LL:
                            // QQ空间分享
                            shareQQZone();
                            break;
                    }
                }
            });
        }
    }


    /**
     * 分享到微信好友
     */
    private void shareWeChatFriends() {
        // SNSUtil fields are static and read by the share activity started below, so all of them
        // must be set before startActivity. Type 1 is WeChat friends.
        SNSUtil.SNS_SHARE_TYPE = 1;
        SNSUtil.SHARE_TITLE = "为TA祈福";
        SNSUtil.SHARE_QQ_SUMMARY = content;
        SNSUtil.SHARE_URL = SNSUtil.SHARE_URL2.replace("#{type}", "5").replace("#{id}", "" + resultId);
        SNSUtil.IMG_THUMB = BitmapFactory.decodeResource(getResources(), R.mipmap.qifu_share);
        // Registers this activity to receive the share result under the tag "share"; the QQ paths
        // pass an empty tag.
        SNSActivity.setCallback(this, "share");
        startActivity(new Intent(this, WXEntryActivity.class));
    }

    /**
     * 分享到微信朋友圈
     */
    private void shareWeChatCircle() {
        // Same as shareWeChatFriends except type 2, which is WeChat Moments.
        SNSUtil.SNS_SHARE_TYPE = 2;
        SNSUtil.SHARE_TITLE = "为TA祈福";
        SNSUtil.SHARE_QQ_SUMMARY = content;
        SNSUtil.SHARE_URL = SNSUtil.SHARE_URL2.replace("#{type}", "5").replace("#{id}", "" + resultId);
        SNSUtil.IMG_THUMB = BitmapFactory.decodeResource(getResources(), R.mipmap.qifu_share);
        SNSActivity.setCallback(this, "share");
        startActivity(new Intent(this, WXEntryActivity.class));
    }

    /**
     * 分享到QQ好友
     */
    private void shareQQFriends() {
        SNSUtil.SNS_SHARE_TYPE = 3;
        SNSUtil.SHARE_TITLE = "为TA祈福";
        SNSUtil.SHARE_QQ_SUMMARY = content;
        SNSUtil.SHARE_URL = SNSUtil.SHARE_URL2.replace("#{type}", "5").replace("#{id}", "" + resultId);

        // The QQ shares take an image file path instead of a bitmap, so the icon is written to
        // share.png in the temp directory. Every QQ or QZone share overwrites that same file.
        File file = new File(PictureUtils.getSdCardTmpDir(), "share.png");
        PictureUtils.writeBitmap2File(BitmapFactory.decodeResource(getResources(), R.mipmap.qifu_share), file);

        SNSUtil.IMG_URL = file.getAbsolutePath();
        SNSActivity.setCallback(this, "");
        startActivity(new Intent(this, QQShareActivity.class));
    }

    /**
     * 分享到QQ空间
     */
    private void shareQQZone() {
        // Same as shareQQFriends except type 4 and QZoneShareActivity.
        SNSUtil.SNS_SHARE_TYPE = 4;
        SNSUtil.SHARE_TITLE = "为TA祈福";
        SNSUtil.SHARE_QQ_SUMMARY = content;
        SNSUtil.SHARE_URL = SNSUtil.SHARE_URL2.replace("#{type}", "5").replace("#{id}", "" + resultId);

        File file = new File(PictureUtils.getSdCardTmpDir(), "share.png");
        PictureUtils.writeBitmap2File(BitmapFactory.decodeResource(getResources(), R.mipmap.qifu_share), file);

        SNSUtil.IMG_URL = file.getAbsolutePath();
        SNSActivity.setCallback(this, "");
        startActivity(new Intent(this, QZoneShareActivity.class));
    }

    @Override
    public void onLoginCompleted(int code, Object userInfo) {

    }

    @Override
    public void onShareCompleted(int code) {
        // The popup is dismissed and dropped, so the next share tap builds a fresh one.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            mPopupWindow = null;
        }
        // The success toast shows whether or not the share is reported below.
        Toast.makeText(this, "祈福分享成功", Toast.LENGTH_LONG).show();

        Map<String, Object> params = new HashMap<String, Object>();
        try {
            // cliffordId is sent as the String resultId, and clientNum is the code passed in by
            // the share callback.
            params.put("cliffordId", resultId);
            params.put("clientNum", code);
            if (CUtils.isLogin(this) && Preference.acc != null) {
                // Sent only when logged in; otherwise the user is asked to log in and nothing is
                // reported.
                getNetService().send(getCode(), "shareClifford", "shareCliffordCallBack", getClass().getName(), "cliffordApi", Preference.acc.getUserId(), params);
            } else{
                Toast.makeText(this, "请先登录", Toast.LENGTH_LONG).show();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        } finally {
            params.clear();
        }
    }

    public void shareCliffordCallBack(Messager mgr) {

    }

    @Override
    public void OnShareError(String msg) {
        // The error and cancel paths close the popup like the success path but send no report to
        // the server.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            mPopupWindow = null;
        }
        Toast.makeText(this, "分享失败", Toast.LENGTH_LONG).show();
    }

    @Override
    public void OnShareCancel() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            mPopupWindow = null;
        }
        Toast.makeText(this, "分享取消", Toast.LENGTH_LONG).show();
    }
}
