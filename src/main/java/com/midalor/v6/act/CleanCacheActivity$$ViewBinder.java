/*
 * Binds CleanCacheActivity's views to its fields and sends clicks on the clean-cache text to its
 * no-argument onClick. The returned InnerUnbinder keeps the clickable view, so its listener can be
 * removed after the fields are nulled. Unbinding twice throws.
 */
package com.midalor.v6.act;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.core.OverrideTextView;
import com.core.view.ActionBar;
import com.midalor.R;

public class CleanCacheActivity$$ViewBinder<T extends CleanCacheActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.titleBar, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.titleBar, "field 'mTitleBar'");
    view = finder.findRequiredView(source, R.id.media_size_tv, "field 'mMediaSizeTv'");
    target.mMediaSizeTv = finder.castView(view, R.id.media_size_tv, "field 'mMediaSizeTv'");
    view = finder.findRequiredView(source, R.id.studio_size_tv, "field 'mStudioSizeTv'");
    target.mStudioSizeTv = finder.castView(view, R.id.studio_size_tv, "field 'mStudioSizeTv'");
    view = finder.findRequiredView(source, R.id.image_size_tv, "field 'mImageSizeTv'");
    target.mImageSizeTv = finder.castView(view, R.id.image_size_tv, "field 'mImageSizeTv'");
    // The description names both the field and the method, so a missing view is reported against
    // both uses.
    view = finder.findRequiredView(source, R.id.clean_cache_tv, "field 'mCleanCacheTv' and method 'onClick'");
    target.mCleanCacheTv = finder.castView(view, R.id.clean_cache_tv, "field 'mCleanCacheTv'");
    // Kept because unbind nulls target.mCleanCacheTv, and the listener still has to be detached
    // afterwards.
    unbinder.cleanCacheTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The target's onClick takes no parameter, so the clicked view p0 is not passed on. Repeat
        // taps are debounced before they get here.
        target.onClick();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends CleanCacheActivity> implements Unbinder {
    private T target;

    View cleanCacheTvView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks bindings that were already cleared, so a second unbind fails instead
      // of touching a released activity.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mTitleBar = null;
      target.mMediaSizeTv = null;
      target.mStudioSizeTv = null;
      target.mImageSizeTv = null;
      // The listener is detached through the stored view before the field is nulled.
      cleanCacheTvView.setOnClickListener(null);
      target.mCleanCacheTv = null;
    }
  }
}
