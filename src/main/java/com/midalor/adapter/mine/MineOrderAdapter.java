/*
 * Supplies row views for a list of SignOrder items. setData replaces the list when given a
 * non-null one and always triggers a redraw, and getCount reports 0 while the list is null.
 * getView inflates adapter_mine_order on first use, resizes the outer layout and the image through
 * setLayoutParams, and caches the row's views in a Holder set as the tag. When a row is recycled,
 * getView reads that Holder back.
 */
package com.midalor.adapter.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.core.OverrideImageView;
import com.core.OverrideLinearLayout;
import com.core.OverrideTextView;
import com.midalor.R;
import com.midalor.bean.SignOrder;

import java.util.ArrayList;
import java.util.List;

public class MineOrderAdapter extends BaseAdapter{

	private Context ctx;
	private List<SignOrder> data = new ArrayList<SignOrder>();
	public MineOrderAdapter(Context ctx, List<SignOrder> orders){
		this.ctx = ctx;
		data = orders;
	}
	public void setData(List<SignOrder> data){
		if (data != null) {
            this.data = data;
        }
		this.notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		// The null check lets the adapter be built with a null list and still report an empty
		// list.
		return data == null ? 0 : data.size();
	}

	@Override
	public Object getItem(int position) {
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
        if (convertView == null) {
            holder = new Holder();
            convertView = LayoutInflater.from(ctx).inflate(R.layout.adapter_mine_order, null);
            holder.parent_LL = (OverrideLinearLayout) convertView.findViewById(R.id.parent_LL);
            holder.parent_LL.setLayoutParams();
            holder.img_IV = (OverrideImageView) convertView.findViewById(R.id.img_IV);
            holder.img_IV.setLayoutParams();
            
            holder.nums_TV = (OverrideTextView) convertView.findViewById(R.id.nums_TV);
            holder.time_TV = (OverrideTextView) convertView.findViewById(R.id.time_TV);
            holder.title_TV = (OverrideTextView) convertView.findViewById(R.id.title_TV);
            
            // Storing the Holder as the tag lets the else branch recover the cached views without
            // another lookup.
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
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
