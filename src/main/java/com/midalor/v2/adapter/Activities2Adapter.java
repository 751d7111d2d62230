/*
 * Turns a list of Acts into rows that show a type badge, title, start time, price, view count and
 * image. getView either reuses the holder kept in the tag of a recycled row, or inflates a new row
 * and binds a new holder to it. In both cases loadData then fills every view from the item at that
 * position.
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
import com.midalor.R;
import com.midalor.adapter.BaseListAdapter;
import com.midalor.bean.Acts;
import com.midalor.constant.BaseConfig;
import com.midalor.util.ImageLoaderUtil;

import java.util.List;

@Deprecated
public class Activities2Adapter extends BaseListAdapter<Acts>{
    public Activities2Adapter(Context context, List<Acts> data, int layoutid) {
        super(context, data, layoutid);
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
    public View getView(int position, View convertView, ViewGroup parent) {
        Acts act = getItem(position);
        ViewHoler holer;
        // A null convertView means there is no row to recycle, and the new holder is stored in the
        // tag so later calls with this row skip inflation and view lookup.
        if (convertView == null) {
            convertView = inflateLayout();
            holer = new ViewHoler();
            holer.initView(convertView);
            convertView.setTag(holer);
        } else {
            holer = (ViewHoler) convertView.getTag();
        }
        holer.loadData(act);

        return convertView;
    }
    class ViewHoler {
        @BindView(R.id.adapter_activities_type_offline_tv)
        TextView offlineTV;
        @BindView(R.id.adapter_activities_type_online_tv)
        TextView onlienTV;
        @BindView(R.id.adapter_activities_photo_iv)
        OverrideImageView photoIV;
        @BindView(R.id.adapter_activities_title_tv)
        TextView titleTV;
        @BindView(R.id.adapter_activities_time_tv)
        TextView timeTV;
        @BindView(R.id.adapter_activities_price_tv)
        TextView priecTV;
        @BindView(R.id.adapter_activities_browse_num_tv)
        TextView browseTV;
        private void initView(View view) {
            ButterKnife.bind(this, view);
            // This runs once per inflated row, not on each reuse.
            photoIV.setLayoutParams();
        }
        public void loadData(Acts activities){
            // Both badges are hidden first because a recycled row may still show one from its
            // previous item; type 2 then shows the offline badge, 21 the online one, and any other
            // type shows neither.
            offlineTV.setVisibility(View.GONE);
            onlienTV.setVisibility(View.GONE);
            if(activities.getActType() == 2 ){
                offlineTV.setVisibility(View.VISIBLE);
            }else if(activities.getActType() == 21 ){
                onlienTV.setVisibility(View.VISIBLE);
            }
            timeTV.setText(activities.getStartTime() + " 开始");
            titleTV.setText(activities.getTitle());
            // A free value of 0 shows the fixed free text; any other value shows the price after a
            // currency sign.
            if(activities.getFree() == 0 ){
                priecTV.setText("免费");
            }else{
                priecTV.setText("￥"+activities.getPrice());
            }
            browseTV.setText(activities.getBrowseNum()+"");
            // The image URL joins the configured resource prefix with the item's logo path.
            ImagerLoaderHelper.getImageLoader().displayImage(BaseConfig.RESOURCE_URL + activities.getLogo(), photoIV, new ImageLoaderUtil(photoIV));
        }
    }
}
