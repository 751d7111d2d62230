/*
 * Binds the voice container, the playing-animation image and the duration text of a voice row
 * after the base binder has filled the shared views. On unbind it nulls these three after the
 * shared fields.
 */
package com.midalor.v3.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.midalor.R;

public class TrendsAdapter$VoiceViewHolder$$ViewBinder<T extends TrendsAdapter.VoiceViewHolder> extends TrendsAdapter$ViewHolder$$ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The cast holds because super.bind builds the unbinder through this class's createUnbinder
    // override.
    InnerUnbinder unbinder= (InnerUnbinder) super.bind(finder, target, source);
    View view;
    // These ids must exist in the voice layout: findRequiredView throws on a missing one, and
    // castView throws on a wrong view type.
    view = finder.findRequiredView(source, R.id.adapter_v6_trends_voice_duration_container_rl, "field 'voiceRL'");
    target.voiceRL = finder.castView(view, R.id.adapter_v6_trends_voice_duration_container_rl, "field 'voiceRL'");
    view = finder.findRequiredView(source, R.id.adapter_v6_trends_voice_anim_iv, "field 'animIV'");
    target.animIV = finder.castView(view, R.id.adapter_v6_trends_voice_anim_iv, "field 'animIV'");
    view = finder.findRequiredView(source, R.id.adapter_v6_trends_voice_duration_TV, "field 'durationTV'");
    target.durationTV = finder.castView(view, R.id.adapter_v6_trends_voice_duration_TV, "field 'durationTV'");
    return unbinder;
  }

  @Override
    protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends TrendsAdapter.VoiceViewHolder> extends TrendsAdapter$ViewHolder$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(T target) {
      super(target);
    }

    @Override
    protected void unbind(T target) {
      super.unbind(target);
      target.voiceRL = null;
      target.animIV = null;
      target.durationTV = null;
    }
  }
}
