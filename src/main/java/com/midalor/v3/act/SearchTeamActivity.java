/*
 * Team search screen that shows a fixed list of nine empty TeamBean entries and opens the team
 * detail screen for any tapped row. onCreate sets the layout, binds the views, then builds the
 * list in initView. The cancel view closes the screen.
 */
package com.midalor.v3.act;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.core.OverrideTextView;
import com.core.constant.Constant;
import com.midalor.R;
import com.midalor.act.BaseActivity2;
import com.midalor.v3.act.team.TeamDetailActivity;
import com.midalor.v3.adapter.SearchTeamAdapter;
import com.midalor.v3.bean.TeamBean;
import com.midalor.widget.ClearEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索战队的页面
 */
@Deprecated
public class SearchTeamActivity extends BaseActivity2 {

    @BindView(R.id.seach_content_ET)
    ClearEditText mContentET;
    @BindView(R.id.cancel_TV)
    OverrideTextView mCancelTV;
    @BindView(R.id.listView)
    ListView mListView;

    private List<TeamBean> mData = new ArrayList<>();
    private SearchTeamAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_v3_search_team);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // The pixel size is 25 times Constant.scaling_x, truncated; a scaling_x of 2 gives 50 px.
        mContentET.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (Constant.scaling_x * 25));
        // placeholder entries for the list
        for (int i = 0; i < 9; i++) {
            TeamBean info = new TeamBean();
            mData.add(info);
        }
        // The adapter gets the list that was just filled, so it starts with nine rows.
        mAdapter = new SearchTeamAdapter(this, mData, R.layout.adapter_v3_search_team);
        mListView.setAdapter(mAdapter);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Every row opens the same screen with no extras; neither position nor item is
                // passed.
                Intent intent = new Intent(SearchTeamActivity.this, TeamDetailActivity.class);
                startActivity(intent);
            }
        });
    }

    @OnClick({R.id.cancel_TV})
    public void onClick() {
        finish();
    }
}
