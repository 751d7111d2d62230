/*
 * Menu screen of four image buttons, each starting a different screen through one onClick. The
 * wuxing button opens the in-app web browser with a title, a fixed page address and an entrance
 * extra. onCreate binds the views and sets up the title bar, whose back action calls
 * onBackPressed.
 */
package com.midalor.v6.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.core.OverrideImageView;
import com.core.view.ActionBar;
import com.midalor.R;
import com.midalor.act.BaseActivity2;
import com.midalor.act.WebBrowserActivity;
import com.midalor.act.home.DrawLotsActivity;
import com.midalor.v2.act.bless.Bless2Activity;
import com.midalor.v2.act.test.TestListActivity;

/**
 * 类描述：测算页面
 */

public class ToolsActivity extends BaseActivity2 {
	@BindView(R.id.titleBar)
	ActionBar mTitleBar;
	@BindView(R.id.tools_wuxing_iv)
	OverrideImageView mWuxingIv;  //五行
	@BindView(R.id.tools_chouqian_iv)
	OverrideImageView mChouQianIv; //抽签
	@BindView(R.id.tools_test_iv)
	OverrideImageView mTestIv; //测试
	@BindView(R.id.tools_bless_iv)
	OverrideImageView mBlessIv; //祈福

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_v6_tools);
		ButterKnife.bind(this);
		initView();
	}

	private void initView() {
		mTitleBar.setTitle("测算");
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
	 * These ids must match the switch below; their order does not matter. An unmatched id falls
	 * through the switch and does nothing.
	 */
	@OnClick({R.id.tools_wuxing_iv, R.id.tools_test_iv, R.id.tools_chouqian_iv, R.id.tools_bless_iv})
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tools_wuxing_iv:
				Intent intent = new Intent(ToolsActivity.this, WebBrowserActivity.class);
				intent.putExtra("title", "五行体质");
				intent.putExtra("url", "http://www.tools.example/wx/divine/toHabitusCast.htm");
				// The three extras use plain string keys, so they must match the keys the browser
				// screen reads.
				intent.putExtra("entrance", 100);
				startActivity(intent);
				break;
			case R.id.tools_test_iv:
				// intent is reused from the first case, because all case labels share one block
				// scope.
				intent = new Intent(ToolsActivity.this, TestListActivity.class);
				startActivity(intent);
				break;
			case R.id.tools_chouqian_iv:
				intent = new Intent(ToolsActivity.this, DrawLotsActivity.class);
				startActivity(intent);
				break;
			case R.id.tools_bless_iv:
				intent = new Intent(ToolsActivity.this, Bless2Activity.class);
				startActivity(intent);
				break;
		}
	}
}
