/*
 * Binds the five views of a lesson audio list row to the holder's fields and clears them again on
 * unbind. bind looks up each view by id in source through the Finder, casts it to the field's type
 * and returns an InnerUnbinder that holds the target. unbind nulls the same five fields and drops
 * the target, so a second unbind throws.
 */
package com.midalor.v6.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.midalor.R;

public class LessonAudioAdapter$ViewHolder$$ViewBinder<T extends LessonAudioAdapter.ViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so the object returned at the end refers to the same target
    // that the lookups fill.
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    // If the id is not found, the Finder's failure message names the field using the description
    // string.
    view = finder.findRequiredView(source, R.id.adapter_v6_audio_root_ll, "field 'rootLL'");
    target.rootLL = finder.castView(view, R.id.adapter_v6_audio_root_ll, "field 'rootLL'");
    view = finder.findRequiredView(source, R.id.adapter_v6_audio_play_iv, "field 'playIV'");
    target.playIV = finder.castView(view, R.id.adapter_v6_audio_play_iv, "field 'playIV'");
    view = finder.findRequiredView(source, R.id.adapter_v6_audio_title_tv, "field 'titleTV'");
    target.titleTV = finder.castView(view, R.id.adapter_v6_audio_title_tv, "field 'titleTV'");
    view = finder.findRequiredView(source, R.id.adapter_v6_audio_date_tv, "field 'dateTV'");
    target.dateTV = finder.castView(view, R.id.adapter_v6_audio_date_tv, "field 'dateTV'");
    view = finder.findRequiredView(source, R.id.adapter_v6_audio_duration_TV, "field 'durationTV'");
    target.durationTV = finder.castView(view, R.id.adapter_v6_audio_duration_TV, "field 'durationTV'");
    return unbinder;
  }

  /**
   * This is protected so a subclass can return its own unbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends LessonAudioAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // The target is nulled after the first unbind, so a repeated call reaches this check and
      // fails instead of clearing twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * This clears exactly the fields that bind set, so the holder no longer holds the row's views.
     */
    protected void unbind(T target) {
      target.rootLL = null;
      target.playIV = null;
      target.titleTV = null;
      target.dateTV = null;
      target.durationTV = null;
    }
  }
}
