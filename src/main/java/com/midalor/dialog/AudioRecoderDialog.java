/*
 * Full-screen overlay shown while a voice recording runs, which neither the back key nor an
 * outside touch can close. showdialog inflates the layout and looks up the views. After that, the
 * recorder drives it with three calls: showVoiceCancelable switches between the recording panel
 * and the cancel panel, setCurrtRecoderSeconds shows a countdown near the limit, and updateDisplay
 * picks a volume image. Calling any of those three before showdialog dereferences null view
 * fields.
 */
package com.midalor.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.core.view.dialog.BaseDialog;
import com.midalor.R;

public class AudioRecoderDialog extends BaseDialog {
	private LinearLayout chat_voiceing_layout, chat_voice_cancel_layout;
	private TextView chat_voiceing_countdown_tv;
	private ImageView chat_voiceing_volume_iv;
	/**
	 * Maximum recording length in seconds, taken from the showdialog argument; it stays 0 if that
	 * argument is not an Integer.
	 */
	private int maxsec;

	public AudioRecoderDialog(Context ctx) {
		super(ctx);
	}

	@Override
	public void showdialog(Object showdailog) {
		// A non-Integer argument throws ClassCastException and null throws NullPointerException on
		// unboxing; both are swallowed, leaving maxsec unchanged.
		try {
			this.maxsec = (int) showdailog;
		} catch (Exception e) {
		}
		setStyle(R.style.dialog);
		initDialog(R.layout.dialog_audio_recoder, 487, 255, Gravity.CENTER);

		// 重新设置对话框充满全屏幕
		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams p = dialogWindow.getAttributes();
		// This overrides the 487x255 size set by initDialog, so it must come after that call.
		p.width = WindowManager.LayoutParams.MATCH_PARENT;
		p.height = WindowManager.LayoutParams.MATCH_PARENT;
		dialogWindow.setAttributes(p);

		chat_voiceing_countdown_tv = (TextView) dialog.findViewById(R.id.chat_voiceing_countdown_tv);
		chat_voiceing_volume_iv = (ImageView) dialog.findViewById(R.id.chat_voiceing_volume_iv);
		chat_voiceing_layout = (LinearLayout) dialog.findViewById(R.id.chat_voiceing_layout);
		chat_voice_cancel_layout = (LinearLayout) dialog.findViewById(R.id.chat_voice_cancel_layout);

		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);// 点击空白处不关闭对话框
		show();
	}

	public void showVoiceCancelable(boolean show) {
		if (show) {
			chat_voiceing_layout.setVisibility(View.GONE);
			chat_voice_cancel_layout.setVisibility(View.VISIBLE);
		} else {
			chat_voiceing_layout.setVisibility(View.VISIBLE);
			chat_voice_cancel_layout.setVisibility(View.GONE);
		}
	}

	/**
	 * The text shows the seconds still left, and only in the last ten seconds. For example, with
	 * maxsec 60, sec 51 shows 9 left, while sec 50 changes nothing and leaves the previous text in
	 * place.
	 */
	public void setCurrtRecoderSeconds(int sec) {
		if (sec > maxsec - 10) {
			chat_voiceing_countdown_tv.setText(String.format("还可以说%d秒", maxsec - sec));
		}
	}

	/**
	 * The level is truncated to an int and mapped two values per image: 0–1 gives flag_amp1 and so
	 * on up to 10–11 for flag_amp6. Any other value, including 12 and above or a negative such as
	 * -3, falls to flag_amp7, while -0.5 truncates to 0 and gives flag_amp1.
	 */
	public void updateDisplay(double signalEMA) {
		switch ((int) signalEMA) {
		case 0:
		case 1:
			chat_voiceing_volume_iv.setImageResource(R.drawable.flag_amp1);
			break;
		case 2:
		case 3:
			chat_voiceing_volume_iv.setImageResource(R.drawable.flag_amp2);

			break;
		case 4:
		case 5:
			chat_voiceing_volume_iv.setImageResource(R.drawable.flag_amp3);
			break;
		case 6:
		case 7:
			chat_voiceing_volume_iv.setImageResource(R.drawable.flag_amp4);
			break;
		case 8:
		case 9:
			chat_voiceing_volume_iv.setImageResource(R.drawable.flag_amp5);
			break;
		case 10:
		case 11:
			chat_voiceing_volume_iv.setImageResource(R.drawable.flag_amp6);
			break;
		default:
			chat_voiceing_volume_iv.setImageResource(R.drawable.flag_amp7);
			break;
		}

	}

	@Override
	public void showdialog(Object showdailog, String... title) {

	}

}
