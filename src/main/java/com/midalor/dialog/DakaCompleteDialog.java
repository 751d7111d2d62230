/*
 * Centered result dialog with a message, two tip images, a close icon and two action buttons.
 * showdialog inflates and wires the views and keeps contentTV and the tip images in fields.
 * Because of this, setTip and setContent must be called after showdialog, or they fail on null
 * views. The close icon always cancels. Each action button runs its listener and cancels only when
 * that listener is set.
 */
package com.midalor.dialog;

import android.content.Context;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.core.view.dialog.BaseDialog;
import com.midalor.R;
import com.midalor.listener.IPositiveClickListener;

public class DakaCompleteDialog extends BaseDialog {

	private IPositiveClickListener positiveClickListener;
	private IPositiveClickListener positiveClickListener2;
	private ImageView tip1IV;
	private ImageView tip2IV;
	TextView contentTV;
	
	public DakaCompleteDialog(Context context) {
		super(context);
	}
	
	
	@Override
	public void showdialog(Object showdailog) {
		initDialog(R.layout.dialog_v4_daka2, 518, 0, Gravity.CENTER);
		TextView leftTV = (TextView) dialogview.findViewById(R.id.dialog_content_left_tv);
		TextView rightTV = (TextView) dialogview.findViewById(R.id.dialog_content_right_tv);
		contentTV = (TextView) dialogview.findViewById(R.id.dialog_content_cont_tv);
		tip1IV = (ImageView) dialogview.findViewById(R.id.dialog_content_tip1_iv);
		tip2IV = (ImageView) dialogview.findViewById(R.id.dialog_content_tip2_iv);
		ImageView cancelIV = (ImageView) dialogview.findViewById(R.id.dialog_content_cancel_iv);
		
		cancelIV.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				DakaCompleteDialog.this.cancel();
			}
		});
		
		leftTV.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(positiveClickListener != null) {
					positiveClickListener.onPositiveClick();
					DakaCompleteDialog.this.cancel();
				}
			}
		});
		
		rightTV.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(positiveClickListener2 != null) {
					positiveClickListener2.onPositiveClick();
					DakaCompleteDialog.this.cancel();
				}
			}
		});
		
		show();
	}


	@Override
	public void showdialog(Object showdailog, String... callback) {
	}

	public void setPositiveClickListener(
			IPositiveClickListener positiveClickListener) {
		this.positiveClickListener = positiveClickListener;
	}


	public void setPositiveClickListener2(
			IPositiveClickListener positiveClickListener2) {
		this.positiveClickListener2 = positiveClickListener2;
	}


	public void setTip(boolean flag) {
		// Only false changes anything: it hides the first tip image and shows the second. True
		// leaves the layout's default visibility.
		if(!flag) {
			tip1IV.setVisibility(View.GONE);
			tip2IV.setVisibility(View.VISIBLE);
		}
	}
	
	public void setContent(String title, boolean flag, int percent) {
		// True gives plain text with the title filled into the format string. False builds HTML
		// with grey text around the percent, which is shown in an accent colour; for example,
		// title Run and percent 60 display 60% between the two grey parts.
		if(flag) {
			String content = "您已坚持完成“%s”计划，在接下来的计划中继续坚持哦！";
			contentTV.setText(String.format(content, title));
		} else {
			String html = "<font color='#7f7c82'>您的“" + title + "”计划完成</font><font color='#f4632a'>" + percent + "%" + "</font>" +
					"<font color='#7f7c82'>，希望在接下来的计划中每天坚持</font>";
			contentTV.setText(Html.fromHtml(html));
		}
	}

}
