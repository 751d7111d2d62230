/*
 * Binds the eight photo images and the two photo containers of a picture row on top of the shared
 * row views, and nulls them again on unbind. bind and unbind each call the base version first, so
 * the shared fields are always set or cleared along with these ten.
 */
package com.midalor.v3.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.midalor.R;

public class TrendsAdapter$PictureViewHolder$$ViewBinder<T extends TrendsAdapter.PictureViewHolder> extends TrendsAdapter$ViewHolder$$ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // super.bind creates the unbinder through the overridden createUnbinder, so it is this class's
    // InnerUnbinder and the cast succeeds. It also fills the shared fields before any photo
    // lookup.
    InnerUnbinder unbinder= (InnerUnbinder) super.bind(finder, target, source);
    View view;
    // Each lookup is required. findRequiredView throws if the inflated picture layout lacks the
    // id, and castView fails if the view is not the field's type; the quoted field name appears in
    // the error.
    view = finder.findRequiredView(source, R.id.adapter_v6_trends_photo1_iv, "field 'photo1IV'");
    target.photo1IV = finder.castView(view, R.id.adapter_v6_trends_photo1_iv, "field 'photo1IV'");
    view = finder.findRequiredView(source, R.id.adapter_v6_trends_photo2_iv, "field 'photo2IV'");
    target.photo2IV = finder.castView(view, R.id.adapter_v6_trends_photo2_iv, "field 'photo2IV'");
    view = finder.findRequiredView(source, R.id.adapter_v6_trends_photo3_iv, "field 'photo3IV'");
    target.photo3IV = finder.castView(view, R.id.adapter_v6_trends_photo3_iv, "field 'photo3IV'");
    view = finder.findRequiredView(source, R.id.adapter_v6_trends_photo4_iv, "field 'photo4IV'");
    target.photo4IV = finder.castView(view, R.id.adapter_v6_trends_photo4_iv, "field 'photo4IV'");
    view = finder.findRequiredView(source, R.id.adapter_v6_trends_photo5_iv, "field 'photo5IV'");
    target.photo5IV = finder.castView(view, R.id.adapter_v6_trends_photo5_iv, "field 'photo5IV'");
    view = finder.findRequiredView(source, R.id.adapter_v6_trends_photo6_iv, "field 'photo6IV'");
    target.photo6IV = finder.castView(view, R.id.adapter_v6_trends_photo6_iv, "field 'photo6IV'");
    view = finder.findRequiredView(source, R.id.adapter_v6_trends_photo7_iv, "field 'photo7IV'");
    target.photo7IV = finder.castView(view, R.id.adapter_v6_trends_photo7_iv, "field 'photo7IV'");
    view = finder.findRequiredView(source, R.id.adapter_v6_trends_photo8_iv, "field 'photo8IV'");
    target.photo8IV = finder.castView(view, R.id.adapter_v6_trends_photo8_iv, "field 'photo8IV'");
    view = finder.findRequiredView(source, R.id.adapter_v6_photos_container1_rl, "field 'photoContainer1RL'");
    target.photoContainer1RL = finder.castView(view, R.id.adapter_v6_photos_container1_rl, "field 'photoContainer1RL'");
    view = finder.findRequiredView(source, R.id.adapter_v6_photos_container2_rl, "field 'photoContainer2RL'");
    target.photoContainer2RL = finder.castView(view, R.id.adapter_v6_photos_container2_rl, "field 'photoContainer2RL'");
    return unbinder;
  }

  @Override
    protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  /**
   * Extends the base unbinder, so the final unbind() guard against clearing twice still applies;
   * only the per-field clearing is added.
   */
  protected static class InnerUnbinder<T extends TrendsAdapter.PictureViewHolder> extends TrendsAdapter$ViewHolder$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(T target) {
      super(target);
    }

    @Override
    protected void unbind(T target) {
      // Base fields are cleared first, then the picture fields.
      super.unbind(target);
      target.photo1IV = null;
      target.photo2IV = null;
      target.photo3IV = null;
      target.photo4IV = null;
      target.photo5IV = null;
      target.photo6IV = null;
      target.photo7IV = null;
      target.photo8IV = null;
      target.photoContainer1RL = null;
      target.photoContainer2RL = null;
    }
  }
}
