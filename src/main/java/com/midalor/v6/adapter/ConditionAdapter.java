/*
 * Shows one row per filter value and colours the text by the filter's state. getView makes or
 * reuses a holder kept in the view's tag, and loadData sets the text and its colour.
 */
package com.midalor.v6.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.midalor.R;
import com.midalor.adapter.BaseListAdapter;
import com.midalor.v6.bean.Filter;

import java.util.List;

public class ConditionAdapter extends BaseListAdapter<Filter> {

    /**
     * Used only to read the two colour resources in loadData.
     */
    private Context context;

    public ConditionAdapter(Context context, List<Filter> list, int resId) {
        super(context, list, resId);
        this.context = context;
    }

    @Override
    public int getCount() {
        return super.getCount();
    }

    @Override
    public Filter getItem(int position) {
        return super.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Filter data = getItem(position);
        ViewHolder viewHolder;
        // A new row is inflated and bound once, and a recycled row reuses the holder from its tag.
        if (convertView == null) {
            convertView = inflateLayout();
            viewHolder = new ViewHolder();
            viewHolder.initView(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.loadData(data);
        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.adapter_v6_condition_tv) TextView conditionTV;

        private void initView(View convertView) {
            ButterKnife.bind(this, convertView);
        }

        private void loadData(Filter data){
            // Only state 1 gets the green colour; every other state value, 0 included, gets the
            // black one. The colour is set on every call, so a recycled row never keeps the
            // previous item's colour.
            if(data.getState() == 1){
                conditionTV.setTextColor(context.getResources().getColor(R.color.green_2dab7c));
            } else {
                conditionTV.setTextColor(context.getResources().getColor(R.color.black_232323));
            }
            // The text is set after the colour, so both come from the same item.
            conditionTV.setText(data.getValue());
        }
    }
}
