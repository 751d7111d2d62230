/*
 * Shows the blessing screen with the week grid and start button in a header view, inflated by hand
 * and placed above the list of one day's records. onCreate sends a week request and a day request
 * for the stored time preference. The week reply records signed-in days, and initData then builds
 * the grid cells, attaches the header and creates the list adapter. Until then mEveryDayAdapter is
 * null, so the day reply only fills mEverydayData, which the adapter later wraps. Grid cell types
 * here run from 1 to 5, one higher than in Bless2Activity.
 */
package com.midalor.v2.act.bless;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.core.OverrideImageView;
import com.core.OverrideLinearLayout;
import com.core.OverrideTextView;
import com.core.communication.http.spi.Messager;
import com.core.util.GMTime;
import com.core.util.LogUtil;
import com.core.view.ActionBar;
import com.core.view.pulltorefresh.PullToRefreshView;
import com.midalor.R;
import com.midalor.act.BaseActivity2;
import com.midalor.act.home.BlessPubActivity;
import com.midalor.act.mine.MineQfDetailActivity;
import com.midalor.bean.MyQFInfo;
import com.midalor.constant.Preference;
import com.midalor.dialog.WaitingDialog;
import com.midalor.util.CUtils;
import com.midalor.v2.adapter.BlessAdapter;
import com.midalor.v2.adapter.MineBlessAdapter;
import com.midalor.v2.bean.SignInBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能：祈福记录界面
 */
public class BlessActivity extends BaseActivity2 implements PullToRefreshView.OnFooterLoadListener {

    private static final String TAG = "BlessActivity";
    /**
     * 标题
     */
    @BindView(R.id.titleBar)
    ActionBar mTitleBar;

    @BindView(R.id.listView)
    ListView mEverydayListView;
    @BindView(R.id.bless_no_data_IV)
    OverrideImageView mNoDataIV;
    @BindView(R.id.bless_wait_IV)
    OverrideImageView mWaitIV;

    private MineBlessAdapter mEveryDayAdapter;
    private BlessAdapter mPeriodAdapter;

    private WaitingDialog mWaitDialog;

    private List<MyQFInfo> mPeriodData = new ArrayList<>();
    private Map<String, Integer> mTime = new HashMap<>();
    private List<MyQFInfo> mEverydayData = new ArrayList<>();

    /**
     * 提前获取的服务器当前时间，作为数据插入的基准
     */
    private long mSystemTime;

    /**
     * Inflated with no parent in initHeaderView and added to the list in initData; mGridView and
     * mStartIV are looked up inside it, not bound through ButterKnife.
     */
    View headerView;
    private GridView mGridView;
    private OverrideTextView mStartIV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        register(601);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.template_pullrefresh_listview);
        ButterKnife.bind(this);
        initView();
        getWeekBless(GMTime.formatYMD(System.currentTimeMillis()));
        // The day is taken from the stored acc_system_time preference, falling back to the device
        // time when none is stored.
        getDayBlessList(GMTime.formatYMD(CUtils.getPreLong(this, "acc_system_time", System.currentTimeMillis())));
    }

    private void initView() {
        mTitleBar.setTitle("祈福");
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

        initHeaderView();

        mEverydayListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MyQFInfo info = (MyQFInfo) parent.getAdapter().getItem(position);
                if (info != null) {
                    Intent in = new Intent(BlessActivity.this, MineQfDetailActivity.class);
                    in.putExtra("id", "" + info.getCliffordId());
                    in.putExtra("content", info.getContent());
                    startActivity(in);
                }

            }
        });
    }

    private void initHeaderView() {
        headerView = LayoutInflater.from(this).inflate(R.layout.header_view_bless, null);
        OverrideImageView lightIV = (OverrideImageView) headerView.findViewById(R.id.bless_light_IV);
        OverrideLinearLayout startLL = (OverrideLinearLayout) headerView.findViewById(R.id.bless_start_LL);
        startLL.setLayoutParams();
        lightIV.setLayoutParams();

        mGridView = (GridView) headerView.findViewById(R.id.bless_gridview);
        mStartIV = (OverrideTextView) headerView.findViewById(R.id.bless_start_TV);
        mStartIV.setLayoutParams();
        mStartIV.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BlessActivity.this, BlessPubActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onFooterLoad(final PullToRefreshView view) {

    }

    private void getWeekBless(String date) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("date", date);
        boolean flag = getNetService().send(getCode(), "listCliffordTaskOfWeek", "getWeekBlessCallBack",
                getClass().getName(), "taskApi", Preference.acc.getUserId(), params);
        // The waiting dialog is shown only when send reports that the request went out;
        // getWeekBlessCallBack dismisses it.
        if (flag) {
            mWaitDialog = new WaitingDialog(this);
            mWaitDialog.setStyle(R.style.dialog);
            mWaitDialog.setContent(getText(R.string.tip_load_bless).toString());
            mWaitDialog.showdialog(null);
        }
    }

    public void getWeekBlessCallBack(Messager mgr) {
        if (mWaitDialog != null) {
            mWaitDialog.cancel();
            mWaitDialog = null;
        }

        if (mgr.getResponseCode() == 200) {
            // This server time drives initData: both today and the week's days are computed from
            // it.
            mSystemTime = mgr.getParamerLong("systemTime");
            //按时间进行归类
            mPeriodData.clear();
            List<SignInBean> data = mgr.getList(SignInBean.class);
            if (data != null && data.size() > 0) {
                for (SignInBean info : data) {
                    String time = GMTime.formatYMD2(info.getCompleteTime());
                    String t = time.replace(".", "");
                    // The key keeps the dots because initData looks up keys with the dotted
                    // strings from GMTime.weeksYMD.
                    mTime.put(time, Integer.parseInt(t));
                }
            }
            LogUtil.i("MIDALOR", "BlessActivity>>>" + data);
            initData();
        } else {
            Toast.makeText(BlessActivity.this, mgr.getResponseMsg(), Toast.LENGTH_LONG).show();
        }
    }

    private void getDayBlessList(String time) {
        Map<String, Object> params = new HashMap<>();
        params.put("date", time);
        getNetService().send(getCode(), "listByDate", "getDayBlessCallBack",
                getClass().getName(), "cliffordApi", Preference.acc.getUserId(), params);
    }

    public void getDayBlessCallBack(Messager mgr) {
        if (mgr.getResponseCode() == 200) {
            mEverydayData.clear();
            List<MyQFInfo> data = mgr.getList(MyQFInfo.class);
            // An empty reply shows the no-data image but leaves the wait image as it is; a
            // non-empty reply hides both.
            if (data == null || data.size() == 0) {
                mNoDataIV.setVisibility(View.VISIBLE);
            } else {
                mNoDataIV.setVisibility(View.GONE);
                mWaitIV.setVisibility(View.GONE);
            }
            if (data != null) {
                mEverydayData.addAll(data);
            }
            // The adapter exists only after the week reply has run initData; until then the
            // records stay in mEverydayData and appear once the adapter is created over that same
            // list.
            if (mEveryDayAdapter != null) {
                mEveryDayAdapter.notifyDataSetChanged();
            }
        } else {
            Toast.makeText(BlessActivity.this, mgr.getResponseMsg(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Builds the week cells from mSystemTime, then wires up the header and list. addHeaderView is
     * called before setAdapter because older ListView versions reject a header added after an
     * adapter is set.
     */
    private void initData() {
        mPeriodData.clear();
        //将当前系统时间格式化为 yyyyMMdd的字符串显示，并转化为数字
        String systemTimeTemp = GMTime.formatYMD2(mSystemTime).replace(".", "");
        int today = Integer.parseInt(systemTimeTemp);

        List<String> period = GMTime.weeksYMD(mSystemTime);
        for (String time : period) {
            String timeStrTemp = time.replace(".", "");
            int timeInt = Integer.parseInt(timeStrTemp);
            MyQFInfo info = new MyQFInfo();
            info.setTime(time);
            // A signed-in day is type 1 even when it is today; otherwise, comparing yyyyMMdd
            // integers, past days are 2, today is 4 and later days are 3.
            if (mTime.containsKey(time)) {
                info.setType(1);//点亮
            } else if (timeInt < today) {
                info.setType(2);//设置为漏签
            } else if (timeInt == today) {
                info.setType(4);//当天未签到显示加号
            } else {
                info.setType(3);//设置为未签
            }
            mPeriodData.add(info);
        }
        MyQFInfo info = new MyQFInfo();
        // Type 5 is the trailing calendar cell, after the week's days.
        info.setType(5);//最后一个为日历
        mPeriodData.add(info);
        mGridView.setAdapter(mPeriodAdapter);
        mEverydayListView.addHeaderView(headerView);
        mEveryDayAdapter = new MineBlessAdapter(this, mEverydayData, R.layout.adapter_mine_qf2);
        mEverydayListView.setAdapter(mEveryDayAdapter);
    }

    /**
     * Type 1 (signed in) and type 4 (today, not signed in) both load that day's records; type 2
     * only shows the no-data image, and type 3 clears the list and shows the wait image.
     */
    public void getDayBless(String time, int type) {
        if (type == 1) {
            // Grid day strings use dots, and the date parameter is sent with dashes in their
            // place.
            getDayBlessList(time.replace(".", "-"));
        } else if (type == 2) {
            //漏签
            mNoDataIV.setVisibility(View.VISIBLE);
        } else if (type == 3) {
            //占位符
            mEverydayData.clear();
            mEveryDayAdapter.notifyDataSetChanged();
            mWaitIV.setVisibility(View.VISIBLE);
        } else if (type == 4) {
            getDayBlessList(time.replace(".", "-"));
        }
    }

    public void calendar() {

    }
}
