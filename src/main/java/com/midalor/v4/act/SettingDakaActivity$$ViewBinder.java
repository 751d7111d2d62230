/*
 * Binds the views of a SettingDakaActivity into its fields by resource id and attaches click
 * forwarding, then returns an unbinder that undoes both. bind looks up each required view through
 * the Finder and casts it to the field's declared type. For the six clickable views it also stores
 * the view in the InnerUnbinder and sets a listener that calls target.onClick.
 * InnerUnbinder.unbind later removes those listeners and nulls every bound field, and it can only
 * run once for each bind.
 */
package com.midalor.v4.act;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.core.OverrideEditText;
import com.core.OverrideImageView;
import com.core.OverrideRelativeLayout;
import com.core.OverrideTextView;
import com.kyleduo.switchbutton.SwitchButton;
import com.midalor.R;

public class SettingDakaActivity$$ViewBinder<T extends SettingDakaActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so that each clickable view can be recorded in it
    // as soon as it is found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // Holds the most recently found view. The assignment inside each findRequiredView call lets
    // the following lines attach a listener and record the view without a second lookup.
    View view;
    // The quoted description names the field in the error that the Finder raises when the id is
    // missing from the layout or the view has another type.
    target.mNameEt = finder.<OverrideEditText>castView(view = finder.<View>findRequiredView(source, R.id.setting_v4_name_et, "field 'mNameEt'"), R.id.setting_v4_name_et, "field 'mNameEt'");
    target.mSelectIv = finder.<OverrideImageView>castView(view = finder.<View>findRequiredView(source, R.id.setting_v4_select_iv, "field 'mSelectIv' and method 'onClick'"), R.id.setting_v4_select_iv, "field 'mSelectIv'");
    unbinder.selectIvView = view;
    // DebouncingOnClickListener drops clicks that arrive while an earlier one is still pending, so
    // a fast double tap reaches onClick once. All six listeners call the same onClick, which tells
    // the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.mDaysTv = finder.<OverrideTextView>castView(view = finder.<View>findRequiredView(source, R.id.setting_v4_days_tv, "field 'mDaysTv'"), R.id.setting_v4_days_tv, "field 'mDaysTv'");
    target.mDaysRl = finder.<OverrideRelativeLayout>castView(view = finder.<View>findRequiredView(source, R.id.setting_v4_days_rl, "field 'mDaysRl' and method 'onClick'"), R.id.setting_v4_days_rl, "field 'mDaysRl'");
    unbinder.daysRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.mDateTv = finder.<OverrideTextView>castView(view = finder.<View>findRequiredView(source, R.id.setting_v4_start_date_tv, "field 'mDateTv'"), R.id.setting_v4_start_date_tv, "field 'mDateTv'");
    target.mStartDateRl = finder.<OverrideRelativeLayout>castView(view = finder.<View>findRequiredView(source, R.id.setting_v4_start_date_rl, "field 'mStartDateRl' and method 'onClick'"), R.id.setting_v4_start_date_rl, "field 'mStartDateRl'");
    unbinder.startDateRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    // The switch, the remind row and the time text get no listener here, so the unbinder does not
    // keep them and only their fields are cleared.
    target.mRemindSB = finder.<SwitchButton>castView(view = finder.<View>findRequiredView(source, R.id.sb_ios, "field 'mRemindSB'"), R.id.sb_ios, "field 'mRemindSB'");
    target.mRemindRl = finder.<OverrideRelativeLayout>castView(view = finder.<View>findRequiredView(source, R.id.setting_v4_remind_rl, "field 'mRemindRl'"), R.id.setting_v4_remind_rl, "field 'mRemindRl'");
    target.mTimeTv = finder.<OverrideTextView>castView(view = finder.<View>findRequiredView(source, R.id.setting_v4_time_tv, "field 'mTimeTv'"), R.id.setting_v4_time_tv, "field 'mTimeTv'");
    target.mTimeRl = finder.<OverrideRelativeLayout>castView(view = finder.<View>findRequiredView(source, R.id.setting_v4_time_rl, "field 'mTimeRl' and method 'onClick'"), R.id.setting_v4_time_rl, "field 'mTimeRl'");
    unbinder.timeRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.mCancelTv = finder.<OverrideTextView>castView(view = finder.<View>findRequiredView(source, R.id.setting_v4_cancel_tv, "field 'mCancelTv' and method 'onClick'"), R.id.setting_v4_cancel_tv, "field 'mCancelTv'");
    unbinder.cancelTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.mOkTv = finder.<OverrideTextView>castView(view = finder.<View>findRequiredView(source, R.id.setting_v4_ok_tv, "field 'mOkTv' and method 'onClick'"), R.id.setting_v4_ok_tv, "field 'mOkTv'");
    unbinder.okTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    return unbinder;
  }

  /**
   * This is a protected factory so that a subclass can supply its own InnerUnbinder with extra
   * cleanup.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Keeps the target until unbind and holds the six views that received listeners, so those
   * listeners can be detached even after the target's fields are nulled.
   */
  protected static class InnerUnbinder<T extends SettingDakaActivity> implements Unbinder {
    private T target;

    View selectIvView;
    View daysRlView;
    View startDateRlView;
    View timeRlView;
    View cancelTvView;
    View okTvView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind already ran, so a second call throws instead of clearing twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Cleared after the field reset so that the check above catches any later call.
      target = null;
    }

    /**
     * Each clickable view's listener is removed through the unbinder's own reference, so the order
     * relative to nulling the matching target field does not matter.
     */
    protected void unbind(T target) {
      target.mNameEt = null;
      selectIvView.setOnClickListener(null);
      target.mSelectIv = null;
      target.mDaysTv = null;
      daysRlView.setOnClickListener(null);
      target.mDaysRl = null;
      target.mDateTv = null;
      startDateRlView.setOnClickListener(null);
      target.mStartDateRl = null;
      target.mRemindSB = null;
      target.mRemindRl = null;
      target.mTimeTv = null;
      timeRlView.setOnClickListener(null);
      target.mTimeRl = null;
      cancelTvView.setOnClickListener(null);
      target.mCancelTv = null;
      okTvView.setOnClickListener(null);
      target.mOkTv = null;
    }
  }
}
