/*
 * Shows one user's habit check-in progress, fetched by the id passed in the launching intent.
 * onCreate binds views, attaches an adapter over mDataNode and sends a "listByVigourId" request
 * whose reply comes back to getLifeLineCallBack by name. On success the nodes are padded to order
 * indexes 1 to 5, sorted and given statuses in analyzeData; the full list is drawn on mXiguanDk,
 * while only titled nodes go to the list adapter. Header photo, name and server date come from the
 * reply's parameters.
 */
package com.midalor.v4.act;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.core.OverrideLinearLayout;
import com.core.OverrideTextView;
import com.core.communication.http.spi.Messager;
import com.core.imageloader.core.ImagerLoaderHelper;
import com.core.view.CircleImageView;
import com.core.view.ListViewForScrollView;
import com.midalor.R;
import com.midalor.act.BaseActivity2;
import com.midalor.constant.BaseConfig;
import com.midalor.constant.Preference;
import com.midalor.util.ImageLoaderUtil;
import com.midalor.util.ToastUtil;
import com.midalor.v4.DaKaView;
import com.midalor.v4.adapter.DaKaAdapter;
import com.midalor.v4.bean.LifeLine;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Daka2Activity extends BaseActivity2 {

    private static final String TAG = "DakaActivity";
    @BindView(R.id.daka_time_tv)
    OverrideTextView mTimeTV;
    @BindView(R.id.listView)
    ListViewForScrollView mListView;
    @BindView(R.id.daka_back_ll)
    OverrideLinearLayout mBackLL;
    @BindView(R.id.daka_head_iv)
    CircleImageView mHeadIV;
    @BindView(R.id.daka_nicer_tv)
    OverrideTextView mNicerTV;
    @BindView(R.id.root_LL)
    LinearLayout mRootLL;
    @BindView(R.id.daka_xiguan_dk)
    DaKaView mXiguanDk;

    private DaKaAdapter mAdapter;
    private String mServerDate = "";

    private List<LifeLine> mDataNode = new ArrayList<>();
    private List<LifeLine> mMineLife = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registration happens before super.onCreate; this order is kept as written.
        register(0x302);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_v4_daka2);
        ButterKnife.bind(this);

        initView();
        initData();
    }

    private void initView() {

    }

    private void initData() {
        // Without the "primary_key" extra the request is sent with -1.
        int id = getIntent().getIntExtra("primary_key", -1);
        mAdapter = new DaKaAdapter(this, mDataNode, R.layout.adapter_v4_daka);
        mListView.setAdapter(mAdapter);

        getLifeLine(id);
    }

    private void getLifeLine(int id) {
        Map<String, Object> params = new HashMap<>();
        params.put("vigourId", id);
        // The callback is named by string together with this class name, so renaming
        // getLifeLineCallBack or making it non-public would break the reply path.
        getNetService().send(getCode(), "listByVigourId", "getLifeLineCallBack", getClass().getName(), "nodeApi", Preference.acc.getUserId(), params);
    }

    public void getLifeLineCallBack(Messager mgr) {
        if (mgr.getResponseCode() == 200) {
            List<LifeLine> list = mgr.getList("nodeList", LifeLine.class);
            // Nodes are appended, not replaced, so a second successful reply would add to earlier
            // ones.
            mMineLife.addAll(list);

            analyzeData(mMineLife);
            mXiguanDk.draw(mMineLife);
            refreshAdapter();
            setInfo(mgr);
        } else {
            ToastUtil.showShortToast(this, mgr.getResponseMsg());
        }
    }


    private void setInfo(Messager mgr) {
        String photo = mgr.getParamer("photo");
        // Empty or non-"http" photo values are treated as relative and prefixed with
        // BaseConfig.RESOURCE_URL; full URLs load as given.
        if (TextUtils.isEmpty(photo) || !photo.startsWith("http")) {
            ImagerLoaderHelper.getImageLoader().displayImage(BaseConfig.RESOURCE_URL + photo, mHeadIV,
                    new ImageLoaderUtil(mHeadIV, 1));
        } else {
            ImagerLoaderHelper.getImageLoader().displayImage(photo, mHeadIV, new ImageLoaderUtil(mHeadIV, 1));
        }
        String username = mgr.getParamer("username");
        mNicerTV.setTextColor(getResources().getColor(R.color.yellow_fde93e));
        mNicerTV.setText(username);
        mTimeTV.setText(mgr.getParamer("date") + "");
        // Stored for getServerDate, which returns "" until a successful reply arrives.
        mServerDate = mgr.getParamer("date");
    }

    private void analyzeData(List<LifeLine> list) {
        // Tracks which of order indexes 1 to 5 are present; nodes with other indexes are kept but
        // never mark a slot.
        Map<Integer, Boolean> orderIndex = new HashMap<>();
        orderIndex.put(1, false);
        orderIndex.put(2, false);
        orderIndex.put(3, false);
        orderIndex.put(4, false);
        orderIndex.put(5, false);
        for (LifeLine node : list) {
            if (orderIndex.containsKey(node.getOrderIndex())) {
                orderIndex.put(node.getOrderIndex(), true);
            }
        }

        for (Map.Entry<Integer, Boolean> entry : orderIndex.entrySet()) {
            if (!entry.getValue()) {
                // Placeholder nodes get completeTime -1 so the status pass below marks them 0.
                LifeLine node = new LifeLine();
                node.setCompleteTime(-1L);
                node.setOrderIndex(entry.getKey());
                list.add(node);
            }
            System.out.println("Key = " + entry.getKey() + ", Value = "
                    + entry.getValue());
        }

        ComparatorNode comparator = new ComparatorNode();
        // Sorting ascending by orderIndex puts the placeholders in their slots among the real
        // nodes.
        Collections.sort(list, comparator);

        // Status rule: completeTime 0 gives 1, positive gives 3, negative gives 0. Example: index
        // 1 done and index 3 at 0 yields 1→3, 2→0, 3→1, 4→0, 5→0.
        for (LifeLine node : list) {
            if (node.getCompleteTime() == 0) {
                node.setStatus(1);
            } else if (node.getCompleteTime() > 0) {
                node.setStatus(3);
            } else {
                node.setStatus(0);
            }
        }

        int length = list.size();
        // Only the first status-1 node in sorted order is promoted to 2; in the example index 3
        // becomes 2.
        for (int i = 0; i < length; i++) {
            LifeLine node = list.get(i);
            if (node.getStatus() == 1) {
                node.setStatus(2);
                break;
            }
        }
    }

    private void refreshAdapter() {
        List<LifeLine> data = new ArrayList<>();
        for (LifeLine node : mMineLife) {
            // Nodes without a title, such as any untitled placeholders, are left out of the list
            // view but still reach mXiguanDk.
            if (!TextUtils.isEmpty(node.getTitle())) {
                data.add(node);
            }
        }
        // mDataNode is the list given to the adapter, so it is refilled in place before notifying.
        mDataNode.clear();
        mDataNode.addAll(data);
        mAdapter.notifyDataSetChanged();
    }

    @OnClick({R.id.daka_back_ll})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.daka_back_ll:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    public String getServerDate() {
        return mServerDate;
    }

    class ComparatorNode implements Comparator<LifeLine> {

        @Override
        public int compare(LifeLine node1, LifeLine node2) {
            // Orders by orderIndex ascending; equal indexes compare as 0, and Collections.sort
            // keeps their existing order.
            return node1.getOrderIndex() > node2.getOrderIndex() ? 1
                    : (node1.getOrderIndex() < node2.getOrderIndex() ? -1 : 0);
        }
    }
}
