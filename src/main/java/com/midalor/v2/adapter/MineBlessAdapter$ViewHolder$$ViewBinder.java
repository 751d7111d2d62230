/*
 * Binds the five views of a blessing list row to the fields of a MineBlessAdapter.ViewHolder, and
 * returns an Unbinder that clears those fields again. bind first creates the InnerUnbinder, which
 * holds the holder. It then looks up each required view by resource ID inside source, casts it to
 * the field's declared type and assigns it. Calling unbind once nulls every field and drops the
 * holder. A second call throws.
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

public class MineBlessAdapter$ViewHolder$$ViewBinder<T extends MineBlessAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup, so it already references the target when the
    // fields are filled.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails instead of returning null when the ID is absent. The quoted field
    // name is the description used in that failure.
    view = finder.findRequiredView(source, R.id.adapter_bless_root_LL, "field 'parentLL'");
    target.parentLL = finder.castView(view, R.id.adapter_bless_root_LL, "field 'parentLL'"); 
    view = finder.findRequiredView(source, R.id.adapter_bless_light_IV, "field 'lightIV'");
    target.lightIV = finder.castView(view, R.id.adapter_bless_light_IV, "field 'lightIV'"); 
    view = finder.findRequiredView(source, R.id.adapter_bless_type_TV, "field 'typeTV'");
    target.typeTV = finder.castView(view, R.id.adapter_bless_type_TV, "field 'typeTV'"); 
    view = finder.findRequiredView(source, R.id.adapter_bless_content_TV, "field 'contentTV'");
    target.contentTV = finder.castView(view, R.id.adapter_bless_content_TV, "field 'contentTV'"); 
    view = finder.findRequiredView(source, R.id.adapter_bless_time_TV, "field 'timeTV'");
    target.timeTV = finder.castView(view, R.id.adapter_bless_time_TV, "field 'timeTV'"); 
    return unbinder;
  }

  /**
   * Protected so a subclass can supply its own InnerUnbinder, for example one that clears extra
   * fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends MineBlessAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so a repeated call ends here rather than touching
      // the holder twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears exactly the five fields that bind assigned. A field added to bind must also be
     * cleared here.
     */
    protected void unbind(T target) {
      target.parentLL = null;
      target.lightIV = null;
      target.typeTV = null;
      target.contentTV = null;
      target.timeTV = null;
    }
  }
}
