/*
 * Adapts a list of Acts into search-result rows showing a logo, a title and an online/offline
 * label. The getCount, getItemId and getItem overrides only delegate to BaseListAdapter. getView
 * inflates a row only when the list gives no recycled view; it binds a ViewHolder through
 * ButterKnife and stores it as that view's tag. It then refills the holder from the item at that
 * position on every call.
 */
package com.midalor.v3.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.core.OverrideImageView;
import com.core.OverrideLinearLayout;
import com.core.imageloader.core.ImagerLoaderHelper;
import com.midalor.R;
import com.midalor.adapter.BaseListAdapter;
import com.midalor.bean.Acts;
import com.midalor.constant.BaseConfig;
import com.midalor.util.ImageLoaderUtil;

import java.util.List;

public class SearchActAdapter extends BaseListAdapter<Acts> {

    /**
     * Kept so the inner ViewHolder can resolve color resources in loadData.
     */
    private Context context;

    public SearchActAdapter(Context context, List<Acts> list, int id) {
        super(context, list, id);
        this.context = context;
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
    public Acts getItem(int position) {
        return super.getItem(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Acts result = getItem(position);
        ViewHolder holder;
        // A null convertView means there is no row to recycle. A recycled view carries the
        // ViewHolder set as its tag below, and the cast relies on that.
        if (convertView == null) {
            convertView = inflateLayout();
            holder = new ViewHolder();
            holder.initView(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // This runs for both new and recycled rows, so a reused row never keeps the previous
        // item's text, label or image.
        holder.loadData(result);
        return convertView;
    }

    /**
     * This is a non-static inner class so that loadData can reach the adapter's context field.
     */
    class ViewHolder {

        @BindView(R.id.adapter_search_act_root_ll)
        OverrideLinearLayout rootLL;
        @BindView(R.id.adapter_search_act_icon_TV)
        OverrideImageView iconIV;
        @BindView(R.id.adapter_search_act_title_TV)
        TextView titleTV;
        @BindView(R.id.adapter_search_act_introduce_TV)
        TextView introduceTV;

        private void initView(View view) {
            // Binding must come first, because the four fields stay null until ButterKnife fills
            // them.
            ButterKnife.bind(this, view);
            rootLL.setLayoutParams();
            rootLL.setMarginLayoutParams();
            iconIV.setLayoutParams();
        }

        public void loadData(Acts result) {
            // The logo path is appended to BaseConfig.RESOURCE_URL to form the URL that is loaded
            // into iconIV.
            ImagerLoaderHelper.getImageLoader().displayImage(BaseConfig.RESOURCE_URL + result.getLogo(), iconIV, new ImageLoaderUtil(iconIV));
            titleTV.setText(result.getTitle());
            // For example, actType 2 gives "线下活动" (offline activity) in yellow_f8b551. Any other
            // value, such as 1 or 0, gives "线上活动" (online activity) in green_2dab7c.
            introduceTV.setText(result.getActType() == 2 ? "线下活动" : "线上活动");
            introduceTV.setTextColor(result.getActType() == 2 ? context.getResources().getColor(R.color.yellow_f8b551) : context.getResources().getColor(R.color.green_2dab7c));
        }

    }
}
