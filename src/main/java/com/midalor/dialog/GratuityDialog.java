/*
 * Shows a centered dialog with six hongbao images that act as a single-choice picker. Each image's
 * click handler stores its position in the shared index field, sets its own image to the selected
 * drawable, and then calls changeBG. changeBG resets every other image to the normal drawable, so
 * after any tap at most one image shows as selected.
 */
package com.midalor.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import com.core.view.dialog.BaseDialog;
import com.midalor.R;

import java.util.ArrayList;
import java.util.List;

public class GratuityDialog extends BaseDialog {

	private Context						context;
	/**
	 * Holds the position, 0 to 5, of the last tapped image in hongbaoList. It starts at 0, but no
	 * code here sets the first image's drawable before a tap.
	 */
	private int							index	= 0;

	public GratuityDialog(Context activity) {
		super(activity);
		this.context = activity;
	}

	@Override
	public void showdialog(Object showdailog) {
		initDialog(R.layout.dialog_gratuity, 0, 0, Gravity.CENTER);
		final ImageView hongbao1IV = (ImageView) this.dialogview.findViewById(R.id.dialog_gratuity_hongbao1_IV);
		final ImageView hongbao2IV = (ImageView) this.dialogview.findViewById(R.id.dialog_gratuity_hongbao2_IV);
		final ImageView hongbao3IV = (ImageView) this.dialogview.findViewById(R.id.dialog_gratuity_hongbao3_IV);
		final ImageView hongbao4IV = (ImageView) this.dialogview.findViewById(R.id.dialog_gratuity_hongbao4_IV);
		final ImageView hongbao5IV = (ImageView) this.dialogview.findViewById(R.id.dialog_gratuity_hongbao5_IV);
		final ImageView hongbao6IV = (ImageView) this.dialogview.findViewById(R.id.dialog_gratuity_hongbao6_IV);
		final ImageView gratuityIV = (ImageView) this.dialogview.findViewById(R.id.dialog_gratuity_IV);
		// The list order must match the index values the handlers below assign, because changeBG
		// compares list positions with that index.
		final List<ImageView> hongbaoList = new ArrayList<>();
		hongbaoList.add(hongbao1IV);
		hongbaoList.add(hongbao2IV);
		hongbaoList.add(hongbao3IV);
		hongbaoList.add(hongbao4IV);
		hongbaoList.add(hongbao5IV);
		hongbaoList.add(hongbao6IV);
		hongbao1IV.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Selection takes two steps: this handler marks its own image, and changeBG clears
				// the rest. Example: tapping the third image sets index 2, so changeBG resets
				// positions 0, 1, 3, 4 and 5.
				index = 0;
				hongbao1IV.setImageResource(R.mipmap.dashang_hongbao_seleced);
				changeBG(index, hongbaoList);
			}
		});
		hongbao2IV.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				index = 1;
				hongbao2IV.setImageResource(R.mipmap.dashang_hongbao_seleced);
				changeBG(index, hongbaoList);
			}
		});
		hongbao3IV.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				index = 2;
				hongbao3IV.setImageResource(R.mipmap.dashang_hongbao_seleced);
				changeBG(index, hongbaoList);
			}
		});
		hongbao4IV.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				index = 3;
				hongbao4IV.setImageResource(R.mipmap.dashang_hongbao_seleced);
				changeBG(index, hongbaoList);
			}
		});
		hongbao5IV.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				index = 4;
				hongbao5IV.setImageResource(R.mipmap.dashang_hongbao_seleced);
				changeBG(index, hongbaoList);
			}
		});
		hongbao6IV.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				index = 5;
				hongbao6IV.setImageResource(R.mipmap.dashang_hongbao_seleced);
				changeBG(index, hongbaoList);
			}
		});
		gratuityIV.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});
		this.show();
	}

	@Override
	public void showdialog(Object showdailog, String... callback) {
	}

	/**
	 * Skips the given index instead of setting it, so the caller must already have set the
	 * selected drawable on that image. An index outside 0 to 5 would reset all six images.
	 */
	private void changeBG(int index, List<ImageView> list) {
		for (int i = 0; i < list.size(); i++) {
			if (i != index) {
				list.get(i).setImageResource(R.mipmap.dashang_hongbao_normal);
			}
		}
	}
}
