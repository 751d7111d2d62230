/*
 * Feeds a gift list to a list view as two kinds of row. A gift whose receive count has reached its
 * full count gets an ended row with its logo and name. Any other gift gets an in-progress row with
 * quota, price, name and an exchange button. getItemViewType picks the kind, and getView inflates
 * or reuses the matching layout and hands the gift to that row's holder. The exchange button calls
 * back into the hosting GiftExchangeActivity.
 */
package com.midalor.v6.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.core.imageloader.core.ImagerLoaderHelper;
import com.core.util.GMTime;
import com.midalor.R;
import com.midalor.bean.Gift;
import com.midalor.constant.BaseConfig;
import com.midalor.util.ImageLoaderUtil;
import com.midalor.v6.act.GiftExchangeActivity;

import java.util.List;

public class GiftExchangeAdapter extends BaseAdapter {

    private List<Gift> data;
    private GiftExchangeActivity context;
    /**
     * Every in-progress row reads this each time it is drawn, to choose between a not-started
     * label and a live button. It stays 0 until setStartTime is called, and a change shows only
     * once rows are drawn again.
     */
    private long            startTime;

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public GiftExchangeAdapter(Context context, List<Gift> data) {
        // The cast throws ClassCastException for any other Context, so only a GiftExchangeActivity
        // can host this adapter. The list is held by reference.
        this.context = (GiftExchangeActivity) context;
        this.data = data;
    }

    @Override
    public int getItemViewType(int position) {
        Gift gift = data.get(position);
        // A gift counts as ended once receiveCount reaches fullCount. For example, receiveCount 50
        // with fullCount 50 gives END (2), while 49 gives ON (1); only these two codes are
        // returned.
        return gift.getReceiveCount() >= gift.getFullCount() ? ExchangeState.END.getValue() : ExchangeState.ON
                .getValue();
    }

    @Override
    public int getViewTypeCount() {
        // The list view needs every type returned by getItemViewType to be below this count, and
        // the codes 1 and 2 are.
        return 4;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Gift getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        // valueOf falls back to ON for an unknown code, so state is never null here.
        ExchangeState state = ExchangeState.valueOf(type);

        if (convertView == null) {
            switch (state) {
                case ON:
                    convertView = LayoutInflater.from(context).inflate(R.layout.adapter_v6_gift_exchange, null);
                    OnViewHolder onViewHolder = new OnViewHolder();
                    onViewHolder.initView(convertView);
                    onViewHolder.loadData(data.get(position));
                    convertView.setTag(onViewHolder);
                    break;
                case END:
                    convertView = LayoutInflater.from(context).inflate(R.layout.adapter_v6_gift_exchange_end, null);
                    EndViewHolder endViewHolder = new EndViewHolder();
                    endViewHolder.initView(convertView);
                    endViewHolder.loadData(data.get(position));
                    convertView.setTag(endViewHolder);
                    break;
                default:
                    //ALREADY;
                    break;
            }
        } else {
            // The list view hands back only a recycled row of the same view type, so the tagged
            // holder matches the state chosen above and the cast holds.
            switch (state) {
                case ON:
                    OnViewHolder onViewHolder = (OnViewHolder) convertView.getTag();
                    onViewHolder.loadData(data.get(position));
                    break;
                case END:
                    EndViewHolder endViewHolder = (EndViewHolder) convertView.getTag();
                    endViewHolder.loadData(data.get(position));
                    break;
                default:
                    //ALREADY;
                    break;
            }
        }
        return convertView;
    }

    static enum ExchangeState {
        ON(1, "兑换进行中."), END(2, "兑换结束."), ALREADY(3, "已经兑换.");
        private String msg;
        private int    code;

        private ExchangeState(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }

        public int getValue() {
            return code;
        }

        public String getMessage() {
            return msg;
        }

        /**
         * Looks up the state by its numeric code rather than by name, and returns ON when no code
         * matches.
         */
        public static ExchangeState valueOf(int type) {
            for (ExchangeState state : ExchangeState.values()) {
                if (state.getValue() == type) {
                    return state;
                }
            }
            return ON;
        }
    }

    class EndViewHolder {
        @BindView(R.id.adapter_gift_logo_iv)
        ImageView logoIV;
        @BindView(R.id.adapter_gift_end_tv)
        TextView  endTV;

        private void initView(View view) {
            ButterKnife.bind(this, view);
        }

        private void loadData(Gift data) {
            // A logo starting with http is loaded as it is. Any other value, including an empty
            // one, is appended to BaseConfig.RESOURCE_URL, so img/a.png becomes RESOURCE_URL +
            // img/a.png.
            if (!TextUtils.isEmpty(data.getLogo()) && data.getLogo().startsWith("http")) {
                ImagerLoaderHelper.getImageLoader().displayImage(data.getLogo(), logoIV, new ImageLoaderUtil(logoIV,
                        1));
            } else {
                ImagerLoaderHelper.getImageLoader().displayImage(BaseConfig.RESOURCE_URL + data.getLogo(), logoIV, new
                        ImageLoaderUtil(logoIV, 1));
            }
            endTV.setText(data.getName() + "\n名额已满 活动结束");
        }
    }

    class OnViewHolder {
        @BindView(R.id.adapter_gift_logo_iv)
        ImageView  logoIV;
        @BindView(R.id.adapter_gift_limit_person_tv)
        TextView   limitPersonTV;
        @BindView(R.id.adapter_gift_price_tv)
        TextView   priceTV;
        @BindView(R.id.adapter_gift_number_tv)
        TextView   numberTV;
        @BindView(R.id.adapter_gift_exchange_tv)
        TextView   exchangeTV;

        private void initView(View view) {
            ButterKnife.bind(this, view);
        }

        private void loadData(final Gift data) {
            limitPersonTV.setText(String.format("限%d人", data.getFullCount()));
            priceTV.setText(String.format("%d菩提子", data.getBodhi()));
            numberTV.setText(data.getName());
            // Checks run in order. An already exchanged gift (num above 0) is shown disabled
            // before the start time is considered. Otherwise, if GMTime.compareYMD finds the
            // current time before startTime, a disabled not-started label is shown; only after
            // both checks is the button enabled.
            if (data.getNum() > 0) {
                exchangeTV.setText("已兑换");
                exchangeTV.setEnabled(false);
            } else if (GMTime.compareYMD(String.valueOf(System.currentTimeMillis()), String.valueOf(startTime)) < 0) {
                exchangeTV.setText("未开始");
                exchangeTV.setEnabled(false);
            } else {
                exchangeTV.setText("立即兑换");
                exchangeTV.setEnabled(true);
            }
            // On reuse, a new listener replaces the one from the row's previous gift. It checks
            // num again and asks the activity to exchange this gift's id only when num is 0 or
            // below.
            exchangeTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (data.getNum() <= 0) {
                        context.exchange(data.getId());
                    }
                }
            });


            if (!TextUtils.isEmpty(data.getLogo()) && data.getLogo().startsWith("http")) {
                ImagerLoaderHelper.getImageLoader().displayImage(data.getLogo(), logoIV, new ImageLoaderUtil
                        (logoIV));
            } else {
                ImagerLoaderHelper.getImageLoader().displayImage(BaseConfig.RESOURCE_URL + data.getLogo(), logoIV,
                        new ImageLoaderUtil
                                (logoIV));
            }
        }
    }
}
