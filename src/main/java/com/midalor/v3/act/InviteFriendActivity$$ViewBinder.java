/*
 * Binds InviteFriendActivity's title bar and web view fields from the layout, and returns an
 * unbinder that nulls them again and may be used only once. No click listeners are wired, so
 * nothing else needs undoing.
 */
package com.midalor.v3.act;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.core.view.ActionBar;
import com.midalor.R;
import com.midalor.widget.WebViewProgressBar;

public class InviteFriendActivity$$ViewBinder<T extends InviteFriendActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.titleBar, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.titleBar, "field 'mTitleBar'");
    view = finder.findRequiredView(source, R.id.webview, "field 'mWebview'");
    target.mWebview = finder.castView(view, R.id.webview, "field 'mWebview'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends InviteFriendActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is cleared after the first call, so calling unbind twice throws instead of touching
      // the activity again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Only the two fields set in bind are reset here.
     */
    protected void unbind(T target) {
      target.mTitleBar = null;
      target.mWebview = null;
    }
  }
}
