/*
 * Binds the user-list screen's title bar, list view and pull-to-refresh container to the
 * activity's fields by id, with no click listeners. The unbinder nulls those three fields, and
 * calling it a second time throws IllegalStateException.
 */
package com.midalor.v6.act;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.core.view.ActionBar;
import com.core.view.pulltorefresh.PullToRefreshView;
import com.midalor.R;

public class ExchangeUserListActivity$$ViewBinder<T extends ExchangeUserListActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Each findRequiredView below throws if the layout lacks that id.
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.act_joinlogs_titlebar_TB, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.act_joinlogs_titlebar_TB, "field 'mTitleBar'");
    view = finder.findRequiredView(source, R.id.act_joinlogs_list_lv, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.act_joinlogs_list_lv, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.act_list_pullRefreshView, "field 'mPullRefreshView'");
    target.mPullRefreshView = finder.castView(view, R.id.act_list_pullRefreshView, "field 'mPullRefreshView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends ExchangeUserListActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks bindings as already cleared, so a repeat call fails fast.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Cleared after the fields are nulled so the guard catches later calls.
      target = null;
    }

    protected void unbind(T target) {
      target.mTitleBar = null;
      target.mListView = null;
      target.mPullRefreshView = null;
    }
  }
}
