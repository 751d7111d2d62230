/*
 * Shows the blessing screen: a grid of this week's days marked by sign-in state plus a calendar
 * cell, a list of one day's blessing records, and a calendar dialog that marks days of the month
 * that have records. Each onResume sends three requests (week, day, month) through
 * getNetService().send, naming the callback method as a string. The replies arrive later in
 * getWeekBlessCallBack, getDayBlessCallBack and getMonthBlessCallBack. The week reply fills mTime,
 * which initData turns into typed grid cells, and the month reply fills mMonthTime, which
 * refreshCalendar reads. getDayBless(String, int) and calendar() are public and are not called
 * inside this class.
 */
package com.midalor.v2.act.bless;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.core.OverrideImageView;
import com.core.OverrideTextView;
import com.core.communication.http.spi.Messager;
import com.core.util.GMTime;
import com.core.util.LogUtil;
import com.core.view.ActionBar;
import com.core.view.GridViewInScrollView;
import com.core.view.calendar.CalendarCell;
import com.midalor.R;
import com.midalor.act.BaseActivity2;
import com.midalor.act.home.BlessPubActivity;
import com.midalor.act.mine.MineQFActivity;
import com.midalor.act.mine.MineQfDetailActivity;
import com.midalor.bean.MyQFInfo;
import com.midalor.constant.Preference;
import com.midalor.dialog.CalendarDialog;
import com.midalor.dialog.WaitingDialog;
import com.midalor.listener.IPositiveClickListener;
import com.midalor.v2.adapter.BlessAdapter;
import com.midalor.v2.adapter.MineBless2Adapter;
import com.midalor.v2.bean.SignInBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能：祈福记录界面
 */
public class Bless2Activity extends BaseActivity2 {

    private static final String TAG = "Bless2Activity";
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

    @BindView(R.id.bless_light_IV)
    OverrideImageView mLightIV;
    @BindView(R.id.bless_start_TV)
    OverrideTextView mStartTV;

    @BindView(R.id.bless_gridview)
    GridViewInScrollView mGridView;
    /**
     * Both adapters wrap the lists below directly, so the callbacks refresh the screen by changing
     * those lists and calling notifyDataSetChanged, never by replacing the adapters.
     */
    private MineBless2Adapter mEveryDayAdapter;
    private BlessAdapter mPeriodAdapter;

    private WaitingDialog mWaitDialog;

    private List<MyQFInfo> mPeriodData = new ArrayList<>();
    /**
     * Signed-in days of the week, keyed by the dotted day string from GMTime.formatYMD2; initData
     * only checks the keys, and each value is the same day as a yyyyMMdd integer.
     */
    private Map<String, Integer> mTime = new HashMap<>();
    /**
     * Days of the month with a record, keyed by the dot-free yyyyMMdd string; refreshCalendar
     * compares these keys with each calendar cell's date string.
     */
    private Map<String, Integer> mMonthTime = new HashMap<>();
    private List<MyQFInfo> mEverydayData = new ArrayList<>();

    /**
     * 服务器返回的当前时间
     */
    private long mSystemTime;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        register(601);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bless);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // All three requests are sent again on every resume, so coming back from any screen
        // started here, such as BlessPubActivity, reloads the grid, the day list and the month
        // marks; each reply writes only its own data, so they may arrive in any order.
        getWeekBless(GMTime.formatYMD(System.currentTimeMillis()));
        getDayBless(GMTime.formatYMD(System.currentTimeMillis()));
        getMonthBless(GMTime.formatYMD(System.currentTimeMillis()));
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

        mEverydayListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row item is cast to MyQFInfo, and nothing is opened for a null item.
                MyQFInfo info = (MyQFInfo) parent.getAdapter().getItem(position);
                if (info != null) {
                    Intent in = new Intent(Bless2Activity.this, MineQfDetailActivity.class);
                    // The id extra is a String built by concatenation, so the detail screen
                    // receives text rather than a number.
                    in.putExtra("id", "" + info.getCliffordId());
                    in.putExtra("content", info.getContent());
                    startActivity(in);
                }

            }
        });

        mStartTV.setLayoutParams();
        mStartTV.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Bless2Activity.this, BlessPubActivity.class);
                startActivity(intent);
            }
        });

        // The grid adapter starts on the empty mPeriodData list; cells appear only after the week
        // reply has run initData.
        mPeriodAdapter = new BlessAdapter(mPeriodData, this);
        mGridView.setAdapter(mPeriodAdapter);
        mLightIV.setLayoutParams();

        mEveryDayAdapter = new MineBless2Adapter(this, mEverydayData);
        mEverydayListView.setAdapter(mEveryDayAdapter);
    }

    private void getWeekBless(String date) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("date", date);
        // send's boolean result decides whether the waiting dialog is shown; user id 0 is sent
        // when no account is set.
        boolean flag = getNetService().send(getCode(), "listCliffordTaskOfWeek", "getWeekBlessCallBack",
                getClass().getName(), "taskApi", Preference.acc != null ? Preference.acc.getUserId() : 0, params);
        if (flag) {
            // onResume can run again before the previous reply arrives, so any dialog still open
            // is cancelled before a new one replaces the reference.
            if (mWaitDialog != null) {
                mWaitDialog.cancel();
            }
            mWaitDialog = new WaitingDialog(this);
            mWaitDialog.setStyle(R.style.dialog);
            mWaitDialog.setContent(getText(R.string.tip_load_bless).toString());
            mWaitDialog.showdialog(null);
        }
    }

    public void getWeekBlessCallBack(Messager mgr) {
        // The dialog is dismissed on both success and failure, before the response code is
        // checked.
        if (mWaitDialog != null) {
            mWaitDialog.cancel();
            mWaitDialog = null;
        }

        if (mgr.getResponseCode() == 200) {
            mSystemTime = mgr.getParamerLong("systemTime");
            //按时间进行归类
            mPeriodData.clear();
            List<SignInBean> data = mgr.getList(SignInBean.class);
            if (data != null && data.size() > 0) {
                for (SignInBean info : data) {
                    // initData looks up keys with the strings from GMTime.weeksYMD, so the key
                    // here keeps formatYMD2's dotted form, while the value drops the dots to give
                    // a yyyyMMdd integer.
                    String time = GMTime.formatYMD2(info.getCompleteTime());
                    String t = time.replace(".", "");
                    mTime.put(time, Integer.parseInt(t));
                }
            }
            LogUtil.i("MIDALOR", "Bless2Activity>>>getWeekBlessCallBack>>>" + data);
            initData();
        } else {
            Toast.makeText(Bless2Activity.this, mgr.getResponseMsg(), Toast.LENGTH_LONG).show();
        }
    }

    private void getMonthBless(String date) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("date", date);
        getNetService().send(getCode(), "listCliffordTaskOfMonth", "getMonthBlessCallBack",
                getClass().getName(), "taskApi", Preference.acc != null ? Preference.acc.getUserId() : 0, params);
    }

    public void getMonthBlessCallBack(Messager mgr) {
        // The map is cleared before the code check, so after a failed month reply no calendar day
        // is marked.
        mMonthTime.clear();
        if (mgr.getResponseCode() == 200) {
            List<SignInBean> data = mgr.getList(SignInBean.class);
            if (data != null && data.size() > 0) {
                for (SignInBean info : data) {
                    String t = GMTime.formatYMD2(info.getCompleteTime())
                            .replace(".", "");
                    // Unlike mTime, the key here has no dots, so refreshCalendar matches only cell
                    // date strings written as plain yyyyMMdd digits.
                    mMonthTime.put(t, Integer.parseInt(t));
                }
            }
            LogUtil.i("MIDALOR", "Bless2Activity>>>getMonthBlessCallBack>>>" + data);
        } else {
            Toast.makeText(Bless2Activity.this, mgr.getResponseMsg(), Toast.LENGTH_LONG)
                    .show();
        }
    }

    private void getDayBless(String time) {
        Map<String, Object> params = new HashMap<>();
        params.put("date", time);
        getNetService().send(getCode(), "listByDate", "getDayBlessCallBack",
                getClass().getName(), "cliffordApi", Preference.acc != null ? Preference.acc.getUserId() : 0, params);
    }

    public void getDayBlessCallBack(Messager mgr) {
        if (mgr.getResponseCode() == 200) {
            mEverydayData.clear();
            List<MyQFInfo> data = mgr.getList(MyQFInfo.class);
            // On success the list is replaced, not appended to; the wait image is hidden in both
            // branches, and the no-data image shows only for a null or empty list.
            if (data == null || data.size() == 0) {
                mWaitIV.setVisibility(View.GONE);
                mNoDataIV.setVisibility(View.VISIBLE);
            } else {
                mNoDataIV.setVisibility(View.GONE);
                mWaitIV.setVisibility(View.GONE);
            }
            if (data != null) {
                mEverydayData.addAll(data);
            }
            mEveryDayAdapter.notifyDataSetChanged();
        } else {
            Toast.makeText(Bless2Activity.this, mgr.getResponseMsg(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Rebuilds the grid as one cell for each day that GMTime.weeksYMD returns, followed by one
     * calendar cell. Days are compared as yyyyMMdd integers, which sort in date order, so any
     * earlier day gives a smaller number than today.
     */
    private void initData() {
        mPeriodData.clear();
        //将当前系统时间格式化为 yyyyMMdd的字符串显示，并转化为数字
        String systemTimeTemp = GMTime.formatYMD2(System.currentTimeMillis()).replace(".", "");
        int today = Integer.parseInt(systemTimeTemp);

        // The week and today come from the device clock here, not from mSystemTime.
        List<String> period = GMTime.weeksYMD(System.currentTimeMillis());
        for (String time : period) {
            String timeStrTemp = time.replace(".", "");
            int timeInt = Integer.parseInt(timeStrTemp);
            MyQFInfo info = new MyQFInfo();
            info.setTime(time);
            // The order of checks matters: a signed-in day is type 0 even when it is today, and
            // only days without a sign-in fall through to the past (1), today (3) or future (2)
            // checks.
            if (mTime.containsKey(time)) {
                info.setType(0);//点亮
            } else if (timeInt < today) {
                info.setType(1);//设置为漏签
            } else if (timeInt == today) {
                info.setType(3);//当天未签到显示加号
            } else {
                info.setType(2);//设置为未签
            }
            mPeriodData.add(info);
        }
        MyQFInfo info = new MyQFInfo();
        // Type 4 is appended after the week's days, so the grid has one more cell than weeksYMD
        // returned.
        info.setType(4);//最后一个为日历
        mPeriodData.add(info);
        mPeriodAdapter.notifyDataSetChanged();
    }

    /**
     * Acts on a grid day by its cell type: type 0 loads that day's records, types 1 and 2 clear
     * the list and show the no-data or wait image, and type 3 opens BlessPubActivity; type 4 and
     * any other value do nothing.
     */
    public void getDayBless(String time, int type) {
        if (type == 0) {
            // Grid day strings use dots, and the date parameter is sent with dashes in their
            // place.
            getDayBless(time.replace(".", "-"));
        } else if (type == 1) {
            //漏签
            mEverydayData.clear();
            mEveryDayAdapter.notifyDataSetChanged();
            mWaitIV.setVisibility(View.GONE);
            mNoDataIV.setVisibility(View.VISIBLE);
        } else if (type == 2) {
            //占位符
            mEverydayData.clear();
            mEveryDayAdapter.notifyDataSetChanged();
            mNoDataIV.setVisibility(View.GONE);
            mWaitIV.setVisibility(View.VISIBLE);
        } else if (type == 3) {
            mWaitIV.setVisibility(View.GONE);
            mNoDataIV.setVisibility(View.VISIBLE);
            //当天漏签,跳转至祈福签界面
            Intent intent = new Intent(Bless2Activity.this, BlessPubActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Opens the calendar dialog; confirming a day starts MineQFActivity with entrance 1 and the
     * chosen time, then closes the dialog.
     */
    public void calendar() {
        final CalendarDialog dialog = new CalendarDialog(Bless2Activity.this);
        dialog.setStyle(R.style.dialog);
        dialog.showdialog(null);
        dialog.setPositiveClickListener(new IPositiveClickListener() {
            @Override
            public void onPositiveClick() {
                String time = dialog.getTime();
                Intent intent = new Intent(Bless2Activity.this, MineQFActivity.class);
                intent.putExtra("entrance",1);
                intent.putExtra("time", time);
                startActivity(intent);
                dialog.cancel();
            }
        });
        // Cells are marked from mMonthTime as it stands now, so if the month reply has not arrived
        // yet, no cell is marked.
        refreshCalendar(dialog.getCalendarCells());
    }

    /**
     * 标记本月有祈福记录的日历格
     *
     * @param cells
     */
    public void refreshCalendar(List<CalendarCell> cells) {
        // Cells are only ever set to true here; a cell without a record keeps whatever state the
        // dialog gave it.
        for (CalendarCell cell : cells) {
            if (mMonthTime.containsKey(cell.getCurrDataStr())) {
                cell.setHasRecord(true);
            }
        }
    }
}
