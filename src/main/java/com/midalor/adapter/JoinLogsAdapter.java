/*
 * Adapter that lists activity participants from a JoinLogs list, showing an avatar, a plain or
 * masked nickname, a role badge and the join time. getView inflates a row once and keeps its child
 * views in a Holder tag. It then fills the row only when the item's hashCode differs from the one
 * stored on that view under R.id.tag_first. setData swaps the list and refreshes the attached list
 * view.
 */
package com.midalor.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.core.OverrideLinearLayout;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.core.imageloader.core.ImagerLoaderHelper;
import com.core.util.GMTime;
import com.core.view.CircleImageView;
import com.midalor.R;
import com.midalor.bean.JoinLogs;
import com.midalor.constant.BaseConfig;
import com.midalor.util.BUtils;
import com.midalor.v3.TeamRole;

import java.util.ArrayList;
import java.util.List;

/**
 * 参与活动成员的适配器
 */
public class JoinLogsAdapter extends BaseAdapter {

	private Context ctx;
	/** 数据 */
	private List<JoinLogs> data = new ArrayList<JoinLogs>();

	public JoinLogsAdapter(Context ctx, List<JoinLogs> li) {
		this.ctx = ctx;
		data = li;
	}

	public void setData(List<JoinLogs> li) {
		// A null or empty list is ignored, so the previous rows stay, but observers are still
		// notified.
		if (li != null && li.size() > 0) {
			data = li;
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public JoinLogs getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so an id does not stay with its item when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			convertView = LayoutInflater.from(ctx).inflate(R.layout.adapter_act_joinlogs, null);
			holder.join_face_IV = (CircleImageView) convertView.findViewById(R.id.join_face_IV);
			holder.roleIV = (ImageView) convertView.findViewById(R.id.join_V_IV);
			holder.join_nick = (TextView) convertView.findViewById(R.id.join_nick);
			holder.timeTV = (TextView) convertView.findViewById(R.id.join_time_tv);
			holder.parent_LL = (OverrideLinearLayout) convertView.findViewById(R.id.parent_LL);
			holder.parent_LL.setLayoutParams();
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		JoinLogs logs = data.get(position);
		// The row remembers the hashCode of the item it last showed. A recycled view asked to show
		// an item with an equal hash skips all image and text work; an item with any other hash
		// redraws everything.
		Object obj = convertView.getTag(R.id.tag_first);
		// 同一条数据已绑定过则不重复刷新
		if (obj != null && Integer.parseInt(obj.toString()) == logs.hashCode()) {
		} else {
			convertView.setTag(R.id.tag_first, logs.hashCode());
			if (logs != null) {
				// 加载图片
				if (TextUtils.isEmpty(logs.getPhoto())) {
					holder.join_face_IV.setImageResource(R.mipmap.icon_header_1);
				} else {
					String photo = logs.getPhoto();
					if (!photo.startsWith("http://") && !photo.startsWith("https://")) {
						photo = BaseConfig.RESOURCE_URL + logs.getPhoto();
					}

					ImagerLoaderHelper.getImageLoader().displayImage(
							photo,
							holder.join_face_IV,
							new DisplayImageOptions.Builder().showImageOnLoading(R.mipmap.icon_header_1)
									.showImageForEmptyUri(R.mipmap.icon_header_1)
									.showImageOnFail(R.mipmap.icon_header_1).build());
				}
				// 昵称
				String name = logs.getNickname();
				// Nicknames that are 11-character phone numbers are masked by keeping the first
				// three and the last four characters, e.g. 13812345678 becomes 138****5678.
				if (BUtils.isMobile(name)) {
					if (name.length() == 11) {
						holder.join_nick.setText(name.substring(0, 3) + "****" + name.substring(7, name.length()));
					}
				} else {
					holder.join_nick.setText(name);
				}
				// The role id is turned into a TeamRole to pick the badge. Each non-user role
				// shows the badge at its own image level (0, 1 or 2), which selects the drawable;
				// ordinary users hide it.
				TeamRole role=TeamRole.valueOf(logs.getRoleId());
				switch (role) {

				case TEAM_BV:
					holder.roleIV.setVisibility(View.VISIBLE);
					holder.roleIV.setImageLevel(0);
					break;
				case TEAM_DR:
					holder.roleIV.setVisibility(View.VISIBLE);
					holder.roleIV.setImageLevel(1);
					break;
				case TEAM_JIGOU:
					holder.roleIV.setVisibility(View.VISIBLE);
					holder.roleIV.setImageLevel(2);
					break;
				case TEAM_USER:
					holder.roleIV.setVisibility(View.GONE);
					break;
				}

				holder.timeTV.setText(GMTime.formatMDHM2(logs.getCreateTime()));
			}
		}
		return convertView;
	}

	/**
	 * Holds the child views of one row, found once in getView and kept as that row's tag.
	 */
	class Holder {
		public CircleImageView join_face_IV;
		public ImageView roleIV;
		public TextView join_nick;
		public TextView timeTV;
		public OverrideLinearLayout parent_LL;
	}
}
