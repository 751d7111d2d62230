/*
 * Shows one row per bill entry with a signed amount, a remark and a formatted creation time.
 * getView makes or reuses a holder kept in the view's tag, and loadData writes the item's values
 * into its three views.
 */
package com.midalor.v6.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.core.util.GMTime;
import com.midalor.R;
import com.midalor.adapter.BaseListAdapter;
import com.midalor.v6.bean.BillBean;

import java.util.List;

public class BillAdapter extends BaseListAdapter<BillBean> {
    public BillAdapter(Context context, List<BillBean> list, int resId) {
        super(context, list, resId);
    }

    @Override
    public int getCount() {
        return super.getCount();
    }

    @Override
    public BillBean getItem(int position) {
        return super.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BillBean data = getItem(position);
        ViewHolder viewHolder;
        // A new row is inflated and bound once, and a recycled row reuses its tagged holder, so
        // loadData must set every view each time.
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
        @BindView(R.id.adapter_bill_money_tv) TextView moneyTV;
        @BindView(R.id.adapter_bill_desc_tv) TextView descTV;
        @BindView(R.id.adapter_bill_date_tv) TextView dateTV;

        private void initView(View convertView) {
            ButterKnife.bind(this, convertView);
        }

        private void loadData(BillBean data){
            // An addFee value of exactly 12 gets a plus sign and every other value a minus sign.
            // With num 5, the text is "+5" for 12 and "-5" otherwise.
            if(data.getAddFee() == 12){
                moneyTV.setText("+" + data.getNum());
            } else {
                moneyTV.setText("-" + data.getNum());
            }
            descTV.setText(data.getRemark());
            // The creation time goes through GMTime.formatMDHM2, unchanged, before it is shown.
            dateTV.setText(GMTime.formatMDHM2(data.getCreateTime()));
        }
    }
}
