/*
 * Binds the seven views of one Activities2Adapter row to its ViewHoler's fields and clears them
 * again. bind looks up each view by resource id through the Finder, which throws if a required
 * view is missing, casts it to the field's type and assigns it. It then returns an InnerUnbinder
 * that keeps the holder. That unbinder's unbind nulls the same seven fields and forgets the
 * holder, so it can run only once.
 */
package com.midalor.v2.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.core.OverrideImageView;
import com.midalor.R;

public class Activities2Adapter$ViewHoler$$ViewBinder<T extends Activities2Adapter.ViewHoler> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The third argument only names the field in the error message when the view is absent or of
    // the wrong type.
    view = finder.findRequiredView(source, R.id.adapter_activities_type_offline_tv, "field 'offlineTV'");
    target.offlineTV = (TextView) finder.castView(view, R.id.adapter_activities_type_offline_tv, "field 'offlineTV'");
    view = finder.findRequiredView(source, R.id.adapter_activities_type_online_tv, "field 'onlienTV'");
    target.onlienTV = (TextView) finder.castView(view, R.id.adapter_activities_type_online_tv, "field 'onlienTV'");
    view = finder.findRequiredView(source, R.id.adapter_activities_photo_iv, "field 'photoIV'");
    // The layout view with this id must be an OverrideImageView, or castView fails.
    target.photoIV = (OverrideImageView) finder.castView(view, R.id.adapter_activities_photo_iv, "field 'photoIV'");
    view = finder.findRequiredView(source, R.id.adapter_activities_title_tv, "field 'titleTV'");
    target.titleTV = (TextView) finder.castView(view, R.id.adapter_activities_title_tv, "field 'titleTV'");
    view = finder.findRequiredView(source, R.id.adapter_activities_time_tv, "field 'timeTV'");
    target.timeTV = (TextView) finder.castView(view, R.id.adapter_activities_time_tv, "field 'timeTV'");
    view = finder.findRequiredView(source, R.id.adapter_activities_price_tv, "field 'priecTV'");
    target.priecTV = (TextView) finder.castView(view, R.id.adapter_activities_price_tv, "field 'priecTV'");
    view = finder.findRequiredView(source, R.id.adapter_activities_browse_num_tv, "field 'browseTV'");
    target.browseTV = (TextView) finder.castView(view, R.id.adapter_activities_browse_num_tv, "field 'browseTV'");
    return unbinder;
  }

  /**
   * Overriding this lets a subclass binder supply an InnerUnbinder that clears further fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends Activities2Adapter.ViewHoler> implements Unbinder {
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
     * Clears each field that bind sets, so a field added to bind needs a matching line here.
     */
    protected void unbind(T target) {
      target.offlineTV = null;
      target.onlienTV = null;
      target.photoIV = null;
      target.titleTV = null;
      target.timeTV = null;
      target.priecTV = null;
      target.browseTV = null;
    }
  }
}
