/*
 * Shows a web page of the user's habits inside a WebView under a title bar with a back action. The
 * page URL carries the current user id and a timestamp, and a JavaScript bridge lets page scripts
 * read the same user id.
 */
package com.midalor.v4.act;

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

public class HabitActivity extends BaseActivity2 {

    @BindView(R.id.titleBar)
    ActionBar mTitleBar;
    @BindView(R.id.webview)
    WebViewProgressBar mWebView;

    private JavaScriptBridge mJSBridge;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lessons_list);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        mTitleBar.setTitle("修行");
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

        mJSBridge = new JavaScriptBridge();
        // Registered before loadUrl so the first page can already call jsBridge.getUserId.
        mWebView.addJavascriptInterface(mJSBridge, "jsBridge");
        String url = "http://www.habits.example/habitUser/toList.htm?userId=" + Preference.acc.getUserId();
        // The millisecond timestamp makes each launch request a distinct URL, so a cached copy is
        // not reused.
        mWebView.loadUrl(url + "&t=" + new Date().getTime());

        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the link in the same view and returning true keeps all navigation inside
                // this WebView.
                view.loadUrl(url);
                return true;
            }
        });
    }

    class JavaScriptBridge {
        //获取userId
        @JavascriptInterface
        public String getUserId() {
            return String.valueOf(Preference.acc.getUserId());
        }
    }
}
