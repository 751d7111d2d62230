/*
 * Binds and clears the three view fields of an Activities2Fragment. bind looks each required view
 * up by resource id in the given source, casts it to the field's type and stores it on the target.
 * It then returns an InnerUnbinder that holds the target; that unbinder nulls the same three
 * fields. createUnbinder is the hook that supplies the unbinder.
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

public class Activities2Fragment$$ViewBinder<T extends Activities2Fragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.fragment_activities_titlebar, "field 'mTitlebar'");
    target.mTitlebar = finder.castView(view, R.id.fragment_activities_titlebar, "field 'mTitlebar'");
    view = finder.findRequiredView(source, R.id.fragment_activities_listview_LV, "field 'mListview'");
    target.mListview = finder.castView(view, R.id.fragment_activities_listview_LV, "field 'mListview'");
    view = finder.findRequiredView(source, R.id.pull_refresh, "field 'mPullRefresh'");
    target.mPullRefresh = finder.castView(view, R.id.pull_refresh, "field 'mPullRefresh'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends Activities2Fragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * The target is nulled after clearing, so a second unbind call finds it null and throws
     * IllegalStateException.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Must clear exactly the fields that bind assigns; a field bound but not listed here would
     * keep its view after unbinding.
     */
    protected void unbind(T target) {
      target.mTitlebar = null;
      target.mListview = null;
      target.mPullRefresh = null;
    }
  }
}
