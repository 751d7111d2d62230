/*
 * Lists SignInBean entries as sign-in cells whose look follows each entry's status. getView
 * inflates and binds a holder only when no row is offered for reuse, keeps it in the row's tag and
 * then always calls loadData. loadData trims the time text and picks background, clickability and
 * label image from the status. The stored context supplies the colour resources, and the count,
 * item and id calls pass through to BaseListAdapter.
 */
package com.midalor.v2.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.core.OverrideFrameLayout;
import com.core.OverrideImageView;
import com.midalor.R;
import com.midalor.adapter.BaseListAdapter;
import com.midalor.v2.bean.SignInBean;

import java.util.List;

/**
 * 签到adapter
 */

public class SignInAdapter extends BaseListAdapter<SignInBean> {

    /**
     * Held because the inner holder needs resources for its background colours; it is the same
     * context given to the base class.
     */
    private Context context;

    public SignInAdapter(Context context, List<SignInBean> data, int resId) {
        super(context, data, resId);
        this.context = context;
    }

    @Override
    public int getCount() {
        return super.getCount();
    }

    @Override
    public SignInBean getItem(int position) {
        return super.getItem(position);
    }

    @Override
    public long getItemId(int id) {
        return super.getItemId(id);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        SignInBean data = getItem(position);
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflateLayout();

            holder = new ViewHolder();
            holder.initView(convertView);

            // Stored so a recycled row hands back this holder instead of binding its views again.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.loadData(data);

        return convertView;
    }

    //ViewHolder
    class ViewHolder {

        @BindView(R.id.adapter_sign_root_FL)
        OverrideFrameLayout rootFL;
        @BindView(R.id.adapter_sign_label_IV)
        OverrideImageView labelIV;
        @BindView(R.id.adapter_sign_time_TV)
        TextView timeTV;

        /**
         * Runs once per inflated row; both views get their layout setup before any data is loaded.
         */
        private void initView(View convertView) {
            ButterKnife.bind(this, convertView);

            rootFL.setLayoutParams();
            labelIV.setLayoutParams();
        }

        //加载数据
        public void loadData(SignInBean data) {

            //设置日期
            String time = data.getTime();
            // Only a time longer than five characters is shown, with its first five dropped, so a
            // ten-character value keeps its last five. Null, empty or shorter text leaves timeTV
            // unchanged, so a reused row keeps the previous entry's time.
            if (!TextUtils.isEmpty(time) && time.length() > 5) {
                time = time.substring(5);
                timeTV.setText(time);
            }

            //按状态设置背景、可点击状态和标签
            if (data.getStatus() == 1) {
                // Status 1 is the only case that turns the cell on: enabled, clickable, green, and
                // showing the signed label.
                rootFL.setEnabled(true);
                rootFL.setClickable(true);
                rootFL.setBackgroundColor(context.getResources().getColor(R.color.green_93cfb8));
                labelIV.setImageResource(R.mipmap.qiandao);
                labelIV.setVisibility(View.VISIBLE);
            } else if (data.getStatus() == 2) {
                // Status 2 disables the cell and shows the not-signed label on white.
                rootFL.setEnabled(false);
                rootFL.setClickable(false);
                rootFL.setBackgroundColor(context.getResources().getColor(R.color.white));
                labelIV.setImageResource(R.mipmap.qiandao_no);
                labelIV.setVisibility(View.VISIBLE);
            } else if (data.getStatus() == 3) {
                // Status 3 sets clickability and hides the label but does not touch enabled, so
                // the cell keeps whatever enabled state the reused row last had.
                rootFL.setClickable(false);
                rootFL.setBackgroundColor(context.getResources().getColor(R.color.white));
                labelIV.setVisibility(View.INVISIBLE);
            } else {
                // Any other status, including 0 or negatives, gives a disabled, unclickable white
                // cell with the label hidden but still taking its space.
                rootFL.setBackgroundColor(context.getResources().getColor(R.color.white));
                rootFL.setEnabled(false);
                rootFL.setClickable(false);
                labelIV.setVisibility(View.INVISIBLE);
            }

        }


    }
}
