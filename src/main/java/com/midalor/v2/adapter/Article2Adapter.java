/*
 * Turns a list of Information items into rows that show an image, title, introduction text and
 * view count. getView either reuses the holder kept in the tag of a recycled row, or inflates a
 * row and binds a new holder to it. loadData then fills the row from the item at that position.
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

public class Article2Adapter extends BaseListAdapter<Information> {
    public Article2Adapter(Context context, List<Information> data, int layoutid) {
        super(context, data, layoutid);
    }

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
        Information info = getItem(position);
        ViewHolder holder;
        // New rows get a holder stored as their tag, so recycled rows skip inflation and the view
        // lookups.
        if (convertView == null) {
            convertView = inflateLayout();
            holder = new ViewHolder();
            holder.initView(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.loadData(info);

        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.adapter_article2_photo_IV)
        OverrideImageView photoIV;
        @BindView(R.id.adapter_article2_title_TV)
        TextView titleTV;
        @BindView(R.id.adapter_article2_unit_TV)
        TextView unitTV;
        @BindView(R.id.adapter_article2_browse_TV)
        TextView brwoseTV;
        private void initView(View view) {
            ButterKnife.bind(this, view);
            // Applied once, when the row is created, rather than on each reuse.
            photoIV.setLayoutParams();
        }

        public void loadData(Information info) {
            titleTV.setText(StrUtil.parseEmpty(info.getTitle()));
            unitTV.setText(StrUtil.parseEmpty(info.getIntroduce()));
            brwoseTV.setText(StrUtil.parseEmpty(info.getBrowseNum() + ""));
            // The image URL joins the configured resource prefix with the item's logo path, and
            // ImageLoaderUtil receives the same image view.
            ImagerLoaderHelper.getImageLoader().displayImage(BaseConfig.RESOURCE_URL + info.getLogo(), photoIV, new ImageLoaderUtil(photoIV));
        }
    }
}
