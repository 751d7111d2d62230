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
 * 粉丝列表: one user per row (head and nickname); a row tap opens that user's personal center (set by the fragment).
 */
public class FansAdapter extends BaseListAdapter<FansBean> {

	private final int headId;
	private final int nameId;

	public FansAdapter(Context context, List<FansBean> data, int layoutId) {
		this(context, data, layoutId, R.id.adapter_v3_fans_head_iv, R.id.adapter_v3_fans_name_tv);
	}

	/** A list of the same rows whose head and nickname views have other ids. */
	protected FansAdapter(Context context, List<FansBean> data, int layoutId, int headId, int nameId) {
		super(context, data, layoutId);
		this.headId = headId;
		this.nameId = nameId;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflateLayout();
		}
		FansBean data = getItem(position);
		ImageView headIV = (ImageView) convertView.findViewById(headId);
		String photo = data.getPhoto();
		// 头像: an http address is used as is, anything else is relative to RESOURCE_URL
		String url = !TextUtils.isEmpty(photo) && photo.startsWith("http") ? photo : BaseConfig.RESOURCE_URL + photo;
		ImagerLoaderHelper.getImageLoader().displayImage(url, headIV, new ImageLoaderUtil(headIV, 1));
		((TextView) convertView.findViewById(nameId)).setText(data.getNickName());
		return convertView;
	}
}
