/*
 * Shows the user's invite card as an H5 page in a WebView with a progress bar. onCreate binds the
 * views through Butter Knife, sets the title and back action, exposes a JavaScriptBridge under the
 * name "jsBridge" and loads the invite page for the current user id. Links tapped inside the page
 * load in the same WebView.
 */
package com.midalor.act.mine;

import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.core.view.ActionBar;
import com.midalor.R;
import com.midalor.act.BaseActivity2;
import com.midalor.constant.Preference;
import com.midalor.widget.WebViewProgressBar;

import java.util.Date;

/**
 * 功能描述：我的邀请卡. <br>
 */
public class MineInviteCardActivity extends BaseActivity2 {

    // 标题栏
    @BindView(R.id.titleBar)
    ActionBar mTitleBar;
    // 邀请卡H5
    @BindView(R.id.webview)
    WebViewProgressBar mWebView;

    // java交互类
    private JavaScriptBridge mJSBridge;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This layout must contain the titleBar and webview ids, or the required binding throws.
        setContentView(R.layout.activity_lessons_list);
        // Binding must follow setContentView and precede initView, which uses both fields.
        ButterKnife.bind(this);

        initView();

    }

    private void initView() {
        mTitleBar.setTitle("我的邀请卡");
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

        // 与JS进行交互
        mJSBridge = new JavaScriptBridge();

        // 将一个Java对象绑定到一个JavaScript对象中
        mWebView.addJavascriptInterface(mJSBridge, "jsBridge");

        String url = "http://www.app.example/wx/invite/myInviteList.htm?userId="
                + Preference.acc.getUserId();

        // The current time in milliseconds is appended as t, so each load requests a distinct url.
        mWebView.loadUrl(url + "&t=" + new Date().getTime());

        // This is set after loadUrl and governs the navigations that follow. Each requested url is
        // loaded in this view, and returning true means it was handled here.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

    }

    /**
     * 与H5之间交互方法的java类
     *
     */
    class JavaScriptBridge {

        // H5通过 jsBridge.getUserId() 获取userId
        @JavascriptInterface
        public String getUserId() {
            // Only methods marked @JavascriptInterface are callable from the page on API 17 and
            // above. The id is read on every call, so the page sees the account current at that
            // moment.
            return String.valueOf(Preference.acc.getUserId());
        }

    }
}
