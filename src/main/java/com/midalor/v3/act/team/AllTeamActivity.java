/*
 * Shows a list of teams under a title bar with back and search actions. onCreate inflates the
 * layout and binds the views through ButterKnife before initView runs, because initView uses the
 * bound title bar and list. The list is filled from six locally built TeamBean entries handed to a
 * TeamAdapter; no request is made, and the pull-to-refresh view and empty-data image are bound but
 * not set up here.
 */
package com.midalor.v3.act.team;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.core.OverrideImageView;
import com.core.view.ActionBar;
import com.core.view.pulltorefresh.PullToRefreshView;
import com.midalor.R;
import com.midalor.act.BaseActivity2;
import com.midalor.v3.act.SearchTeamActivity;
import com.midalor.v3.adapter.TeamAdapter;
import com.midalor.v3.bean.TeamBean;
import com.midalor.widget.VListView;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class AllTeamActivity extends BaseActivity2 {

    private static final String TAG = "AllTeamActivity";

    @BindView(R.id.titleBar)
    ActionBar mTitleBar;
    @BindView(R.id.listView)
    VListView mListView;
    @BindView(R.id.pull_refresh)
    PullToRefreshView mPullRefresh;
    @BindView(R.id.no_data_IV)
    OverrideImageView mNoDataIV;

    private TeamAdapter mAdapter;
    /**
     * Shared with mAdapter; it is filled before the adapter is created, so the first layout
     * already shows all rows.
     */
    private List<TeamBean> mData = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_v3_all_team);
        ButterKnife.bind(this);

        initView();
    }

    private void initView() {
        mTitleBar.setTitle("全部小组");
        mTitleBar.setBackAction(new ActionBar.Action() {
            @Override
            public void performAction(View view) {
                onBackPressed();
            }

            @Override
            public int getText() {
                return 0;
            }

            @Override
            public int getDrawable() {
                return R.mipmap.back;
            }
        });
        // The search icon opens SearchTeamActivity with no extras.
        mTitleBar.setRightAction(new ActionBar.Action() {
            @Override
            public int getDrawable() {
                return R.mipmap.search;
            }

            @Override
            public int getText() {
                return 0;
            }

            @Override
            public void performAction(View view) {
                Intent intent = new Intent(AllTeamActivity.this, SearchTeamActivity.class);
                startActivity(intent);
            }
        });

        // Adds six beans with only status set to 3, giving the list exactly six rows.
        for (int i = 0; i < 6; i++) {
            TeamBean info = new TeamBean();
            info.setStatus(3);
            mData.add(info);
        }
        mAdapter = new TeamAdapter(mData, this);
        mListView.setAdapter(mAdapter);
    }
}
