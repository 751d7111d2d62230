/*
 * Wires the four views of TeamMembersActivity's layout into its fields and clears them again on
 * unbind. bind looks each view up by id through the Finder, casts it to the field's type and
 * assigns it, then returns an InnerUnbinder that holds the activity until unbind nulls the same
 * four fields; a second unbind call throws.
 */
package com.midalor.v3.act.team;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.core.OverrideImageView;
import com.core.view.ActionBar;
import com.core.view.pulltorefresh.PullToRefreshView;
import com.midalor.R;
import com.midalor.widget.VListView;

public class TeamMembersActivity$$ViewBinder<T extends TeamMembersActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.titleBar, "field 'mTitleBar'");
    target.mTitleBar = (ActionBar) finder.castView(view, R.id.titleBar, "field 'mTitleBar'");
    view = finder.findRequiredView(source, R.id.listView, "field 'mListView'");
    target.mListView = (VListView) finder.castView(view, R.id.listView, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.pull_refresh, "field 'mPullRefresh'");
    target.mPullRefresh = (PullToRefreshView) finder.castView(view, R.id.pull_refresh, "field 'mPullRefresh'");
    view = finder.findRequiredView(source, R.id.no_data_IV, "field 'mNoDataIV'");
    target.mNoDataIV = (OverrideImageView) finder.castView(view, R.id.no_data_IV, "field 'mNoDataIV'");
    return unbinder;
  }

  /**
   * Kept as a separate protected hook so a binder for a subclass of the activity can return an
   * unbinder that also clears the subclass's own fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends TeamMembersActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // target is nulled after the first unbind, so this check makes a repeated call fail instead
      // of silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mTitleBar = null;
      target.mListView = null;
      target.mPullRefresh = null;
      target.mNoDataIV = null;
    }
  }
}
