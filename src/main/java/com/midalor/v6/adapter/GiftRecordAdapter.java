/*
 * Shows a user's gift exchange records as rows of logo, gift name and exchange time. getView
 * inflates a row once and keeps a ButterKnife-bound holder in the row's tag. It then refills that
 * holder from the UserGift at each position, while count, item and id come straight from
 * BaseListAdapter.
 */
package com.midalor.v6.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.core.imageloader.core.ImagerLoaderHelper;
import com.core.util.GMTime;
import com.midalor.R;
import com.midalor.adapter.BaseListAdapter;
import com.midalor.constant.BaseConfig;
import com.midalor.util.ImageLoaderUtil;
import com.midalor.v6.bean.UserGift;

import java.util.List;

/**
 * 明细
 */
public class GiftRecordAdapter extends BaseListAdapter<UserGift> {
    /**
     * Kept for inflating rows in getView.
     */
    private Context context;

    public GiftRecordAdapter(Context context, List<UserGift> list, int layout) {
        super(context, list, layout);
        this.context = context;
    }

    /**
     * These overrides only pass through to BaseListAdapter.
     */
    @Override
    public int getCount() {
        return super.getCount();
    }

    @Override
    public UserGift getItem(int position) {
        return super.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UserGift data = getItem(position);
        ViewHolder viewHolder = null;
        // A new row is inflated without a parent, then bound and tagged. A recycled row reuses its
        // tagged holder, so only loadData runs again.
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_v6_gift_record, null);
            viewHolder = new ViewHolder();
            viewHolder.initView(convertView);
            viewHolder.loadData(data);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            viewHolder.loadData(data);
        }
        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.adapter_gift_record_logo_IV)
        ImageView logoIV;
        @BindView(R.id.adapter_gift_record_title_IV)
        TextView  titleTV;
        @BindView(R.id.adapter_gift_record_time_IV)
        TextView  timeTV;

        private void initView(View view) {
            ButterKnife.bind(this, view);
        }

        private void loadData(UserGift data) {
            // An http logo is loaded directly; any other value, an empty one included, is prefixed
            // with BaseConfig.RESOURCE_URL.
            if (!TextUtils.isEmpty(data.getGiftLogo()) && data.getGiftLogo().startsWith("http")) {
                ImagerLoaderHelper.getImageLoader().displayImage(data.getGiftLogo(), logoIV, new ImageLoaderUtil
                        (logoIV, 1));
            } else {
                ImagerLoaderHelper.getImageLoader().displayImage(BaseConfig.RESOURCE_URL + data.getGiftLogo(), logoIV,
                        new ImageLoaderUtil
                                (logoIV, 1));
            }
            titleTV.setText(data.getGiftName());
            // The receive time is formatted by GMTime.formatYMD and placed after the exchange time
            // label.
            timeTV.setText(String.format("兑换时间：%s", GMTime.formatYMD(data.getReceiveTime())));
        }
    }
}
