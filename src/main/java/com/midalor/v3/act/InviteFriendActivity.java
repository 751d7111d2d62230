/*
 * Loads an invite page in a web view and lets its script start sharing. The page calls the
 * jsBridge object: share opens SharePopupWindow and attaches a listener that, when an account is
 * loaded, routes the chosen entry to one of four share methods, and getResult echoes an id back
 * into the page's getResult function. Each share method fills SNSUtil's static fields with a title
 * and summary from string resources and an invite link carrying the user id, registers this
 * activity as callback and starts the matching share activity. onShareCompleted then reports the
 * finished share through the network service.
 */
package com.midalor.v3.act;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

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

public class InviteFriendActivity extends BaseActivity2 implements ISNSRespListener {

    @BindView(R.id.titleBar)
    ActionBar mTitleBar;
    @BindView(R.id.webview)
    WebViewProgressBar mWebview;

    private SharePopupWindow mPopupWindow;
    /**
     * mTitle is used by every share method except shareWeChatCircle, which uses mTitle2.
     */
    private String mTitle;
    private String mTitle2;
    private String mSummary;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_friend);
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

        mTitle = getResources().getString(R.string.invite_share_title);
        mTitle2 = getResources().getString(R.string.invite_share_title2);
        mSummary = getResources().getString(R.string.invite_share_summary);

        // Registered before loadUrl so the page's script can reach it as jsBridge from its first
        // load.
        mWebview.addJavascriptInterface(new JavaScriptBridge(), "jsBridge");

        if (CUtils.isLogin(this) && Preference.acc != null) {
            Preference.acc.getUserId();
        }

        // Appending the current time in milliseconds gives each load a distinct query string.
        String url = "http://www.app.example/invocate/toView.htm" + "?t=" + new Date().getTime();

        mWebview.loadUrl(url);

        // Returning true after loading the URL in the same view keeps every link inside this
        // WebView rather than handing it to another app.
        mWebview.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }

    /**
     * Methods marked JavascriptInterface are called from the page on a background thread, so each
     * one hands its work to runOnUiThread before touching views or the popup.
     */
    class JavaScriptBridge {

        @JavascriptInterface
        public void share() {
            InviteFriendActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Repeated share calls while the popup is up are ignored.
                    if (mPopupWindow != null && mPopupWindow.isShowing()) {
                        return;
                    }

                    mPopupWindow = new SharePopupWindow(InviteFriendActivity.this, InviteFriendActivity.this.findViewById(R.id.invite_friend_parent_LL),
                            Gravity.BOTTOM, 0, 0);

                    mPopupWindow.showPopupWindow();

                    // Must follow the popup's creation, since share() only attaches its listener
                    // to an existing popup.
                    InviteFriendActivity.this.share();
                }
            });
        }

        @JavascriptInterface
        public void getResult(final String id) {
            InviteFriendActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The id goes through toJsStringLiteral so it reaches the script as one quoted
                    // string; String.valueOf turns a null id into "null".
                    mWebview.loadUrl("javascript: getResult(" + toJsStringLiteral(String.valueOf(id)) + ")");
                }
            });
        }
    }

    private static String toJsStringLiteral(String value) {
        StringBuilder sb = new StringBuilder(value.length() + 2);
        sb.append('\'');
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')) {
                sb.append(c);
            } else {
                String hex = Integer.toHexString(c);
                sb.append("\\u");
                for (int j = hex.length(); j < 4; j++) {
                    sb.append('0');
                }
                sb.append(hex);
            }
        }
        sb.append('\'');
        return sb.toString();
    }

    private void share(){
        if (mPopupWindow != null) {
            mPopupWindow.setOnAction(new BasePopupWindow.OnActionListener() {
                @Override
                public void onAction(View obj) {
                    // The share methods call Preference.acc.getUserId(), so with no account loaded
                    // the tap is ignored.
                    if (Preference.acc == null) {
                        return;
                    }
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
        SNSUtil.SHARE_TITLE = mTitle;
        SNSUtil.SHARE_QQ_SUMMARY = mSummary;
        // The #{userId} placeholder is replaced with the account's id, so id 42 gives
        // ...invocateUserId=42.
        SNSUtil.SHARE_URL = "http://www.app.example/invocate/toOpen.htm?invocateUserId=#{userId}"
                .replace("#{userId}", String.valueOf(Preference.acc.getUserId()));
        // Cleared here because other screens, such as InviteFriend2Activity, leave a decoded
        // bitmap in this static field.
        SNSUtil.IMG_THUMB = null;
        SNSActivity.setCallback(this, "share");
        Intent intent = new Intent(this, WXEntryActivity.class);
        startActivity(intent);
    }

    private void shareWeChatCircle() {
        SNSUtil.SNS_SHARE_TYPE = 2;
        SNSUtil.SHARE_TITLE = mTitle2;
        SNSUtil.SHARE_QQ_SUMMARY = mSummary;
        SNSUtil.SHARE_URL = "http://www.app.example/invocate/toOpen.htm?invocateUserId=#{userId}"
                .replace("#{userId}", String.valueOf(Preference.acc.getUserId()));
        SNSUtil.IMG_THUMB = null;
        SNSActivity.setCallback(this, "share");
        Intent intent = new Intent(this, WXEntryActivity.class);
        startActivity(intent);
    }

    private void shareQQFriends() {
        SNSUtil.SNS_SHARE_TYPE = 3;
        SNSUtil.SHARE_TITLE = mTitle;
        SNSUtil.SHARE_QQ_SUMMARY = mSummary;
        SNSUtil.SHARE_URL = "http://www.app.example/invocate/toOpen.htm?invocateUserId=#{userId}"
                .replace("#{userId}", String.valueOf(Preference.acc.getUserId()));

        // Both QQ methods write the launcher icon to the same share.png in the temp directory,
        // overwriting any earlier copy, and pass its path as IMG_URL.
        File file = new File(PictureUtils.getSdCardTmpDir(), "share.png");

        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);

        PictureUtils.writeBitmap2File(bitmap, file);

        SNSUtil.IMG_URL = file.getAbsolutePath();
        // Unlike the two methods above, this one registers the callback with an empty tag.
        SNSActivity.setCallback(this, "");
        Intent intent = new Intent(this, QQShareActivity.class);
        startActivity(intent);
    }

    private void shareQQZone() {
        SNSUtil.SNS_SHARE_TYPE = 4;
        SNSUtil.SHARE_TITLE = mTitle;
        SNSUtil.SHARE_QQ_SUMMARY = mSummary;
        SNSUtil.SHARE_URL = "http://www.app.example/invocate/toOpen.htm?invocateUserId=#{userId}"
                .replace("#{userId}", String.valueOf(Preference.acc.getUserId()));

        File file = new File(PictureUtils.getSdCardTmpDir(), "share.png");

        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);

        PictureUtils.writeBitmap2File(bitmap, file);

        SNSUtil.IMG_URL = file.getAbsolutePath();
        SNSActivity.setCallback(this, "");
        Intent intent = new Intent(this, QZoneShareActivity.class);
        startActivity(intent);
    }

    @Override
    public void onLoginCompleted(int flag, Object resultObj) {
    }

    @Override
    public void onShareCompleted(int snsid) {
        // userId stays 0 when the user is not logged in or no account is loaded, and the request
        // is sent with clientNum and that id.
        Map<String, Object> params = new HashMap<String, Object>();

        try {
            params.put("clientNum", snsid);
            int userId = 0;
            if(CUtils.isLogin(this)){
                if(Preference.acc != null){
                    userId = Preference.acc.getUserId();
                }
            }
            // Any exception from building or sending the request is printed, and params is emptied
            // in finally either way.
            getNetService().send(getCode(), "share", "shareCallBack",
                    getClass().getName(), "invocateApi", userId, params);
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

}
