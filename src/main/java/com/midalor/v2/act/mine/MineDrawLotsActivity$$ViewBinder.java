/*
 * Looks up the four views that MineDrawLotsActivity needs by resource id, casts each one to its
 * field type and stores it on the activity. It then returns an unbinder that later sets those same
 * fields back to null. bind must run before the activity uses the fields, and unbind works only
 * once per binding.
 */
package com.midalor.v2.act.mine;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.core.view.ActionBar;
import com.core.view.pulltorefresh.PullToRefreshView;
import com.midalor.R;
import com.midalor.widget.VListView;

/**
 * Generated code from Butter Knife. 不要修改(Do not modify)!
 */
public class MineDrawLotsActivity$$ViewBinder<T extends com.midalor.v2.act.mine.MineDrawLotsActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each lookup passes the field name, so a missing or wrongly typed view is reported against
    // the field it was meant for.
    view = (View) finder.findRequiredView(source, R.id.titlebar, "field 'mTitleBar'");
    target.mTitleBar = (ActionBar) finder.castView(view, R.id.titlebar, "field 'mTitleBar'");
    view = (View) finder.findRequiredView(source, R.id.listView, "field 'mListView'");
    target.mListView = (VListView) finder.castView(view, R.id.listView, "field 'mListView'");
    view = (View) finder.findRequiredView(source, R.id.pull_refresh, "field 'mPullRefresh'");
    target.mPullRefresh = (PullToRefreshView) finder.castView(view, R.id.pull_refresh, "field 'mPullRefresh'");
    view = (View) finder.findRequiredView(source, R.id.root_LL, "field 'mRootLL'");
    target.mRootLL = (LinearLayout) finder.castView(view, R.id.root_LL, "field 'mRootLL'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.midalor.v2.act.mine.MineDrawLotsActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks a binding already released, so a second unbind fails here instead of
      // clearing the fields twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears exactly the four fields that bind set, so no view reference outlives the binding.
     */
    protected void unbind(T target) {
      target.mTitleBar = null;
      target.mListView = null;
      target.mPullRefresh = null;
      target.mRootLL = null;
    }
  }
}
