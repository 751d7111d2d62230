/*
 * Binds five views of MineQFActivity's layout to its fields by id and returns an unbinder that
 * clears them again. Each view is fetched with findRequiredView and then cast to the field's type
 * with castView. The returned InnerUnbinder keeps the target so it can null those same fields
 * later, and it can be used only once.
 */
package com.midalor.act.mine;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.core.OverrideImageView;
import com.core.view.ActionBar;
import com.core.view.pulltorefresh.PullToRefreshView;
import com.midalor.R;
import com.midalor.widget.VListView;

public class MineQFActivity$$ViewBinder<T extends MineQFActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any lookup, and createUnbinder is protected so a subclass can
    // supply its own unbinder type.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is absent from source, and the quoted description names
    // the field in that error.
    view = finder.findRequiredView(source, R.id.titlebar, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.titlebar, "field 'mTitleBar'");
    view = finder.findRequiredView(source, R.id.listView, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.listView, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.pull_refresh, "field 'mPullRefresh'");
    target.mPullRefresh = finder.castView(view, R.id.pull_refresh, "field 'mPullRefresh'");
    view = finder.findRequiredView(source, R.id.root_LL, "field 'mRootLL'");
    target.mRootLL = finder.castView(view, R.id.root_LL, "field 'mRootLL'");
    view = finder.findRequiredView(source, R.id.no_data_IV, "field 'mNoDataIV'");
    target.mNoDataIV = finder.castView(view, R.id.no_data_IV, "field 'mNoDataIV'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends MineQFActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target is nulled after clearing, so a second unbind call throws instead of clearing
      // twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls exactly the five fields assigned in bind, so this list must change whenever bind
     * changes.
     */
    protected void unbind(T target) {
      target.mTitleBar = null;
      target.mListView = null;
      target.mPullRefresh = null;
      target.mRootLL = null;
      target.mNoDataIV = null;
    }
  }
}
