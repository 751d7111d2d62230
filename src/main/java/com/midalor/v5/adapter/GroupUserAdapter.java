/*
 * Fills list rows with a group member's avatar, name and role label. getView reuses a recycled row
 * when one is passed in; otherwise it inflates a new row and attaches a ViewHolder to it as the
 * view tag. In both cases the holder's loadData writes the item at that position into the row.
 * Because rows are recycled, loadData overwrites every field on each call, so no text or image
 * lingers from the previous member.
 */
package com.midalor.v5.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.core.imageloader.core.ImagerLoaderHelper;
import com.midalor.R;
import com.midalor.adapter.BaseListAdapter;
import com.midalor.constant.BaseConfig;
import com.midalor.util.ImageLoaderUtil;
import com.midalor.v5.bean.GroupUser;

import java.util.List;

public class GroupUserAdapter extends BaseListAdapter<GroupUser> {

    public GroupUserAdapter(Context context, List<GroupUser> list, int id) {
        super(context, list, id);
    }

    /**
     * The count, item and id overrides only pass through to BaseListAdapter.
     */
    @Override
    public int getCount() {
        return super.getCount();
    }

    @Override
    public GroupUser getItem(int position) {
        return super.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final GroupUser data = getItem(position);

        ViewHolder holder;
        if (convertView == null) {
            convertView = inflateLayout();

            holder = new ViewHolder();
            holder.initView(convertView);

            convertView.setTag(holder);
        } else {
            // The tag was set when this row was first inflated, so the cast holds as long as only
            // this adapter supplies convertView.
            holder = (ViewHolder) convertView.getTag();
        }

        holder.loadData(data);

        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.adapter_user_head_iv)
        ImageView headIV;

        @BindView(R.id.adapter_user_name_tv)
        TextView nameTV;

        @BindView(R.id.adapter_user_role_tv)
        TextView roleTV;

        private void initView(View view) {
            ButterKnife.bind(this, view);
        }

        private void loadData(GroupUser data) {

            // Only role ids 8, 9 and 10 have labels. Other ids clear the label.
            switch (data.getGroupRoleId()) {
                case 8:
                    roleTV.setText("主持人");
                    break;
                case 9:
                    roleTV.setText("讲师");
                    break;
                case 10:
                    roleTV.setText("管理员");
                    break;
                default:
                    roleTV.setText("");
                    break;
            }
            nameTV.setText(data.getUsername());

            // 加载头像
            String imageUrl = data.getPhoto();
            // A photo value starting with "http" is treated as a full URL and loaded as is. An
            // empty value, or a relative path such as "u/1.jpg", is prefixed with
            // BaseConfig.RESOURCE_URL.
            if (!TextUtils.isEmpty(imageUrl) && imageUrl.startsWith("http"))
                ImagerLoaderHelper.getImageLoader().displayImage(imageUrl, headIV, new ImageLoaderUtil(headIV, 1));
            else
                ImagerLoaderHelper.getImageLoader().displayImage(BaseConfig.RESOURCE_URL + imageUrl, headIV, new ImageLoaderUtil(headIV, 1));

        }
    }
}
