/*
 * Shows a list of Acts as rows of the offline activity layout, reusing rows through a holder
 * stored in each view's tag. getView inflates a row only when the list offers none to recycle,
 * binds the holder's fields once and tags the row. Every call, for a new or a recycled row, then
 * goes through loadData, which rewrites title, price, start time, view count, place and picture
 * for that position. The count, item and id methods only pass through to BaseListAdapter.
 */
package com.midalor.v2.adapter;

import android.content.Context;
import android.text.TextUtils;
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
 * 线下活动adapter
 */

@Deprecated
public class OfflineActivitiesAdapter extends BaseListAdapter<Acts> {


    public OfflineActivitiesAdapter(Context context, List<Acts> data, int resId) {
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
        // A non-null convertView was tagged with its holder when it was first built, so the cast
        // below holds only while every row passed back came from this adapter.
        if (convertView == null) {
            convertView = inflateLayout();

            holder = new ViewHolder();
            holder.initView(convertView);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // loadData runs for both new and recycled rows, so each view it touches must be set on
        // every path, or a recycled row would keep the previous item's values.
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
        @BindView(R.id.adapter_offline_price_tv)
        TextView priceTV;
        @BindView(R.id.adapter_offline_price_unit_tv)
        TextView priceUnitTV;
        @BindView(R.id.adapter_offline_time_tv)
        TextView timeTV;
        @BindView(R.id.adapter_offline_address_tv)
        TextView addressIV;
        @BindView(R.id.adapter_offline_brows_tv)
        TextView browseTV;

        /**
         * Runs once per inflated row; binding and the photo's layout setup are not repeated when
         * the row is reused.
         */
        private void initView(View convertView) {
            ButterKnife.bind(this, convertView);

            photoIV.setLayoutParams();

        }

        //加载数据
        public void loadData(Acts data) {
            nameIV.setText(data.getTitle());
            // A free value of 0 shows the fixed free label and hides the currency unit. Any other
            // value, for example 1 with a price of 12.5, shows the unit again and the price as
            // formatted by FormatUtil.
            if(data.getFree()==0){
                priceUnitTV.setVisibility(View.GONE);
                priceTV.setText("免费");
            }else{
                priceUnitTV.setVisibility(View.VISIBLE);
                priceTV.setText(FormatUtil.formatDouble2￥(data.getPrice()));
            }

            timeTV.setText(data.getStartTime()+"开始");
            // Concatenating with an empty string turns the number into text, so setText takes its
            // CharSequence overload rather than the int one, which would read the count as a
            // string resource id.
            browseTV.setText(""+data.getBrowseNum());

            // A null or empty address falls back to the city name, so rows with no address show
            // the city instead.
            if(TextUtils.isEmpty(data.getAddress())) {
                addressIV.setText(data.getCity());
            }else {
                addressIV.setText(data.getAddress());
            }
            // The picture URL is the configured resource prefix joined with the item's logo path;
            // an ImageLoaderUtil built around the same view is handed to the loader along with it.
            ImagerLoaderHelper.getImageLoader().displayImage(BaseConfig.RESOURCE_URL + data.getLogo(), photoIV, new ImageLoaderUtil(photoIV));

        }


    }
}
