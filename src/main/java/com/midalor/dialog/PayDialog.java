/*
 * Shows a bottom-anchored payment dialog with three tappable areas, each wired to its own optional
 * listener. The pay and weidian areas close the dialog after their listener runs, while the info
 * row keeps it open. The text setters write into views that showdialog(Object) looks up, so they
 * work only after that call.
 */
package com.midalor.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.core.view.dialog.BaseDialog;
import com.midalor.R;
import com.midalor.listener.IPositiveClickListener;

public class PayDialog extends BaseDialog {

	public PayDialog(Context activity) {
		super(activity);
	}

	private TextView				mWeiDianTV;
	private TextView				mPriceTV;
	private TextView				mPhoneTV;
	private RelativeLayout			mPayInfoRL;
	private TextView				mPayTV;

	private IPositiveClickListener	positiveClickListener;
	private IPositiveClickListener	positiveClickListener2;
	private IPositiveClickListener	positiveClickListener3;

	@Override
	public void showdialog(Object showdailog) {
		initDialog(R.layout.dialog_pay, 720, 0, Gravity.BOTTOM);

		mWeiDianTV = (TextView) this.dialogview.findViewById(R.id.dialog_pay_weidian_tv);
		mPriceTV = (TextView) this.dialogview.findViewById(R.id.dialog_pay_price_tv);
		mPhoneTV = (TextView) this.dialogview.findViewById(R.id.dialog_pay_phone_tv);
		mPayTV = (TextView) this.dialogview.findViewById(R.id.dialog_pay_pay_tv);
		mPayInfoRL = (RelativeLayout) this.dialogview.findViewById(R.id.dialog_pay_info_rl);

		mPayInfoRL.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (positiveClickListener != null) {
					positiveClickListener.onPositiveClick();
				}
			}
		});

		mPayTV.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// With no listener set, the tap neither runs anything nor closes the dialog.
				if (positiveClickListener2 != null) {
					positiveClickListener2.onPositiveClick();
					cancel();
				}
			}
		});

		mWeiDianTV.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (positiveClickListener3 != null) {
					positiveClickListener3.onPositiveClick();
					cancel();
				}
			}
		});
		this.show();
	}

	@Override
	public void showdialog(Object showdailog, String... callback) {
		// Only shows the dialog again; it inflates no layout and sets no listeners.
		this.show();
	}

	public void setPositiveClickListener(IPositiveClickListener positiveClickListener) {
		this.positiveClickListener = positiveClickListener;
	}

	public void setPositiveClickListener2(IPositiveClickListener positiveClickListener) {
		this.positiveClickListener2 = positiveClickListener;
	}

	public void setPositiveClickListener3(IPositiveClickListener positiveClickListener) {
		this.positiveClickListener3 = positiveClickListener;
	}

	/**
	 * Before showdialog(Object) has run, mPhoneTV is null and this throws.
	 */
	public void setPhoneNumber(String phone) {
		mPhoneTV.setText(phone);
	}

	public void setPrice(String price) {
		// Prefixes the fullwidth yen sign, so setPrice("12") shows ￥12.
		mPriceTV.setText("\uffe5" + price);
	}

	public void setPayInfo() {
		// The null check makes this do nothing when called before showdialog(Object), unlike the
		// text setters.
		if (mPayInfoRL != null) {
			mPayInfoRL.setVisibility(View.GONE);
		}
	}

}
