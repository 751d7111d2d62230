/*
 * Turns a list of LifeLine plans into rows that show a title, the days kept so far and a status
 * icon. Rows are reused through a ViewHolder stored as the view's tag. The icon and its click
 * action depend on comparing each plan's end date with the server date from the hosting activity,
 * which is either DakaActivity or Daka2Activity. Only under DakaActivity does tapping the icon do
 * anything: it calls back into that activity to complete a node or the whole plan.
 */
package com.midalor.v4.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.core.OverrideRelativeLayout;
import com.core.util.GMTime;
import com.midalor.R;
import com.midalor.adapter.BaseListAdapter;
import com.midalor.util.ToastUtil;
import com.midalor.v4.act.Daka2Activity;
import com.midalor.v4.act.DakaActivity;
import com.midalor.v4.bean.LifeLine;

import java.util.List;

public class DaKaAdapter extends BaseListAdapter<LifeLine> {
  private DakaActivity mDakaActivity;
  private Daka2Activity mDaka2Activity;

  public DaKaAdapter(Context context, List<LifeLine> data, int layoutId) {
    super(context, data, layoutId);
    // At most one of the two activity fields is set. The type of mContext later decides which one
    // supplies getServerDate.
    if(context instanceof DakaActivity) mDakaActivity = (DakaActivity)context;
    else if(context instanceof Daka2Activity) mDaka2Activity = (Daka2Activity)context;

  }

  @Override public int getCount() {
    return super.getCount();
  }

  @Override public long getItemId(int position) {
    return super.getItemId(position);
  }

  @Override public LifeLine getItem(int position) {
    return super.getItem(position);
  }

  @Override public View getView(int position, View convertView, ViewGroup parent) {
    LifeLine item = getItem(position);
    ViewHolder holder = null;
    // A null convertView means there is no row to reuse, so a new one is inflated and bound once.
    // Its holder is kept as the tag so reused rows skip the lookups.
    if (convertView == null) {
      convertView = inflateLayout();
      holder = new ViewHolder();
      holder.initView(convertView);
      convertView.setTag(holder);
    } else {
      holder = (ViewHolder) convertView.getTag();
    }
    holder.loadData(item);
    return convertView;
  }

  class ViewHolder {
    @BindView(R.id.adapter_v4_daka_root_rl) OverrideRelativeLayout rootRL;
    @BindView(R.id.adapter_v4_daka_iv) ImageView dakaIV;
    @BindView(R.id.adapter_v4_daka_title_tv) TextView titleTV;
    @BindView(R.id.adapter_v4_daka_days_tv)TextView daysTV;
    private void initView(View v) {
      ButterKnife.bind(this, v);
      rootRL.setLayoutParams();
    }

    private void loadData(final LifeLine data) {
      titleTV.setText(data.getTitle());
      // A count of zero or below clears the text. For example, 3 shows 已坚持3天.
      if(data.getAlreadKeepDays()>0){
        daysTV.setText(String.format("已坚持%d天",data.getAlreadKeepDays()));
      }else{
        daysTV.setText("");
      }
      dakaIV.setImageResource(R.mipmap.xiguan_daka);
      String mDate = null;
      if(mContext instanceof DakaActivity) {
        // Each year, month and day marker becomes a dot before the comparison. mDate stays null if
        // the context is neither activity.
        mDate = mDakaActivity.getServerDate().replace("年", ".").replace("月", ".").replace("日", ".");
      }else if(mContext instanceof Daka2Activity){
        mDate = mDaka2Activity.getServerDate().replace("年", ".").replace("月", ".").replace("日", ".");
      }
      // result is final so that the click listener below can read it.
      final int result ;
        result = GMTime.compareYMD(data.getEndDate(), mDate);
      // With result 0, a positive complete time picks one of two end icons by whether kept days
      // equal target days, and no complete time keeps the default icon. A negative result chooses
      // only by the day counts. A positive result with a complete time shows the wancheng icon.
      if (result == 0) {
        if (data.getCompleteTime() > 0) {
          if (data.getAlreadKeepDays() == data.getKeepDays()) {
            dakaIV.setImageResource(R.mipmap.xiguan_jieshu1);
          } else {
            dakaIV.setImageResource(R.mipmap.xuguan_jieshu2);
          }
        } else {
          dakaIV.setImageResource(R.mipmap.xiguan_daka);
        }
      } else if(result<0){
        if(data.getAlreadKeepDays()==data.getKeepDays()){
          dakaIV.setImageResource(R.mipmap.xiguan_jieshu1);
        }else{
          dakaIV.setImageResource(R.mipmap.xuguan_jieshu2);
        }
      }else{
        if(data.getCompleteTime()>0){
          dakaIV.setImageResource(R.mipmap.xiguan_wancheng);
        }else{
          dakaIV.setImageResource(R.mipmap.xiguan_daka);
        }
      }
      // Under Daka2Activity no click listener is set on the icon.
      if(mContext instanceof DakaActivity) {
        dakaIV.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // These branches mirror the icon choice. A result of 0 with a complete time, or any
            // negative result, completes the plan and passes whether kept days reached the target.
            // Without a complete time, a result of 0 or above completes the node. A positive
            // result with a complete time only shows a toast.
            if (result == 0) {
              if (data.getCompleteTime() > 0) {
                if (data.getAlreadKeepDays() == data.getKeepDays()) {
                  mDakaActivity.completeplan(data, true);
                } else {
                  mDakaActivity.completeplan(data, false);
                }
              } else {
                mDakaActivity.comoleteNode(data);
              }
            } else if (result < 0) {
              if (data.getAlreadKeepDays() == data.getKeepDays()) {
                mDakaActivity.completeplan(data, true);
              } else {
                mDakaActivity.completeplan(data, false);
              }
            } else {
              if (data.getCompleteTime() > 0) {
                ToastUtil.showShortToast(mDakaActivity, "今天计划已完成！！！");
              } else {
                mDakaActivity.comoleteNode(data);
              }
            }
          }
        });
      }
    }
  }
}
