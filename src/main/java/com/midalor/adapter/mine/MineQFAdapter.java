/*
 * Feeds a list view with MyQFInfo entries, each showing a type icon and label, the formatted
 * creation time, the content text and a completion button. getView reuses rows through a Holder
 * tag, maps getCliffordType values 1 to 6 to a fixed icon and label, and sets up the button by
 * getReach. Tapping an open button calls reachClifford on the hosting MineQFActivity with the
 * entry's id, so that activity handles the completion request. setData swaps the list and redraws.
 */
package com.midalor.adapter.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.core.OverrideLinearLayout;
import com.core.OverrideTextView;
import com.core.util.GMTime;
import com.midalor.R;
import com.midalor.act.mine.MineQFActivity;
import com.midalor.bean.MyQFInfo;

import java.util.ArrayList;
import java.util.List;

public class MineQFAdapter extends BaseAdapter {
	private Context ctx;
	private List<MyQFInfo> data = new ArrayList<MyQFInfo>();

	public MineQFAdapter(Context ctx, List<MyQFInfo> li) {
		this.ctx = ctx;
		this.data = li;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	public void setData(List<MyQFInfo> data) {
		if (data != null) {
			this.data = data;
		}
		notifyDataSetChanged();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			convertView = LayoutInflater.from(ctx).inflate(R.layout.adapter_mine_qf, null);
			holder.mine_qf_type_IV = (ImageView) convertView.findViewById(R.id.mine_qf_type_IV);
			holder.mine_qf_Time_TV = (OverrideTextView) convertView.findViewById(R.id.mine_qf_Time_TV);
			holder.mine_qf_content_TV = (TextView) convertView.findViewById(R.id.mine_qf_content_TV);
			holder.parent_LL = (OverrideLinearLayout) convertView.findViewById(R.id.parent_LL);
			holder.parent_LL.setLayoutParams();
			holder.mine_qf_Name_TV = (TextView) convertView.findViewById(R.id.mine_qf_Name_TV);
			holder.completeTV = (OverrideTextView) convertView.findViewById(R.id.complete_TV);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// Declared final so the click listener below captures this row's entry, not whatever the
		// recycled row shows later.
		final MyQFInfo info = data.get(position);
		if (info != null) {
			holder.mine_qf_Time_TV.setText(GMTime.format2(info.getCreateTime()));
			holder.mine_qf_content_TV.setText(info.getContent());
			// Types 1 through 6 each pair one mipmap icon with one fixed label; e.g. type 3 sets
			// app_mine_icon_shiyedeng and its matching label.
			if (info.getCliffordType() == 1) {
				holder.mine_qf_type_IV.setImageResource(R.mipmap.app_mine_icon_yinyuandeng);
				holder.mine_qf_Name_TV.setText("姻缘");
			} else if (info.getCliffordType() == 2) {
				holder.mine_qf_type_IV.setImageResource(R.mipmap.app_mine_icon_zhaocaideng);
				holder.mine_qf_Name_TV.setText("招财");
			} else if (info.getCliffordType() == 3) {
				holder.mine_qf_type_IV.setImageResource(R.mipmap.app_mine_icon_shiyedeng);
				holder.mine_qf_Name_TV.setText("事业");
			} else if (info.getCliffordType() == 4) {
				holder.mine_qf_type_IV.setImageResource(R.mipmap.app_mine_icon_jiankangdeng);
				holder.mine_qf_Name_TV.setText("健康");
			} else if (info.getCliffordType() == 5) {
				holder.mine_qf_type_IV.setImageResource(R.mipmap.app_mine_icon_pingandeng);
				holder.mine_qf_Name_TV.setText("平安");
			} else if (info.getCliffordType() == 6) {
				holder.mine_qf_type_IV.setImageResource(R.mipmap.app_mine_icon_zhihuideng);
				holder.mine_qf_Name_TV.setText("智慧");
			}
			// Reach 0 means not yet reached: the button is enabled, tinted blue_405b6b and given a
			// listener. Any other value shows the done label in gray_b3bdc4, disables the button
			// and clears the listener, so a recycled row cannot fire a stale click.
			if (info.getReach() == 0) {
				holder.completeTV.setText("达 成");
				holder.completeTV.setTextColor(ctx.getResources().getColor(R.color.blue_405b6b));
				holder.completeTV.setEnabled(true);
				holder.completeTV.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The click only acts when the adapter was built with a MineQFActivity as
						// its Context; with any other host the tap does nothing.
						if(ctx instanceof MineQFActivity){
							MineQFActivity act = (MineQFActivity)ctx;
							act.reachClifford(info.getCliffordId());
						}
					}
				});
			}else{
				holder.completeTV.setText("已达成");
				holder.completeTV.setTextColor(ctx.getResources().getColor(R.color.gray_b3bdc4));
				holder.completeTV.setEnabled(false);
				holder.completeTV.setOnClickListener(null);
			}
		}
		return convertView;
	}

	class Holder {
		public ImageView mine_qf_type_IV;
		public OverrideTextView mine_qf_Time_TV;
		public TextView mine_qf_content_TV;
		public TextView mine_qf_Name_TV;
		public OverrideLinearLayout parent_LL;
		private OverrideTextView completeTV;// 达成
	}
}
