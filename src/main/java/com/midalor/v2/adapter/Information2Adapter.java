/*
 * Supplies list rows for Information items and chooses the row layout from each item's info type.
 * getView gets the type from getItemViewType. On a new row it inflates the article or course
 * layout, binds a holder through initView, fills it and stores it as the view's tag. On a recycled
 * row it reads the holder back from the tag and fills it again. For any other type the row is a
 * bare View with no tag.
 */
package com.midalor.v2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.core.OverrideImageView;
import com.midalor.R;
import com.midalor.v2.bean.Information;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.ArrayList;
import java.util.List;

/**
 * 旧的资讯
 */
@Deprecated
public class Information2Adapter extends BaseAdapter {
	/**
	 * Replaced by the constructor's list. getCount, getItem and getItemViewType all read it
	 * directly.
	 */
	private List<Information> data = new ArrayList<Information>();
	private Context context = null;
	/**
	 * These values are compared directly with getInfoType: 0 selects the article layout, 1 the
	 * course layout and 3 an empty view.
	 */
	private final static int TYPE_ARTICLE = 0x00;
	private final static int TYPE_COURSE = 0x01;// 课程
	private final static int TYPE_TEST = 0x03;

	public Information2Adapter(List<Information> data, Context context) {
		this.data = data;
		this.context = context;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public Information getItem(int position) {
		return data.get(position);
	}

	@Override
	public int getViewTypeCount() {
		// Returns 4, so the view types 0 through 3 each get their own recycle pool. The list hands
		// a row back only as a convertView for the same type.
		return TYPE_TEST + 1;
	}

	@Override
	public int getItemViewType(int position) {
		// The info type is used as the view type without mapping. It must therefore lie between 0
		// and getViewTypeCount() - 1 for the list's recycling to work.
		return data.get(position).getInfoType();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		ViewHolderArticle holderArticle = null;
		ViewHolderCourse holderCourse = null;
		// A tag is set only when a holder is created. The recycled branch can cast the tag because
		// rows are recycled per type. For example, a type-1 row always comes back holding a
		// ViewHolderCourse.
		if (null == convertView) {
			switch (type) {
			case TYPE_ARTICLE:
				convertView = LayoutInflater.from(context).inflate(R.layout.adapter_article2_information, null);

				holderArticle = new ViewHolderArticle();
				holderArticle.initView(convertView);
				holderArticle.loadData(null);
				convertView.setTag(holderArticle);
				break;
			case TYPE_COURSE:// 课程
				convertView = LayoutInflater.from(context).inflate(R.layout.adapter_course2, null);
				holderCourse = new ViewHolderCourse();
				holderCourse.initView(convertView);
				holderCourse.loadData(null, position);
				convertView.setTag(holderCourse);
				break;
			case TYPE_TEST:
			default:
				// A type-3 row gets a plain empty View. When such a row is recycled, the type-3
				// branch does nothing.
				convertView = new View(context);
				break;
			}
		} else {
			switch (type) {
			case TYPE_ARTICLE:
				holderArticle = (ViewHolderArticle) convertView.getTag();
				holderArticle.loadData(null);
				break;
			case TYPE_COURSE:// 课程
				holderCourse = (ViewHolderCourse) convertView.getTag();
				holderCourse.loadData(null, position);
				break;
			case TYPE_TEST:
				break;
			}
		}
		return convertView;
	}

	class ViewHolderArticle {
		@BindView(R.id.adapter_information_type_article_tv)
		TextView articlTV;
		@BindView(R.id.adapter_information_photo_iv)
		ImageView photoIV;
		@BindView(R.id.adapter_information_title_tv)
		TextView titleTV;
		@BindView(R.id.adapter_information_desc_tv)
		TextView descTV;
		@BindView(R.id.adapter_information_browse_num_tv)
		TextView browseNumTV;

		/**
		 * Must run before loadData, because ButterKnife.bind is what fills the fields that
		 * loadData writes to.
		 */
		private void initView(View view) {
			ButterKnife.bind(this, view);
		}

		public void loadData(Information data) {
			titleTV.setText("身体之答案");
			descTV.setText("美好的一天");
			browseNumTV.setText("300");
			articlTV.setText("文章");
		}
	}

	/**
	 * 课程
	 */
	class ViewHolderCourse {
		@BindView(R.id.adapter_course2_logo_iv)
		OverrideImageView photoIV;
		@BindView(R.id.adapter_course2_title_tv)
		TextView titleTV;
		@BindView(R.id.adapter_course2_unit_tv)
		TextView unitTV;
		@BindView(R.id.adapter_course2_browse_tv)
		TextView brwoseTV;
		@BindView(R.id.adapter_course2_details_tv)
		TextView detailsTV;
		@BindView(R.id.videoplayer)
		JCVideoPlayerStandard videoPlayer;

		private void initView(View view) {
			ButterKnife.bind(this, view);
		
			// Called after bind because photoIV is null until ButterKnife assigns it.
			photoIV.setLayoutParams();
		}

		public void loadData(Information data, int pos) {
			titleTV.setText("身体之答案");
			unitTV.setText("美好的一天");
			brwoseTV.setText("300");
		}
	}

}
