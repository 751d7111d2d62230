/*
 * Lists a user's drawn lots. Each row shows the lot number, title, time and text, plus an answer
 * section that the user can expand and collapse. getView inflates and binds a row only when no
 * recycled view is given, keeps the ViewHolder in the view's tag, then calls loadData for the item
 * at the position. The open or closed state lives on each DrawLotsBean through isOpen and setOpen,
 * not on the view. Because of that, a recycled row redraws the state of whichever item it now
 * shows.
 */
package com.midalor.v2.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.core.OverrideImageView;
import com.core.OverrideLinearLayout;
import com.core.util.GMTime;
import com.midalor.R;
import com.midalor.adapter.BaseListAdapter;
import com.midalor.v2.bean.DrawLotsBean;

import java.util.List;

/**
 * 我的抽签
 */

public class MineDrawLotsAdapter extends BaseListAdapter<DrawLotsBean> {


    public MineDrawLotsAdapter(Context context, List<DrawLotsBean> list, int layout) {
        super(context, list, layout);
    }

    /**
     * The count, ID and item overrides only forward to BaseListAdapter.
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
    public DrawLotsBean getItem(int position) {
        return super.getItem(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;

        // A null convertView means a new row must be inflated, bound once and tagged with its
        // holder.
        if (convertView == null) {
            convertView = inflateLayout();

            holder = new ViewHolder();
            holder.initView(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // loadData runs for new and recycled rows alike, so every field and listener is reset for
        // the current item.
        holder.loadData(getItem(position));

        return convertView;
    }

    class ViewHolder {


        @BindView(R.id.adapter_draw_lots_root_LL)
        OverrideLinearLayout rootLL;
        @BindView(R.id.adapter_draw_lots_num_TV)
        TextView numTV; //几号签
        @BindView(R.id.adapter_draw_lots_title_TV)
        TextView titleTV;
        @BindView(R.id.adapter_draw_lots_time_TV)
        TextView timeTV; //求签时间
        @BindView(R.id.adapter_draw_lots_name_TV)
        TextView nameTV; //签名
        @BindView(R.id.adapter_draw_lots_jieqian_TV)
        TextView jieQianTV; //解签
        @BindView(R.id.adapter_draw_lots_arrow_ll)
        LinearLayout mArrowLL;
        @BindView(R.id.adapter_draw_lots_arrow_iv)
        OverrideImageView arrowIV; //向下箭头
        @BindView(R.id.adapter_draw_lots_arrow2_ll)
        LinearLayout mArrow2LL;
        @BindView(R.id.adapter_draw_lots_arrow2_iv)
        OverrideImageView arrow2IV; //向上成三角

        private void initView(View view) {

            // Must precede the setLayoutParams calls, since rootLL and both arrow images are null
            // until bound.
            ButterKnife.bind(this, view);
            rootLL.setLayoutParams();
            arrow2IV.setLayoutParams();
            arrowIV.setLayoutParams();
        }

        public void loadData(final DrawLotsBean data) {

            numTV.setText(data.getSignth());
            titleTV.setText(data.getLucky());
            timeTV.setText(GMTime.formatMDHM2(data.getCreateTime()));
            String content = data.getContent();
            // Null or empty content is skipped. Otherwise a line break follows each full-width
            // semicolon, so "a；b" becomes "a；\nb".
            if (!TextUtils.isEmpty(content)){
                content = content.replace("；","；\n");
            }

            nameTV.setText(content);
            // The answer is always prefixed with the label and a line break, whether or not it is
            // expanded.
            jieQianTV.setText("解签:\n" + data.getAnswer());

            //初始化解签状态
            if (data.isOpen()) {
                // Expanded shows the answer and the collapse arrow and hides the expand arrow.
                // Collapsed does the reverse. Exactly one of the two arrow containers is visible.
                mArrowLL.setVisibility(View.GONE);
                jieQianTV.setVisibility(View.VISIBLE);
                mArrow2LL.setVisibility(View.VISIBLE);
            } else {
                jieQianTV.setVisibility(View.GONE);
                mArrow2LL.setVisibility(View.GONE);
                mArrowLL.setVisibility(View.VISIBLE);
            }

            //展开
            mArrowLL.setOnClickListener(new View.OnClickListener() {
                // The listener closes over this row's bean, so an expansion is recorded on that
                // item and survives rebinding.
                @Override
                public void onClick(View v) {
                    // Expands only while the arrow image itself is visible. Hiding the container
                    // alone does not block this check.
                    if (arrowIV.getVisibility() == View.VISIBLE) {
                        mArrowLL.setVisibility(View.GONE);
                        jieQianTV.setVisibility(View.VISIBLE);
                        mArrow2LL.setVisibility(View.VISIBLE);
                        data.setOpen(true);
                    }
                }
            });
            //收起
            mArrow2LL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Collapsing needs no check. It hides the answer, restores the expand arrow
                    // and clears the bean's flag so later binds start closed.
                    jieQianTV.setVisibility(View.GONE);
                    mArrow2LL.setVisibility(View.GONE);
                    mArrowLL.setVisibility(View.VISIBLE);
                    data.setOpen(false);
                }
            });


        }
    }
}
