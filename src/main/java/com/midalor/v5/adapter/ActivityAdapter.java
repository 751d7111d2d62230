/*
 * Shows a list of Acts as rows of a list view. Counts and items come unchanged from
 * BaseListAdapter. getView reuses recycled rows through a ViewHolder kept in the row's tag. Rows
 * are created and bound once, and loadData refills every label, image and badge from the Acts at
 * each position.
 */
package com.midalor.v5.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.core.OverrideFrameLayout;
import com.core.imageloader.core.ImagerLoaderHelper;
import com.midalor.R;
import com.midalor.adapter.BaseListAdapter;
import com.midalor.bean.Acts;
import com.midalor.constant.BaseConfig;
import com.midalor.util.ImageLoaderUtil;
import com.midalor.util.LogUtil;
import com.midalor.v5.LiveState;

import java.util.List;

/**
 * 活动列表adapter
 */
public class ActivityAdapter extends BaseListAdapter<Acts> {
	private static final String TAG = "ActivityAdapter";
	/**
	 * Kept so that the inner ViewHolder can look up colour resources when it fills a row.
	 */
	private Context context;

	public ActivityAdapter(Context context, List<Acts> list, int layoutId) {
		super(context, list, layoutId);
		this.context = context;
	}

	@Override
	public int getCount() {
		return super.getCount();
	}

	@Override
	public Acts getItem(int position) {
		return super.getItem(position);
	}

	@Override
	public long getItemId(int position) {
		return super.getItemId(position);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final Acts data = getItem(position);
		ViewHolder viewHolder;
		// A new row is inflated, bound and tagged once. A recycled row gets its holder back from
		// the tag, which skips a second view lookup.
		if (convertView == null) {
			convertView = inflateLayout();
			viewHolder = new ViewHolder();
			viewHolder.initView(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Every field is rewritten on each call because a recycled row still shows the previous
		// item's content.
		viewHolder.loadData(data);
		return convertView;
	}

	/**
	 * The holder is a non-static inner class so that loadData can reach the adapter's context.
	 */
	class ViewHolder {
		@BindView(R.id.adapter_v5_activity_root_rl)
		OverrideFrameLayout rootFL;
		@BindView(R.id.adapter_v5_activity_photo_iv)
		ImageView photoIV;
		@BindView(R.id.adapter_v5_activity_type_iv)
		ImageView freeInDateIV;
		@BindView(R.id.adapter_v5_activity_numbers_tv)
		TextView numbersTV;
		@BindView(R.id.adapter_v5_activity_type_tv)
		TextView typeTV;
		@BindView(R.id.adapter_v5_activity_price_tv)
		TextView priceTV;
		@BindView(R.id.adapter_v5_activity_name_tv)
		TextView nameTV;
		@BindView(R.id.adapter_v5_activity_state_tv)
		TextView stateTV;
		@BindView(R.id.adapter_v5_activity_time_tv)
		TextView timeTV;
		@BindView(R.id.adapter_v5_activity_free_tv)
		TextView freeTV;

		private void initView(View view) {
			ButterKnife.bind(this, view);
			rootFL.setLayoutParams();
			rootFL.setMarginLayoutParams();
		}

		private void loadData(Acts data) {
			// The logo is fetched from BaseConfig.RESOURCE_URL followed by the item's logo path,
			// and ImageLoaderUtil handles the loading callbacks for photoIV.
			ImagerLoaderHelper.getImageLoader().displayImage(
					BaseConfig.RESOURCE_URL + data.getLogo(), photoIV,
					new ImageLoaderUtil(photoIV));
			// An actType of 2 gives the green "线下" label. Any other value gives the blue "线上"
			// label.
			typeTV.setText(data.getActType() == 2 ? "线下" : "线上");
			typeTV.setBackgroundColor(data.getActType()==2?
					context.getResources().getColor(R.color.green_50b75f) : context.getResources().getColor(R.color.blue_3977df));
			int roomStatus = data.getRoomStatus();
			// Offline rows show start time and address. A status that is neither NOT_START nor
			// ON_GOING falls through to "已结束".
			if(data.getActType()==2){
				timeTV.setText(data.getStartTime() + "|" + data.getAddress());
				if (roomStatus == LiveState.NOT_START.getValue()) {
					stateTV.setText("未开始");
				} else if (roomStatus == LiveState.ON_GOING.getValue()) {
					stateTV.setText("进行中");
				} else{
					stateTV.setText("已结束");
				}
			}else{
				// Online rows show the start time with the room label. The status is matched
				// against four LiveState values.
				timeTV.setText(data.getStartTime() + "|直播间");
				if (roomStatus == LiveState.NOT_START.getValue()) {
					stateTV.setText("未开始");
				} else if (roomStatus == LiveState.ON_GOING.getValue()) {
					stateTV.setText("正在直播");
				} else if(roomStatus == LiveState.PAUSE.getValue()){
					stateTV.setText("课间休息");
				} else if(roomStatus == LiveState.END.getValue()){
					stateTV.setText("精彩回听");
				}
			}
			// The badge is hidden in the else branch so that a recycled row does not keep it from
			// an earlier free item.
			if (data.getFreeTime() == 1) {// 限免
				LogUtil.i("SUNYI", TAG + ">>>限免>>>" + data.getTitle());
				freeInDateIV.setVisibility(View.VISIBLE);
			} else {// 非限免
				freeInDateIV.setVisibility(View.GONE);
				LogUtil.i("SUNYI", TAG + ">>>非限免>>>" + data.getTitle());
			}
			nameTV.setText(data.getTitle());
			// The count is turned into a String first, because setText(int) would treat the number
			// as a string resource id.
			numbersTV.setText(String.valueOf(data.getSignNum()));
		}
	}
}
