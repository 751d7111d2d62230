/*
 * Binds the three view fields of a ShareTeamAdapter row holder to the views with matching ids
 * under a source, and returns an unbinder that clears them. Each field is found, cast to its
 * declared type and assigned, and the unbinder's unbind may then be called once.
 */
package com.midalor.v8.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.core.OverrideTextView;
import com.midalor.R;

public class ShareTeamAdapter$ViewHolder$$ViewBinder<T extends ShareTeamAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // A missing id, or a view of the wrong type, makes the lookup or the cast fail with the quoted
    // field description.
    view = finder.findRequiredView(source, R.id.adapter_v8_share_team_name_tv, "field 'titleTV'");
    target.titleTV = finder.castView(view, R.id.adapter_v8_share_team_name_tv, "field 'titleTV'");
    view = finder.findRequiredView(source, R.id.adapter_v8_share_team_logo_iv, "field 'logoIV'");
    target.logoIV = finder.castView(view, R.id.adapter_v8_share_team_logo_iv, "field 'logoIV'");
    view = finder.findRequiredView(source, R.id.adapter_v8_share_ll, "field 'shareLL'");
    target.shareLL = finder.castView(view, R.id.adapter_v8_share_ll, "field 'shareLL'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ShareTeamAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Clearing target after unbinding makes any second call throw here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Drops the holder's references to the three views.
     */
    protected void unbind(T target) {
      target.titleTV = null;
      target.logoIV = null;
      target.shareLL = null;
    }
  }
}
