/*
 * Generated ButterKnife binder for HabitActivity: bind casts the title bar and web view into the
 * target's fields. The returned unbinder nulls both fields once and rejects any later call.
 */
package com.midalor.v4.act;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.core.view.ActionBar;
import com.midalor.R;
import com.midalor.widget.WebViewProgressBar;

public class HabitActivity$$ViewBinder<T extends com.midalor.v4.act.HabitActivity> implements ViewBinder<T> {
  @Override
  @SuppressWarnings("unchecked")
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    // A missing id makes findRequiredView fail with a message naming the field.
    view = finder.findRequiredView(source, R.id.titleBar, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.titleBar, "field 'mTitleBar'");
    view = finder.findRequiredView(source, R.id.webview, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.webview, "field 'mWebView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends com.midalor.v4.act.HabitActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target is dropped after the first unbind, so a repeat call throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    /**
     * Clears only the two bound fields; no listeners were attached.
     */
    protected void unbind(T target) {
      target.mTitleBar = null;
      target.mWebView = null;
    }
  }
}
