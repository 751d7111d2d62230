/*
 * Lists MyQFInfo entries. Each row shows a lamp icon and a category label chosen from the entry's
 * clifford type, together with its content and formatted creation time. getView inflates
 * adapter_mine_qf2 and binds a ViewHolder once per row view, keeps the holder in the view's tag,
 * and calls loadData on every call. Tapping a row opens MineQfDetailActivity with the entry's id
 * and content as extras.
 */
package com.midalor.v2.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.core.OverrideImageView;
import com.core.OverrideLinearLayout;
import com.core.OverrideTextView;
import com.core.util.GMTime;
import com.core.util.StrUtil;
import com.midalor.R;
import com.midalor.act.mine.MineQfDetailActivity;
import com.midalor.bean.MyQFInfo;

import java.util.List;

public class MineBless2Adapter extends BaseAdapter {
	/**
	 * Supplied by the constructor. getCount and getItem read it directly, so its size sets the
	 * number of rows.
	 */
	private List<MyQFInfo> data;
	/**
	 * Used for inflating rows and for starting the detail activity from a row click.
	 */
	private Context context;

	public MineBless2Adapter(Context context, List<MyQFInfo> data) {
		this.data = data;
		this.context = context;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public MyQFInfo getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final MyQFInfo data = getItem(position);
		ViewHolder holder = null;
		if (null == convertView) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.adapter_mine_qf2, null);
			holder = new ViewHolder();
			holder.initView(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Runs for new and recycled rows alike, so the text, icon and click target always follow
		// the entry at this position.
		holder.loadData(data);
		return convertView;
	}

	class ViewHolder {
		@BindView(R.id.adapter_bless_root_LL)
		OverrideLinearLayout parentLL;
		@BindView(R.id.adapter_bless_light_IV)
		OverrideImageView lightIV;
		@BindView(R.id.adapter_bless_type_TV)
		OverrideTextView typeTV;
		@BindView(R.id.adapter_bless_content_TV)
		OverrideTextView contentTV;
		@BindView(R.id.adapter_bless_time_TV)
		OverrideTextView timeTV;

		private void initView(View view) {
			ButterKnife.bind(this, view);
			// Every bound view gets setLayoutParams after binding. This has to come after
			// ButterKnife.bind, because the fields are null until then.
			parentLL.setLayoutParams();
			lightIV.setLayoutParams();
			typeTV.setLayoutParams();
			timeTV.setLayoutParams();
			contentTV.setLayoutParams();
		}

		public void loadData(final MyQFInfo data) {
			timeTV.setText(GMTime.formatMDHM(data.getCreateTime()));
			contentTV.setText(StrUtil.parseEmpty(data.getContent()));

			// Clifford types 1 through 6 each set a matching icon and label. For any other value,
			// the icon and label keep what the row showed before, which on a recycled row belongs
			// to an earlier entry.
			if (data.getCliffordType() == 1) {
				lightIV.setImageResource(R.mipmap.app_mine_icon_yinyuandeng);
				typeTV.setText("姻缘");
			} else if (data.getCliffordType() == 2) {
				lightIV.setImageResource(R.mipmap.app_mine_icon_zhaocaideng);
				typeTV.setText("招财");
			} else if (data.getCliffordType() == 3) {
				lightIV.setImageResource(R.mipmap.app_mine_icon_shiyedeng);
				typeTV.setText("事业");
			} else if (data.getCliffordType() == 4) {
				lightIV.setImageResource(R.mipmap.app_mine_icon_jiankangdeng);
				typeTV.setText("健康");
			} else if (data.getCliffordType() == 5) {
				lightIV.setImageResource(R.mipmap.app_mine_icon_pingandeng);
				typeTV.setText("平安");
			} else if (data.getCliffordType() == 6) {
				lightIV.setImageResource(R.mipmap.app_mine_icon_zhihuideng);
				typeTV.setText("智慧");
			}

			// A new listener replaces the earlier one on every loadData, so a recycled row opens
			// the entry it currently shows.
			parentLL.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (data != null) {
						Intent in = new Intent(context,
								MineQfDetailActivity.class);
						// The id is passed as text. For example, a cliffordId of 42 is sent as
						// "42".
						in.putExtra("id", data.getCliffordId() + "");
						in.putExtra("content", data.getContent());
						context.startActivity(in);
					}
				}
			});
		}
	}
}
