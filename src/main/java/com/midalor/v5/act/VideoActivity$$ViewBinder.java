/*
 * Binds the video screen's views onto a VideoActivity's fields and routes clicks on the play view
 * to the activity's onClick(). bind looks up each required view by id in the source, casts it to
 * the field's type and stores it on the target. The play view is also kept in the returned
 * unbinder so its listener can be detached later. unbind works only once: it clears the fields,
 * then sets the held target to null, and any further call throws.
 */
package com.midalor.v5.act;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.core.OverrideTextView;
import com.midalor.R;

public class VideoActivity$$ViewBinder<T extends VideoActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string is what the lookup or cast error names if this id is missing or has
    // another view type.
    view = finder.findRequiredView(source, R.id.videoView, "field 'mVideoView'");
    target.mVideoView = (VideoView) finder.castView(view, R.id.videoView, "field 'mVideoView'");
    view = finder.findRequiredView(source, R.id.video_current_tv, "field 'mCurrentPositionTV'");
    target.mCurrentPositionTV = (OverrideTextView) finder.castView(view, R.id.video_current_tv, "field 'mCurrentPositionTV'");
    view = finder.findRequiredView(source, R.id.video_duration_tv, "field 'mDurationTV'");
    target.mDurationTV = (OverrideTextView) finder.castView(view, R.id.video_duration_tv, "field 'mDurationTV'");
    view = finder.findRequiredView(source, R.id.video_progress_SB, "field 'mProgressSB'");
    target.mProgressSB = (SeekBar) finder.castView(view, R.id.video_progress_SB, "field 'mProgressSB'");
    view = finder.findRequiredView(source, R.id.loading_IV, "field 'mLoadingIV'");
    target.mLoadingIV = (ImageView) finder.castView(view, R.id.loading_IV, "field 'mLoadingIV'");
    // The description names both the field and the click method, since this one view serves both
    // bindings.
    view = finder.findRequiredView(source, R.id.play_IV, "field 'mPlayIV' and method 'onClick'");
    target.mPlayIV = (ImageView) finder.castView(view, R.id.play_IV, "field 'mPlayIV'");
    // Kept here because unbind() must remove the click listener from this exact view, and the
    // target's field is nulled there.
    unbinder.view2131624517 = view;
    // Clicks go through the debouncing listener to target.onClick(), which restarts playback and
    // the progress timer.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.root_rl, "field 'mRootRl'");
    target.mRootRl = (FrameLayout) finder.castView(view, R.id.root_rl, "field 'mRootRl'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends VideoActivity> implements Unbinder {
    private T target;

    View view2131624517;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A null target means the bindings were already cleared, so a second unbind fails instead of
      // silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mVideoView = null;
      target.mCurrentPositionTV = null;
      target.mDurationTV = null;
      target.mProgressSB = null;
      target.mLoadingIV = null;
      // Dropping the listener releases the anonymous class that holds the activity as target.
      view2131624517.setOnClickListener(null);
      target.mPlayIV = null;
      target.mRootRl = null;
    }
  }
}
