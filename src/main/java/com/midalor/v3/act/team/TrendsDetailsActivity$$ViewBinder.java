/*
 * Binds the four views of the TrendsDetailsActivity layout (title bar, list, pull-to-refresh
 * container, empty-state image) to the activity's fields, and returns an Unbinder that clears
 * those fields again. bind looks up each id in source, casts the view, and assigns it to the
 * matching package-private field. It then returns an InnerUnbinder that holds the target. That
 * unbinder's unbind() sets the same four fields back to null and may run only once.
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

public class TrendsDetailsActivity$$ViewBinder<T extends TrendsDetailsActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any lookup. A subclass that overrides createUnbinder can
    // therefore supply its own InnerUnbinder without changing the binding steps.
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with an exception that quotes the "field 'mTitleBar'" text if the id
    // is absent from source. The activity layout must therefore contain all four ids, and castView
    // needs each view to match its field's type.
    view = finder.findRequiredView(source, R.id.titleBar, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.titleBar, "field 'mTitleBar'");
    view = finder.findRequiredView(source, R.id.listView, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.listView, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.pull_refresh, "field 'mPullRefresh'");
    target.mPullRefresh = finder.castView(view, R.id.pull_refresh, "field 'mPullRefresh'");
    view = finder.findRequiredView(source, R.id.no_data_IV, "field 'mNoDataIV'");
    target.mNoDataIV = finder.castView(view, R.id.no_data_IV, "field 'mNoDataIV'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends TrendsDetailsActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is set to null after the first unbind, so a second call reaches this check and
      // throws instead of clearing an already cleared target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears exactly the fields that bind assigned, so that nothing further is reached through
     * them once the activity's views are gone.
     */
    protected void unbind(T target) {
      target.mTitleBar = null;
      target.mListView = null;
      target.mPullRefresh = null;
      target.mNoDataIV = null;
    }
  }
}
