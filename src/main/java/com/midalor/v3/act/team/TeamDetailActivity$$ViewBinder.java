/*
 * Binds seven views from a TeamDetailActivity layout into the activity's fields, and returns an
 * unbinder that clears them again. bind looks up each view by resource id in the source, casts it
 * to the field's type and assigns it. The InnerUnbinder made by createUnbinder holds the target
 * until unbind nulls those same fields. unbind works once; a second call throws.
 */
package com.midalor.v3.act.team;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.core.OverrideImageView;
import com.core.OverrideTextView;
import com.core.view.ActionBar;
import com.core.view.pulltorefresh.PullToRefreshView;
import com.midalor.R;
import com.midalor.widget.VListView;

public class TeamDetailActivity$$ViewBinder<T extends TeamDetailActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each view is required. The quoted field description is what the lookup or the cast reports
    // when the id is absent or the view has the wrong type.
    view = finder.findRequiredView(source, R.id.titleBar, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.titleBar, "field 'mTitleBar'");
    view = finder.findRequiredView(source, R.id.listView, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.listView, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.pull_refresh, "field 'mPullRefresh'");
    target.mPullRefresh = finder.castView(view, R.id.pull_refresh, "field 'mPullRefresh'");
    view = finder.findRequiredView(source, R.id.no_data_IV, "field 'mNoDataIV'");
    target.mNoDataIV = finder.castView(view, R.id.no_data_IV, "field 'mNoDataIV'");
    view = finder.findRequiredView(source, R.id.team_detail_participate_tv, "field 'mParticipateTV'");
    target.mParticipateTV = finder.castView(view, R.id.team_detail_participate_tv, "field 'mParticipateTV'");
    view = finder.findRequiredView(source, R.id.team_detail_temp_ll, "field 'mTempLL'");
    target.mTempLL = finder.castView(view, R.id.team_detail_temp_ll, "field 'mTempLL'");
    view = finder.findRequiredView(source, R.id.team_detail_exit_tv, "field 'mExitTV'");
    target.mExitTV = finder.castView(view, R.id.team_detail_exit_tv, "field 'mExitTV'");
    return unbinder;
  }

  /**
   * Protected so a subclass can return its own InnerUnbinder that clears more fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends TeamDetailActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A null target marks an unbinder that has already been used. Nulling it after
      // unbind(target) makes a repeat call throw instead of touching the fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears exactly the seven fields that bind assigned.
     */
    protected void unbind(T target) {
      target.mTitleBar = null;
      target.mListView = null;
      target.mPullRefresh = null;
      target.mNoDataIV = null;
      target.mParticipateTV = null;
      target.mTempLL = null;
      target.mExitTV = null;
    }
  }
}
