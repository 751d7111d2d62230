/*
 * Shows activity search results in a list and opens the detail screen for a tapped row. The
 * adapter is built over mData itself, so setAdapterData only refills that list and, once the
 * adapter exists, tells it to redraw. Results set before initView runs therefore appear when the
 * view is built. The inflated root view is cached across onCreateView calls.
 */
package com.midalor.v2.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.core.fragment.BaseFragment;
import com.midalor.R;
import com.midalor.bean.Acts;
import com.midalor.v5.act.ActivityDetailActivity;
import com.midalor.v5.adapter.ActivityAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动搜索结果: the list SearchResultActivity fills through setAdapterData; a row opens the
 * activity detail.
 */
public class ActivitySearchResultFragment extends BaseFragment {

    private View mRootView;
    private ListView mListView;
    private ActivityAdapter mAdapter;
    private List<Acts> mData = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated only once and then reused. On later calls it is first detached from
        // its old parent, because a view that already has a parent cannot be added to another.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_listview, container, false);
            initView(mRootView);
        }
        if (mRootView.getParent() != null) {
            ((ViewGroup) mRootView.getParent()).removeView(mRootView);
        }
        return mRootView;
    }

    private void initView(View view) {
        mListView = (ListView) view.findViewById(R.id.fragment_listview_lv);
        // The adapter receives the mData list. setAdapterData refills that list in place rather
        // than reassigning the field, so the same list stays attached to the adapter.
        mAdapter = new ActivityAdapter(getActivity(), mData, R.layout.adapter_v5_activity);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A null item opens nothing. Otherwise the activity's id is passed to the detail
                // screen as "primary_key".
                Acts data = (Acts) parent.getItemAtPosition(position);
                if (data != null) {
                    Intent intent = new Intent(getActivity(), ActivityDetailActivity.class);
                    intent.putExtra("primary_key", data.getId());
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Replaces the shown results. It may arrive before the view exists; the list is kept and
     * shown once the view is built.
     */
    public void setAdapterData(List<Acts> list) {
        // A null list simply clears the results. Before initView runs, mAdapter is null, so only
        // the list changes.
        mData.clear();
        if (list != null) {
            mData.addAll(list);
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showFragment() {
    }

    @Override
    public void hideFragment() {
    }

    @Override
    public void showNetWorkError() {
    }
}
