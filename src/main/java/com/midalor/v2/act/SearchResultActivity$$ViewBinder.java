/*
 * Fills SearchResultActivity's title bar field from its layout by id and clears it again on
 * unbind. No listeners are attached, so the unbinder keeps only the target.
 */
package com.midalor.v2.act;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.core.view.ActionBar;
import com.midalor.R;

public class SearchResultActivity$$ViewBinder<T extends com.midalor.v2.act.SearchResultActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails the binding if the layout lacks this id, so the field is set once
    // bind returns.
    view = finder.findRequiredView(source, R.id.search_result_titlebar_TB, "field 'mTitlebar'");
    target.mTitlebar = finder.castView(view, R.id.search_result_titlebar_TB, "field 'mTitlebar'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.midalor.v2.act.SearchResultActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind finds target already nulled and throws rather than clearing again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mTitlebar = null;
    }
  }
}
