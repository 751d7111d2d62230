/*
 * Binds AgeActivity's title bar and age text view from its layout and sends taps on the age view
 * to AgeActivity.onClick. The clicked view is kept in the unbinder so that unbind can detach the
 * listener before nulling the fields. Unbinding works once per bind and throws if repeated.
 */
package com.midalor.v2.act.mine;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.core.OverrideTextView;
import com.core.view.ActionBar;
import com.midalor.R;

public class AgeActivity$$ViewBinder<T extends AgeActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.titleBar, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.titleBar, "field 'mTitleBar'");
    // The description names both the field and onClick, because this one view feeds both bindings.
    view = finder.findRequiredView(source, R.id.age_TV, "field 'mAgeTV' and method 'onClick'");
    target.mAgeTV = finder.castView(view, R.id.age_TV, "field 'mAgeTV'");
    unbinder.ageTVView = view;
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // handled, so a double tap opens only one birthday dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends AgeActivity> implements Unbinder {
    View ageTVView;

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
      ageTVView.setOnClickListener(null);
      target.mAgeTV = null;
    }
  }
}
