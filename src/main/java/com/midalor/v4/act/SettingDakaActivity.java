/*
 * Lets the user create or edit a behaviour plan with a name, a number of days, a start date and an
 * optional reminder time. In onCreate the fields are bound, listeners are set, and the form is
 * filled from the "bean" and "entrance" intent extras. Taps open dialogs or a picker activity that
 * write their choice back into the text views. OK reads those text views in addNode, sends an
 * addNode or updateNode request, and shows a waiting dialog. The callback named in the request
 * closes the dialog and, on code 200, finishes with RESULT_OK. Separately, setTag registers the
 * user id as a JPush tag through mHandler and retries after a timeout.
 */
package com.midalor.v4.act;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.core.OverrideEditText;
import com.core.OverrideImageView;
import com.core.OverrideRelativeLayout;
import com.core.OverrideTextView;
import com.core.communication.http.spi.Messager;
import com.core.util.GMTime;
import com.kyleduo.switchbutton.SwitchButton;
import com.midalor.R;
import com.midalor.act.BaseActivity2;
import com.midalor.constant.Preference;
import com.midalor.dialog.BirthdayDialog;
import com.midalor.dialog.DaysDialog;
import com.midalor.dialog.TimeDialog;
import com.midalor.dialog.WaitingDialog;
import com.midalor.listener.IPositiveClickListener;
import com.midalor.util.ITextWatcher;
import com.midalor.util.JPushUtil;
import com.midalor.util.ToastUtil;
import com.midalor.v4.OperatePlan;
import com.midalor.v4.bean.LifeLine;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class SettingDakaActivity extends BaseActivity2 {
	private static final String TAG = "SettingActivity";

	@BindView(R.id.setting_v4_name_et)
	OverrideEditText mNameEt;
	@BindView(R.id.setting_v4_select_iv)
	OverrideImageView mSelectIv;
	@BindView(R.id.setting_v4_days_tv)
	OverrideTextView mDaysTv;
	@BindView(R.id.setting_v4_days_rl)
	OverrideRelativeLayout mDaysRl;
	@BindView(R.id.setting_v4_start_date_tv)
	OverrideTextView mDateTv;
	@BindView(R.id.setting_v4_start_date_rl)
	OverrideRelativeLayout mStartDateRl;
	@BindView(R.id.sb_ios)
	SwitchButton mRemindSB;
	@BindView(R.id.setting_v4_remind_rl)
	OverrideRelativeLayout mRemindRl;
	@BindView(R.id.setting_v4_time_tv)
	OverrideTextView mTimeTv;
	@BindView(R.id.setting_v4_time_rl)
	OverrideRelativeLayout mTimeRl;
	@BindView(R.id.setting_v4_cancel_tv)
	OverrideTextView mCancelTv;
	@BindView(R.id.setting_v4_ok_tv)
	OverrideTextView mOkTv;

	/**
	 * Holds the plan passed in for editing. It stays null when a new plan is being created.
	 */
	private LifeLine mNode = null;
	private WaitingDialog mWaitDialog;
	/**
	 * Stays -1 when the "entrance" extra is absent, which matches none of the OperatePlan values
	 * compared against it.
	 */
	private int mEntrance = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_v4_setting_daka);
		// Binding must come before initView and initData, because both use the bound fields.
		ButterKnife.bind(this);
		initView();
		initData();
		setTag();
	}

	private void initView() {
			// Turning the reminder off makes the time row INVISIBLE, which keeps its layout space,
			// rather than removing it.
			mRemindSB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if (isChecked) {
						mTimeRl.setVisibility(View.VISIBLE);
					} else {
						mTimeRl.setVisibility(View.INVISIBLE);
					}
				}
			});

		// OK is enabled only while the name has at least one character, so clearing the name
		// disables it again.
		mNameEt.addTextChangedListener(new ITextWatcher() {

			@Override
			public void afterTextChanged(Editable s) {
				super.afterTextChanged(s);
				if (s.length() > 0) {
					mOkTv.setEnabled(true);
				} else {
					mOkTv.setEnabled(false);
				}
			}
		});
	}

	private void initData() {
		mNode = getIntent().getParcelableExtra("bean");
		mEntrance = getIntent().getIntExtra("entrance", -1);
		// When a plan is given but the entrance is neither INSIST_PLAN nor UPDATE_PLAN, nothing is
		// filled in here.
		if (mNode != null) {
			if (mEntrance == OperatePlan.INSIST_PLAN.getValue()
					|| mEntrance == OperatePlan.UPDATE_PLAN.getValue()) {
				mOkTv.setEnabled(true);
				mNameEt.setText(mNode.getTitle());
				mDaysTv.setText(String.valueOf(mNode.getKeepDays()));
				// INSIST_PLAN shows the plan's end date, formatted from its value, while
				// UPDATE_PLAN shows the stored start date text as it is.
				if (mEntrance == OperatePlan.INSIST_PLAN.getValue()) {
					mDateTv.setText(GMTime.formateYMD(mNode.getEndDate(), 1));
				} else {
					mDateTv.setText(mNode.getStartDate());
				}
				// An empty notify time means the plan has no reminder. The time still defaults to
				// now, so switching the reminder on shows a time right away.
				if(TextUtils.isEmpty(mNode.getNotifyTime())) {
					mRemindSB.setChecked(false);
					mTimeRl.setVisibility(View.INVISIBLE);
					mTimeTv.setText(GMTime.formatHM(System.currentTimeMillis()));
				} else {
					mTimeTv.setText(mNode.getNotifyTime());
				}
			}
		} else {
			// For a new plan, the date defaults to today and the reminder time to the current
			// time.
			mDateTv.setText(GMTime.formatYMD2(System.currentTimeMillis()));
			mTimeTv.setText(GMTime.formatHM(System.currentTimeMillis()));
		}
	}

	@OnClick({R.id.setting_v4_select_iv, R.id.setting_v4_days_rl, R.id.setting_v4_start_date_rl,
			R.id.setting_v4_time_rl, R.id.setting_v4_cancel_tv, R.id.setting_v4_ok_tv})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.setting_v4_cancel_tv:
				onBackPressed();
				break;
			case R.id.setting_v4_ok_tv:
				addNode();
				break;
			case R.id.setting_v4_select_iv:
				Intent intent = new Intent(this, BehaviorActivity.class);
				// Request code 300 is the one that onActivityResult handles to fill in the chosen
				// name.
				startActivityForResult(intent, 300);
				break;
			case R.id.setting_v4_days_rl:
				final DaysDialog dialogD = new DaysDialog(this);
				dialogD.setStyle(R.style.dialog);
				dialogD.setPositiveClickListener(new IPositiveClickListener() {
					@Override
					public void onPositiveClick() {
						// addNode later removes the character 天 from this text and parses the rest
						// as an integer, so the text must take that form.
						String birthday = dialogD.getDays();
						mDaysTv.setText(birthday);
						dialogD.cancel();
					}
				});
				dialogD.showdialog(null);
				break;
			case R.id.setting_v4_start_date_rl:
				final BirthdayDialog dialog = new BirthdayDialog(this);
				dialog.setStyle(R.style.dialog);
				dialog.setTitle("开始时间");
				dialog.setPositiveClickListener(new IPositiveClickListener() {
					@Override
					public void onPositiveClick() {
						// The dash separators become dots, and the text is sent as startDate in
						// that form.
						String birthday = dialog.getBirthday().replace("-", ".");
						mDateTv.setText(birthday);
						dialog.cancel();
					}
				});
				dialog.showdialog(null);
				break;
			case R.id.setting_v4_time_rl:
				final TimeDialog timeDialog = new TimeDialog(this);
				timeDialog.setStyle(R.style.dialog);
				timeDialog.setTitle("提醒时间");
				timeDialog.setPositiveClickListener(new IPositiveClickListener() {
					@Override
					public void onPositiveClick() {
						mTimeTv.setText(timeDialog.getTime());
						timeDialog.cancel();
					}
				});
				timeDialog.showdialog(null);
				break;

		}
	}

	/**
	 * Inputs are checked in order: title, date, days, then the reminder time only when the switch
	 * is on. The first empty one shows a toast and returns before anything is sent.
	 */
	private void addNode() {
		Map<String, Object> params = new HashMap<String, Object>();
		String title = mNameEt.getText().toString();
		if (TextUtils.isEmpty(title)) {
			ToastUtil.showShortToast(this, "请填写行为名称!");
			return;
		}
		String date = mDateTv.getText().toString();
		if (TextUtils.isEmpty(date)) {
			ToastUtil.showShortToast(this, "请选择开始时间!");
			return;
		}
		String days = mDaysTv.getText().toString();
		if (TextUtils.isEmpty(days)) {
			ToastUtil.showShortToast(this, "请选择坚持天数!");
			return;
		}
		String notifyTime = mTimeTv.getText().toString();
		if(mRemindSB.isChecked()) {
			if (TextUtils.isEmpty(notifyTime)) {
				ToastUtil.showShortToast(this, "请选择提醒时间!");
				return;
			} else {
				params.put("notifyTime", notifyTime);
			}
		} else {
			// With the reminder off an empty notifyTime is sent. initData reads an empty value
			// back as reminder off.
			params.put("notifyTime", "");
		}
		// For example, "30天" becomes "30", which is sent as keepDays 30.
		days = days.replace("天", "");
		params.put("startDate", date);
		params.put("title", title);
		// orderIndex falls back to 1 when the caller passed none.
		params.put("orderIndex", getIntent().getIntExtra("orderIndex", 1));
		params.put("keepDays", Integer.parseInt(days));

		// The plan id is attached only for these entrances, and only when a plan was passed in.
		if (mEntrance == OperatePlan.INSIST_PLAN.getValue()
				|| mEntrance == OperatePlan.UPDATE_PLAN.getValue() || mEntrance == OperatePlan.SET_PLAN.getValue()) {
			if (mNode != null) {
				params.put("id", mNode.getId());
			}
		}
		boolean flag;
		// Only UPDATE_PLAN goes to updateNode. INSIST_PLAN, SET_PLAN and new plans all go to
		// addNode, which is told apart only by the presence of id.
		if (getIntent().getIntExtra("entrance", -1) == OperatePlan.UPDATE_PLAN.getValue()) {
			flag = getNetService().send(getCode(), "updateNode", "updateNodeCallBack", this.getClass().getName(),
					"nodeApi", Preference.acc.getUserId(), params);
		} else {
			flag = getNetService().send(getCode(), "addNode", "addNodeCallBack", this.getClass().getName(),
					"nodeApi", Preference.acc.getUserId(), params);
		}
		// The waiting dialog is shown only when send accepted the request. Each callback dismisses
		// it.
		if (flag) {
			mWaitDialog = new WaitingDialog(this);
			mWaitDialog.setStyle(R.style.dialog);
			mWaitDialog.setContent(getText(R.string.add_behavior).toString());
			mWaitDialog.showdialog(null);
		}
	}

	/**
	 * Dismisses the waiting dialog. On response code 200 it returns RESULT_OK to the caller and
	 * closes. Otherwise it shows the response message and leaves the form open so the user can try
	 * again.
	 */
	public void addNodeCallBack(Messager mgr) {
		if (mWaitDialog != null) {
			mWaitDialog.cancel();
			mWaitDialog = null;
		}
		if (mgr.getResponseCode() == 200) {
			Intent intent = new Intent();
			setResult(RESULT_OK, intent);
			finish();
		} else {
			ToastUtil.showShortToast(this, mgr.getResponseMsg());
		}
	}

	/**
	 * Handles updateNode responses the same way that addNodeCallBack handles addNode responses.
	 */
	public void updateNodeCallBack(Messager mgr) {
		if (mWaitDialog != null) {
			mWaitDialog.cancel();
			mWaitDialog = null;
		}
		if (mgr.getResponseCode() == 200) {
			Intent intent = new Intent();
			setResult(RESULT_OK, intent);
			finish();
		} else {
			ToastUtil.showShortToast(this, mgr.getResponseMsg());
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request 300 is handled. Its "name" extra replaces the title, and OK is enabled for
		// it.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case 300:
					mNameEt.setText(data.getStringExtra("name"));
					mOkTv.setEnabled(true);
					break;
			}
		}
	}

	/**
	 * Builds the tag set from the user id. If any tag fails validation it returns without sending
	 * anything. Otherwise it posts the set to mHandler, which calls JPush.
	 */
	private void setTag() {
		// 检查 tag 的有效性
		String[] sArray = { String.valueOf(Preference.acc.getUserId()) };

		Set<String> tagSet = new LinkedHashSet<String>();
		for (String sTagItme : sArray) {
			if (!JPushUtil.isValidTagAndAlias(sTagItme)) {
				return;
			}
			tagSet.add(sTagItme);
		}

		//调用JPush API设置Tag
		mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_TAGS, tagSet));
	}

	/**
	 * This message id is shared by setTag, the timeout retry and mHandler's dispatch.
	 */
	private static final int MSG_SET_TAGS = 1002;

	/**
	 * Code 0 is logged as success. Code 6002, which the log text describes as a timeout, reposts
	 * the same tags after 60 s, but only while a connection exists. Every other code is only
	 * logged.
	 */
	private final TagAliasCallback mTagsCallback = new TagAliasCallback() {

		@Override
		public void gotResult(int code, String alias, Set<String> tags) {
			String logs ;
			switch (code) {
				case 0:
					logs = "Set tag and alias success";
					Log.i(TAG, logs);
					break;
				case 6002:
					logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
					Log.i(TAG, logs);
					if (JPushUtil.isConnected(getApplicationContext())) {
						// 1000 * 60 is 60000 ms, and the retry goes back through mHandler like the
						// first attempt.
						mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_TAGS, tags), 1000 * 60);
					} else {
						Log.i(TAG, "No network");
					}
					break;
				default:
					logs = "Failed with errorCode = " + code;
					Log.e(TAG, logs);
			}
		}
	};

	/**
	 * The Handler is created with no Looper argument, so it runs on the looper of the thread
	 * constructing the activity. This is also where the tag calls and retries are made.
	 */
	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case MSG_SET_TAGS:
					Log.d(TAG, "Set tags in handler.");
					// Passes a null alias and only the tag set from the message, with
					// mTagsCallback receiving the result.
					JPushInterface.setAliasAndTags(getApplicationContext(), null, (Set<String>) msg.obj, mTagsCallback);
					break;
				default:
					Log.i(TAG, "Unhandled msg - " + msg.what);
			}
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
}
