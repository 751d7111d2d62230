/*
 * Lists the teams a user can share to, showing each team's icon and title. Rows are recycled
 * through a ViewHolder stored as the row's tag. Each icon is handed to the shared image loader,
 * with its address built from the team's icon value.
 */
package com.midalor.v4.adapter;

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
import com.midalor.v3.bean.TeamBean;

import java.util.List;

/**
 * 分享到小组: team icon and title per row. Unlike v8 ShareTeamAdapter (which calls back into
 * ShareTeamActivity), the row tap is handled by ShareToTeamActivity's item listener.
 */
public class Share2TeamAdapter extends BaseListAdapter<TeamBean> {

	public Share2TeamAdapter(Context context, List<TeamBean> data, int layoutId) {
		super(context, data, layoutId);
	}

	@Override
	public TeamBean getItem(int position) {
		return super.getItem(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TeamBean data = getItem(position);
		ViewHolder holder;
		// Only newly inflated rows look up their views. A recycled row reuses the holder from its
		// tag, so every row has passed through this branch once.
		if (convertView == null) {
			convertView = inflateLayout();
			holder = new ViewHolder();
			holder.iconIV = (ImageView) convertView.findViewById(R.id.adapter_v4_share_to_team_icon_iv);
			holder.titleTV = (TextView) convertView.findViewById(R.id.adapter_v4_share_to_team_title_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.titleTV.setText(data.getTitle());
		// "http…" icons are loaded as given, anything else relative to RESOURCE_URL.
		String icon = data.getIcon();
		if (!TextUtils.isEmpty(icon) && icon.startsWith("http")) {
			ImagerLoaderHelper.getImageLoader().displayImage(icon, holder.iconIV, new ImageLoaderUtil(holder.iconIV));
		} else {
			ImagerLoaderHelper.getImageLoader().displayImage(BaseConfig.RESOURCE_URL + icon, holder.iconIV, new ImageLoaderUtil(holder.iconIV));
		}
		return convertView;
	}

	/**
	 * Keeps a row's icon and title views so getView looks them up once per inflated row instead of
	 * on every bind.
	 */
	class ViewHolder {
		ImageView iconIV;
		TextView titleTV;
	}
}
