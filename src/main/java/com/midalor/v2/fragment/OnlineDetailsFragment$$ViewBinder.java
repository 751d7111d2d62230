/*
 * Copies the fragment's list view and pull-to-refresh container out of the inflated root into its
 * fields. It returns an unbinder that later sets the same two fields back to null.
 */
package com.midalor.v2.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.core.view.pulltorefresh.PullToRefreshView;
import com.midalor.R;
import com.midalor.widget.VListView;

public class OnlineDetailsFragment$$ViewBinder<T extends OnlineDetailsFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder comes from the overridable createUnbinder, so a subclass can supply one that
    // clears more fields.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the quoted field description when the id is absent from source;
    // castView then converts the found view to the field's declared type.
    view = finder.findRequiredView(source, R.id.listview, "field 'mListview'");
    target.mListview = finder.castView(view, R.id.listview, "field 'mListview'");
    view = finder.findRequiredView(source, R.id.pull_refresh, "field 'mPullRefreshView'");
    target.mPullRefreshView = finder.castView(view, R.id.pull_refresh, "field 'mPullRefreshView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends OnlineDetailsFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call throws, because the first call nulls target after clearing the fields.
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
