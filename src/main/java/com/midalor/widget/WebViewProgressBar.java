package com.midalor.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

/**
 * WebView with a thin horizontal progress bar along its top edge. The bar follows the page load
 * progress reported to the WebChromeClient and disappears at 100%. JavaScript is on, since the
 * pages talk to the app through addJavascriptInterface.
 */
public class WebViewProgressBar extends WebView {

	private ProgressBar mProgressBar;

	public WebViewProgressBar(Context context) {
		this(context, null);
	}

	public WebViewProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
		mProgressBar.setMax(100);
		int height = (int) (3 * getResources().getDisplayMetrics().density);
		mProgressBar.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, height, 0, 0));
		addView(mProgressBar);

		WebSettings settings = getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		setBackgroundColor(Color.WHITE);
		setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				if (newProgress >= 100) {
					mProgressBar.setVisibility(View.GONE);
				} else {
					if (mProgressBar.getVisibility() != View.VISIBLE) {
						mProgressBar.setVisibility(View.VISIBLE);
					}
					mProgressBar.setProgress(newProgress);
				}
				super.onProgressChanged(view, newProgress);
			}
		});
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		// 进度条跟随页面滚动, 始终贴在可见区域顶部
		LayoutParams lp = (LayoutParams) mProgressBar.getLayoutParams();
		lp.x = l;
		lp.y = t;
		mProgressBar.setLayoutParams(lp);
		super.onScrollChanged(l, t, oldl, oldt);
	}
}
