/*
 * Supplies the rows of a list from a List<MyQFInfo>, picking one of five layouts by each item's
 * type and passing row clicks back to Bless2Activity. getView inflates a layout and builds a
 * holder when no view can be reused, and stores the holder in the view's tag. On reuse it reads
 * that holder back from the tag. For types 0 to 3, loadData fills the weekday label from the row
 * position through setWeek and the day label through dealTime. It also sets a click listener that
 * calls getDayBless with the type code, while type 4 calls calendar instead.
 */
package com.midalor.v2.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.core.OverrideImageView;
import com.core.OverrideLinearLayout;
import com.midalor.R;
import com.midalor.bean.MyQFInfo;
import com.midalor.v2.act.bless.Bless2Activity;

import java.util.ArrayList;
import java.util.List;

public class BlessAdapter extends BaseAdapter {
    private final static String TAG = "BlessAdapter";
    /**
     * The constructor replaces this empty list with the caller's own list object, so a null
     * argument would make getCount throw.
     */
    private List<MyQFInfo> data = new ArrayList<>();
    private Bless2Activity contex;

    public BlessAdapter(List<MyQFInfo> data, Bless2Activity contex) {
        this.data = data;
        this.contex = contex;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public MyQFInfo getItem(int position) {
        return data.get(position);
    }

    /**
     * The list needs every getItemViewType value to lie between 0 and getViewTypeCount() - 1, so
     * MyQFInfo types must stay within 0 to 4.
     */
    @Override
    public int getViewTypeCount() {
        return 5;
    }

    /**
     * The item's type doubles as the view type, so a recycled convertView always comes from a row
     * of the same type, and this is what lets the casts in getView match.
     */
    @Override
    public int getItemViewType(int position) {
        return data.get(position).getType();
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = data.get(position).getType();

        // A type outside 0 to 4 matches no case in the first switch, so convertView stays null and
        // null is returned.
        if (convertView == null) {
            switch (type) {
                case 0:
                    ViewHolderBlessYes holder0 = null;
                    convertView = LayoutInflater.from(contex).inflate(R.layout.adapter_bless2, null);
                    holder0 = new ViewHolderBlessYes();
                    // initView must run before loadData, because loadData writes to the fields
                    // that initView binds. The tag set next is what the reuse branch reads back.
                    holder0.initView(convertView);
                    holder0.loadData(data.get(position), position);
                    convertView.setTag(holder0);
                    break;

                case 1:
                    ViewHolderBlessNo holder1 = null;
                    convertView = LayoutInflater.from(contex).inflate(R.layout.adapter_bless5, null);
                    holder1 = new ViewHolderBlessNo();
                    holder1.initView(convertView);
                    holder1.loadData(data.get(position), position);
                    convertView.setTag(holder1);
                    break;

                case 2:
                    ViewHolderFuture holder2 = null;
                    convertView = LayoutInflater.from(contex).inflate(R.layout.adapter_bless3, null);
                    holder2 = new ViewHolderFuture();
                    holder2.initView(convertView);
                    holder2.loadData(data.get(position), position);
                    convertView.setTag(holder2);
                    break;

                case 3:
                    ViewHolderToday holder3 = null;
                    convertView = LayoutInflater.from(contex).inflate(R.layout.adapter_bless1, null);
                    holder3 = new ViewHolderToday();
                    holder3.initView(convertView);
                    holder3.loadData(data.get(position), position);
                    convertView.setTag(holder3);
                    break;
                case 4:
                    ViewHolderCanlendar holder4 = null;
                    convertView = LayoutInflater.from(contex).inflate(R.layout.adapter_bless4, null);
                    holder4 = new ViewHolderCanlendar();
                    holder4.initView(convertView);
                    holder4.loadData(data.get(position), position);
                    convertView.setTag(holder4);
                    break;
            }
        } else {
            switch (type) {
                case 0:
                    ViewHolderBlessYes holder0 = (ViewHolderBlessYes) convertView.getTag();
                    holder0.loadData(data.get(position), position);
                    break;
                case 1:
                    ViewHolderBlessNo holder1 = (ViewHolderBlessNo) convertView.getTag();
                    holder1.loadData(data.get(position), position);
                    break;
                case 2:
                    ViewHolderFuture holder2 = (ViewHolderFuture) convertView.getTag();
                    holder2.loadData(data.get(position), position);
                    break;
                case 3:
                    ViewHolderToday holder3 = (ViewHolderToday) convertView.getTag();
                    holder3.loadData(data.get(position), position);
                    break;

                case 4:
                    ViewHolderCanlendar holder4 = (ViewHolderCanlendar) convertView.getTag();
                    holder4.loadData(data.get(position), position);
                    break;
            }
        }


        return convertView;
    }

    /**
     * The position is read as a weekday: 0 gives 周一 and 6 gives 周日. A position of 7 or more sets
     * nothing, so the TextView keeps whatever text a recycled row left behind.
     */
    private void setWeek(TextView weekTV, int position) {
        switch (position) {
            case 0:
                weekTV.setText("周一");
                break;

            case 1:
                weekTV.setText("周二");
                break;

            case 2:
                weekTV.setText("周三");
                break;

            case 3:
                weekTV.setText("周四");
                break;

            case 4:
                weekTV.setText("周五");
                break;
            case 5:
                weekTV.setText("周六");
                break;
            case 6:
                weekTV.setText("周日");
                break;
        }
    }

    /**
     * Only a ten-character time is converted, and any other length yields an empty string, while a
     * null time throws. For "YYYY.05.07", the text after the first dot is "05.07". The leading
     * zero is then dropped to give "5.07", and the result is "5月07日". Only the month's leading
     * zero is removed, so the day keeps its zero.
     */
    private String dealTime(String time) {
        String dayTVStr = "";
        if (time.length() == 10) {
            int num = time.indexOf(".");
            dayTVStr = time.substring(num + 1);

            if (dayTVStr.startsWith("0")) {
                dayTVStr = dayTVStr.substring(1);
            }
            dayTVStr = dayTVStr.replace(".", "月") + "日";
        }
        return dayTVStr;
    }

    /**
     * This row is for type 0 and uses the bless2 layout.
     */
    class ViewHolderBlessYes {
        @BindView(R.id.bless2_root_LL)
        OverrideLinearLayout rootLL;
        @BindView(R.id.bless2_week_TV)
        TextView weekTV;
        @BindView(R.id.bless2_day_TV)
        TextView dayTV;
        @BindView(R.id.bless2_icon_IV)
        OverrideImageView iconIV;

        ViewHolderBlessYes() {
        }

        /**
         * The no-argument setLayoutParams calls need the fields bound first, which
         * ButterKnife.bind does.
         */
        private void initView(View view) {
            ButterKnife.bind(this, view);
            rootLL.setLayoutParams();
            iconIV.setLayoutParams();
        }

        /**
         * The listener is replaced on every call, so a recycled row's click refers to its current
         * item. The code passed to getDayBless equals the row's type.
         */
        public void loadData(final MyQFInfo data, final int position) {
            setWeek(weekTV, position);
            dayTV.setText(dealTime(data.getTime()));
            rootLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    contex.getDayBless(data.getTime(), 0);
                }
            });
        }
    }


    /**
     * This row is for type 1 and uses the bless5 layout with the same four views as type 0.
     */
    class ViewHolderBlessNo {
        @BindView(R.id.bless5_root_LL)
        OverrideLinearLayout rootLL;
        @BindView(R.id.bless5_week_TV)
        TextView weekTV;
        @BindView(R.id.bless5_day_TV)
        TextView dayTV;
        @BindView(R.id.bless5_icon_IV)
        OverrideImageView iconIV;

        ViewHolderBlessNo() {
        }

        private void initView(View view) {
            ButterKnife.bind(this, view);
            rootLL.setLayoutParams();
            iconIV.setLayoutParams();
        }

        public void loadData(final MyQFInfo data, int position) {
            setWeek(weekTV, position);
            dayTV.setText(dealTime(data.getTime()));
            rootLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    contex.getDayBless(data.getTime(), 1);
                }
            });
        }
    }


    /**
     * This row is for type 2, uses the bless3 layout and has no icon.
     */
    class ViewHolderFuture {
        @BindView(R.id.bless3_root_LL)
        OverrideLinearLayout rootLL;
        @BindView(R.id.bless3_week_TV)
        TextView weekTV;
        @BindView(R.id.bless3_day_TV)
        TextView dayTV;


        ViewHolderFuture() {
        }

        private void initView(View view) {
            ButterKnife.bind(this, view);
            rootLL.setLayoutParams();
        }

        public void loadData(final MyQFInfo data, int position) {
            setWeek(weekTV, position);
            dayTV.setText(dealTime(data.getTime()));
            rootLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    contex.getDayBless(data.getTime(), 2);
                }
            });
        }
    }


    /**
     * This row is for type 3 and uses the bless1 layout, also without an icon.
     */
    class ViewHolderToday {
        @BindView(R.id.bless1_root_LL)
        OverrideLinearLayout rootLL;
        @BindView(R.id.bless1_week_TV)
        TextView weekTV;
        @BindView(R.id.bless1_day_TV)
        TextView dayTV;

        ViewHolderToday() {
        }

        private void initView(View view) {
            ButterKnife.bind(this, view);
            rootLL.setLayoutParams();
        }

        public void loadData(final MyQFInfo data, int position) {
            setWeek(weekTV, position);
            dayTV.setText(dealTime(data.getTime()));

            rootLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    contex.getDayBless(data.getTime(), 3);
                }
            });
        }
    }

    /**
     * This row is for type 4. It shows no week or day text and opens the calendar when clicked.
     */
    class ViewHolderCanlendar {
        @BindView(R.id.bless4_root_LL)
        OverrideLinearLayout rootLL;
        @BindView(R.id.bless4_icon_IV)
        OverrideImageView iconIV;

        private void initView(View view) {
            ButterKnife.bind(this, view);
            rootLL.setLayoutParams();
            iconIV.setLayoutParams();
        }

        /**
         * The data and position arguments are ignored, and every click calls contex.calendar().
         */
        public void loadData(MyQFInfo data, int position) {
            rootLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    contex.calendar();
                }
            });
        }
    }
}
