/*
 * Fills the seven view fields of a TeamAdapter.ViewHolderRecommendTeam from the views in source,
 * one required lookup and cast per field, and hands back an Unbinder that later releases them.
 * Binding has to finish before the holder's setup code uses any field, since they stay null until
 * then. The returned InnerUnbinder keeps the holder only until its first unbind; a repeat call
 * throws IllegalStateException.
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

public class TeamAdapter$ViewHolderRecommendTeam$$ViewBinder<T extends TeamAdapter.ViewHolderRecommendTeam> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.adapter_recommend_team_root_RL, "field 'rootLL'");
    target.rootLL = finder.castView(view, R.id.adapter_recommend_team_root_RL, "field 'rootLL'");
    view = finder.findRequiredView(source, R.id.adapter_recommend_team_title_TV, "field 'titleTV'");
    target.titleTV = finder.castView(view, R.id.adapter_recommend_team_title_TV, "field 'titleTV'");
    view = finder.findRequiredView(source, R.id.adapter_recommend_team_publish_number_TV, "field 'publishNumberTV'");
    target.publishNumberTV = finder.castView(view, R.id.adapter_recommend_team_publish_number_TV, "field 'publishNumberTV'");
    view = finder.findRequiredView(source, R.id.adapter_recommend_team_members_TV, "field 'membersTV'");
    target.membersTV = finder.castView(view, R.id.adapter_recommend_team_members_TV, "field 'membersTV'");
    // The icon field is filled from the id adapter_recommend_team_icon_TV, and castView casts to
    // the field's image view type, so the layout must place an image view under that id or binding
    // fails here.
    view = finder.findRequiredView(source, R.id.adapter_recommend_team_icon_TV, "field 'iconIV'");
    target.iconIV = finder.castView(view, R.id.adapter_recommend_team_icon_TV, "field 'iconIV'");
    view = finder.findRequiredView(source, R.id.adapter_recommend_team_participate_TV, "field 'participateTV'");
    target.participateTV = finder.castView(view, R.id.adapter_recommend_team_participate_TV, "field 'participateTV'");
    // Fields are assigned one after another, so when a lookup fails part way the earlier fields of
    // the holder are already set.
    view = finder.findRequiredView(source, R.id.adapter_recommend_team_private_TV, "field 'privateTV'");
    target.privateTV = finder.castView(view, R.id.adapter_recommend_team_private_TV, "field 'privateTV'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends TeamAdapter.ViewHolderRecommendTeam> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Dropping the reference after clearing lets the holder be collected and makes the next
      // unbind call fail at the null check.
      target = null;
    }

    protected void unbind(T target) {
      target.rootLL = null;
      target.titleTV = null;
      target.publishNumberTV = null;
      target.membersTV = null;
      target.iconIV = null;
      target.participateTV = null;
      target.privateTV = null;
    }
  }
}
