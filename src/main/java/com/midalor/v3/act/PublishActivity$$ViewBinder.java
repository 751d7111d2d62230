/*
 * Wires PublishActivity's layout views into its fields. bind looks up each required view in the
 * source by resource id, casts it to the field's type and assigns it. It also attaches click
 * listeners to the delete icon and the audio result layout that forward to the activity's onClick.
 * The returned InnerUnbinder keeps those two clickable views so that unbind can remove their
 * listeners and then null every bound field, and it can be used only once.
 */
package com.midalor.v3.act;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.core.OverrideEditText;
import com.core.OverrideImageView;
import com.core.OverrideRelativeLayout;
import com.core.OverrideTextView;
import com.core.view.ActionBar;
import com.midalor.R;

public class PublishActivity$$ViewBinder<T extends com.midalor.v3.act.PublishActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so each clickable view can be recorded in it as soon as that
    // view is bound.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView does the lookup and castView checks the type; the quoted description names
    // the field, plus the click method where one is bound, for the message reported when either
    // step fails.
    view = (View) finder.findRequiredView(source, R.id.titleBar, "field 'mTitleBar'");
    target.mTitleBar = (ActionBar) finder.castView(view, R.id.titleBar, "field 'mTitleBar'");
    view = (View) finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = (RecyclerView) finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
    view = (View) finder.findRequiredView(source, R.id.audio_recorder_cancel_iv, "field 'mAudioCancelIv'");
    target.mAudioCancelIv = (ImageView) finder.castView(view, R.id.audio_recorder_cancel_iv, "field 'mAudioCancelIv'");
    view = (View) finder.findRequiredView(source, R.id.publish_content_et, "field 'mContentET'");
    target.mContentET = (OverrideEditText) finder.castView(view, R.id.publish_content_et, "field 'mContentET'");
    view = (View) finder.findRequiredView(source, R.id.audio_duration_TV, "field 'mAudioDurationTV'");
    target.mAudioDurationTV = (OverrideTextView) finder.castView(view, R.id.audio_duration_TV, "field 'mAudioDurationTV'");
    view = (View) finder.findRequiredView(source, R.id.audio_delete_iv, "field 'mAudioDeleteIv' and method 'onClick'");
    target.mAudioDeleteIv = (OverrideImageView) finder.castView(view, R.id.audio_delete_iv, "field 'mAudioDeleteIv'");
    // Kept in the unbinder because unbind removes the listener through this reference, not through
    // the target's field.
    unbinder.audioDeleteView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.audio_anim_iv, "field 'mAudioAnimIv'");
    target.mAudioAnimIv = (OverrideImageView) finder.castView(view, R.id.audio_anim_iv, "field 'mAudioAnimIv'");
    view = (View) finder.findRequiredView(source, R.id.audio_result_rl, "field 'mAudioResultRl' and method 'onClick'");
    target.mAudioResultRl = (OverrideRelativeLayout) finder.castView(view, R.id.audio_result_rl, "field 'mAudioResultRl'");
    unbinder.audioResultView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.audio_recorder_ll, "field 'mAudioRecorderLl'");
    target.mAudioRecorderLl = (LinearLayout) finder.castView(view, R.id.audio_recorder_ll, "field 'mAudioRecorderLl'");
    return unbinder;
  }

  /**
   * Protected factory, so a subclass of this binder can return its own InnerUnbinder subclass with
   * extra cleanup.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.midalor.v3.act.PublishActivity> implements Unbinder {
    private T target;

    View audioDeleteView;

    View audioResultView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target doubles as the bound flag: nulling it after the first unbind makes a second call
      // throw instead of touching cleared fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mTitleBar = null;
      target.mRecyclerView = null;
      target.mAudioCancelIv = null;
      target.mContentET = null;
      target.mAudioDurationTV = null;
      // Clearing the listeners stops the views from holding a path back to the activity through
      // the anonymous click handlers.
      audioDeleteView.setOnClickListener(null);
      target.mAudioDeleteIv = null;
      target.mAudioAnimIv = null;
      audioResultView.setOnClickListener(null);
      target.mAudioResultRl = null;
      target.mAudioRecorderLl = null;
    }
  }
}
