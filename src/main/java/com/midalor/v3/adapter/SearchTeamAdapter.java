/*
 * Adapts a list of TeamBean into search-result team rows. The getCount, getItemId and getItem
 * overrides only delegate to BaseListAdapter. getView creates and tags a ViewHolder only for a
 * fresh row and reuses the tagged holder for a recycled one. It then calls loadData each time,
 * which writes fixed text into the four text views without reading any field of the item.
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
import com.core.OverrideTextView;
import com.midalor.R;
import com.midalor.adapter.BaseListAdapter;
import com.midalor.v3.bean.TeamBean;

import java.util.List;

public class SearchTeamAdapter extends BaseListAdapter<TeamBean> {

    /**
     * The list and id are passed through to BaseListAdapter unchanged; inflateLayout in getView
     * relies on that base class.
     */
    public SearchTeamAdapter(Context context, List<TeamBean> list, int id) {
        super(context, list, id);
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
    public TeamBean getItem(int position) {
        return super.getItem(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TeamBean result = getItem(position);
        ViewHolder holder;
        // No recycled row is available, so a new one is inflated and its holder is stored as the
        // tag. The cast in the else branch depends on that tag.
        if (convertView == null) {
            convertView = inflateLayout();
            holder = new ViewHolder();
            holder.initView(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // This is called on every pass, so recycled rows are overwritten rather than keeping the
        // text they had before.
        holder.loadData(result);
        return convertView;
    }

    /**
     * Fields are package-private so the ViewBinder can assign them directly.
     */
    class ViewHolder {
        @BindView(R.id.adapter_search_team_root_ll)
        OverrideLinearLayout rootLL;
        @BindView(R.id.adapter_search_team_icon_TV)
        OverrideImageView iconIV;
        @BindView(R.id.adapter_search_team_title_TV)
        TextView titleTV;
        @BindView(R.id.adapter_search_team_introduce_TV)
        TextView introduceTV;
        @BindView(R.id.adapter_search_team_publish_number_TV)
        TextView publishNumberTV;
        @BindView(R.id.adapter_search_team_members_TV)
        OverrideTextView membersTV;

        private void initView(View view) {
            // Must precede the layout calls below, since the fields are null until bound.
            ButterKnife.bind(this, view);
            rootLL.setLayoutParams();
            rootLL.setMarginLayoutParams();
            iconIV.setLayoutParams();
            // membersTV is sized and padded once when the row is created, not on every reuse.
            membersTV.setLayoutParams();
            membersTV.setPadding();
        }

        public void loadData(TeamBean result) {
            titleTV.setText("瑜伽");
            introduceTV.setText("瑜伽 减肥");
            publishNumberTV.setText("300");
            membersTV.setText("50");

        }
    }
}
