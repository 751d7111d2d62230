/*
 * Binds the test list holder's picture, title, unit and view-count views by resource id, and
 * returns an unbinder that clears them. bind fetches each required view from the source row
 * through the finder, casts it to the field's type and writes it into the holder. InnerUnbinder
 * keeps that holder until a single unbind nulls the four fields and drops the reference.
 */
package com.midalor.v2.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.core.OverrideImageView;
import com.midalor.R;

public class TestAdapter$ViewHolder$$ViewBinder<T extends TestAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.adapter_test_photo_IV, "field 'photoIV'");
    target.photoIV = (OverrideImageView) finder.castView(view, R.id.adapter_test_photo_IV, "field 'photoIV'");
    view = finder.findRequiredView(source, R.id.adapter_test_title_TV, "field 'titleTV'");
    target.titleTV = (TextView) finder.castView(view, R.id.adapter_test_title_TV, "field 'titleTV'");
    view = finder.findRequiredView(source, R.id.adapter_test_unit_TV, "field 'unitTV'");
    target.unitTV = (TextView) finder.castView(view, R.id.adapter_test_unit_TV, "field 'unitTV'");
    // The quoted name must match the holder's field brwoseTV, which is assigned directly here and
    // nulled in unbind, so the holder field, these strings and the unbind step have to change
    // together.
    view = finder.findRequiredView(source, R.id.adapter_test_browse_TV, "field 'brwoseTV'");
    target.brwoseTV = (TextView) finder.castView(view, R.id.adapter_test_browse_TV, "field 'brwoseTV'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends TestAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws because the first one set target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.photoIV = null;
      target.titleTV = null;
      target.unitTV = null;
      target.brwoseTV = null;
    }
  }
}
