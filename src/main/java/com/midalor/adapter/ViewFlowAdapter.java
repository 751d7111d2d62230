/*
 * Banner carousel adapter that pairs the image paths in uris with the BannerInfo entries at the
 * same index. getView wraps the requested position onto the uris list, loads that image, shows or
 * hides the tip badge from the entry's free-time flag, and sets a click handler that opens a
 * detail screen. The item count is whatever setCount last stored, so the carousel can report more
 * positions than there are banners.
 */
package com.midalor.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.core.OverrideImageView;
import com.core.imageloader.core.ImagerLoaderHelper;
import com.midalor.R;
import com.midalor.bean.BannerInfo;
import com.midalor.constant.BaseConfig;
import com.midalor.util.ImageLoaderUtil;
import com.midalor.v2.act.article.ArticleDetails2Activity;
import com.midalor.v2.act.test.TestDetailsActivity;
import com.midalor.v5.act.ActivityDetailActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图的适配器
 */
public class ViewFlowAdapter extends BaseAdapter {

	/** 地址集合 */
	private List<String> uris = new ArrayList<String>();
	/** 轮播数据集合 */
	private List<BannerInfo> data = new ArrayList<BannerInfo>();
	/** 赋值的上下文 */
	private Context context;

	private int mCount = Integer.MAX_VALUE;

	private int count;

	public ViewFlowAdapter(Context context, List<String> uris, List<BannerInfo> data) {
		this.context = context;
		this.uris = uris;
		this.data = data;
	}

	/** 设置数据 */
	public void setList(List<BannerInfo> data) {
		if (data != null) {
			this.data = data;
		}
	}

	@Override
	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	/**
	 * Returns the number of real banners, unlike getCount, which returns the value passed to
	 * setCount.
	 */
	public int getRealCount() {
		return data.size();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_viewflow, null);
			holder = new ViewHolder();
			holder.initView(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		if (uris != null && !uris.isEmpty()) {
			// Positions wrap around the banner list: with 3 uris, position 7 maps to index 1. data
			// is read at the same index, so it needs at least as many entries as uris.
			final int pos = position % uris.size();
			String url = uris.get(pos);
			holder.initData(url, data.get(pos));

			holder.photoIV.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					int infoType = data.get(pos).getInfoType();
					int actType = data.get(pos).getActType();
					// infoType 3 opens an article and 10 opens a test, both with the banner id as
					// primary_key; infoType 1 does nothing. The actType check is separate, so an
					// entry with actType 2 or 21 also opens the activity detail screen.
					if (infoType == 1) {
					} else if (infoType == 3) {
						// 文章
						Intent intent = new Intent(context, ArticleDetails2Activity.class);
						intent.putExtra("primary_key", data.get(pos).getId());
						context.startActivity(intent);

					} else if (infoType == 10) {
						// 测试
						Intent intent = new Intent(context, TestDetailsActivity.class);
						intent.putExtra("primary_key", data.get(pos).getId());
						context.startActivity(intent);

					}
					if (actType == 2 || actType == 21) {
						Intent intent = new Intent(context, ActivityDetailActivity.class);
						intent.putExtra("primary_key", data.get(pos).getId());
						context.startActivity(intent);
					}
				}
			});
		}
		return convertView;
	}

	class ViewHolder {

		@BindView(R.id.adapter_banner_photo_iv)
		OverrideImageView photoIV;
		@BindView(R.id.adapter_banner_tip_iv)
		ImageView tipIV;

		public void initView(View view) {
			ButterKnife.bind(this, view);
			// The custom image view's layout params are set once, when the row is first inflated.
			photoIV.setLayoutParams();
		}

		public void initData(String url, BannerInfo data) {
			// An empty path leaves the previous image in place. Any other path is always taken as
			// relative to BaseConfig.RESOURCE_URL.
			if (!TextUtils.isEmpty(url)) {
				ImagerLoaderHelper.getImageLoader().displayImage(BaseConfig.RESOURCE_URL + url, photoIV,
						new ImageLoaderUtil(photoIV));
			}
			// A freeTime of 1 shows the tip badge; any other value hides it.
			if (data.getFreeTime() == 1) {
				tipIV.setVisibility(View.VISIBLE);
			} else {
				tipIV.setVisibility(View.GONE);
			}
		}

	}
}
