/*
 * Builds a list of map application choices from a list of maps, each with packageName and name
 * entries. Each entry becomes one inflated row showing the installed app's icon and the name.
 * Tapping a row uses reflection to invoke a public no-argument method on the call target, then
 * closes the dialog. The method name comes from the callback array, chosen by the row's package
 * name.
 */
package com.midalor.dialog;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.core.OverrideImageView;
import com.core.OverrideLinearLayout;
import com.core.OverrideTextView;
import com.core.constant.Constant;
import com.core.util.StrUtil;
import com.core.view.dialog.BaseDialog;
import com.midalor.R;

import java.util.List;
import java.util.Map;

public class MapDialog extends BaseDialog {

	/**
	 * Target of the reflective callbacks. It defaults to the constructing context, and setCall
	 * ignores null, so this field never becomes null.
	 */
	private Object				call;
	private LayoutInflater		layoutInflater;
	private PackageManager		pm;

	public MapDialog(Context activity) {
		super(activity);
		this.call = activity;
		layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		pm = activity.getPackageManager();
	}

	public void setCall(Object call) {
		if (call != null) {
			this.call = call;
		}
	}

	@Override
	public void showdialog(Object showdailog) {

	}

	@Override
	public void showdialog(Object showdailog, final String... callback) {

		@SuppressWarnings("unchecked")
		List<Map<String, Object>> data = (List<Map<String, Object>>) showdailog;
		initDialog(R.layout.dialog_map, 600, 0, Gravity.CENTER);
		OverrideLinearLayout content = (OverrideLinearLayout) dialogview.findViewById(R.id.dialog_map_content_oll);
		for (int i = 0; i < data.size(); i++) {
			final Map<String, Object> item = data.get(i);
			View v = layoutInflater.inflate(R.layout.location_map_item, null);
			OverrideImageView icon = (OverrideImageView) v.findViewById(R.id.location_map_item_icon_oiv);
			OverrideTextView name = (OverrideTextView) v.findViewById(R.id.location_map_item_name_otv);
			OverrideLinearLayout line = (OverrideLinearLayout) v.findViewById(R.id.location_map_item_line_oll);
			CheckBox cb = (CheckBox) v.findViewById(R.id.location_map_item_checkBox);
			// The last row hides its divider and the first row starts checked. No code here
			// changes the checked state afterwards.
			if (data.size() - 1 == i) {
				line.setVisibility(View.GONE);
			}
			if (i == 0) {
				cb.setChecked(true);
			}
			// Values become strings through + "" before parsing, so a missing key arrives as the
			// text null rather than a null reference.
			String packageNameStr = StrUtil.parseEmpty(item.get("packageName") + "");
			Drawable dr = null;
			try {
				dr = pm.getApplicationIcon(packageNameStr);
			} catch (PackageManager.NameNotFoundException e1) {
				e1.printStackTrace();
			}
			icon.setImageDrawable(dr);
			name.setText(StrUtil.parseEmpty(item.get("name") + ""));
			v.setLayoutParams(new LinearLayout.LayoutParams((int) (600 * Constant.scaling_x), (int) (109 * Constant.scaling_y)));
			v.setTag(packageNameStr);
			v.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					String pn = (String) v.getTag();
					try {
						// Three fixed package names select callback[0], callback[1] or
						// callback[2]; any other package invokes nothing. A missing method or a
						// too-short callback array is caught and printed, and the dialog closes
						// either way.
						if (pn.equals("com.baidu.BaiduMap")) {
							call.getClass().getMethod(callback[0]).invoke(MapDialog.this.call);// 调用call的callback[0]方法
						} else if (pn.equals("com.tencent.map")) {
							call.getClass().getMethod(callback[1]).invoke(MapDialog.this.call);// 调用call的callback[1]方法
						}else if(pn.equals("com.autonavi.minimap")){
							call.getClass().getMethod(callback[2]).invoke(MapDialog.this.call);// 调用call的callback[2]方法
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					MapDialog.this.cancel();
				}
			});
			content.addView(v);

		}
		show();
	}
}
