/*
 * Binds SettingsActivity's title bar, three clickable rows and cache-size text to views in the
 * source, and routes clicks on the three rows to the activity's single onClick. Each clickable
 * view is kept in the InnerUnbinder as well as in the target. This lets unbind remove each click
 * listener and then null the target fields. unbind works once and throws on a second call.
 */
package com.midalor.v6.act;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.core.OverrideRelativeLayout;
import com.core.OverrideTextView;
import com.core.view.ActionBar;
import com.midalor.R;

public class SettingsActivity$$ViewBinder<T extends SettingsActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.titleBar, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.titleBar, "field 'mTitleBar'");
    view = finder.findRequiredView(source, R.id.feedback_RL, "field 'mFeedbackRL' and method 'onClick'");
    target.mFeedbackRL = finder.castView(view, R.id.feedback_RL, "field 'mFeedbackRL'");
		// Kept here so unbind can detach this listener without going through the target field.
		unbinder.feedbackRLView = view;
    // DebouncingOnClickListener drops a click that follows another too closely, so a quick double
    // tap reaches onClick once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.about_RL, "field 'mAboutRL' and method 'onClick'");
    target.mAboutRL = finder.castView(view, R.id.about_RL, "field 'mAboutRL'");
		unbinder.aboutRLView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.clean_cache_RL, "field 'mCleanCacheRL' and method 'onClick'");
    target.mCleanCacheRL = finder.castView(view, R.id.clean_cache_RL, "field 'mCleanCacheRL'");
		unbinder.cleanCacheRLView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The cache-size text is bound without a click handler, so it has no view entry in the
    // unbinder.
    view = finder.findRequiredView(source, R.id.cache_size_tv, "field 'mCacheSizeTv'");
    target.mCacheSizeTv = finder.castView(view, R.id.cache_size_tv, "field 'mCacheSizeTv'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends SettingsActivity> implements Unbinder {
    private T target;

    View feedbackRLView;

    View aboutRLView;

    View cleanCacheRLView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is set to null after the first unbind, so a second call throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mTitleBar = null;
      // Each listener is removed before its field is cleared, so the views no longer hold
      // callbacks into the activity.
      feedbackRLView.setOnClickListener(null);
      target.mFeedbackRL = null;
      aboutRLView.setOnClickListener(null);
      target.mAboutRL = null;
      cleanCacheRLView.setOnClickListener(null);
      target.mCleanCacheRL = null;
      target.mCacheSizeTv = null;
    }
  }
}
