/*
 * Lists recommended behaviours, showing one title per row.
 */
package com.midalor.v4.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.midalor.R;
import com.midalor.adapter.BaseListAdapter;
import com.midalor.v4.bean.BehaviorBean;

import java.util.List;

/**
 * 系统推荐行为: one behaviour name per row.
 */
public class BehaviorAdapter extends BaseListAdapter<BehaviorBean> {

	public BehaviorAdapter(Context context, List<BehaviorBean> data, int layoutId) {
		super(context, data, layoutId);
	}

	/**
	 * Returns the BehaviorBean at the given position through the base adapter; the override only
	 * narrows the element type.
	 */
	@Override
	public BehaviorBean getItem(int position) {
		return super.getItem(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView nameTV;
		// A newly inflated row stores its TextView as the view's tag, so recycled rows skip
		// findViewById. Every row must come from inflateLayout in this branch for the tag to hold
		// a TextView.
		if (convertView == null) {
			convertView = inflateLayout();
			nameTV = (TextView) convertView.findViewById(R.id.adapter_v4_behavior_name_tv);
			convertView.setTag(nameTV);
		} else {
			nameTV = (TextView) convertView.getTag();
		}
		nameTV.setText(getItem(position).getTitle());
		return convertView;
	}
}
