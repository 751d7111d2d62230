package com.midalor.v2.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.midalor.adapter.BaseListAdapter;
import com.midalor.v2.bean.Gratuity;

import java.util.List;

/**
 * 打赏列表 (v2). Gratuity carries only the createTime that paging sends, so a row is the plain row
 * layout.
 */
public class GratuityAdapter extends BaseListAdapter<Gratuity> {

	public GratuityAdapter(Context context, List<Gratuity> data, int layoutId) {
		super(context, data, layoutId);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflateLayout();
		}
		return convertView;
	}
}
