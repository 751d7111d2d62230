/*
 * Adapts GratuityBean items to rows showing the giver's avatar, nickname, formatted time and the
 * amount given. getView creates a ViewHolder only for a new row, binding its views and applying
 * rootLL's layout settings once, and stores it in the tag; each call then runs loadData to fill
 * the row from its bean.
 */
package com.midalor.v3.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.core.OverrideRelativeLayout;
import com.core.OverrideTextView;
import com.core.imageloader.core.ImagerLoaderHelper;
import com.core.util.GMTime;
import com.core.view.CircleImageView;
import com.midalor.R;
import com.midalor.adapter.BaseListAdapter;
import com.midalor.constant.BaseConfig;
import com.midalor.util.ImageLoaderUtil;
import com.midalor.v3.bean.GratuityBean;

import java.util.List;

/**
 * <p>
 * 描述 打赏列表
 */
public class GratuityListAdapter extends BaseListAdapter<GratuityBean> {

	public GratuityListAdapter(Context context, List<GratuityBean> data, int id) {
		super(context, data, id);
	}

	@Override
	public int getCount() {
		return super.getCount();
	}

	@Override
	public long getItemId(int position) {
		return super.getItemId(position);
	}

	@Override
	public GratuityBean getItem(int position) {
		return super.getItem(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GratuityBean data = getItem(position);
		ViewHolder holder;
		if (null == convertView) {
			convertView = inflateLayout();
			holder = new ViewHolder();
			holder.initView(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.loadData(data);
		return convertView;
	}

	class ViewHolder {

		@BindView(R.id.adapter_v3_gratuity_rl)
		OverrideRelativeLayout rootLL;                          //内容布局

		@BindView(R.id.adapter_v3_gratuity_head_iv)
		CircleImageView headIV;                                 //头像

		@BindView(R.id.adapter_v3_gratuity_name_tv)
		TextView nameTV;                                        //名称

		@BindView(R.id.adapter_v3_gratuity_number_tv)
		OverrideTextView numberTV;                              //打赏数量TV

		@BindView(R.id.adapter_v3_gratuity_time_tv)
		TextView timeTV;                                        //打赏时间TV

		private void initView(View view) {
			ButterKnife.bind(GratuityListAdapter.ViewHolder.this, view);
			// Done in initView, not loadData, so the layout parameters are applied once per
			// inflated row rather than on every rebind.
			rootLL.setLayoutParams();
			rootLL.setMarginLayoutParams();
		}

		private void loadData(GratuityBean data) {
			//头像
			if (!TextUtils.isEmpty(data.getPhoto()) && data.getPhoto().startsWith("http")) {
				ImagerLoaderHelper.getImageLoader().displayImage(data.getPhoto(), headIV,
						new ImageLoaderUtil(headIV, 1));
			} else {
				ImagerLoaderHelper.getImageLoader().displayImage(BaseConfig.RESOURCE_URL + data.getPhoto(), headIV,
						new ImageLoaderUtil(headIV, 1));
			}

			//打赏时间
			timeTV.setText(GMTime.format6(data.getCreateTime()));

			//打赏人名称
			nameTV.setText(data.getNickName());

			//打赏菩提子
			String numberText =
					"<font color='#adadad'>赏</font><font color='#ff8b02'>" + data.getBodhi() + "</font><font color='#adadad'>菩提子</font>";
			// Html.fromHtml turns the font tags into coloured spans, with the bodhi count between
			// two labels in a different colour.
			numberTV.setText(Html.fromHtml(numberText));
		}

	}

}
