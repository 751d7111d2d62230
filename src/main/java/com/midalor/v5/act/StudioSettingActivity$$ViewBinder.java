/*
 * Connects a StudioSettingActivity to the views in its content layout, and later removes that
 * connection. bind looks up each required view by id and casts it into the matching activity
 * field. For the six clickable views, it also installs a debouncing listener that forwards to the
 * activity's single onClick. It returns an InnerUnbinder that remembers those six views, so unbind
 * can detach their listeners and then null every field that bind filled. The unbinder works only
 * once, and a second unbind throws.
 */
package com.midalor.v5.act;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.core.OverrideTextView;
import com.core.view.ActionBar;
import com.core.view.GridViewInScrollView;
import com.midalor.R;

// Generated code from Butter Knife. Do not modify!
public class StudioSettingActivity$$ViewBinder<T extends StudioSettingActivity> implements ViewBinder<T> {
  /**
   * A missing id makes findRequiredView throw, and the error quotes the description string, so the
   * layout must contain every id looked up below.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // Created first so that each clickable view can be stored in it as soon as it is found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.titleBar, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.titleBar, "field 'mTitleBar'");
    view = finder.findRequiredView(source, R.id.gridview, "field 'mGridview'");
    target.mGridview = finder.castView(view, R.id.gridview, "field 'mGridview'");
    view = finder.findRequiredView(source, R.id.v5_activity_setting_start_tv, "field 'mStartTv' and method 'onClick'");
    target.mStartTv = finder.castView(view, R.id.v5_activity_setting_start_tv, "field 'mStartTv'");
    // Kept so that unbind can clear this listener without going through the activity's field.
    unbinder.startTvView = view;
    // All six listeners call the same onClick, which tells the views apart by getId. The
    // debouncing base class ignores further clicks until the current one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.v5_activity_setting_stop_tv, "field 'mStopTv' and method 'onClick'");
    target.mStopTv = finder.castView(view, R.id.v5_activity_setting_stop_tv, "field 'mStopTv'");
    unbinder.stopTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.wechat_friends_LL, "field 'mWechatFriendsLL' and method 'onClick'");
    target.mWechatFriendsLL = finder.castView(view, R.id.wechat_friends_LL, "field 'mWechatFriendsLL'");
    unbinder.wechatFriendsLLView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.wechat_friends_circle_LL, "field 'mWechatFriendsCircleLL' and method 'onClick'");
    target.mWechatFriendsCircleLL = finder.castView(view, R.id.wechat_friends_circle_LL, "field 'mWechatFriendsCircleLL'");
    unbinder.wechatFriendsCircleLLView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.qq_friends_LL, "field 'mQQFriendsLL' and method 'onClick'");
    target.mQQFriendsLL = finder.castView(view, R.id.qq_friends_LL, "field 'mQQFriendsLL'");
    unbinder.qqFriendsLLView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.qq_zone_LL, "field 'mQQZoneLL' and method 'onClick'");
    target.mQQZoneLL = finder.castView(view, R.id.qq_zone_LL, "field 'mQQZoneLL'");
    unbinder.qqZoneLLView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The last two views only get fields and no listener, so the unbinder keeps no reference to
    // them.
    view = finder.findRequiredView(source, R.id.root_LL, "field 'rootLL'");
    target.rootLL = finder.castView(view, R.id.root_LL, "field 'rootLL'");
    view = finder.findRequiredView(source, R.id.v5_activity_setting_action_ll, "field 'mActionLl'");
    target.mActionLl = finder.castView(view, R.id.v5_activity_setting_action_ll, "field 'mActionLl'");
    return unbinder;
  }

  /**
   * Protected so that a subclass binder can supply its own unbinder type.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target until unbinding, and a null target marks the bindings as already cleared.
   */
  protected static class InnerUnbinder<T extends StudioSettingActivity> implements Unbinder {
    private T target;

    /**
     * This view and the five below are set by bind and read only by unbind(T).
     */
    View startTvView;

    View stopTvView;

    View wechatFriendsLLView;

    View wechatFriendsCircleLLView;

    View qqFriendsLLView;

    View qqZoneLLView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Final so that the once-only guard cannot be bypassed. target is nulled after unbind(T) runs,
     * which makes any later call throw IllegalStateException.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Each listener is removed before its field is nulled, using the view reference saved here
     * rather than the activity field.
     */
    protected void unbind(T target) {
      target.mTitleBar = null;
      target.mGridview = null;
      startTvView.setOnClickListener(null);
      target.mStartTv = null;
      stopTvView.setOnClickListener(null);
      target.mStopTv = null;
      wechatFriendsLLView.setOnClickListener(null);
      target.mWechatFriendsLL = null;
      wechatFriendsCircleLLView.setOnClickListener(null);
      target.mWechatFriendsCircleLL = null;
      qqFriendsLLView.setOnClickListener(null);
      target.mQQFriendsLL = null;
      qqZoneLLView.setOnClickListener(null);
      target.mQQZoneLL = null;
      target.rootLL = null;
      target.mActionLl = null;
    }
  }
}
