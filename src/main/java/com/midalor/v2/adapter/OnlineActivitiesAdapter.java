/*
 * Presents Acts as rows of the online activity list, using the same row ids as the offline list
 * but hiding the place line. getView creates and tags a holder only for a freshly inflated row and
 * reuses the tagged holder otherwise. It then calls loadData on every call to fill title, start
 * time, price, view count and picture. Count, item and id lookups simply defer to BaseListAdapter.
 */
package com.midalor.v2.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.core.OverrideImageView;
import com.core.imageloader.core.ImagerLoaderHelper;
import com.core.util.FormatUtil;
import com.midalor.R;
import com.midalor.adapter.BaseListAdapter;
import com.midalor.bean.Acts;
import com.midalor.constant.BaseConfig;
import com.midalor.util.ImageLoaderUtil;

import java.util.List;

/**
 * 线上活动adapter
 */

@Deprecated
public class OnlineActivitiesAdapter extends BaseListAdapter<Acts> {


    public OnlineActivitiesAdapter(Context context, List<Acts> data, int resId) {
        super(context, data, resId);
    }

    @Override
    public int getCount() {
        return super.getCount();
    }


    @Override
    public long getItemId(int id) {
        return super.getItemId(id);
    }

    @Override
    public Acts getItem(int position) {
        return super.getItem(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Acts data = getItem(position);
        ViewHolder holder;
        // Recycled rows already carry their holder in the tag set below when they were first
        // inflated, so binding and layout setup happen once per row view.
        if (convertView == null) {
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

    //ViewHolder
    class ViewHolder {
        @BindView(R.id.adapter_offline_logo_iv)
        ImageView logoIV;
        @BindView(R.id.adapter_offline_photo_iv)
        OverrideImageView photoIV;
        @BindView(R.id.adapter_offline_unit_tv)
        TextView unitIV;
        @BindView(R.id.adapter_offline_name_tv)
        TextView nameIV;
        @BindView(R.id.adapter_offline_price_unit_tv)
        TextView priceUnitTV;
        @BindView(R.id.adapter_offline_price_tv)
        TextView priceTV;
        @BindView(R.id.adapter_offline_time_tv)
        TextView timeTV;
        @BindView(R.id.adapter_offline_address_tv)
        TextView addressIV;
        @BindView(R.id.adapter_offline_brows_tv)
        TextView browseTV;

        private void initView(View convertView) {
            ButterKnife.bind(this, convertView);

            // Done once per inflated row, before any data is loaded, so recycled rows keep
            // whatever this call set.
            photoIV.setLayoutParams();

        }

        //加载数据
        public void loadData(Acts data) {
            // The address view is hidden on every load, so the address text written further down
            // stays invisible and rows never show a place here.
            addressIV.setVisibility(View.GONE);

            nameIV.setText(data.getTitle());

            timeTV.setText(data.getStartTime()+"开始");
            // A free value of 0 gives the fixed free label with the unit hidden. Any other value,
            // such as 2 with a price of 30, shows the FormatUtil-formatted price and makes the
            // unit visible again in case a reused row had hidden it.
            if(data.getFree()==0){
                priceUnitTV.setVisibility(View.GONE);
                priceTV.setText("免费");
            }else{
                priceUnitTV.setVisibility(View.VISIBLE);
                priceTV.setText(FormatUtil.formatDouble2￥(data.getPrice()));
            }
            // The empty-string prefix selects the text overload of setText instead of the int one,
            // which would treat the count as a resource id.
            browseTV.setText(""+data.getBrowseNum());
            addressIV.setText(data.getAddress());
            // The listener passed with the view is an anonymous subclass with no overrides, so it
            // behaves exactly like a plain ImageLoaderUtil.
            ImagerLoaderHelper.getImageLoader().displayImage(BaseConfig.RESOURCE_URL + data.getLogo(), photoIV, new ImageLoaderUtil(photoIV){

            });

        }


    }
}
