/*
 * Shows a centered dialog built from a DialogInfo, with a title, scrolling body text and two
 * button labels. Each button click finds a public method by name on the callback target and calls
 * it through reflection, passing that side's parameters from the info, and then closes the dialog.
 * The callback target is the context unless setCall replaced it. The callback names come from
 * showdialog's varargs: the first is used by the left button and the second by the right.
 */
package com.midalor.dialog;

import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.core.view.dialog.BaseDialog;
import com.midalor.R;
import com.midalor.bean.DialogInfo;

/**
 * 更新弹窗
 *
 */
public class UpdateDialog extends BaseDialog {
	private TextView mTitle;

	private TextView mLeft;
	private TextView mRight;
	private DialogInfo info;
	/**
	 * Receiver of the reflective callbacks; starts as the constructor's context.
	 */
	private Object call;
	private Object[] leftParams, rightParams;
	private TextView mCont;

	public UpdateDialog(Context context) {
		super(context);
		call = context;
	}

	public void setCall(Object call) {
		// A null argument is ignored, so the context stays the target.
		if (call == null)
			return;
		this.call = call;
	}

	@Override
	public void showdialog(Object showdailog) {
		showdialog(showdailog, new String[0]);
	}

	@Override
	public void showdialog(Object showdailog, String... callback) {
		// The argument must be a DialogInfo, or this cast throws ClassCastException.
		info = (DialogInfo) showdailog;
		this.leftParams = info.getParam1();
		this.rightParams = info.getParam2();
		this.initDialog(R.layout.dialog_update, 580, 0, Gravity.CENTER);

		// These lookups read dialogview, so they must follow initDialog.
		mTitle = (TextView) dialogview.findViewById(R.id.dialog_content_title_tv);
		mCont = (TextView) dialogview.findViewById(R.id.dialog_content_cont_tv);
		// The body's minimum height is scaled by the base class's scaling_y, and
		// ScrollingMovementMethod lets long text scroll inside the TextView.
		mCont.setMinimumHeight((int) (200 * scaling_y));
		mCont.setMovementMethod(ScrollingMovementMethod.getInstance());
		mLeft = (TextView) dialogview.findViewById(R.id.dialog_content_left_tv);
		mRight = (TextView) dialogview.findViewById(R.id.dialog_content_right_tv);
		LinearLayout rightLl = (LinearLayout) dialogview.findViewById(R.id.dialog_content_right_ll);

		this.mTitle.setText(info.getTitle());
		this.mCont.setText(info.getContent());
		this.mLeft.setText(info.getLeftBtnText());
		this.mRight.setText(info.getRightBtnText());

		// 只有一个回调时隐藏右侧按钮
		if (callback.length < 2) {
			rightLl.setVisibility(View.GONE);
		}
		// 点击事件：通过反射调用回调方法

		this.mRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// Dispatch by parameter count: zero to three parameters look up the method
					// with exactly their runtime classes. For example, {"a", 5} looks up
					// callback[1](String, Integer), so a method declared with int is not found.
					// With four or more parameters nothing is invoked, and a null array means a
					// no-argument method.
					if (rightParams != null) {
						if (rightParams.length == 0) {
							call.getClass().getMethod(callback[1]).invoke(call);
						} else if (rightParams.length == 1) {
							call.getClass().getMethod(callback[1], rightParams[0].getClass()).invoke(call, rightParams[0]);
						} else if (rightParams.length == 2) {
							call.getClass().getMethod(callback[1], rightParams[0].getClass(), rightParams[1].getClass()).invoke(call, rightParams[0], rightParams[1]);
						} else if (rightParams.length == 3) {
							call.getClass()
									.getMethod(callback[1], rightParams[0].getClass(), rightParams[1].getClass(), rightParams[2].getClass())
									.invoke(call, rightParams[0], rightParams[1], rightParams[2]);
						}
					} else {
						call.getClass().getMethod(callback[1]).invoke(call);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// The dialog closes even when lookup or invocation failed, because those
				// exceptions are only printed.
				cancel();
				setDialogCancelable(true);
			}
		});

		this.mLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// Same dispatch as the right button, using callback[0] and leftParams.
					if (leftParams != null) {
						if (leftParams.length == 0) {
							call.getClass().getMethod(callback[0]).invoke(call);
						} else if (leftParams.length == 1) {
							call.getClass().getMethod(callback[0], leftParams[0].getClass()).invoke(call, leftParams[0]);
						} else if (leftParams.length == 2) {
							call.getClass().getMethod(callback[0], leftParams[0].getClass(), leftParams[1].getClass()).invoke(call, leftParams[0], leftParams[1]);
						} else if (leftParams.length == 3) {
							call.getClass()
									.getMethod(callback[0], leftParams[0].getClass(), leftParams[1].getClass(), leftParams[2].getClass())
									.invoke(call, leftParams[0], leftParams[1], leftParams[2]);
						}
					} else {
						call.getClass().getMethod(callback[0]).invoke(call);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				cancel();
				setDialogCancelable(true);
			}
		});

		this.show();
		this.setKey(false);
	}

}
