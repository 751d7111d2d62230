/*
 * Shows the tutor certification web page for the current user in a WebView. JavaScript is on and
 * page links stay in the same view. When the page asks for a file, the WebChromeClient keeps the
 * page's callback in a field and opens a picker with startActivityForResult. onActivityResult
 * passes the picked file back through that field. Before Lollipop the callback takes one Uri
 * (request code 1); from Lollipop on it takes a Uri array (request code 100).
 */
package com.midalor.act.mine;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.core.view.ActionBar;
import com.midalor.R;
import com.midalor.act.BaseActivity2;
import com.midalor.constant.Preference;

import java.util.Date;

public class TeacherVerifyActivity extends BaseActivity2 {
    @BindView(R.id.webView)
    WebView mWebView;
    @BindView(R.id.titleBar)
    ActionBar mTitleBar;

    /**
     * Request code for the pre-Lollipop image picker; it must differ from REQUEST_SELECT_FILE.
     */
    private static final int FILE_CHOOSER_RESULT_CODE = 1;
    /**
     * Pending single-file callback; set by openFileChooser and cleared once a result is delivered.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Pending multi-file callback for Lollipop and later; null when no chooser is open.
     */
    public ValueCallback<Uri[]> mUploadMessageAndroid5;
    public final static int REQUEST_SELECT_FILE = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_verify);
        // Binding runs after setContentView, because the views it looks up must already be
        // inflated.
        ButterKnife.bind(this);
        mTitleBar.setTitle("导师认证");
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
        String url = "http://www.app.example/wx/ident/toTutorAttestation.htm?userId=" + Preference.acc.getUserId();
        // JavaScript is enabled before the first load so the page's scripts run.
        mWebView.getSettings().setJavaScriptEnabled(true);
        // The current millisecond time is added as the t parameter, so each visit requests a
        // different URL.
        mWebView.loadUrl(url + "&t=" + new Date().getTime());
        mWebView.setWebViewClient(new MyWebClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            // These overloads have no @Override because the public WebChromeClient API does not
            // declare them. They all open an image-only picker and ignore the accept type and
            // capture.
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                mUploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                startActivityForResult(Intent.createChooser(i, "File Chooser"), FILE_CHOOSER_RESULT_CODE);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                openFileChooser(uploadMsg);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                openFileChooser(uploadMsg);
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean onShowFileChooser(WebView mWebView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // Answers any earlier pending request with null before keeping the new one, so the
                // page is not left waiting.
                if (mUploadMessageAndroid5 != null) {
                    mUploadMessageAndroid5.onReceiveValue(null);
                    mUploadMessageAndroid5 = null;
                }
                mUploadMessageAndroid5 = filePathCallback;
                // The picker intent is built from the page's own chooser parameters.
                Intent contentSelectionIntent = fileChooserParams.createIntent();
                boolean flag;
                try {
                    startActivityForResult(contentSelectionIntent, REQUEST_SELECT_FILE);
                    flag = true;
                } catch (ActivityNotFoundException e) {
                    mUploadMessageAndroid5 = null;
                    flag = false;
                }
                return flag;
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // The branch follows the running SDK level, matching which chooser path the WebView used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (requestCode == REQUEST_SELECT_FILE && mUploadMessageAndroid5 != null) {
                // parseResult turns the result into a Uri array, or null if the user cancelled.
                // The field is then cleared so the next chooser starts clean.
                mUploadMessageAndroid5.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
                mUploadMessageAndroid5 = null;
            }
        } else {
            if (requestCode == FILE_CHOOSER_RESULT_CODE) {
                if (null == mUploadMessage) return;
                // A cancelled pick or a missing intent gives null, which tells the page no file
                // was chosen.
                Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
                mUploadMessage.onReceiveValue(result);
                mUploadMessage = null;
            }
        }
    }

    public class MyWebClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        /**
         * Every navigation the page starts is loaded in this same WebView. Returning true marks it
         * as handled here.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }
    }
}
