/*
 * Binds the views of a TeamDetailV5Activity to its fields and clears them again later. bind()
 * looks up each view through the Finder by resource id, casts it to the field's type and stores it
 * on the target; a missing required view fails with the description string given. The five
 * clickable views also get a debounced listener that forwards to target.onClick. The returned
 * InnerUnbinder keeps those five views so that unbind() can detach their listeners before it nulls
 * every field, and it allows a single unbind.
 */
package com.midalor.v5.act;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.core.OverrideTextView;
import com.core.view.ActionBar;
import com.core.view.pulltorefresh.PullToRefreshView;
import com.midalor.R;
import com.midalor.widget.VListView;

public class TeamDetailV5Activity$$ViewBinder<T extends TeamDetailV5Activity> implements ViewBinder<T> {
  /**
   * The source object is what the Finder searches in. For an activity that is the activity itself.
   * The description strings only feed the error message that findRequiredView raises when an id is
   * not found in the inflated layout.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so the click-bearing views can be recorded on it while binding
    // proceeds. Subclasses can override createUnbinder to return their own InnerUnbinder subtype.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.titleBar, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.titleBar, "field 'mTitleBar'");
    view = finder.findRequiredView(source, R.id.listView, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.listView, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.pull_refresh, "field 'mPullRefresh'");
    target.mPullRefresh = finder.castView(view, R.id.pull_refresh, "field 'mPullRefresh'");
    view = finder.findRequiredView(source, R.id.team_detail_participate_tv, "field 'mParticipateTV'");
    target.mParticipateTV = finder.castView(view, R.id.team_detail_participate_tv, "field 'mParticipateTV'");
    view = finder.findRequiredView(source, R.id.team_detail_temp_ll, "field 'mTempLL'");
    target.mTempLL = finder.castView(view, R.id.team_detail_temp_ll, "field 'mTempLL'");
    view = finder.findRequiredView(source, R.id.team_detail_exit_tv, "field 'mExitTV'");
    target.mExitTV = finder.castView(view, R.id.team_detail_exit_tv, "field 'mExitTV'");
    view = finder.findRequiredView(source, R.id.action_bottom_line_trends_rb, "field 'mLineTrendsRb'");
    target.mLineTrendsRb = finder.castView(view, R.id.action_bottom_line_trends_rb, "field 'mLineTrendsRb'");
    view = finder.findRequiredView(source, R.id.action_bottom_line_activity_rb, "field 'mLineActivityRb'");
    target.mLineActivityRb = finder.castView(view, R.id.action_bottom_line_activity_rb, "field 'mLineActivityRb'");
    view = finder.findRequiredView(source, R.id.action_bottom_line_information_rb, "field 'mLineInformationRb'");
    target.mLineInformationRb = finder.castView(view, R.id.action_bottom_line_information_rb, "field 'mLineInformationRb'");
    // The description names both the field and the method because this view serves as a field and
    // as a click source. A lookup failure therefore reports both uses.
    view = finder.findRequiredView(source, R.id.team_detail_trends_tv, "field 'mPublishTrendsTv' and method 'onClick'");
    target.mPublishTrendsTv = finder.castView(view, R.id.team_detail_trends_tv, "field 'mPublishTrendsTv'");
    // The raw view is kept on the unbinder because unbind() needs it to remove the listener. It
    // still needs it after the target's field has been nulled.
    unbinder.publishTrendsTv = view;
    // DebouncingOnClickListener calls doClick instead of onClick and suppresses rapid repeat
    // clicks. All five handlers route into the single target.onClick, which switches on the view
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.team_detail_trends_ll, "field 'mPublishTrendsLl' and method 'onClick'");
    target.mPublishTrendsLl = finder.castView(view, R.id.team_detail_trends_ll, "field 'mPublishTrendsLl'");
    unbinder.publishTrendsLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // rootLL is looked up by the same id that the activity later passes to findViewById as the
    // anchor of its share popup.
    view = finder.findRequiredView(source, R.id.root_LL, "field 'rootLL'");
    target.rootLL = finder.castView(view, R.id.root_LL, "field 'rootLL'");
    view = finder.findRequiredView(source, R.id.head_view_tab_trends_tv, "field 'mTabTrendsTv' and method 'onClick'");
    target.mTabTrendsTv = finder.castView(view, R.id.head_view_tab_trends_tv, "field 'mTabTrendsTv'");
    unbinder.tabTrendsTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.head_view_tab_activity_tv, "field 'mTabActivityTv' and method 'onClick'");
    target.mTabActivityTv = finder.castView(view, R.id.head_view_tab_activity_tv, "field 'mTabActivityTv'");
    unbinder.tabActivityTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.head_view_tab_information_tv, "field 'mTabInformationTv' and method 'onClick'");
    target.mTabInformationTv = finder.castView(view, R.id.head_view_tab_information_tv, "field 'mTabInformationTv'");
    unbinder.tabInformationTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.head_view_tab_ll, "field 'mTabLl'");
    target.mTabLl = finder.castView(view, R.id.head_view_tab_ll, "field 'mTabLl'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target and the five click views between bind and unbind. It is generic so a subclass
   * of the activity can reuse it with its own type.
   */
  protected static class InnerUnbinder<T extends TeamDetailV5Activity> implements Unbinder {
    private T target;

    View publishTrendsTv;

    View publishTrendsLl;

    View tabTrendsTv;

    View tabActivityTv;

    View tabInformationTv;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The null target marks a cleared binding. A second unbind() call throws instead of
      // dereferencing the now-empty fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // The overridable unbind(T) runs before the target reference is dropped, so subclasses see a
      // live target.
      unbind(target);
      target = null;
    }

    /**
     * Each click view's listener is removed before its field is nulled. This releases the
     * anonymous listeners, which capture the target, while the views themselves may outlive it.
     */
    protected void unbind(T target) {
      target.mTitleBar = null;
      target.mListView = null;
      target.mPullRefresh = null;
      target.mParticipateTV = null;
      target.mTempLL = null;
      target.mExitTV = null;
      target.mLineTrendsRb = null;
      target.mLineActivityRb = null;
      target.mLineInformationRb = null;
      publishTrendsTv.setOnClickListener(null);
      target.mPublishTrendsTv = null;
      publishTrendsLl.setOnClickListener(null);
      target.mPublishTrendsLl = null;
      target.rootLL = null;
      tabTrendsTv.setOnClickListener(null);
      target.mTabTrendsTv = null;
      tabActivityTv.setOnClickListener(null);
      target.mTabActivityTv = null;
      tabInformationTv.setOnClickListener(null);
      target.mTabInformationTv = null;
      target.mTabLl = null;
    }
  }
}
