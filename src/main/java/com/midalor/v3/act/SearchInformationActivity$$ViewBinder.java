/*
 * Binds SearchInformationActivity's search field and cancel view with ButterKnife. Cancel taps are
 * debounced and sent to the activity's no-argument onClick. bind fills the two fields and returns
 * an InnerUnbinder holding the cancel view, whose unbind detaches the listener and nulls both
 * fields; it may run only once.
 */
package com.midalor.v3.act;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.core.OverrideTextView;
import com.midalor.R;
import com.midalor.widget.ClearEditText;

public class SearchInformationActivity$$ViewBinder<T extends SearchInformationActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.seach_content_ET, "field 'mContentET'");
    target.mContentET = finder.castView(view, R.id.seach_content_ET, "field 'mContentET'");
    view = finder.findRequiredView(source, R.id.cancel_TV, "field 'mCancelTV' and method 'onClick'");
    target.mCancelTV = finder.castView(view, R.id.cancel_TV, "field 'mCancelTV'");
    unbinder.cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends SearchInformationActivity> implements Unbinder {
    private T target;

    /**
     * Kept here so unbind can still reach the view after mCancelTV is set to null on the target.
     */
    View cancelView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second call throws, because the first one dropped the target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mContentET = null;
      cancelView.setOnClickListener(null);
      target.mCancelTV = null;
    }
  }
}
