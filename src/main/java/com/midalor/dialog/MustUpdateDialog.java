/*
 * Shows a centered dialog describing a required update from a DialogInfo. When the right button is
 * tapped, it switches to a download view: it shows a progress bar and hides the text and button
 * row. It then hands the progress bar to NetLoader.download along with the first two values of the
 * info's second parameter array.
 */
package com.midalor.dialog;

import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.core.view.dialog.BaseDialog;
import com.midalor.R;
import com.midalor.bean.DialogInfo;
import com.midalor.util.MustUpdateCallback;
import com.midalor.util.NetLoader;

public class MustUpdateDialog extends BaseDialog {

	private Object		call;
	private TextView	mTitle;
	private TextView	mCont;
	private TextView	mRight;

	public MustUpdateDialog(Context activity) {
		super(activity);
		call = activity;
	}

	public void setCall(Object call) {
		if (call != null) {
			this.call = call;
		}
	}

	private Object[]	param2;
	private DialogInfo	info;

	@Override
	public void showdialog(Object showdailog) {
		// Delegates with an empty callback array, so both overloads build the same dialog.
		showdialog(showdailog, new String[0]);
	}

	@Override
	public void showdialog(Object showdailog, final String... callback) {
		info = (DialogInfo) showdailog;
		param2 = info.getParam2();
		initDialog(R.layout.dialog_must_update, 580, 0, Gravity.CENTER);
		mTitle = (TextView) this.dialogview.findViewById(R.id.dialog_content_title_tv);
		mCont = (TextView) this.dialogview.findViewById(R.id.dialog_content_cont_tv);
		// The scaled minimum height and the scrolling movement method let long update notes scroll
		// inside the text view.
		mCont.setMinimumHeight((int) (200 * scaling_y));
		mCont.setMovementMethod(ScrollingMovementMethod.getInstance());
		mRight = (TextView) this.dialogview.findViewById(R.id.dialog_content_right_tv);
		mTitle.setText(info.getTitle());
		mCont.setText(info.getContent());
		mRight.setText(info.getRightBtnText());
		mRight.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				//下载
				MustUpdateCallback c = new MustUpdateCallback(context);
				ProgressBar pb = (ProgressBar) dialogview.findViewById(R.id.loader_pro_PB);
				pb.setVisibility(View.VISIBLE);
				mCont.setVisibility(View.GONE);
				LinearLayout ll = (LinearLayout) dialogview.findViewById(R.id.dialog_content_right_ll);
				ll.setVisibility(View.GONE);
				mTitle.setText("下载新版本");
				// param2 must hold at least two non-null entries, which are read as strings at
				// click time. With fewer, this handler throws.
				NetLoader.download(c, param2[0].toString(), param2[1].toString(), false, pb);

			}
		});
		show();
		setKey(true);
	}

}
