package com.midalor.v3.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.midalor.R;
import com.midalor.adapter.BaseListAdapter;
import com.midalor.v3.bean.FansBean;

import java.util.List;

/**
 * 关注列表: one user per row; a row tap opens that user's personal center (set by the fragment).
 */
public class FocusAdapter extends BaseListAdapter<FansBean> {

	public FocusAdapter(Context context, List<FansBean> data, int layoutId) {
		super(context, data, layoutId);
	}

	@Override
	public FansBean getItem(int position) {
		return super.getItem(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView nameTV;
		if (convertView == null) {
			convertView = inflateLayout();
			nameTV = (TextView) convertView.findViewById(R.id.adapter_v3_focus_name_tv);
			convertView.setTag(nameTV);
		} else {
			nameTV = (TextView) convertView.getTag();
		}
		nameTV.setText(String.valueOf(getItem(position).getUserId()));
		return convertView;
	}
}
