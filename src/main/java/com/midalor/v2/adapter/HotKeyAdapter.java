/*
 * Shows each HotKey's title in one TextView per cell. The TextView itself is stored as the row's
 * tag, so a recycled convertView is rebound without another findViewById.
 */
package com.midalor.v2.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.midalor.R;
import com.midalor.adapter.BaseListAdapter;
import com.midalor.v2.bean.HotKey;

import java.util.List;

/**
 * 热门搜索关键字 (grid cells showing the keyword title).
 */
public class HotKeyAdapter extends BaseListAdapter<HotKey> {

	public HotKeyAdapter(Context context, List<HotKey> data, int layoutId) {
		super(context, data, layoutId);
	}

	@Override
	public HotKey getItem(int position) {
		return super.getItem(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView titleTV;
		if (convertView == null) {
			convertView = inflateLayout();
			titleTV = (TextView) convertView.findViewById(R.id.adapter_hot_key_tv);
			// The tag holds the bare TextView instead of a holder class, since each cell binds
			// only one view.
			convertView.setTag(titleTV);
		} else {
			titleTV = (TextView) convertView.getTag();
		}
		titleTV.setText(getItem(position).getTitle());
		return convertView;
	}
}
