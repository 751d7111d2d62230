/*
 * Binds the six views of one search-result team row into a SearchTeamAdapter.ViewHolder and
 * returns an Unbinder that clears them again. bind looks up each required view by id in the source
 * and casts it to its field's type: root layout, title, introduction, publish count, member count
 * and icon. The InnerUnbinder made first holds the holder until its single unbind call nulls all
 * six fields.
 */
package com.midalor.v3.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.core.OverrideImageView;
import com.core.OverrideLinearLayout;
import com.core.OverrideTextView;
import com.midalor.R;

public class SearchTeamAdapter$ViewHolder$$ViewBinder<T extends SearchTeamAdapter.ViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is made before the lookups but returned only after all six succeed.
    // ButterKnife's findRequiredView throws on a missing id, so a layout lacking any of these
    // views fails here.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.adapter_search_team_root_ll, "field 'rootLL'");
    target.rootLL = finder.castView(view, R.id.adapter_search_team_root_ll, "field 'rootLL'");
    view = finder.findRequiredView(source, R.id.adapter_search_team_title_TV, "field 'titleTV'");
    target.titleTV = finder.castView(view, R.id.adapter_search_team_title_TV, "field 'titleTV'");
    view = finder.findRequiredView(source, R.id.adapter_search_team_introduce_TV, "field 'introduceTV'");
    target.introduceTV = finder.castView(view, R.id.adapter_search_team_introduce_TV, "field 'introduceTV'");
    view = finder.findRequiredView(source, R.id.adapter_search_team_publish_number_TV, "field 'publishNumberTV'");
    target.publishNumberTV = finder.castView(view, R.id.adapter_search_team_publish_number_TV, "field 'publishNumberTV'");
    view = finder.findRequiredView(source, R.id.adapter_search_team_members_TV, "field 'membersTV'");
    // membersTV is an OverrideTextView, so the view at this id must be of that type for the cast
    // to succeed.
    target.membersTV = finder.castView(view, R.id.adapter_search_team_members_TV, "field 'membersTV'");
    view = finder.findRequiredView(source, R.id.adapter_search_team_icon_TV, "field 'iconIV'");
    // The id named adapter_search_team_icon_TV fills the image field iconIV.
    target.iconIV = finder.castView(view, R.id.adapter_search_team_icon_TV, "field 'iconIV'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends SearchTeamAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // After the first unbind, target is null, so a repeat call throws rather than clearing
      // twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Protected so a subclass can clear extra fields while keeping the null check in unbind().
     */
    protected void unbind(T target) {
      target.rootLL = null;
      target.titleTV = null;
      target.introduceTV = null;
      target.publishNumberTV = null;
      target.membersTV = null;
      target.iconIV = null;
    }
  }
}
