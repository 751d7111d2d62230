/*
 * Lists a user's blessing records. Each row shows the creation time, the content, and a lamp icon
 * and label picked from a numeric type. Tapping a row opens MineQfDetailActivity for that record.
 * getView reuses convertView when one is passed in. Otherwise it inflates the layout given to
 * BaseListAdapter, binds a new ViewHolder to it and stores the holder as the view's tag. In both
 * cases it then calls loadData for the item at that position. The Context kept here is the one
 * that starts the detail activity.
 */
package com.midalor.v2.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.core.OverrideImageView;
import com.core.OverrideLinearLayout;
import com.core.util.GMTime;
import com.core.util.StrUtil;
import com.midalor.R;
import com.midalor.act.mine.MineQfDetailActivity;
import com.midalor.adapter.BaseListAdapter;
import com.midalor.bean.MyQFInfo;

import java.util.List;

/**
 * 我的祝福
 */

public class MineBlessAdapter extends BaseListAdapter<MyQFInfo> {

    /**
     * Kept because the click listeners in ViewHolder need a Context to build the Intent and start
     * the activity.
     */
    private Context context;

    public MineBlessAdapter(Context context, List<MyQFInfo> list, int layout) {
        super(context, list, layout);
        this.context = context;
    }

    /**
     * The count, item and ID overrides only forward to BaseListAdapter.
     */
    @Override
    public int getCount() {
        return super.getCount();
    }

    @Override
    public MyQFInfo getItem(int position) {
        return super.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        final MyQFInfo data = getItem(position);

        // A null convertView means there is no recycled row, so a new one is inflated and gets its
        // own holder.
        if (convertView == null) {
            convertView = inflateLayout();

            holder = new ViewHolder();
            holder.initView(convertView);
            convertView.setTag(holder);
        } else {
            // A recycled view carries the holder stored by setTag on its first inflation, so no
            // lookups are repeated.
            holder = (ViewHolder) convertView.getTag();
        }

        // Runs for new and recycled rows alike, so every displayed value is rewritten for the
        // current item.
        holder.loadData(data);

        return convertView;
    }



    class ViewHolder {


        @BindView(R.id.adapter_bless_root_LL)
        OverrideLinearLayout parentLL;
        @BindView(R.id.adapter_bless_light_IV)
        OverrideImageView lightIV;
        @BindView(R.id.adapter_bless_type_TV)
        TextView typeTV;
        @BindView(R.id.adapter_bless_content_TV)
        TextView contentTV;
        @BindView(R.id.adapter_bless_time_TV)
        TextView timeTV;

        /**
         * ButterKnife.bind must run first. Until it does, parentLL and lightIV are null and the
         * setLayoutParams calls would fail.
         */
        private void initView(View view) {
            ButterKnife.bind(this, view);
            parentLL.setLayoutParams();
            lightIV.setLayoutParams();
        }

        public void loadData(final MyQFInfo data) {

            // The creation time goes through GMTime.formatMDHM before display.
            timeTV.setText(GMTime.formatMDHM(data.getCreateTime()));
            contentTV.setText(StrUtil.parseEmpty(data.getContent()));


            //祈福信息类型， 1:姻缘 2:招财 3:事业 4:健康 5:平安 6:智慧
            if (data.getCliffordType() == 1) {
                lightIV.setImageResource(R.mipmap.app_mine_icon_yinyuandeng);
                typeTV.setText("姻缘");
            } else if (data.getCliffordType() == 2) {
                lightIV.setImageResource(R.mipmap.app_mine_icon_zhaocaideng);
                typeTV.setText("招财");
            } else if (data.getCliffordType() == 3) {
                lightIV.setImageResource(R.mipmap.app_mine_icon_shiyedeng);
                typeTV.setText("事业");
            } else if (data.getCliffordType() == 4) {
                lightIV.setImageResource(R.mipmap.app_mine_icon_jiankangdeng);
                typeTV.setText("健康");
            } else if (data.getCliffordType() == 5) {
                lightIV.setImageResource(R.mipmap.app_mine_icon_pingandeng);
                typeTV.setText("平安");
            } else if (data.getCliffordType() == 6) {
                lightIV.setImageResource(R.mipmap.app_mine_icon_zhihuideng);
                typeTV.setText("智慧");
            }

            // A new listener is attached on every bind. It captures this item's data, so a
            // recycled row opens the record it now shows.
            parentLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //点击进入祈福详情
                    if (data != null) {
                        Intent in = new Intent(context, MineQfDetailActivity.class);
                        // Concatenating with "" sends the ID as a String extra, so an ID of 42
                        // arrives as "42".
                        in.putExtra("id", data.getCliffordId() + "");
                        in.putExtra("content", data.getContent());
                        context.startActivity(in);
                    }
                }
            });
        }
    }

}
