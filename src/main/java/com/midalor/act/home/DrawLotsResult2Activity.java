/*
 * Shows one drawn lot and lets the user share it. On create, initData asks the drawApi service for
 * a draw, and getOneDrawCallBack stores the reply in lot, turns on share_state and loads the lot's
 * page into the web view. Only after that does the title bar's share button open a
 * SharePopupWindow. Tapping an item in that window (wired in share) fills SNSUtil's static share
 * fields and starts a WeChat or QQ share activity. The outcome comes back through the
 * ISNSRespListener methods, and a completed share is reported to drawApi.
 */
package com.midalor.act.home;

import android.content.Intent;
import android.graphics.Bitmap;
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
import com.midalor.bean.DrawLots;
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
 * 抽签结果2
 */
public class DrawLotsResult2Activity extends BaseActivity2 implements View.OnClickListener, ISNSRespListener {
    @InjectView(id = R.id.result2_titlebar_TB)
    private ActionBar mTitleBar;
    @InjectView(id = R.id.result2_detail_WV)
    private WebViewProgressBar mDetailWV;

    /**
     * Set only by a successful getOneDrawCallBack. Until then the share button does nothing, so
     * lot is already filled when any share path or onShareCompleted reads it.
     */
    private boolean share_state = false;
    /**
     * Built anew on each share tap, and share() attaches the item listener to that newest
     * instance.
     */
    private SharePopupWindow mPopupWindow;
    private DrawLots lot = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_draw_lots_result2);
        initView();
        initData();
    }

    private void initView() {
        mTitleBar.setTitle("抽签结果");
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
        mTitleBar.setRightAction(new ActionBar.Action() {
            @Override
            public void performAction(View view) {
                if (share_state) {
                    mPopupWindow = new SharePopupWindow(DrawLotsResult2Activity.this, findViewById(R.id.parentLL),
                            Gravity.BOTTOM, 0, 0);
                    mPopupWindow.showPopupWindow();
                    mPopupWindow.hide(R.id.wechat_friends_circle_LL);
                    // Must run after the popup is built, because share() sets the listener on
                    // mPopupWindow and does nothing while it is null.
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
    }

    private void initData() {
        Map<String, Object> params = new HashMap<String, Object>();
        try {
            // A guest, or a login with no loaded Preference.acc, sends uid 0. The params map stays
            // empty, so the request carries only the uid.
            int uid = 0;
            if (CUtils.isLogin(this) && Preference.acc != null) {
                uid = Preference.acc.getUserId();
            }
            // The string getOneDrawCallBack names the reply handler below, and the two must match.
            getNetService().send(getCode(), "getOneDraw", "getOneDrawCallBack", getClass().getName(),
                    "drawApi", uid, params);
        } finally {
            params.clear();
        }
    }

    public void getOneDrawCallBack(Messager mgr) {
        // Any code other than 200 shows the server's message and leaves share_state false, so
        // sharing stays off.
        if (mgr.getResponseCode() == 200) {
            share_state = true;
            lot = mgr.getObject(DrawLots.class);
            // For a lot with id 42, the #{id} slot becomes 42 and #{type} becomes 6. Then &t= and
            // the clock in milliseconds are appended, so no two loads use the same URL.
            String url = SNSUtil.SHARE_URL2.replace("#{type}", "6").replace("#{id}", lot.getId() + "") + "&t=" + new Date().getTime();
            mDetailWV.loadUrl(url);
            mDetailWV.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                }
            });
        } else {
            Toast.makeText(this, mgr.getResponseMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onLoginCompleted(int type, Object object) {
    }

    @Override
    public void onShareCompleted(int snsType) {
        // The share is reported to drawApi with the lot id and the channel code the callback
        // passes in as clientNum.
        Toast.makeText(this, "分享成功", Toast.LENGTH_LONG).show();
        Map<String, Object> params = new HashMap<String, Object>();
        try {
            // lot was set before any share could start, since the share button acts only when
            // share_state is true.
            params.put("drawId", lot.getId());
            params.put("clientNum", snsType);
            // Without a login the share is not reported, and the user only sees a prompt to log
            // in.
            if (CUtils.isLogin(this) && Preference.acc != null) {
                getNetService().send(getCode(), "shareDraw", "shareDrawCallBack", getClass().getName(),
                        "drawApi", Preference.acc.getUserId(), params);
            } else {
                Toast.makeText(this, "请先登录", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            params.clear();
        }
    }

    public void shareDrawCallBack(Messager mgr) {
    }

    @Override
    public void OnShareError(String err) {
        Toast.makeText(this, "分享失败", Toast.LENGTH_LONG).show();
    }

    @Override
    public void OnShareCancel() {
        Toast.makeText(this, "分享取消", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onClick(View view) {
    }

    /**
     * 分享
     */
    private void share() {
        if (mPopupWindow != null) {
            // Maps each popup item id to its channel method and ignores any other id.
            mPopupWindow.setOnAction(new BasePopupWindow.OnActionListener() {
                @Override
                public void onAction(View view) {
                    switch (view.getId()) {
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

    /**
     * 分享：微信朋友
     */
    private void shareWeChatFriends() {
        // Channels are numbered in SNS_SHARE_TYPE as WeChat friends 1, circle 2, QQ friends 3 and
        // QQ zone 4. The share data travels through SNSUtil's static fields, not Intent extras, so
        // every field is set before startActivity.
        SNSUtil.SNS_SHARE_TYPE = 1;
        SNSUtil.SHARE_TITLE = lot.getContent();
        SNSUtil.SHARE_QQ_SUMMARY = lot.getAnswer();
        // This is the same address as the page URL but without the &t= suffix, so the shared link
        // stays the same for a given lot.
        SNSUtil.SHARE_URL = SNSUtil.SHARE_URL2.replace("#{type}", "6").replace("#{id}", lot.getId() + "");
        Bitmap wxBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.chouqian_share);
        // The WeChat paths pass the picture as an in-memory Bitmap through IMG_THUMB.
        SNSUtil.IMG_THUMB = wxBitmap;

        SNSActivity.setCallback(this, "share");
        startActivity(new Intent(this, WXEntryActivity.class));
    }

    /**
     * 分享：微信朋友圈
     */
    private void shareWeChatCircle() {
        SNSUtil.SNS_SHARE_TYPE = 2;
        SNSUtil.SHARE_TITLE = lot.getContent();
        SNSUtil.SHARE_QQ_SUMMARY = lot.getAnswer();
        SNSUtil.SHARE_URL = SNSUtil.SHARE_URL2.replace("#{type}", "6").replace("#{id}", lot.getId() + "");
        Bitmap wxBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.chouqian_share);
        SNSUtil.IMG_THUMB = wxBitmap;

        SNSActivity.setCallback(this, "share");
        startActivity(new Intent(this, WXEntryActivity.class));
    }

    /**
     * 分享：QQ朋友
     */
    private void shareQQFriends() {
        SNSUtil.SNS_SHARE_TYPE = 3;
        SNSUtil.SHARE_TITLE = lot.getContent();
        SNSUtil.SHARE_QQ_SUMMARY = lot.getAnswer();
        SNSUtil.SHARE_URL = SNSUtil.SHARE_URL2.replace("#{type}", "6").replace("#{id}", lot.getId() + "");
        // The QQ paths pass the picture as a file path instead. The image is written to share.png
        // in the temp directory under the same name every time, and IMG_URL gets its absolute
        // path.
        File file = new File(PictureUtils.getSdCardTmpDir(), "share.png");
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.chouqian_share);
        PictureUtils.writeBitmap2File(bitmap, file);
        SNSUtil.IMG_URL = file.getAbsolutePath();

        // Unlike the WeChat paths, the callback is registered here with an empty tag.
        SNSActivity.setCallback(this, "");
        startActivity(new Intent(this, QQShareActivity.class));
    }

    /**
     * 分享：QQ空间
     */
    private void shareQQZone() {
        SNSUtil.SNS_SHARE_TYPE = 4;
        SNSUtil.SHARE_TITLE = lot.getContent();
        SNSUtil.SHARE_QQ_SUMMARY = lot.getAnswer();
        SNSUtil.SHARE_URL = SNSUtil.SHARE_URL2.replace("#{type}", "6").replace("#{id}", lot.getId() + "");
        File file = new File(PictureUtils.getSdCardTmpDir(), "share.png");
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.chouqian_share);
        PictureUtils.writeBitmap2File(bitmap, file);
        SNSUtil.IMG_URL = file.getAbsolutePath();

        SNSActivity.setCallback(this, "");
        startActivity(new Intent(this, QZoneShareActivity.class));
    }
}
