/*
 * Binds the ten views of one activity-list row onto the fields of an ActivityAdapter.ViewHolder,
 * and returns an unbinder that nulls those fields again. Each view is looked up by its required id
 * in the source row, then cast to the field's declared type. No listeners are attached, so the
 * unbinder holds only the target.
 */
package com.midalor.v5.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.core.OverrideFrameLayout;
import com.midalor.R;

public class ActivityAdapter$ViewHolder$$ViewBinder<T extends ActivityAdapter.ViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The quoted field description appears in the failure message when the row layout lacks this
    // id or the view has another type.
    view = finder.findRequiredView(source, R.id.adapter_v5_activity_root_rl, "field 'rootFL'");
    target.rootFL = (OverrideFrameLayout) finder.castView(view, R.id.adapter_v5_activity_root_rl, "field 'rootFL'");
    view = finder.findRequiredView(source, R.id.adapter_v5_activity_photo_iv, "field 'photoIV'");
    target.photoIV = (ImageView) finder.castView(view, R.id.adapter_v5_activity_photo_iv, "field 'photoIV'");
    // The view with the type_iv id is stored in freeInDateIV, not in a field named after the type,
    // so it is the limited-free badge.
    view = finder.findRequiredView(source, R.id.adapter_v5_activity_type_iv, "field 'freeInDateIV'");
    target.freeInDateIV = (ImageView) finder.castView(view, R.id.adapter_v5_activity_type_iv, "field 'freeInDateIV'");
    view = finder.findRequiredView(source, R.id.adapter_v5_activity_numbers_tv, "field 'numbersTV'");
    target.numbersTV = (TextView) finder.castView(view, R.id.adapter_v5_activity_numbers_tv, "field 'numbersTV'");
    // The text label with the type_tv id becomes typeTV, which ActivityAdapter fills with the
    // online or offline label.
    view = finder.findRequiredView(source, R.id.adapter_v5_activity_type_tv, "field 'typeTV'");
    target.typeTV = (TextView) finder.castView(view, R.id.adapter_v5_activity_type_tv, "field 'typeTV'");
    view = finder.findRequiredView(source, R.id.adapter_v5_activity_price_tv, "field 'priceTV'");
    target.priceTV = (TextView) finder.castView(view, R.id.adapter_v5_activity_price_tv, "field 'priceTV'");
    view = finder.findRequiredView(source, R.id.adapter_v5_activity_name_tv, "field 'nameTV'");
    target.nameTV = (TextView) finder.castView(view, R.id.adapter_v5_activity_name_tv, "field 'nameTV'");
    view = finder.findRequiredView(source, R.id.adapter_v5_activity_state_tv, "field 'stateTV'");
    target.stateTV = (TextView) finder.castView(view, R.id.adapter_v5_activity_state_tv, "field 'stateTV'");
    view = finder.findRequiredView(source, R.id.adapter_v5_activity_time_tv, "field 'timeTV'");
    target.timeTV = (TextView) finder.castView(view, R.id.adapter_v5_activity_time_tv, "field 'timeTV'");
    view = finder.findRequiredView(source, R.id.adapter_v5_activity_free_tv, "field 'freeTV'");
    target.freeTV = (TextView) finder.castView(view, R.id.adapter_v5_activity_free_tv, "field 'freeTV'");
    // The unbinder keeps only the target, because no click or other listener was registered that
    // would need removing.
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ActivityAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A null target means unbind already ran once, so repeating it throws IllegalStateException.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Every bound field is set back to null, so the holder no longer references views of the row
     * it was bound to.
     */
    protected void unbind(T target) {
      target.rootFL = null;
      target.photoIV = null;
      target.freeInDateIV = null;
      target.numbersTV = null;
      target.typeTV = null;
      target.priceTV = null;
      target.nameTV = null;
      target.stateTV = null;
      target.timeTV = null;
      target.freeTV = null;
    }
  }
}
