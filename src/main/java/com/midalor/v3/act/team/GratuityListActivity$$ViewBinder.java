/*
 * Binds the four annotated views of a GratuityListActivity to their layout ids and later clears
 * them. bind finds each view in the source through the Finder, casts it to the field's type,
 * stores it on the target and returns an InnerUnbinder holding that target; its unbind sets the
 * same four fields, including mPullRefreshView, back to null.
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

// Generated code from Butter Knife. Do not modify!
public class GratuityListActivity$$ViewBinder<T extends GratuityListActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.titleBar, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.titleBar, "field 'mTitleBar'");
    view = finder.findRequiredView(source, R.id.listView, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.listView, "field 'mListView'");
    // The pull_refresh id maps here to mPullRefreshView, so a renamed field in the activity needs
    // the same name in both lines.
    view = finder.findRequiredView(source, R.id.pull_refresh, "field 'mPullRefreshView'");
    target.mPullRefreshView = finder.castView(view, R.id.pull_refresh, "field 'mPullRefreshView'");
    view = finder.findRequiredView(source, R.id.no_data_IV, "field 'mNoDataIV'");
    target.mNoDataIV = finder.castView(view, R.id.no_data_IV, "field 'mNoDataIV'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends GratuityListActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Nulling the target after clearing makes a second call throw rather than clear twice.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mTitleBar = null;
      target.mListView = null;
      target.mPullRefreshView = null;
      target.mNoDataIV = null;
    }
  }
}
