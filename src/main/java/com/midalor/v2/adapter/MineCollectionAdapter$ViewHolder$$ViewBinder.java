/*
 * Binds the five views of a collection list row to a MineCollectionAdapter.ViewHolder, and returns
 * an Unbinder that clears them. bind creates the InnerUnbinder first. It then finds each required
 * view by resource ID in source, casts it to the field's type and assigns it. unbind nulls the
 * same five fields and releases the holder. Only one unbind is allowed per bind.
 */
package com.midalor.v2.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.core.OverrideImageView;
import com.core.OverrideLinearLayout;
import com.midalor.R;

/**
 * ButterKnife
 */

public class MineCollectionAdapter$ViewHolder$$ViewBinder<T extends MineCollectionAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Created before the lookups so the unbinder already refers to the target being filled.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // A missing ID makes findRequiredView fail rather than leave the field null. The quoted field
    // name describes the failing binding.
    view = finder.findRequiredView(source, R.id.parent_LL, "field 'parentLL'");
    target.parentLL = finder.castView(view, R.id.parent_LL, "field 'parentLL'"); 
    view = finder.findRequiredView(source, R.id.adapter_img_IV, "field 'photoIV'");
    target.photoIV = finder.castView(view, R.id.adapter_img_IV, "field 'photoIV'"); 
    view = finder.findRequiredView(source, R.id.adapter_title_TV, "field 'titleTV'");
    target.titleTV = finder.castView(view, R.id.adapter_title_TV, "field 'titleTV'"); 
    view = finder.findRequiredView(source, R.id.adapter_time_TV, "field 'timeTV'");
    target.timeTV = finder.castView(view, R.id.adapter_time_TV, "field 'timeTV'"); 
    view = finder.findRequiredView(source, R.id.adapter_type_TV, "field 'typeTV'");
    target.typeTV = finder.castView(view, R.id.adapter_type_TV, "field 'typeTV'"); 
    return unbinder;
  }

  /**
   * Overridable factory, so a subclass can return an unbinder that clears more fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends MineCollectionAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call finds target already null and throws instead of clearing again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Mirrors bind field for field. Any field added to bind needs a matching null here.
     */
    protected void unbind(T target) {
      target.parentLL = null;
      target.photoIV = null;
      target.titleTV = null;
      target.timeTV = null;
      target.typeTV = null;
    }
  }
}
