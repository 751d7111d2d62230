/*
 * Shows one month string per row of a list. getView inflates the row layout only when no recycled
 * view is offered and keeps its TextView as the view's tag. Scrolling then only rebinds the text,
 * with no further findViewById.
 */
package com.midalor.v6.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.midalor.R;
import com.midalor.adapter.BaseListAdapter;

import java.util.List;

/**
 * 账单月份选择: one month text (as BillActivity builds it) per row.
 */
public class SelectDateAdapter extends BaseListAdapter<String> {

    public SelectDateAdapter(Context context, List<String> list, int resId) {
        super(context, list, resId);
    }

    @Override
    public String getItem(int position) {
        return super.getItem(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView dateTV;
        if (convertView == null) {
            convertView = inflateLayout();
            dateTV = (TextView) convertView.findViewById(R.id.adapter_v6_bill_select_date_tv);
            // The else branch below reads this tag back, so every row view from here carries its
            // TextView.
            convertView.setTag(dateTV);
        } else {
            dateTV = (TextView) convertView.getTag();
        }
        // The list holds ready-made text, so it is shown as is.
        dateTV.setText(getItem(position));
        return convertView;
    }
}
