/*
 * Binds BindMobileNumberActivity's title bar, number and code inputs, and its two buttons from the
 * layout. Both buttons get a debouncing listener that calls the same onClick(View), which tells
 * them apart by view id. Each button view is also stored in the unbinder so that unbind can remove
 * the listeners, which hold the target, before nulling all five fields. A second unbind throws.
 */
package com.midalor.v2.act.mine;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.core.OverrideEditText;
import com.core.OverrideTextView;
import com.core.view.ActionBar;
import com.midalor.R;

public class BindMobileNumberActivity$$ViewBinder<T extends BindMobileNumberActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.titleBar, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.titleBar, "field 'mTitleBar'");
    view = finder.findRequiredView(source, R.id.mobile_number_ET, "field 'mMobileNumberET'");
    target.mMobileNumberET = finder.castView(view, R.id.mobile_number_ET, "field 'mMobileNumberET'");
    view = finder.findRequiredView(source, R.id.bind_TV, "field 'mBindTV' and method 'onClick'");
    target.mBindTV = finder.castView(view, R.id.bind_TV, "field 'mBindTV'");
    unbinder.bindTVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view, and the activity switches on its id, so bind_TV and send_code_TV
        // must keep their ids for this routing to work.
        target.onClick(p0);
      }
    });
    // The second button is registered with the same handler. A missing view here fails the whole
    // bind before codeET is set.
    view = finder.findRequiredView(source, R.id.send_code_TV, "field 'sendCodeTV' and method 'onClick'");
    target.sendCodeTV = finder.castView(view, R.id.send_code_TV, "field 'sendCodeTV'");
    unbinder.sendCodeTVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.code_ET, "field 'codeET'");
    target.codeET = finder.castView(view, R.id.code_ET, "field 'codeET'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends BindMobileNumberActivity> implements Unbinder {
    View bindTVView;

    View sendCodeTVView;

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
      target.mMobileNumberET = null;
      // The listener is removed through bindTVView, which was kept at bind time, so removal does
      // not depend on the target's field still holding the view.
      bindTVView.setOnClickListener(null);
      target.mBindTV = null;
      sendCodeTVView.setOnClickListener(null);
      target.sendCodeTV = null;
      target.codeET = null;
    }
  }
}
