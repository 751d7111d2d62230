/*
 * Shows Information entries as rows with a picture, title, introduction text and view count.
 * getView inflates a row and binds a fresh holder only when nothing is offered for reuse, and
 * keeps the holder in the row's tag. On every call it passes the entry to loadData. Count, item
 * and id lookups pass straight through to BaseListAdapter.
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

public class TestAdapter extends BaseListAdapter<Information> {


    public TestAdapter(Context context, List<Information> data, int resId) {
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
    public Information getItem(int position) {
        return super.getItem(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Information data = getItem(position);
        ViewHolder holder;
        // A recycled row already carries the holder tagged to it when it was created, so no lookup
        // or layout setup is repeated.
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
        @BindView(R.id.adapter_test_photo_IV)
        OverrideImageView photoIV;
        @BindView(R.id.adapter_test_title_TV)
        TextView titleTV;
        @BindView(R.id.adapter_test_unit_TV)
        TextView unitTV;
        @BindView(R.id.adapter_test_browse_TV)
        TextView brwoseTV;


        private void initView(View convertView) {
            ButterKnife.bind(this, convertView);

            // Applied once per inflated row, before the first loadData.
            photoIV.setLayoutParams();

        }

        //加载数据
        public void loadData(Information data) {
            // Each text passes through StrUtil.parseEmpty before it is displayed.
            titleTV.setText(StrUtil.parseEmpty(data.getTitle()));
            unitTV.setText(StrUtil.parseEmpty(data.getIntroduce()));
            // Appending an empty string turns the count into a string, so parseEmpty always
            // receives a non-null value here.
            brwoseTV.setText(StrUtil.parseEmpty(data.getBrowseNum()+""));


            // The image address is the configured resource prefix followed by the entry's logo
            // path; the view and an ImageLoaderUtil wrapping it go to the shared loader.
            ImagerLoaderHelper.getImageLoader().displayImage(BaseConfig.RESOURCE_URL + data.getLogo(), photoIV, new ImageLoaderUtil(photoIV));

        }


    }
}
