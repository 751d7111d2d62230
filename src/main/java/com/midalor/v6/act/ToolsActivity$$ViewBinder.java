/*
 * Binds ToolsActivity's title bar and four image buttons to views in the source, and sends a click
 * on any of the four to the activity's onClick. Each clickable view is stored both in the target
 * and in the InnerUnbinder. unbind removes the four listeners through the stored views, sets the
 * five target fields to null, and can run only once.
 */
package com.midalor.v6.act;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.core.OverrideImageView;
import com.core.view.ActionBar;
import com.midalor.R;

public class ToolsActivity$$ViewBinder<T extends ToolsActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Created first so that each clickable view can be recorded in it as that view is bound.
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.titleBar, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.titleBar, "field 'mTitleBar'");
    // The description string names both the field and the method, and appears in the error if the
    // view is missing or has the wrong type.
    view = finder.findRequiredView(source, R.id.tools_wuxing_iv, "field 'mWuxingIv' and method 'onClick'");
    target.mWuxingIv = finder.castView(view, R.id.tools_wuxing_iv, "field 'mWuxingIv'");
		unbinder.wuxingIvView = view;
    // Each listener captures target, so the activity stays reachable from the view until unbind
    // removes the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tools_chouqian_iv, "field 'mChouQianIv' and method 'onClick'");
    target.mChouQianIv = finder.castView(view, R.id.tools_chouqian_iv, "field 'mChouQianIv'");
		unbinder.chouQianIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tools_test_iv, "field 'mTestIv' and method 'onClick'");
    target.mTestIv = finder.castView(view, R.id.tools_test_iv, "field 'mTestIv'");
		unbinder.testIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tools_bless_iv, "field 'mBlessIv' and method 'onClick'");
    target.mBlessIv = finder.castView(view, R.id.tools_bless_iv, "field 'mBlessIv'");
		unbinder.blessIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends ToolsActivity> implements Unbinder {
    private T target;

    View wuxingIvView;

    View testIvView;

    View chouQianIvView;

    View blessIvView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws here, since target was set to null by the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mTitleBar = null;
      // Only the listeners are cleared; the unbinder's own view fields keep their references.
      wuxingIvView.setOnClickListener(null);
      target.mWuxingIv = null;
      chouQianIvView.setOnClickListener(null);
      target.mChouQianIv = null;
      testIvView.setOnClickListener(null);
      target.mTestIv = null;
      blessIvView.setOnClickListener(null);
      target.mBlessIv = null;
    }
  }
}
