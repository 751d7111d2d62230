/*
 * Binds four views of the voice header to VoiceHeaderView's fields, searched inside that header's
 * inflated view. These are the clickable duration container, the playing-animation image, the
 * duration text and the content text. The activity makes the container a play/stop toggle and
 * swaps the image in animIV to show whether this audio is playing. The returned unbinder nulls the
 * four fields on its single allowed unbind() call.
 */
package com.midalor.v3.act.team;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.core.OverrideTextView;
import com.midalor.R;

public class TrendsDetailsActivity$VoiceHeaderView$$ViewBinder<T extends TrendsDetailsActivity.VoiceHeaderView> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    // voiceRL is the container that receives the play/stop click. It is distinct from durationTV,
    // which only shows the formatted length.
    view = finder.findRequiredView(source, R.id.trends_voice_duration_container_rl, "field 'voiceRL'");
    target.voiceRL = finder.castView(view, R.id.trends_voice_duration_container_rl, "field 'voiceRL'");
    // animIV must be an ImageView. The activity replaces its drawable with an animation list and
    // casts the result to AnimationDrawable.
    view = finder.findRequiredView(source, R.id.trends_voice_anim_iv, "field 'animIV'");
    target.animIV = finder.castView(view, R.id.trends_voice_anim_iv, "field 'animIV'");
    view = finder.findRequiredView(source, R.id.trends_voice_duration_TV, "field 'durationTV'");
    target.durationTV = finder.castView(view, R.id.trends_voice_duration_TV, "field 'durationTV'");
    view = finder.findRequiredView(source, R.id.trends_content_tv, "field 'contentTV'");
    target.contentTV = finder.castView(view, R.id.trends_content_tv, "field 'contentTV'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends TrendsDetailsActivity.VoiceHeaderView> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is set to null once the first unbind finishes, so a repeat call fails here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears the four fields that bind assigned.
     */
    protected void unbind(T target) {
      target.voiceRL = null;
      target.animIV = null;
      target.durationTV = null;
      target.contentTV = null;
    }
  }
}
