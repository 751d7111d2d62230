/*
 * Feeds a list view with BodhiLog entries, each row showing the remark, the creation time as
 * yyyy-MM-dd HH:mm:ss and a colored amount with the running balance. setData replaces the list
 * when given a non-null one and always triggers a redraw, and getView reuses rows through a Holder
 * stored as the view tag.
 */
package com.midalor.adapter.mine;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.core.OverrideImageView;
import com.core.OverrideTextView;
import com.core.util.DateUtil;
import com.midalor.R;
import com.midalor.bean.BodhiLog;

import java.util.ArrayList;
import java.util.List;

public class MineIntegralAdapter extends BaseAdapter {
	private Context ctx;
	private List<BodhiLog> data = new ArrayList<BodhiLog>();

	public MineIntegralAdapter(Context ctx, List<BodhiLog> data) {
		this.ctx = ctx;
		this.data = data;
	}

	public void setData(List<BodhiLog> data) {
		if (data != null) {
			this.data = data;
		}
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return data.size();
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
		// Only a fresh row is inflated and has its icon resized; recycled rows get their cached
		// Holder back.
		if (convertView == null) {
			holder = new Holder();
			convertView = LayoutInflater.from(ctx).inflate(R.layout.adapter_mine_integral, null);
			holder.icon_IV = (OverrideImageView) convertView.findViewById(R.id.icon_IV);
			holder.icon_IV.setLayoutParams();
			holder.mine_pay_title = (OverrideTextView) convertView.findViewById(R.id.mine_pay_title);
			holder.mine_qf_Time_TV = (OverrideTextView) convertView.findViewById(R.id.mine_qf_Time_TV);
			holder.mine_nums_TV = (OverrideTextView) convertView.findViewById(R.id.mine_nums_TV);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		BodhiLog log = data.get(position);
		if (log != null) {
			holder.mine_pay_title.setText(log.getRemark());
			holder.mine_qf_Time_TV.setText(DateUtil.getStringByFormat(log.getCreateTime(),"yyyy-MM-dd HH:mm:ss"));
			// getAddFee picks the sign and color: 13 shows the count in green with a minus, 12 in
			// red with a plus. For example, num 5 and balance 20 under 12 renders +5 in red
			// followed by the total 20. Html.fromHtml turns the font tag into colored text.
			if (log.getAddFee() == 13) {
				holder.mine_nums_TV.setText(Html.fromHtml("菩提子:<font color='green'> -"+log.getNum()+"</font>"+" 颗 / 总计:"+log.getCreateUserBalance()+" 颗"));
			}else if (log.getAddFee() == 12){
				holder.mine_nums_TV.setText(Html.fromHtml("菩提子:<font color='red'> +"+log.getNum()+"</font>"+" 颗 / 总计:"+log.getCreateUserBalance()+" 颗"));
			}
		}
		return convertView;
	}

	class Holder {
		OverrideImageView icon_IV;
		OverrideTextView mine_pay_title;
		OverrideTextView mine_qf_Time_TV;
		OverrideTextView mine_nums_TV;
	}
}
