/*
 * Feeds a list view with MyActs rows, each showing a logo image, a price or a fixed free label, a
 * formatted last time and a title. setData swaps in a new list and always asks the list to redraw,
 * while getCount, getItem and getView all read that same list by position. getView builds or
 * reuses a row through a Holder kept as the view's tag, then fills it from the item at that
 * position.
 */
package com.midalor.adapter.mine;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.core.OverrideImageView;
import com.core.OverrideLinearLayout;
import com.core.OverrideTextView;
import com.core.imageloader.core.ImagerLoaderHelper;
import com.core.util.FormatUtil;
import com.core.util.GMTime;
import com.midalor.R;
import com.midalor.constant.BaseConfig;
import com.midalor.util.ImageLoaderUtil;
import com.midalor.v2.bean.MyActs;

import java.util.ArrayList;
import java.util.List;

public class MineActsAdapter extends BaseAdapter{

	private Context ctx;
	private List<MyActs> data = new ArrayList<MyActs>();
	public MineActsAdapter(Context ctx, List<MyActs> acts){
		this.ctx = ctx;
		data = acts;
	}
	public void setData(List<MyActs> data){
		if (data != null) {
            this.data = data;
        }
		// Notifies even when the argument was null, so the list redraws with its unchanged
		// contents.
		this.notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public MyActs getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids follow position, so they shift when the list changes.
		return position;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
        // A null convertView means there is no row to recycle: inflate one, resize it through
        // setLayoutParams and cache its child views in a Holder tag so later calls skip
        // findViewById.
        if (convertView == null) {
            holder = new Holder();
            convertView = LayoutInflater.from(ctx).inflate(R.layout.adapter_mine_acts_adapter, null);
            holder.parent_LL = (OverrideLinearLayout) convertView.findViewById(R.id.parent_LL);
            holder.parent_LL.setLayoutParams();
            holder.img_IV = (OverrideImageView) convertView.findViewById(R.id.img_IV);
            holder.img_IV.setLayoutParams();
            
            holder.nums_TV = (OverrideTextView) convertView.findViewById(R.id.nums_TV);
            holder.time_TV = (OverrideTextView) convertView.findViewById(R.id.time_TV);
            holder.title_TV = (OverrideTextView) convertView.findViewById(R.id.title_TV);
            
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        MyActs order = data.get(position);
        if(order!=null){
        	// Logos starting with http are loaded as given; anything else, including an empty
        	// logo, is treated as a relative path, e.g. a/b.png becomes BaseConfig.RESOURCE_URL
        	// followed by a/b.png.
        	if(!TextUtils.isEmpty(order.getLogo())&&(order.getLogo().startsWith("http"))){
        	    ImagerLoaderHelper.getImageLoader().displayImage(order.getLogo(), holder.img_IV, new ImageLoaderUtil(holder.img_IV));
        	}else{
        	    ImagerLoaderHelper.getImageLoader().displayImage(BaseConfig.RESOURCE_URL+order.getLogo(), holder.img_IV, new ImageLoaderUtil(holder.img_IV));
        	}
        	// A free flag of 0 shows the fixed label instead of a price; any other value shows
        	// getPrice formatted by FormatUtil.
        	if(order.getFree() == 0){
        		holder.nums_TV.setText("免费");
        	}else{
          		holder.nums_TV.setText(FormatUtil.formatDouble2￥(order.getPrice()));
          	}
        	holder.time_TV.setText(GMTime.format4(order.getLastTime()));
        	holder.title_TV.setText(order.getTitle());
        }
		return convertView;
	}
	
	 class Holder{
	        public OverrideLinearLayout parent_LL;
	        public OverrideImageView img_IV;
	        public OverrideTextView nums_TV;
	        public OverrideTextView time_TV;
	        public OverrideTextView title_TV;
	    }

}
