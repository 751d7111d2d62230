/*
 * Looks up the view with id titleBar in the given source and assigns it to FansActivity.mTitleBar,
 * returning an unbinder that later clears that field. findRequiredView reports a failure through
 * the Finder if the layout lacks that id, so bind must run after the content view is set. The
 * unbinder works only once: it nulls the field, drops its target, and a second unbind call throws
 * IllegalStateException.
 */
package com.midalor.v3.act;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.core.view.ActionBar;
import com.midalor.R;

public class FansActivity$$ViewBinder<T extends FansActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.titleBar, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.titleBar, "field 'mTitleBar'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends FansActivity> implements Unbinder {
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
      target.mTitleBar = null;
    }
  }
}
