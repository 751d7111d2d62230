/*
 * Looks up the six child views of a my-team row in the given source and stores each in the
 * matching field of a TeamAdapter.ViewHolderMyTeam, returning an Unbinder that later clears those
 * same fields. bind must run before the holder touches any field, and unbind may run once
 * afterwards; a second call throws. createUnbinder is the one place the Unbinder is built, so a
 * subclass can return its own InnerUnbinder.
 */
package com.midalor.v3.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.core.OverrideImageView;
import com.core.OverrideRelativeLayout;
import com.core.OverrideTextView;
import com.midalor.R;

public class TeamAdapter$ViewHolderMyTeam$$ViewBinder<T extends TeamAdapter.ViewHolderMyTeam> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any lookup and holds the target, but if a lookup below fails
    // the exception propagates and it is never returned.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws with the field name when the id is absent from source, and castView
    // then casts to the field's declared type, so a layout that lacks or retypes a view breaks
    // binding here instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.adapter_my_team_root_RL, "field 'rootLL'");
    target.rootLL = finder.castView(view, R.id.adapter_my_team_root_RL, "field 'rootLL'");
    view = finder.findRequiredView(source, R.id.adapter_my_team_title_TV, "field 'titleTV'");
    target.titleTV = finder.castView(view, R.id.adapter_my_team_title_TV, "field 'titleTV'");
    view = finder.findRequiredView(source, R.id.adapter_my_team_desc_TV, "field 'descTV'");
    target.descTV = finder.castView(view, R.id.adapter_my_team_desc_TV, "field 'descTV'");
    view = finder.findRequiredView(source, R.id.adapter_my_team_icon_IV, "field 'iconIV'");
    target.iconIV = finder.castView(view, R.id.adapter_my_team_icon_IV, "field 'iconIV'");
    view = finder.findRequiredView(source, R.id.adaptermy_team_publish_number_TV, "field 'publishNumberTV'");
    target.publishNumberTV = finder.castView(view, R.id.adaptermy_team_publish_number_TV, "field 'publishNumberTV'");
    view = finder.findRequiredView(source, R.id.adapter_my_team_private_TV, "field 'privateTV'");
    target.privateTV = finder.castView(view, R.id.adapter_my_team_private_TV, "field 'privateTV'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends TeamAdapter.ViewHolderMyTeam> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks an unbinder already used, so a second unbind throws instead of
      // silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.rootLL = null;
      target.titleTV = null;
      target.descTV = null;
      target.iconIV = null;
      target.publishNumberTV = null;
      target.privateTV = null;
    }
  }
}
