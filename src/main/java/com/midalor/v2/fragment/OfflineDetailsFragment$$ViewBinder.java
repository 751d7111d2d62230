/*
 * Connects OfflineDetailsFragment's list and pull-to-refresh fields to views in an inflated layout
 * and returns an Unbinder that clears them. bind looks each view up by id under source, casts it
 * to the field's type and stores it on the target. The returned InnerUnbinder keeps the target
 * until unbind nulls those same two fields.
 */
package com.midalor.v2.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.core.view.pulltorefresh.PullToRefreshView;
import com.midalor.R;
import com.midalor.widget.VListView;

public class OfflineDetailsFragment$$ViewBinder<T extends OfflineDetailsFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'mListview'");
    target.mListview = finder.castView(view, R.id.listview, "field 'mListview'");
    view = finder.findRequiredView(source, R.id.pull_refresh, "field 'mPullRefreshView'");
    target.mPullRefreshView = finder.castView(view, R.id.pull_refresh, "field 'mPullRefreshView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends OfflineDetailsFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call fails here, because the first one drops the target reference after
      // clearing the fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mListview = null;
      target.mPullRefreshView = null;
    }
  }
}
