package com.midalor.v3.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.core.imageloader.core.ImagerLoaderHelper;
import com.midalor.R;
import com.midalor.adapter.BaseListAdapter;
import com.midalor.constant.BaseConfig;
import com.midalor.util.ImageLoaderUtil;
import com.midalor.v3.bean.FansBean;

import java.util.List;

/**
 * 关注列表: one user per row (head and nickname); a row tap opens that user's personal center (set by the fragment).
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
		if (convertView == null) {
			convertView = inflateLayout();
		}
		FansBean data = getItem(position);
		ImageView headIV = (ImageView) convertView.findViewById(R.id.adapter_v3_focus_head_iv);
		String photo = data.getPhoto();
		// 头像: an http address is used as is, anything else is relative to RESOURCE_URL
		String url = !TextUtils.isEmpty(photo) && photo.startsWith("http") ? photo : BaseConfig.RESOURCE_URL + photo;
		ImagerLoaderHelper.getImageLoader().displayImage(url, headIV, new ImageLoaderUtil(headIV, 1));
		((TextView) convertView.findViewById(R.id.adapter_v3_focus_name_tv)).setText(data.getNickName());
		return convertView;
	}
}
