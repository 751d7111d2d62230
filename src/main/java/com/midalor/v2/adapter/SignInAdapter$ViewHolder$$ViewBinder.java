/*
 * Connects the sign-in row holder to its frame, label image and time text by resource id, and
 * returns an unbinder for them. bind asks the finder for each required view in the source row,
 * casts it to the field's type and assigns it to the holder. InnerUnbinder keeps that holder until
 * its single allowed unbind nulls the three fields.
 */
package com.midalor.v2.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.core.OverrideFrameLayout;
import com.core.OverrideImageView;
import com.midalor.R;

public class SignInAdapter$ViewHolder$$ViewBinder<T extends SignInAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The quoted field name appears only in the error raised when the id is missing from the row
    // or its view has another type.
    view = finder.findRequiredView(source, R.id.adapter_sign_label_IV, "field 'labelIV'");
    target.labelIV = (OverrideImageView) finder.castView(view, R.id.adapter_sign_label_IV, "field 'labelIV'");
    view = finder.findRequiredView(source, R.id.adapter_sign_time_TV, "field 'timeTV'");
    target.timeTV = (TextView) finder.castView(view, R.id.adapter_sign_time_TV, "field 'timeTV'");
    view = finder.findRequiredView(source, R.id.adapter_sign_root_FL, "field 'rootFL'");
    target.rootFL = (OverrideFrameLayout) finder.castView(view, R.id.adapter_sign_root_FL, "field 'rootFL'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends SignInAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A repeated call finds target null and throws, so bindings can be released only once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.labelIV = null;
      target.timeTV = null;
      target.rootFL = null;
    }
  }
}
