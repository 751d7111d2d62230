/*
 * Shows a user's collected items. Each row has a logo image, title, formatted time and a label for
 * the item's numeric type. getView inflates and binds a new row only when convertView is null.
 * Otherwise it reuses the ViewHolder stored in the view's tag. loadData then fills that row from
 * the item at the position.
 */
package com.midalor.v2.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.core.OverrideImageView;
import com.core.OverrideLinearLayout;
import com.core.imageloader.core.ImagerLoaderHelper;
import com.core.util.GMTime;
import com.midalor.R;
import com.midalor.adapter.BaseListAdapter;
import com.midalor.constant.BaseConfig;
import com.midalor.v2.bean.CollectionBean;

import java.util.List;

/**
 * 收藏
 */

public class MineCollectionAdapter extends BaseListAdapter<CollectionBean> {

    public MineCollectionAdapter(Context context, List<CollectionBean> list, int layout) {
        super(context, list, layout);
    }

    /**
     * The count, ID and item overrides only pass through to BaseListAdapter.
     */
    @Override
    public int getCount() {
        return super.getCount();
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public CollectionBean getItem(int position) {
        return super.getItem(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        final CollectionBean data = getItem(position);

        // With no recycled view, a fresh row is inflated, bound once through initView and tagged
        // with its holder.
        if (convertView == null) {
            convertView = inflateLayout();

            holder = new ViewHolder();
            holder.initView(convertView);
            convertView.setTag(holder);
        } else {
            // The tag holds the holder set when this row was first inflated.
            holder = (ViewHolder) convertView.getTag();
        }

        holder.loadData(data);

        return convertView;
    }

    class ViewHolder {

	/*
        parent_LL 大线性布局
		adapter_img_IV 左侧图标
		adapter_title_TV 课程标题
		adapter_time_TV 底部时间
		adapter_type_TV 课程类型
		 */
        @BindView(R.id.parent_LL)
        OverrideLinearLayout parentLL;
        @BindView(R.id.adapter_img_IV)
        OverrideImageView photoIV;
        @BindView(R.id.adapter_title_TV)
        TextView titleTV;
        @BindView(R.id.adapter_time_TV)
        TextView timeTV;
        @BindView(R.id.adapter_type_TV)
        TextView typeTV;

        /**
         * Binding comes first because parentLL and photoIV are null until ButterKnife.bind assigns
         * them.
         */
        private void initView(View view) {
            ButterKnife.bind(this, view);
            parentLL.setLayoutParams();
            photoIV.setLayoutParams();
        }

        public void loadData(CollectionBean data) {

            titleTV.setText(data.getTitle());
            timeTV.setText(GMTime.format4(data.getTime()));
            // The image address is BaseConfig.RESOURCE_URL followed directly by the logo path,
            // with no separator added. A logo of "a.png" loads RESOURCE_URL + "a.png".
            ImagerLoaderHelper.getImageLoader().displayImage(BaseConfig.RESOURCE_URL + data.getLogo(), photoIV);

            // 收藏类型 1:课程 2:线下活动 3:文章 10:测试 21:线上活动
            int type = data.getType();
            // The checks run in the order 1, 3, 10, 2, 21. Any other type matches no branch and
            // leaves typeTV's text unchanged.
            if (type == 1) {
                typeTV.setText("课程");
            } else if (type == 3) {
                typeTV.setText("文章");
            } else if (type == 10) {
                typeTV.setText("测试");
            } else if (type == 2) {
                typeTV.setText("线下活动");
            } else if (type == 21) {
                typeTV.setText("线上活动");
            }
        }
    }
}
