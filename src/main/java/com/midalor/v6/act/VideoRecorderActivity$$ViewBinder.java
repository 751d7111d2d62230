/*
 * Binds the recorder activity's view fields to the views with the matching layout ids, and sends
 * clicks on the cancel and OK views to the activity's onClick. It returns an unbinder that later
 * undoes all of this. bind must run after the layout is set. Every lookup is required, so a
 * missing id fails at bind time with a message naming the field. InnerUnbinder keeps the two
 * clickable views so it can detach their listeners, and it can be used only once.
 */
package com.midalor.v6.act;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.midalor.R;
import com.midalor.widget.video.VideoProgressBar;

public class VideoRecorderActivity$$ViewBinder<T extends com.midalor.v6.act.VideoRecorderActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so that the clickable views can be stored on it as they are
    // bound.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.video_recorder_surface_view, "field 'mSurfaceView'");
    target.mSurfaceView = finder.castView(view, R.id.video_recorder_surface_view, "field 'mSurfaceView'");
    view = finder.findRequiredView(source, R.id.video_recorder_controll_tv, "field 'mControlTV'");
    target.mControlTV = finder.castView(view, R.id.video_recorder_controll_tv, "field 'mControlTV'");
    view = finder.findRequiredView(source, R.id.videoProgressBar, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.videoProgressBar, "field 'mProgressBar'");
    view = finder.findRequiredView(source, R.id.video_recorder_cancel_iv, "field 'mCancelIV' and method 'onClick'");
    target.mCancelIV = finder.castView(view, R.id.video_recorder_cancel_iv, "field 'mCancelIV'");
    unbinder.cancelView = view;
    // DebouncingOnClickListener passes a click on to doClick only when it is enabled, so rapid
    // repeat taps are collapsed into one onClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.video_recorder_ok_iv, "field 'mOkIV' and method 'onClick'");
    target.mOkIV = finder.castView(view, R.id.video_recorder_ok_iv, "field 'mOkIV'");
    unbinder.okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.video_recorder_play_VideoView, "field 'mVideoView'");
    target.mVideoView = finder.castView(view, R.id.video_recorder_play_VideoView, "field 'mVideoView'");
    view = finder.findRequiredView(source, R.id.video_recorder_controll_container_RL, "field 'mControllContainerRL'");
    target.mControllContainerRL = finder.castView(view, R.id.video_recorder_controll_container_RL, "field 'mControllContainerRL'");
    return unbinder;
  }

  /**
   * Protected, so a subclass can supply its own unbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.midalor.v6.act.VideoRecorderActivity> implements Unbinder {
    private T target;

    View cancelView;

    View okView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Nulling target after the first call makes a second unbind throw instead of clearing the
     * fields twice.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mSurfaceView = null;
      target.mControlTV = null;
      target.mProgressBar = null;
      // Listeners are detached through the views stored at bind time, because the target's own
      // fields are being nulled alongside them.
      cancelView.setOnClickListener(null);
      target.mCancelIV = null;
      okView.setOnClickListener(null);
      target.mOkIV = null;
      target.mVideoView = null;
      target.mControllContainerRL = null;
    }
  }
}
