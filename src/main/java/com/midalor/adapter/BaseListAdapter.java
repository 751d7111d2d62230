package com.midalor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Base of the list adapters: keeps the caller's list by reference (callers change it and then
 * notify) and inflates the row layout given to the constructor. Subclasses write getView.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

	protected Context mContext;
	private List<T> mData;
	private int mLayoutId;

	public BaseListAdapter(Context context, List<T> data, int layoutId) {
		mContext = context;
		mData = data;
		mLayoutId = layoutId;
	}

	public Context getContext() {
		return mContext;
	}

	/**
	 * Replaces the list reference; the caller notifies afterwards.
	 */
	public void setData(List<T> data) {
		mData = data;
	}

	public void add(T item) {
		mData.add(item);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mData == null ? 0 : mData.size();
	}

	@Override
	public T getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 加载行布局
	 */
	protected View inflateLayout() {
		return LayoutInflater.from(mContext).inflate(mLayoutId, null);
	}
}
