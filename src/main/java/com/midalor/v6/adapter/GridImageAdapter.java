package com.midalor.v6.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.midalor.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 发布动态的图片/视频九宫格: one cell per selected local path with a delete mark, followed by an
 * add cell while fewer than selectMax are selected. Taps are reported to OnActionClickListener;
 * the host changes its list and notifies.
 */
public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {

    public enum Action {
        ADD, DELETE
    }

    public interface OnActionClickListener {
        void onActionClick(Action action, int position);
    }

    private Context mContext;
    private OnActionClickListener mListener;
    private List<String> mList = new ArrayList<>();
    private int mSelectMax = 9;

    public GridImageAdapter(Context context, OnActionClickListener listener) {
        mContext = context;
        mListener = listener;
    }

    /**
     * Kept by reference: the host removes from the same list before notifyItemRemoved.
     */
    public void setList(List<String> list) {
        mList = list;
    }

    public void setSelectMax(int selectMax) {
        mSelectMax = selectMax;
    }

    private boolean isAddItem(int position) {
        return position == mList.size();
    }

    @Override
    public int getItemCount() {
        return mList.size() < mSelectMax ? mList.size() + 1 : mList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_v6_grid_image, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        if (isAddItem(position)) {
            Glide.clear(holder.imageIV);
            holder.imageIV.setImageResource(R.mipmap.daka_jia);
            holder.deleteIV.setVisibility(View.GONE);
            holder.imageIV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onActionClick(Action.ADD, holder.getAdapterPosition());
                    }
                }
            });
        } else {
            holder.deleteIV.setVisibility(View.VISIBLE);
            // 本地图片或视频(取首帧)
            Glide.with(mContext).load(new File(mList.get(position))).centerCrop().into(holder.imageIV);
            holder.imageIV.setOnClickListener(null);
            holder.deleteIV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int index = holder.getAdapterPosition();
                    if (index == RecyclerView.NO_POSITION || mListener == null) {
                        return;
                    }
                    boolean full = getItemCount() == mList.size();
                    mListener.onActionClick(Action.DELETE, index);
                    // A full grid had no add cell; after the host removed one path it comes back
                    // at the end, so the item count stays consistent with notifyItemRemoved.
                    if (full && mList.size() < mSelectMax) {
                        notifyItemInserted(mList.size());
                    }
                }
            });
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageIV;
        ImageView deleteIV;

        ViewHolder(View view) {
            super(view);
            imageIV = (ImageView) view.findViewById(R.id.adapter_v6_grid_image_iv);
            deleteIV = (ImageView) view.findViewById(R.id.adapter_v6_grid_image_delete_iv);
        }
    }
}
