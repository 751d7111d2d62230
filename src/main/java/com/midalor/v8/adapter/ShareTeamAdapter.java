/*
 * Shows TeamBean items as share rows, each with a title, a logo loaded through the shared image
 * loader and a share area. getView follows the recycled-row pattern: a new row is inflated and
 * given a tagged ViewHolder, while a reused row yields its holder from the tag. loadData then
 * fills the holder from the item. Tapping the share area passes the row's TeamBean to the
 * ShareTeamActivity taken from the constructor.
 */
package com.midalor.v8.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.core.OverrideTextView;
import com.core.imageloader.core.ImagerLoaderHelper;
import com.midalor.R;
import com.midalor.adapter.BaseListAdapter;
import com.midalor.constant.BaseConfig;
import com.midalor.util.ImageLoaderUtil;
import com.midalor.v3.bean.TeamBean;
import com.midalor.v8.act.ShareTeamActivity;

import java.util.List;

public class ShareTeamAdapter extends BaseListAdapter<TeamBean> {

    private ShareTeamActivity mShareTeamActivity;

    public ShareTeamAdapter(Context context, List<TeamBean> list, int layoutId) {
        super(context, list, layoutId);
        // The context must be a ShareTeamActivity; any other type makes this cast throw
        // ClassCastException.
        mShareTeamActivity = (ShareTeamActivity) context;
    }

    /**
     * These overrides only delegate to BaseListAdapter and add no behavior.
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
    public TeamBean getItem(int position) {
        return super.getItem(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final TeamBean data = getItem(position);

        ViewHolder holder;
        // Only a fresh row builds a holder, so initView's steps, including the title's
        // setLayoutParams call, run once per inflated view and not on each reuse.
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

    class ViewHolder {

        @BindView(R.id.adapter_v8_share_team_name_tv)
        OverrideTextView titleTV;

        @BindView(R.id.adapter_v8_share_team_logo_iv)
        ImageView logoIV;

        @BindView(R.id.adapter_v8_share_ll)
        LinearLayout shareLL;

        private void initView(View convertView) {
            ButterKnife.bind(this, convertView);
            titleTV.setLayoutParams();
        }

        private void loadData(final TeamBean data) {
            titleTV.setText(data.getTitle());
            String logo = data.getIcon();
            // Values that begin with "http" load exactly as given. Anything else, including an
            // empty or null icon, is appended to BaseConfig.RESOURCE_URL, so "img/a.png" becomes
            // RESOURCE_URL followed by "img/a.png".
            if (!TextUtils.isEmpty(logo) && logo.startsWith("http")) {
                ImagerLoaderHelper.getImageLoader().displayImage(logo, logoIV, new ImageLoaderUtil(logoIV));
            } else {
                ImagerLoaderHelper.getImageLoader().displayImage(BaseConfig.RESOURCE_URL + logo, logoIV, new ImageLoaderUtil(logoIV));
            }
            // The listener is replaced on every load, so it holds the current item even on a
            // recycled row.
            shareLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mShareTeamActivity.share(data);
                }
            });
        }
    }
}
