/*
 * Binds the list view and the pull-to-refresh container from an inflated layout into a fragment's
 * fields, and returns an unbinder that clears those same fields. bind must run first, and each
 * unbinder can unbind only once.
 */
package com.midalor.v2.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.core.view.pulltorefresh.PullToRefreshView;
import com.midalor.R;

// Generated code from Butter Knife. Do not modify!
public class OnlineActivitiesFragment$$ViewBinder<T extends OnlineActivitiesFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the quoted field name in its message when the id is absent from
    // the layout, so both views must exist in it.
    view = finder.findRequiredView(source, R.id.fragment_activities_online_listview, "field 'mListVew'");
    target.mListVew = finder.castView(view, R.id.fragment_activities_online_listview, "field 'mListVew'");
    view = finder.findRequiredView(source, R.id.pull_refresh, "field 'mPullRefresh'");
    target.mPullRefresh = finder.castView(view, R.id.pull_refresh, "field 'mPullRefresh'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends OnlineActivitiesFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second unbind call throws, because target is nulled after the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mListVew = null;
      target.mPullRefresh = null;
    }
  }
}
