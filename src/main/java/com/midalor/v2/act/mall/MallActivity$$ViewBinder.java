/*
 * Wires MallActivity's web view and title bar fields from the inflated layout and returns an
 * unbinder that clears them again. bind looks up each id as a required view, casts it to the
 * field's type and stores it on the target; the returned InnerUnbinder holds the target until
 * unbind is called.
 */
package com.midalor.v2.act.mall;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.core.view.ActionBar;
import com.midalor.R;
import com.midalor.widget.WebViewProgressBar;

public class MallActivity$$ViewBinder<T extends MallActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.mall_wv, "field 'mMallWV'");
    target.mMallWV = finder.castView(view, R.id.mall_wv, "field 'mMallWV'");
    view = finder.findRequiredView(source, R.id.titleBar, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.titleBar, "field 'mTitleBar'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends MallActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind finds target already null and throws, so each unbinder can be used only
      // once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mMallWV = null;
      target.mTitleBar = null;
    }
  }
}
