/*
 * Shows a user's bodhi-seed ledger: a header with the total and the month's income and cost, a
 * paged list of entries, and a month picker. onCreate binds views, adds three list headers and
 * both adapters, then requests the sum and the first page with an empty date. Each request names
 * its callback by string, and the reply arrives in getSumBodhiNumCallBack or
 * getListBodhiLogCallBack. The first successful sum reply sets mSelectDate and fills the month
 * list. Picking a month re-requests both, and reaching the footer fetches the next page, using the
 * last entry's createTime as the cursor.
 */
package com.midalor.v6.act;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.core.OverrideImageView;
import com.core.OverrideTextView;
import com.core.communication.http.spi.Messager;
import com.core.constant.Constant;
import com.core.view.ActionBar;
import com.core.view.pulltorefresh.PullToRefreshView;
import com.midalor.R;
import com.midalor.act.BaseActivity2;
import com.midalor.constant.Preference;
import com.midalor.util.ToastUtil;
import com.midalor.v6.adapter.BillAdapter;
import com.midalor.v6.adapter.SelectDateAdapter;
import com.midalor.v6.bean.BillBean;
import com.midalor.widget.VListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description 账单清单
 */
public class BillActivity extends BaseActivity2 implements PullToRefreshView.OnFooterLoadListener {
    private static final String TAG = "BillActivity";
    @BindView(R.id.titleBar)            ActionBar       mTitleBar;
    @BindView(R.id.listView)            VListView mListView;
    @BindView(R.id.pull_refresh)        PullToRefreshView   mPullRefresh;
    @BindView(R.id.no_data_IV)          OverrideImageView mNoDataIV;
    @BindView(R.id.bill_date_tv)        OverrideTextView mDateTV;
    @BindView(R.id.bill_select_date_iv)  OverrideImageView mSelectDateIV;
    @BindView(R.id.bill_date_tab_LL)    LinearLayout mTabLL;
    @BindView(R.id.select_date_listView)    VListView mDateListView;
    @BindView(R.id.bill_select_date_container_ll)   LinearLayout mSelectDateContainerLl;

    private TextView    incomeTV;
    private TextView        incomeMonthTV;
    private TextView        costTV;
    private TextView        costMonthTV;
    private BillAdapter         mAdapter;
    private TextView         monthTV;
    private TextView         allMoneyTV;
    private SelectDateAdapter mDateAdapter;
    private List<BillBean>  mData       = new ArrayList<>();
    private List<String>          mDateData = new ArrayList<>();
    private int             mSrolledY = (int)(400 * Constant.scaling_x);
    /**
     * Lets only the first successful sum reply build the month list, so later month picks do not
     * append the same months again.
     */
    private boolean isFirst = true;
    /**
     * Set by each list request and read by its callback to choose between appending a page and
     * replacing the list; the value from the most recent request decides.
     */
    private boolean isLoadMore = false;
    /**
     * Null until a sum reply arrives or a month is picked; footer loads request pages for this
     * month.
     */
    private String  mSelectDate = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        register(101);
        setContentView(R.layout.activity_v6_bill);
        // Binding must come before initView, which dereferences the bound fields.
        ButterKnife.bind(this);
        initView();
        // Runs after initView because both callbacks write into header views and adapters that
        // initView creates.
        initData();
    }


    private void initView() {
        mTitleBar.setTitle("菩提子清单");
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

        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {


            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });

        initHeaderView();

        mPullRefresh.setOnFooterLoadListener(this);
        mPullRefresh.setLoadMoreEnable(true);
        // Only footer loading is active. The list is reset only through a month pick, never by
        // pulling down.
        mPullRefresh.setPullRefreshEnable(false);

        mAdapter = new BillAdapter(this, mData, R.layout.adapter_v6_bill);
        mListView.setAdapter(mAdapter);

        mDateAdapter = new SelectDateAdapter(this, mDateData, R.layout.adapter_v6_bill_select_date);
        mDateListView.setAdapter(mDateAdapter);
        mDateListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The picker is hidden, then the picked string (in the "YYYY年MM月" form built by
                // dealDate) becomes the date for both requests. A cursor of 0 replaces the list
                // instead of appending to it.
                mSelectDateContainerLl.setVisibility(View.GONE);

                mSelectDate = (String) parent.getItemAtPosition(position);
                getSumBodhiNum(mSelectDate);
                getListBodhiLog(mSelectDate, 0, false);
            }
        });
    }

    private void initData() {
        // An empty date leaves the month choice to the server; the sum reply then supplies the
        // month that is stored in mSelectDate.
        getSumBodhiNum("");
        getListBodhiLog("", 0, false);
    }

    /**
     * The headers are added as total, then month tab, then income/cost, and they stack above the
     * entries in that order. monthTV here comes from the inflated tab, not from the bound mDateTV.
     */
    private void initHeaderView() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View headerView = inflater.inflate(R.layout.header_view_bill1, null);
        View headerViewTab = inflater.inflate(R.layout.header_view_bill2, null);
        View headerViewIncome = inflater.inflate(R.layout.header_view_bill3, null);
        allMoneyTV = (TextView) headerView.findViewById(R.id.bill_putizi_TV);
        monthTV = (TextView) headerViewTab.findViewById(R.id.bill_date_tv);
        incomeTV = (TextView) headerViewIncome.findViewById(R.id.bill_income_tv);
        incomeMonthTV = (TextView) headerViewIncome.findViewById(R.id.bill_income_month_tv);
        costTV = (TextView) headerViewIncome.findViewById(R.id.bill_cost_tv);
        costMonthTV = (TextView) headerViewIncome.findViewById(R.id.bill_cost_month_tv);

        // This icon belongs to the inflated header, not the activity layout, so it gets its own
        // listener. It shows the picker, the same effect as the first case of onClick.
        ImageView selectDateIV = (ImageView) headerViewTab.findViewById(R.id.bill_select_date_iv);
        selectDateIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSelectDateContainerLl.setVisibility(View.VISIBLE);
            }
        });

        mListView.addHeaderView(headerView);
        mListView.addHeaderView(headerViewTab);
        mListView.addHeaderView(headerViewIncome);
    }


    @Override
    public void onFooterLoad(PullToRefreshView view) {
        // The createTime of the last loaded entry is the paging cursor. With no entries there is
        // no cursor, so the footer is finished at once to stop its loading state.
        if(mData.size() > 0) {
            getListBodhiLog(mSelectDate, mData.get(mData.size() - 1).getCreateTime(), true);
        } else {
            mPullRefresh.onFooterLoadFinish();
        }
    }


    @OnClick({R.id.bill_select_date_iv, R.id.bill_select_date_container_ll})
    public void onClick(View view) {
        // The icon opens the date picker and a tap on the container closes it.
        switch (view.getId()) {
            case R.id.bill_select_date_iv:
                mSelectDateContainerLl.setVisibility(View.VISIBLE);
                break;

            case R.id.bill_select_date_container_ll:
                mSelectDateContainerLl.setVisibility(View.GONE);
                break;
        }
    }


    /**
     * 获取菩提子总数量和日期
     */
    private void getSumBodhiNum(String date) {
        Map<String, Object> params = new HashMap<>();
        params.put("date", date);
        // The reply is delivered by method name, so renaming the public getSumBodhiNumCallBack
        // would stop it from arriving.
        getNetService().send(getCode(), "sumBodhiNum", "getSumBodhiNumCallBack", getClass().getName(), "userApi", Preference.acc.getUserId(), params);
    }

    public void getSumBodhiNumCallBack(Messager mgr) {
        if(mgr.getResponseCode() == 200) {
            allMoneyTV.setText(String.valueOf(mgr.getParamerInt("bodhi")));
            // Income gets a plus sign and cost a minus sign, e.g. addBodhi 30 shows "+30" and
            // feeBodhi 12 shows "-12".
            incomeTV.setText(String.format("%s%d", "+", mgr.getParamerInt("addBodhi")));
            costTV.setText(String.format("%s%d", "-", mgr.getParamerInt("feeBodhi")));
            monthTV.setText(String.valueOf(mgr.getParamer("date")));

            // Splits the server month at 年. For "YYYY年05月", year is "YYYY年", the rest is "05月",
            // and the leading zero is stripped to "5月", giving the labels "5月收入" and "5月支出".
            String date = mgr.getParamer("date");
            mSelectDate = date;
            int index = date.indexOf("年");
            String year = date.substring(0, index + 1);
            date = date.substring(index + 1, date.length());
            if(date.startsWith("0")) {
                date = date.substring(1);
            }
            incomeMonthTV.setText(date + "收入");
            costMonthTV.setText(date + "支出");

            if(isFirst) {
                // Drops the trailing 月 and parses the month number, e.g. "5月" gives 5. dealDate
                // then builds that month back to January.
                dealDate(year, Integer.parseInt(date.substring(0, date.length() - 1)));
                isFirst = false;
            }

        } else {
            ToastUtil.showShortToast(this, mgr.getResponseMsg());
        }
    }


    /**
     * 处理日期
     */
    private void dealDate(String year, int month) {
        // Counts down from the given month to 1 within the same year and zero-pads months below
        // 10. Year "YYYY年" with month 11 gives "YYYY年11月", "YYYY年10月", "YYYY年09月" … "YYYY年01月".
        // These strings have the server's format, so a picked one is sent back unchanged.
        for (int i = month; i > 0; i--) {
            if(i < 10) {
                mDateData.add(String.format("%s0%d月", year, i));
            } else {
                mDateData.add(String.format("%s%d月", year, i));
            }
        }
        mDateAdapter.notifyDataSetChanged();
    }


    /**
     * 获取菩提子列表
     */
    private void getListBodhiLog(String date, long lastTime, boolean loadMore) {
        // Stored in the field because the reply carries no page flag, and the callback needs it to
        // decide how to update the list.
        isLoadMore = loadMore;
        Map<String, Object> params = new HashMap<>();
        params.put("date", date);
        // 0 asks for the first page; later pages pass the last entry's createTime.
        params.put("lastTime", lastTime);
        getNetService().send(getCode(), "listBodhiLog", "getListBodhiLogCallBack", getClass().getName(), "userApi", Preference.acc.getUserId(), params);
    }

    public void getListBodhiLogCallBack(Messager mgr) {
        // The footer is finished before the response code is checked, so a failed page load also
        // ends the loading state.
        if(isLoadMore) {
            mPullRefresh.onFooterLoadFinish();
        }

        if(mgr.getResponseCode() == 200) {
            List<BillBean> list = mgr.getList(BillBean.class);
            // A fresh query replaces the list; a footer load appends the new page to the end.
            if(!isLoadMore) {
                mData.clear();
            }
            mData.addAll(list);
            mAdapter.notifyDataSetChanged();
        } else {
            ToastUtil.showShortToast(this, mgr.getResponseMsg());
        }
    }
}
