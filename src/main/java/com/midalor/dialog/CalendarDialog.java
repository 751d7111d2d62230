/*
 * Month-calendar dialog tied to a Bless2Activity. showdialog builds the grid for the current
 * month. The plus and minus icons rebuild it for the next or previous month and push the new cells
 * to the activity through refreshCalendar. Tapping a day stores that cell and notifies the
 * listener, and getTimeInMillis, getTime and getCalendarCell then read the stored cell. yTemp and
 * mTemp carry the displayed year and 1-based month between taps.
 */
package com.midalor.dialog;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.core.OverrideImageView;
import com.core.util.LogUtil;
import com.core.view.calendar.CalendarCell;
import com.core.view.calendar.CalendarView;
import com.core.view.dialog.BaseDialog;
import com.midalor.R;
import com.midalor.listener.IPositiveClickListener;
import com.midalor.v2.act.bless.Bless2Activity;

import java.util.Calendar;
import java.util.List;

public class CalendarDialog extends BaseDialog {

    private final static String TAG = "CalendarDialog";
    private CalendarView mCalendarView;
    private OverrideImageView minusIV, plusIV;
    private IPositiveClickListener positiveClickListener;
    private TextView dateTV;
    /**
     * Kept as the concrete activity type because both navigation handlers call its
     * refreshCalendar.
     */
    private Bless2Activity context;
    /**
     * Stays null until a day is tapped, and getTimeInMillis and getTime dereference it, so they
     * need a tap first.
     */
    private CalendarCell calendarCellSelected;
    private int year, month;
    /**
     * yTemp is the year used for rebuilds. mTemp is the header month counted from 1, whereas
     * Calendar.MONTH counts from 0.
     */
    private int yTemp, mTemp;

    public CalendarDialog(Bless2Activity ctx) {
        super(ctx);
        this.context = ctx;
    }

    @Override
    public void showdialog(Object showdailog) {
        initDialog(R.layout.dialog_calendar, 0, 0,
                Gravity.CENTER);
        mCalendarView = (CalendarView) dialogview.findViewById(R.id.dialog_calendar);
        minusIV = (OverrideImageView) dialogview.findViewById(R.id.dialog_minus_IV);
        plusIV = (OverrideImageView) dialogview.findViewById(R.id.dialog_plus_IV);
        dateTV = (TextView) dialogview.findViewById(R.id.dialog_date_TV);
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        yTemp = year;
        // Calendar.MONTH is 0-based, so a month value of 2 gives the header "…年3月".
        mTemp = month + 1;
        dateTV.setText(year + "年" + mTemp + "月");
        mCalendarView.rebuildCalendar(calendar);
        mCalendarView.setBackgroundColor(context.getResources().getColor(R.color.white));
        mCalendarView.setHeaderBackgroundColor(context.getResources().getColor(R.color.white));
        mCalendarView.setOnItemClickListener(new CalendarView.AbOnItemClickListener() {

            @Override
            public void onClick(int position) {
                calendarCellSelected = mCalendarView.getCalendarCells()
                        .get(position);
                String time = calendarCellSelected.getCurrDataStr();
                LogUtil.i("MIDALOR", "CalendarDialog>>>" + time);
                // The listener fires on every day tap and the dialog is not closed here.
                if (null != positiveClickListener) {
                    positiveClickListener.onPositiveClick();
                }
            }
        });
        plusIV.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // 第二行的格子一定属于当前显示的月份
                CalendarCell calendarCell = mCalendarView.getCalendarCells().get(10);
                // Both values come from the grid cell, and the month is 0-based as Calendar
                // expects.
                int year = calendarCell.getYear();
                int month = calendarCell.getMonth();
                Calendar c = Calendar.getInstance();
                month++;
                // Example: when November (10) is shown, month becomes 11, which is below 12, so
                // the header reads 12月 and December is rebuilt. When December (11) is shown, month
                // becomes 12, so the else branch moves to January of year + 1.
                if (month < 12) {
                    mTemp = month + 1;
                    dateTV.setText(year + "年" + mTemp + "月");
                    // The rebuild uses yTemp, which changes only when a year boundary is crossed,
                    // while the header text uses the cell's year.
                    c.set(Calendar.YEAR, yTemp);
                    c.set(Calendar.MONTH, month);
                    c.set(Calendar.DAY_OF_MONTH, 1);
                    mCalendarView.rebuildCalendar(c);
                } else {
                    yTemp = year + 1;
                    dateTV.setText(yTemp + "年1月");
                    c.set(Calendar.YEAR, yTemp);
                    c.set(Calendar.MONTH, 0);
                    c.set(Calendar.DAY_OF_MONTH, 1);
                    mCalendarView.rebuildCalendar(c);
                }
                // Every rebuild hands the fresh cell list to the activity so it can refresh
                // against the new month.
                context.refreshCalendar(mCalendarView.getCalendarCells());
            }
        });
        minusIV.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                CalendarCell calendarCell = mCalendarView.getCalendarCells().get(10);
                int year = calendarCell.getYear();
                int month = calendarCell.getMonth();
                Calendar c = Calendar.getInstance();
                month--;
                // Mirror of the plus handler: from January (0), month drops to -1 and wraps to
                // December (11) of year − 1.
                if (month < 0) {
                    yTemp = year - 1;
                    dateTV.setText(yTemp + "年12月");
                    c.set(Calendar.YEAR, yTemp);
                    c.set(Calendar.MONTH, 11);
                    c.set(Calendar.DAY_OF_MONTH, 1);
                    mCalendarView.rebuildCalendar(c);
                } else {
                    mTemp = month + 1;
                    dateTV.setText(year + "年" + mTemp + "月");
                    c.set(Calendar.YEAR, yTemp);
                    c.set(Calendar.MONTH, month);
                    c.set(Calendar.DAY_OF_MONTH, 1);
                    mCalendarView.rebuildCalendar(c);
                }
                context.refreshCalendar(mCalendarView.getCalendarCells());
            }
        });
        show();
    }

    @Override
    public void showdialog(Object showdailog, String... title) {

    }

    public CalendarCell getCalendarCell() {
        return calendarCellSelected;
    }

    /**
     * Sets year, month and day from the selected cell but keeps the current time of day from
     * Calendar.getInstance, then adds one hour (3,600,000 ms). The +1 and −1 applied to the month
     * cancel out.
     */
    public long getTimeInMillis() {
        Calendar c = Calendar.getInstance();
        int year = calendarCellSelected.getYear();
        int month = calendarCellSelected.getMonth() + 1;
        int day = calendarCellSelected.getDay();
        LogUtil.i("MIDALOR", "CalendarDialog>>>Year=" + year + ">>>Month=" + month + ">>>DAY=" + day);
        c.set(Calendar.YEAR, year);
        c.set(Calendar.MONTH, month - 1);
        c.set(Calendar.DATE, day);
        return c.getTimeInMillis() + 60 * 60 * 1000;
    }

    /**
     * Returns an unpadded year-month-day string with a 1-based month; for example, a cell with
     * year Y, month 2 and day 5 gives "Y-3-5".
     */
    public String getTime() {
        int year = calendarCellSelected.getYear();
        int month = calendarCellSelected.getMonth() + 1;
        int day = calendarCellSelected.getDay();
        return year + "-" + month + "-" + day;
    }

    public void setPositiveClickListener(IPositiveClickListener positiveClickListener) {
        this.positiveClickListener = positiveClickListener;

    }

    /**
     * Returns the view's current cells, so after a plus or minus tap it reflects the rebuilt
     * month.
     */
    public List<CalendarCell> getCalendarCells() {
        return mCalendarView.getCalendarCells();
    }

}
