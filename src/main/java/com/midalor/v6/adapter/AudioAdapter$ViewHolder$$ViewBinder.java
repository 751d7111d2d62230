/*
 * Binds the six views of an audio row holder by resource id and returns an unbinder that later
 * clears the same fields. bind looks up each id on the source, casts the view to the field's type
 * and assigns it. The unbinder keeps the holder only until its first unbind call.
 */
package com.midalor.v6.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.midalor.R;

public class AudioAdapter$ViewHolder$$ViewBinder<T extends AudioAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is made before any lookup so it holds the target that every field below is
    // written into.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each lookup is the required kind, so a layout without this id stops binding here, and the
    // remaining fields are never assigned.
    view = finder.findRequiredView(source, R.id.adapter_v6_audio_play_iv, "field 'playIV'");
    target.playIV = finder.castView(view, R.id.adapter_v6_audio_play_iv, "field 'playIV'");
    view = finder.findRequiredView(source, R.id.adapter_v6_audio_title_tv, "field 'titleTV'");
    target.titleTV = finder.castView(view, R.id.adapter_v6_audio_title_tv, "field 'titleTV'");
    view = finder.findRequiredView(source, R.id.adapter_v6_audio_date_tv, "field 'dateTV'");
    target.dateTV = finder.castView(view, R.id.adapter_v6_audio_date_tv, "field 'dateTV'");
    view = finder.findRequiredView(source, R.id.adapter_v6_audio_currentPosition_TV, "field 'currentPositionTV'");
    target.currentPositionTV = finder.castView(view, R.id.adapter_v6_audio_currentPosition_TV, "field 'currentPositionTV'");
    view = finder.findRequiredView(source, R.id.adapter_v6_audio_duration_TV, "field 'durationTV'");
    target.durationTV = finder.castView(view, R.id.adapter_v6_audio_duration_TV, "field 'durationTV'");
    view = finder.findRequiredView(source, R.id.adapter_v6_audio_progress_SB, "field 'seekBarTV'");
    target.seekBarTV = finder.castView(view, R.id.adapter_v6_audio_progress_SB, "field 'seekBarTV'");
    return unbinder;
  }

  /**
   * Protected so a subclass can return its own unbinder, for example one that clears extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends AudioAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call throws rather than clearing again, because target was nulled on the
      // first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Dropping the reference means the unbinder no longer keeps the holder or its views
      // reachable.
      target = null;
    }

    /**
     * Clears exactly the six fields that bind assigned.
     */
    protected void unbind(T target) {
      target.playIV = null;
      target.titleTV = null;
      target.dateTV = null;
      target.currentPositionTV = null;
      target.durationTV = null;
      target.seekBarTV = null;
    }
  }
}
