/*
 * Binds the four views of one search-result activity row into a SearchActAdapter.ViewHolder and
 * returns an Unbinder that can later clear them. bind looks up each required view by id in the
 * source, casts it to its field's type and assigns it. The InnerUnbinder made first keeps the
 * holder until its single allowed unbind call nulls the same four fields.
 */
package com.midalor.v3.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.core.OverrideImageView;
import com.core.OverrideLinearLayout;
import com.midalor.R;

public class SearchActAdapter$ViewHolder$$ViewBinder<T extends SearchActAdapter.ViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any lookup, but it is returned only if all four lookups
    // succeed. ButterKnife's findRequiredView throws when an id is missing, so a row layout
    // lacking any of these ids fails here.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.adapter_search_act_root_ll, "field 'rootLL'");
    target.rootLL = finder.castView(view, R.id.adapter_search_act_root_ll, "field 'rootLL'");
    view = finder.findRequiredView(source, R.id.adapter_search_act_title_TV, "field 'titleTV'");
    target.titleTV = finder.castView(view, R.id.adapter_search_act_title_TV, "field 'titleTV'");
    view = finder.findRequiredView(source, R.id.adapter_search_act_introduce_TV, "field 'introduceTV'");
    target.introduceTV = finder.castView(view, R.id.adapter_search_act_introduce_TV, "field 'introduceTV'");
    view = finder.findRequiredView(source, R.id.adapter_search_act_icon_TV, "field 'iconIV'");
    // The id named adapter_search_act_icon_TV fills the image field iconIV; castView throws if the
    // found view does not fit the field's type.
    target.iconIV = finder.castView(view, R.id.adapter_search_act_icon_TV, "field 'iconIV'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends SearchActAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second unbind call finds target already null and throws instead of clearing again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Dropping the reference lets the holder be collected and marks the bindings as cleared.
      target = null;
    }

    /**
     * Protected so a subclass can clear extra fields while the null check in unbind() stays in
     * place.
     */
    protected void unbind(T target) {
      target.rootLL = null;
      target.titleTV = null;
      target.introduceTV = null;
      target.iconIV = null;
    }
  }
}
