/*
 * Settings screen with three rows. Feedback and about each open another screen with an overridden
 * transition. Clean cache asks for confirmation and then clears the media, studio and image
 * caches. onCreate binds the views, sets up the title bar and then adds up the sizes of four
 * storage folders to fill the cache-size text. After cleaning, the text is set to a fixed 0.00MB.
 */
package com.midalor.v6.act;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.core.OverrideRelativeLayout;
import com.core.OverrideTextView;
import com.core.util.LogUtil;
import com.core.view.ActionBar;
import com.midalor.R;
import com.midalor.act.AboutActivity;
import com.midalor.act.BaseActivity2;
import com.midalor.constant.Preference;
import com.midalor.dialog.CommonDialog;
import com.midalor.listener.IPositiveClickListener;
import com.midalor.util.DataCleanManager;
import com.midalor.util.ToastUtil;
import com.midalor.v2.act.mine.FeedbackActivity;

import java.io.File;

/**
 * 类描述：设置页面
 */

public class SettingsActivity extends BaseActivity2 {
	private static final String TAG = "SettingsActivity";

	@BindView(R.id.titleBar)
	ActionBar mTitleBar;
	@BindView(R.id.feedback_RL)
	OverrideRelativeLayout mFeedbackRL;
	@BindView(R.id.about_RL)
	OverrideRelativeLayout mAboutRL;
	@BindView(R.id.clean_cache_RL)
	OverrideRelativeLayout mCleanCacheRL;

	@BindView(R.id.cache_size_tv)
	OverrideTextView mCacheSizeTv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_v6_settings);
		ButterKnife.bind(this);
		initView();
		calculateCacheSize();
	}

	private void initView() {
		mTitleBar.setTitle("设置");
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
	}

	/**
	 * One handler serves all three rows. The ids listed here must match the switch cases; an id
	 * outside them does nothing.
	 */
	@OnClick({R.id.feedback_RL, R.id.about_RL, R.id.clean_cache_RL})
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.feedback_RL:
				Intent intent = new Intent(SettingsActivity.this, FeedbackActivity.class);
				startActivity(intent);
				// Called right after startActivity so that this start uses the right_to_left and
				// stay_to_stay animations.
				overridePendingTransition(R.anim.right_to_left, R.anim.stay_to_stay);
				break;
			case R.id.about_RL:
				// intent is reused from the first case, because all case labels share one block
				// scope.
				intent = new Intent(SettingsActivity.this, AboutActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.right_to_left, R.anim.stay_to_stay);
				break;
			case R.id.clean_cache_RL:
				final CommonDialog commondialog = new CommonDialog(SettingsActivity.this);
				commondialog.setStyle(R.style.dialog);
				commondialog.showdialog(null);
				commondialog.setLeft("取消").setRight("清理").setTitle("确认要清理一修存储?");
				// Only the right-hand 清理 button cleans. The toast and the fixed 0.00MB text follow
				// as soon as cleanCache returns.
				commondialog.setClickRightListener(new IPositiveClickListener() {

					@Override
					public void onPositiveClick() {
						cleanCache();
						ToastUtil.showShortToast(SettingsActivity.this, "成功清理");
						mCacheSizeTv.setText("0.00MB");
					}
				});
				commondialog.setClickLeftListener(new IPositiveClickListener() {

					@Override
					public void onPositiveClick() {

					}
				});
				break;
		}
	}

	/**
	 * The three clean calls run in order on the thread that handles the dialog click, before the
	 * toast is shown.
	 */
	private void cleanCache() {
		DataCleanManager.cleanMediaCache();
		DataCleanManager.cleanStudioCache();
		DataCleanManager.cleanImageCache();
	}

	private void calculateCacheSize() {
		try {
			// Running total for the four folders. Each folder's own size is also formatted and
			// logged.
			long size = 0;
			// Paths are built by string concatenation. The first two sit under external storage
			// and the last two under the app's data directory.
			File file = new File(Environment.getExternalStorageDirectory() + "/midalor/media/");
			long media = DataCleanManager.getFolderSize(file);
			String mediaSize = DataCleanManager.getFormatSize(media);
			size += media;
			LogUtil.i("DEVTAG", TAG + ">>>media=" + mediaSize);
			file = new File(Environment.getExternalStorageDirectory() + "/midalor/cache/");
			media = DataCleanManager.getFolderSize(file);
			mediaSize = DataCleanManager.getFormatSize(media);
			size += media;
			LogUtil.i("DEVTAG", TAG + ">>>cache=" + mediaSize);
			file = new File(Environment.getDataDirectory().getAbsolutePath() + "/data/com.midalor/files/lmxuhwaglk8cd");
			media = DataCleanManager.getFolderSize(file);
			mediaSize = DataCleanManager.getFormatSize(media);
			size += media;
			LogUtil.i("DEVTAG", TAG + ">>>storage=" + mediaSize);
			// The user id from Preference.acc becomes a path segment, so only the current user's
			// voice folder is counted.
			file = new File(Environment.getDataDirectory().getAbsolutePath() + "/data/com.midalor/files/" + Preference.acc.getUserId() + "/voice/");
			media = DataCleanManager.getFolderSize(file);
			mediaSize = DataCleanManager.getFormatSize(media);
			size += media;
			LogUtil.i("DEVTAG", TAG + ">>>voice=" + mediaSize);

			String totalStorageSize = DataCleanManager.getFormatSize(size);
			mCacheSizeTv.setText(totalStorageSize);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
