package com.midalor.v2.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.midalor.R;
import com.midalor.adapter.BaseListAdapter;
import com.midalor.v2.bean.AreaBean;

import java.util.List;

/**
 * 地区列表: the list is sorted by sort letter (PinyinComparator), and the letter is shown above the
 * first city of each letter. getPositionForSection serves the SideBar jump.
 */
public class AreaAdapter extends BaseListAdapter<AreaBean> {

	public AreaAdapter(Context context, List<AreaBean> data, int layoutId) {
		super(context, data, layoutId);
	}

	@Override
	public AreaBean getItem(int position) {
		return super.getItem(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AreaBean data = getItem(position);
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflateLayout();
			holder = new ViewHolder();
			holder.letterTV = (TextView) convertView.findViewById(R.id.adapter_area_letter_tv);
			holder.nameTV = (TextView) convertView.findViewById(R.id.adapter_area_name_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// 该分类首次出现的位置显示字母
		if (position == getPositionForSection(getSectionForPosition(position))) {
			holder.letterTV.setVisibility(View.VISIBLE);
			holder.letterTV.setText(data.getSortLetters());
		} else {
			holder.letterTV.setVisibility(View.GONE);
		}
		holder.nameTV.setText(data.getName());
		return convertView;
	}

	/**
	 * First character of the sort letter at position, or 0 when it has none.
	 */
	public int getSectionForPosition(int position) {
		String letters = getItem(position).getSortLetters();
		return TextUtils.isEmpty(letters) ? 0 : letters.charAt(0);
	}

	/**
	 * Position of the first entry whose sort letter starts with section (case-insensitive), or -1
	 * when there is none.
	 */
	public int getPositionForSection(int section) {
		for (int i = 0; i < getCount(); i++) {
			String letters = getItem(i).getSortLetters();
			if (!TextUtils.isEmpty(letters)
					&& Character.toUpperCase(letters.charAt(0)) == Character.toUpperCase((char) section)) {
				return i;
			}
		}
		return -1;
	}

	class ViewHolder {
		TextView letterTV;
		TextView nameTV;
	}
}
