/*
 * Binds a list of Advice notices to rows of adapter_mine_message, showing each notice's kind (type
 * 2 as a user message, any other type as a system notice) and its time from GMTime.format4, with
 * recycled rows reusing their views through a Holder kept in the row's tag.
 */
package com.midalor.adapter.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.core.util.GMTime;
import com.midalor.R;
import com.midalor.bean.Advice;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息公告列表: each row shows the notice kind (type 2 points to a user, any other type to a web
 * notice, as MessageActivity opens them) and its time.
 */
public class MineMessageAdapter extends BaseAdapter {

	private Context ctx;
	/**
	 * The constructor replaces this empty list with its argument, which may be null; getCount then
	 * reports 0 rows.
	 */
	private List<Advice> data = new ArrayList<Advice>();

	public MineMessageAdapter(Context ctx, List<Advice> advices) {
		this.ctx = ctx;
		data = advices;
	}

	/**
	 * A null argument keeps the current list, but the adapter still notifies, so the rows are
	 * redrawn.
	 */
	public void setData(List<Advice> data) {
		if (data != null) {
			this.data = data;
		}
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return data == null ? 0 : data.size();
	}

	@Override
	public Advice getItem(int position) {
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
			convertView = LayoutInflater.from(ctx).inflate(R.layout.adapter_mine_message, null);
			holder.type_TV = (TextView) convertView.findViewById(R.id.adapter_mine_message_type_tv);
			holder.time_TV = (TextView) convertView.findViewById(R.id.adapter_mine_message_time_tv);
			// Stores the holder so that a recycled row skips the findViewById lookups on later
			// binds.
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		Advice ad = data.get(position);
		if (ad != null) {
			//跳转类型：1是网页，2是指定用户
			holder.type_TV.setText(ad.getType() == 2 ? "用户消息" : "系统公告");
			holder.time_TV.setText(GMTime.format4(ad.getLastTime()));
		}
		return convertView;
	}

	class Holder {
		public TextView type_TV;
		public TextView time_TV;
	}
}
