/*
 * Shows a centered amount picker that steps an integer amount in the money view by 10. It shows a
 * derived count, (int)(scale * amount), inside the confirm text template. The scale comes from the
 * object passed to showdialog. The confirm button passes the amount and the count to a method on
 * the context named by callback[0].
 */
package com.midalor.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;

import com.core.OverrideImageView;
import com.core.OverrideLinearLayout;
import com.core.OverrideTextView;
import com.core.view.dialog.BaseDialog;
import com.midalor.R;

public class OrderDialog extends BaseDialog implements OnClickListener{

	public OrderDialog(Context activity) {
		super(activity);
	}
	
	private OverrideTextView		money;
	private OverrideTextView		result_TV;
	private int						price	= 0;						// 金额
	private int						both	= 0;						// 菩提子数
	private OverrideLinearLayout	sure_LL;							// 确定
	private OverrideImageView		add_IV;								// 加
	private OverrideImageView		sub_IV;								// 减
	private double					scale	= 1.0;						// 比例
	/**
	 * The {#nums} placeholder is replaced with the current count each time the amount changes.
	 */
	private String					tmp		= "({#nums}颗菩提子) 确  定";	// 模板
	@Override
	public void showdialog(Object showdailog) {
	}

	@Override
	public void showdialog(Object showdailog, final String... callback) {
		initDialog(R.layout.dialog_select_pack, 0, 0, Gravity.CENTER);
		money = (OverrideTextView) this.dialogview.findViewById(R.id.money);
		result_TV = (OverrideTextView) this.dialogview.findViewById(R.id.result_TV);
		sure_LL = (OverrideLinearLayout) this.dialogview.findViewById(R.id.sure_LL);
		add_IV = (OverrideImageView) this.dialogview.findViewById(R.id.add_IV);
		sub_IV = (OverrideImageView) this.dialogview.findViewById(R.id.sub_IV);
		// The argument's string form must parse as a double, and zero or a negative value falls
		// back to 1.0. Example: "2.5" gives a starting count of 25.
		scale = Double.parseDouble(showdailog.toString());
		if (scale <= 0) {
			scale = 1.0;
		}
		both = (int) (scale * 10);
		result_TV.setText(tmp.replace("{#nums}", both + ""));
		sure_LL.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View paramView) {
				if (callback.length > 0) {
					try {
						String methodName = callback[0];
						// The target method must be public and take two ints. Parse or lookup
						// failures are printed, and the dialog still closes.
						context.getClass().getMethod(methodName, int.class, int.class).invoke(context, Integer.parseInt(money.getText().toString()), both);// 调用activity的callback[0]方法
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				OrderDialog.this.cancel();
				OrderDialog.this.setDialogCancelable(true);
			}
		});
		add_IV.setOnClickListener(this);
		sub_IV.setOnClickListener(this);
		this.show();
		setKey(false);
	}

	@Override
	public void onClick(View paramView) {
		switch (paramView.getId()) {
		case R.id.add_IV:
			if (money.getText() == null) {
				money.setText("10");
				both = (int) (scale * 10);
				result_TV.setText(tmp.replace("{#nums}", both + ""));
				return;
			}
			// Example: money "20" with scale 1.5 becomes 30, with a count of 45. The text must be
			// a plain integer, or parseInt throws.
			int p = Integer.parseInt(money.getText().toString());
			p = p + 10;
			price = p;
			money.setText(price + "");
			both = (int) (scale * p);
			result_TV.setText(tmp.replace("{#nums}", both + ""));
			break;
		case R.id.sub_IV:
			if (money.getText() == null) {
				money.setText("10");
				both = (int) (scale * 10);
				result_TV.setText(tmp.replace("{#nums}", both + ""));
				return;
			}
			p = Integer.parseInt(money.getText().toString());
			p = p - 10;
			// Subtracting clamps at zero, so the amount and the count never go negative.
			if (p <= 0) {
				both = 0;
				price = 0;
				money.setText(price + "");
				result_TV.setText(tmp.replace("{#nums}", both + ""));
			} else {
				price = p;
				money.setText(price + "");
				both = (int) (scale * p);
				result_TV.setText(tmp.replace("{#nums}", both + ""));
			}
			break;
		default:
			break;
		}
	}
}
