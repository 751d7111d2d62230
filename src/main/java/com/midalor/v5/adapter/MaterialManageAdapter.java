/*
 * Shows material items as list rows, each with a preview image, an optional overlay icon and a
 * delete button. getView recycles rows through a ViewHolder kept in the view tag. loadData picks
 * the image path from the item's format, and it shows or hides the delete button from the
 * adapter-wide delete flag. Pressing delete hands the item and its position to the
 * MaterialManageActivity given as context.
 */
package com.midalor.v5.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.core.OverrideFrameLayout;
import com.core.imageloader.core.ImagerLoaderHelper;
import com.midalor.R;
import com.midalor.adapter.BaseListAdapter;
import com.midalor.constant.BaseConfig;
import com.midalor.util.ImageLoaderUtil;
import com.midalor.v5.act.MaterialManageActivity;
import com.midalor.v5.bean.MaterialBean;

import java.util.List;

public class MaterialManageAdapter extends BaseListAdapter<MaterialBean> {
    /**
     * Set only when the context passed in is a MaterialManageActivity; the delete click handler
     * calls into it.
     */
    private MaterialManageActivity mMaterialManageActivity;

    /**
     * Delete mode for the whole list, read only in loadData.
     */
    private boolean mIsDelete = false;

    public MaterialManageAdapter(Context context, List<MaterialBean> list, int id) {
        super(context, list, id);

        if (context instanceof MaterialManageActivity) {
            mMaterialManageActivity = (MaterialManageActivity) context;
        }
    }

    @Override
    public void add(MaterialBean object) {
        super.add(object);
    }

    @Override
    public int getCount() {
        return super.getCount();
    }

    @Override
    public MaterialBean getItem(int position) {
        return super.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final MaterialBean data = getItem(position);

        ViewHolder holder;
        if (convertView == null) {
            convertView = inflateLayout();

            holder = new ViewHolder();
            holder.initView(convertView);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.loadData(data, position);

        return convertView;
    }

    public boolean isDelete() {
        return mIsDelete;
    }

    /**
     * Only stores the flag, so rows already on screen keep their old delete-button visibility
     * until getView runs for them again.
     */
    public void setDelete(boolean isDelete) {
        mIsDelete = isDelete;
    }

    class ViewHolder {
        @BindView(R.id.v5_adapter_material_fl)
        OverrideFrameLayout rootLL;

        @BindView(R.id.v5_adapter_material_photo_iv)
        ImageView photoIV;

        @BindView(R.id.v5_adapter_material_status_iv)
        ImageView statusIV;

        @BindView(R.id.v5_adapter_material_video_iv)
        ImageView videoIV;

        @BindView(R.id.v5_adapter_material_delete_ll)
        LinearLayout deleteLL;

        private void initView(View view) {
            ButterKnife.bind(this, view);
            // These two calls run once per inflated row, not on reuse, because initView is reached
            // only when convertView is null.
            rootLL.setLayoutParams();
            rootLL.setMarginLayoutParams();
        }

        private void loadData(final MaterialBean data, final int position) {

            // Format id 2 shows videoIV over the picture and loads the icon path. Any other id
            // hides videoIV and loads targetPath instead; both paths are relative to
            // BaseConfig.RESOURCE_URL.
            if (data.getFormatId() == 2) {
                videoIV.setVisibility(View.VISIBLE);

                // 加载图片
                ImagerLoaderHelper.getImageLoader().displayImage(BaseConfig.RESOURCE_URL + data.getIcon(), photoIV, new ImageLoaderUtil(photoIV));
            } else {
                videoIV.setVisibility(View.GONE);

                ImagerLoaderHelper.getImageLoader().displayImage(BaseConfig.RESOURCE_URL + data.getTargetPath(), photoIV, new ImageLoaderUtil(photoIV));

            }

            if (mIsDelete) {
                deleteLL.setVisibility(View.VISIBLE);
            } else {
                deleteLL.setVisibility(View.GONE);
            }
            // The listener is replaced on every bind so that it captures this call's data and
            // position. A recycled row therefore deletes the item it now shows, not the one it
            // showed before.
            deleteLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mMaterialManageActivity.deleteMaterial(data, position);
                }
            });

            statusIV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
        }
    }
}
