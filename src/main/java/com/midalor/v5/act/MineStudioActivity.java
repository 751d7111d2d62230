/*
 * Lists the current user's rooms, fetched once at creation by a "listMyRoom" request to groupApi
 * whose reply reaches listMyRoomCallBack. The callback appends the rooms to mDataAct, the list
 * shared with the adapter. If the reply holds no rooms, it fills the WeChat block from the reply's
 * "img" and "weixin" parameters; otherwise it hides that block. Tapping a row opens
 * ActivityDetailActivity with the row's id as "primary_key".
 */
package com.midalor.v5.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.core.OverrideImageView;
import com.core.OverrideLinearLayout;
import com.core.OverrideTextView;
import com.core.communication.http.spi.Messager;
import com.core.imageloader.core.ImagerLoaderHelper;
import com.core.view.ActionBar;
import com.midalor.R;
import com.midalor.act.BaseActivity2;
import com.midalor.bean.Acts;
import com.midalor.constant.BaseConfig;
import com.midalor.constant.Preference;
import com.midalor.util.ImageLoaderUtil;
import com.midalor.util.LogUtil;
import com.midalor.util.ToastUtil;
import com.midalor.v5.adapter.ActivityAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 类功能说明   我的直播间activity
 */
public class MineStudioActivity extends BaseActivity2 {
    private static final String TAG = "MineStudioActivity";

    @BindView(R.id.listView)
    ListView mListView;

    @BindView(R.id.titleBar)
    ActionBar mTitleBar;
    private ActivityAdapter mAdapter;

    private List<Acts> mDataAct = new ArrayList<Acts>();

    @BindView(R.id.v5_mine_studio_wx_img_iv)
    OverrideImageView mWxImgIv;

    @BindView(R.id.v5_mine_studio_wx_tv)
    OverrideTextView mWxTv;

    @BindView(R.id.v5_mine_studio_root_ll)
    OverrideLinearLayout mWXRootLl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        register(780);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_v5_mine_studio);
        // Binding must come before initView, which uses mTitleBar and mListView. initView must
        // come before initData so that mAdapter exists before the callback can notify it.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        mTitleBar.setTitle("我的直播间");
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

        mAdapter = new ActivityAdapter(this, mDataAct, R.layout.adapter_v5_activity);
        mListView.setAdapter(mAdapter);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The row is read from the adapter at the clicked position; a null item opens
                // nothing.
                Acts data = (Acts) parent.getAdapter().getItem(position);

                if (data != null) {
                    Intent intent = new Intent(MineStudioActivity.this, ActivityDetailActivity.class);
                    if (intent != null) {
                        // ActivityDetailActivity receives the id under the same "primary_key" key
                        // that MaterialManageActivity reads.
                        intent.putExtra("primary_key", data.getId());
                        startActivity(intent);
                    }
                }
            }
        });
    }

    private void initData() {
        getActivity();
    }


    private void getActivity() {
        Map<String, Object> params = new HashMap<String, Object>();
        this.getNetService().send(this.getCode(), "listMyRoom", "listMyRoomCallBack", this.getClass().getName(),
                "groupApi", Preference.acc.getUserId(), null);
    }

    public void listMyRoomCallBack(final Messager mgr) {
        LogUtil.i("MIDALOR", "MineStudioActivity>>>listMyRoomCallBack>>>");
        if (mgr.getResponseCode() == 200) {
            List<Acts> list = mgr.getList(Acts.class);
            // The WeChat block is hidden only when rooms come back. With an empty list it stays
            // visible and is filled from the reply parameters.
            if (list.size() > 0){
                mWXRootLl.setVisibility(View.GONE);
            }
            else {
                String img = mgr.getParamer("img");
                String wx = mgr.getParamer("weixin");
                // The image URL is RESOURCE_URL followed by the img parameter, loaded into
                // mWxImgIv.
                ImagerLoaderHelper.getImageLoader().displayImage(BaseConfig.RESOURCE_URL + img, mWxImgIv, new ImageLoaderUtil(mWxImgIv));
                mWxTv.setText("微信号:"+wx);
            }
            LogUtil.i("MIDALOR", "MineStudioActivity>>>listMyRoomCallBack>>>"+list);
            // Rooms are appended to the shared list rather than replacing it. An empty reply adds
            // nothing but still refreshes the adapter.
            mDataAct.addAll(list);
            mAdapter.notifyDataSetChanged();
        } else {
            ToastUtil.showShortToast(this, mgr.getResponseMsg());
        }
    }

}
