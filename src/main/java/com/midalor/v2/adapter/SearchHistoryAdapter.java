/*
 * Shows one history string per row. The row's TextView is kept as its tag, so a recycled
 * convertView is rebound without another findViewById.
 */
package com.midalor.v2.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.midalor.R;
import com.midalor.adapter.BaseListAdapter;

import java.util.List;

/**
 * 搜索历史 (one searched text per row).
 */
public class SearchHistoryAdapter extends BaseListAdapter<String> {

	public SearchHistoryAdapter(Context context, List<String> data, int layoutId) {
		super(context, data, layoutId);
	}

	@Override
	public String getItem(int position) {
		return super.getItem(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView keyTV;
		if (convertView == null) {
			convertView = inflateLayout();
			keyTV = (TextView) convertView.findViewById(R.id.adapter_search_history_tv);
			// The tag is set only when the row is first inflated. The else branch relies on it
			// always being this TextView.
			convertView.setTag(keyTV);
		} else {
			keyTV = (TextView) convertView.getTag();
		}
		keyTV.setText(getItem(position));
		return convertView;
	}
}
