/*
 * Binds the fragment's comment list view and pull-to-refresh container into its fields, and
 * returns an unbinder that later clears them. bind looks up each id through the Finder, casts the
 * view to the field's type and stores it on the target. It then hands back an InnerUnbinder that
 * holds the target until unbind is called once.
 */
package com.midalor.v2.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.core.view.pulltorefresh.PullToRefreshView;
import com.midalor.R;
import com.midalor.widget.VListView;

public class ArticleDetailsFragment$$ViewBinder<T extends ArticleDetailsFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string names the field, so a missing view fails with a message that points
    // to it.
    view = finder.findRequiredView(source, R.id.listview, "field 'mListview'");
    target.mListview = finder.castView(view, R.id.listview, "field 'mListview'");
    view = finder.findRequiredView(source, R.id.pull_refresh, "field 'mPullRefreshView'");
    target.mPullRefreshView = finder.castView(view, R.id.pull_refresh, "field 'mPullRefreshView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ArticleDetailsFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // The first call clears target, so calling unbind a second time throws instead of silently
      // doing nothing.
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
