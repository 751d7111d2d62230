/*
 * Shows a web page of activities in a WebView with a progress bar, with a back button and a search
 * button in the title bar. Script in the page calls back into the app through a JavaScript bridge
 * to open the native detail screen for an activity id.
 */
package com.midalor.v6.act;

import android.content.Intent;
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
import com.midalor.v2.act.SearchActivity;
import com.midalor.v5.act.ActivityDetailActivity;
import com.midalor.widget.WebViewProgressBar;

import java.util.Date;

public class ActivityListHtmlActivity extends BaseActivity2 {
    @BindView(R.id.titleBar)
    ActionBar mTitleBar;
    @BindView(R.id.webview)
    WebViewProgressBar mWebView;
    private JavaScriptBridge mJSBridge;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_v6_activity_list_html);
        // Must follow setContentView so the annotated views exist before initView uses them.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        mTitleBar.setTitle("活动");
        mTitleBar.setBackAction(new ActionBar.Action() {
            @Override
            public int getDrawable() {
                return R.mipmap.back;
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
        mTitleBar.setRightAction(new ActionBar.Action() {
            @Override
            public int getDrawable() {
                return R.mipmap.search;
            }

            @Override
            public int getText() {
                return 0;
            }

            @Override
            public void performAction(View view) {
                Intent intent = new Intent(ActivityListHtmlActivity.this, SearchActivity.class);
                startActivity(intent);
            }
        });
        mJSBridge = new JavaScriptBridge();
        // Page script reaches the bridge as jsBridge; only its @JavascriptInterface methods are
        // callable.
        mWebView.addJavascriptInterface(mJSBridge, "jsBridge");
        String url = "http://www.app.example/wx/activity/toActIndex.htm";
        // Appending the current time in milliseconds as t gives each load a distinct URL, so an
        // earlier cached response for the same address is not reused.
        mWebView.loadUrl(url + "?t=" + new Date().getTime());

        //使所有链接在WebView中显示
        mWebView.setWebViewClient(new WebViewClient() {
            // Loading the URL here and returning true keeps every link inside this WebView instead
            // of handing it to another app.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }

    class JavaScriptBridge {
        @JavascriptInterface
        public void goActivityDetails(String id){
            Intent intent = new Intent(ActivityListHtmlActivity.this, ActivityDetailActivity.class);
            intent.putExtra("primary_key", Integer.parseInt(id));
            startActivity(intent);
        }

    }
}
