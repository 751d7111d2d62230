/*
 * Connects FeedbackActivity's title bar, content editor and submit button fields to views found in
 * a source by id, and later clears them. bind fills the three fields in one pass and returns an
 * InnerUnbinder that holds the activity. Its unbind nulls the same fields and drops the activity,
 * so it can run only once.
 */
package com.midalor.v2.act.mine;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.core.OverrideEditText;
import com.core.OverrideTextView;
import com.core.view.ActionBar;
import com.midalor.R;

public class FeedbackActivity$$ViewBinder<T extends FeedbackActivity> implements ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, which fails with the quoted field description when the id
   * is absent, and then casts the view to the field's declared type.
   */
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.titlebar, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.titlebar, "field 'mTitleBar'");
    view = finder.findRequiredView(source, R.id.feedback_content_ET, "field 'mContentET'");
    target.mContentET = finder.castView(view, R.id.feedback_content_ET, "field 'mContentET'");
    view = finder.findRequiredView(source, R.id.feedback_submit_TV, "field 'mSubmitTV'");
    target.mSubmitTV = finder.castView(view, R.id.feedback_submit_TV, "field 'mSubmitTV'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends FeedbackActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mTitleBar = null;
      target.mContentET = null;
      target.mSubmitTV = null;
    }
  }
}
