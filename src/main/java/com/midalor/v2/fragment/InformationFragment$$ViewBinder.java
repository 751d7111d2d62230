/*
 * Fills the three view fields of InformationFragment from its inflated layout, and clears them
 * again later. bind looks up each view by id, casts it to the field's type and stores it. The
 * returned unbinder holds the fragment until unbind sets those fields to null; a second unbind
 * then throws.
 */
package com.midalor.v2.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.core.view.ActionBar;
import com.core.view.pulltorefresh.PullToRefreshView;
import com.midalor.R;

public class InformationFragment$$ViewBinder<T extends InformationFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the quoted field description if the id is missing from the
    // layout, so the layout must contain all three ids.
    view = finder.findRequiredView(source, R.id.fragment_information_titlebar, "field 'mTitlebar'");
    target.mTitlebar = finder.castView(view, R.id.fragment_information_titlebar, "field 'mTitlebar'");
    view = finder.findRequiredView(source, R.id.fragment_information_listview_LV, "field 'mListVew'");
    target.mListVew = finder.castView(view, R.id.fragment_information_listview_LV, "field 'mListVew'");
    view = finder.findRequiredView(source, R.id.pull_refresh, "field 'mPullRefresh'");
    target.mPullRefresh = finder.castView(view, R.id.pull_refresh, "field 'mPullRefresh'");
    return unbinder;
  }

  /**
   * Protected so that a subclass binder can return its own unbinder that clears extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends InformationFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mTitlebar = null;
      target.mListVew = null;
      target.mPullRefresh = null;
    }
  }
}
