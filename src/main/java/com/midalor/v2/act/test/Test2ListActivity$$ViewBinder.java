/*
 * Finds the title bar of Test2ListActivity by its id, casts it to ActionBar and stores it in
 * mTitleBar. It returns an unbinder whose single unbind call sets that field back to null.
 */
package com.midalor.v2.act.test;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.core.view.ActionBar;
import com.midalor.R;

/**
 * Generated code from Butter Knife. 不要修改(Do not modify)!
 */
public class Test2ListActivity$$ViewBinder<T extends com.midalor.v2.act.test.Test2ListActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = (View) finder.findRequiredView(source, R.id.titleBar, "field 'mTitleBar'");
    target.mTitleBar = (ActionBar) finder.castView(view, R.id.titleBar, "field 'mTitleBar'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.midalor.v2.act.test.Test2ListActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means this binding was already released, so calling unbind again throws
      // instead of passing silently.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      // Only mTitleBar was bound, so only it is cleared.
      target.mTitleBar = null;
    }
  }
}
