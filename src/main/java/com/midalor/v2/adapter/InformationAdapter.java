/*
 * Renders Information items as rows that all use the single layout passed to BaseListAdapter.
 * getView inflates the row through inflateLayout and binds a new holder, or reuses the holder
 * stored in a recycled row's tag. It then calls loadData on every call. loadData shows one type
 * label, loads the logo image and fills in the title, introduction and browse count.
 */
package com.midalor.v2.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.core.OverrideImageView;
import com.core.imageloader.core.ImagerLoaderHelper;
import com.core.util.StrUtil;
import com.midalor.R;
import com.midalor.adapter.BaseListAdapter;
import com.midalor.constant.BaseConfig;
import com.midalor.util.ImageLoaderUtil;
import com.midalor.v2.bean.Information;

import java.util.List;

/**
 * 旧的资讯
 */
@Deprecated
public class InformationAdapter extends
		BaseListAdapter<com.midalor.v2.bean.Information> {

	public InformationAdapter(Context context, List<Information> list,
			int layoutId) {
		super(context, list, layoutId);
	}

	/**
	 * getCount, getItemId and getItem only delegate to BaseListAdapter. They narrow getItem's
	 * return type to Information.
	 */
	@Override
	public int getCount() {
		return super.getCount();
	}

	@Override
	public long getItemId(int position) {
		return super.getItemId(position);
	}

	@Override
	public Information getItem(int position) {
		return super.getItem(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Information data = getItem(position);
		ViewHolder holder = null;
		if (null == convertView) {
			convertView = inflateLayout();
			holder = new ViewHolder();
			holder.initView(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Runs for both new and recycled rows, so each view is rewritten for the current item and
		// no content from an earlier item remains.
		holder.loadData(data);

		return convertView;
	}

	class ViewHolder {
		@BindView(R.id.adapter_information_type_article_tv)
		TextView articlTV;
		@BindView(R.id.adapter_information_type_test_tv)
		TextView testTV;
		@BindView(R.id.adapter_information_type_course_tv)
		TextView couseTV;
		@BindView(R.id.adapter_information_photo_iv)
		OverrideImageView photoIV;
		@BindView(R.id.adapter_information_title_tv)
		TextView titleTV;
		@BindView(R.id.adapter_information_desc_tv)
		TextView descTV;
		@BindView(R.id.adapter_information_browse_num_tv)
		TextView browseNumTV;

		private void initView(View view) {
			ButterKnife.bind(this, view);
			// Called after bind because photoIV is set only by ButterKnife.bind.
			photoIV.setLayoutParams();
		}

		public void loadData(Information data) {
			// All three labels are hidden first, because a recycled row may still show its earlier
			// item's label. For example, a course row reused for type 0x0A ends with only testTV
			// visible, and any type other than 1, 3 or 10 shows no label.
			articlTV.setVisibility(View.GONE);
			testTV.setVisibility(View.GONE);
			couseTV.setVisibility(View.GONE);
			if (data.getInfoType() == 0x01) {
				couseTV.setVisibility(View.VISIBLE);
			} else if (data.getInfoType() == 0x03) {
				articlTV.setVisibility(View.VISIBLE);
			} else if (data.getInfoType() == 0x0A) {
				testTV.setVisibility(View.VISIBLE);
			}
			// The image address is BaseConfig.RESOURCE_URL followed by the item's logo path.
			// photoIV is passed both as the target view and to ImageLoaderUtil.
			ImagerLoaderHelper.getImageLoader().displayImage(
					BaseConfig.RESOURCE_URL + data.getLogo(), photoIV,
					new ImageLoaderUtil(photoIV));
			titleTV.setText(StrUtil.parseEmpty(data.getTitle()));
			descTV.setText(StrUtil.parseEmpty(data.getIntroduce()));
			// Concatenating with "" turns the numeric browse count into text before parseEmpty.
			// For example, 300 becomes "300".
			browseNumTV.setText(StrUtil.parseEmpty(data.getBrowseNum() + ""));
		}
	}
}
