/*
 * Binds the four views of one Article2Adapter row to its ViewHolder's fields and clears them
 * again. bind finds each view by resource id through the Finder, casts it to the field's type and
 * assigns it. It then returns an InnerUnbinder that keeps the holder, and that unbinder's unbind
 * nulls the same four fields once and throws if called again.
 */
package com.midalor.v2.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.core.OverrideImageView;
import com.midalor.R;

public class Article2Adapter$ViewHolder$$ViewBinder<T extends Article2Adapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.adapter_article2_photo_IV, "field 'photoIV'");
    // The layout view with this id must be an OverrideImageView, or castView fails and names
    // photoIV in its message.
    target.photoIV = (OverrideImageView) finder.castView(view, R.id.adapter_article2_photo_IV, "field 'photoIV'");
    view = finder.findRequiredView(source, R.id.adapter_article2_title_TV, "field 'titleTV'");
    target.titleTV = (TextView) finder.castView(view, R.id.adapter_article2_title_TV, "field 'titleTV'");
    view = finder.findRequiredView(source, R.id.adapter_article2_unit_TV, "field 'unitTV'");
    target.unitTV = (TextView) finder.castView(view, R.id.adapter_article2_unit_TV, "field 'unitTV'");
    view = finder.findRequiredView(source, R.id.adapter_article2_browse_TV, "field 'brwoseTV'");
    target.brwoseTV = (TextView) finder.castView(view, R.id.adapter_article2_browse_TV, "field 'brwoseTV'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends Article2Adapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * This must clear the same fields that bind sets, so the two lists have to change together.
     */
    protected void unbind(T target) {
      target.photoIV = null;
      target.titleTV = null;
      target.unitTV = null;
      target.brwoseTV = null;
    }
  }
}
