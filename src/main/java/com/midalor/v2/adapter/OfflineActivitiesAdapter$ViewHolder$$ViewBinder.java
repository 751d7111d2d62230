/*
 * Fills the offline activity list's row holder with views found by resource id, and returns an
 * object that later clears them. bind searches the source row for each required view, casts it to
 * the field's declared type and assigns it directly into the holder. The returned InnerUnbinder
 * keeps the same holder and nulls those nine fields once. The holder's fields must stay visible to
 * this package because they are written directly from here.
 */
package com.midalor.v2.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.core.OverrideImageView;
import com.midalor.R;

public class OfflineActivitiesAdapter$ViewHolder$$ViewBinder<T extends OfflineActivitiesAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The quoted field name is only text for the error the finder raises when the id is absent
    // from the row or its view has another type, so a layout missing any of these ids fails at
    // bind time rather than later.
    view = finder.findRequiredView(source, R.id.adapter_offline_logo_iv, "field 'logoIV'");
    target.logoIV = (ImageView) finder.castView(view, R.id.adapter_offline_logo_iv, "field 'logoIV'");
    view = finder.findRequiredView(source, R.id.adapter_offline_photo_iv, "field 'photoIV'");
    target.photoIV = (OverrideImageView) finder.castView(view, R.id.adapter_offline_photo_iv, "field 'photoIV'");
    view = finder.findRequiredView(source, R.id.adapter_offline_unit_tv, "field 'unitIV'");
    target.unitIV = (TextView) finder.castView(view, R.id.adapter_offline_unit_tv, "field 'unitIV'");
    view = finder.findRequiredView(source, R.id.adapter_offline_name_tv, "field 'nameIV'");
    target.nameIV = (TextView) finder.castView(view, R.id.adapter_offline_name_tv, "field 'nameIV'");
    view = finder.findRequiredView(source, R.id.adapter_offline_price_tv, "field 'priceTV'");
    target.priceTV = (TextView) finder.castView(view, R.id.adapter_offline_price_tv, "field 'priceTV'");
    view = finder.findRequiredView(source, R.id.adapter_offline_price_unit_tv, "field 'priceUnitTV'");
    target.priceUnitTV = (TextView) finder.castView(view, R.id.adapter_offline_price_unit_tv, "field 'priceUnitTV'");
    view = finder.findRequiredView(source, R.id.adapter_offline_time_tv, "field 'timeTV'");
    target.timeTV = (TextView) finder.castView(view, R.id.adapter_offline_time_tv, "field 'timeTV'");
    view = finder.findRequiredView(source, R.id.adapter_offline_address_tv, "field 'addressIV'");
    target.addressIV = (TextView) finder.castView(view, R.id.adapter_offline_address_tv, "field 'addressIV'");
    view = finder.findRequiredView(source, R.id.adapter_offline_brows_tv, "field 'browseTV'");
    target.browseTV = (TextView) finder.castView(view, R.id.adapter_offline_brows_tv, "field 'browseTV'");
    return unbinder;
  }

  /**
   * Kept as a separate protected step so a subclass can return its own InnerUnbinder subtype that
   * also clears fields it adds.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends OfflineActivitiesAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind finds target already null and throws, so each binding can be released only
      // once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Dropping the reference after clearing lets the holder be collected even while this
      // unbinder object is still held.
      target = null;
    }

    protected void unbind(T target) {
      target.logoIV = null;
      target.photoIV = null;
      target.unitIV = null;
      target.nameIV = null;
      target.priceTV = null;
      target.priceUnitTV = null;
      target.timeTV = null;
      target.addressIV = null;
      target.browseTV = null;
    }
  }
}
