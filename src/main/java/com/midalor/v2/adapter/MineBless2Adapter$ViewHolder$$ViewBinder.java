package com.midalor.v2.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.core.OverrideImageView;
import com.core.OverrideLinearLayout;
import com.core.OverrideTextView;
import com.midalor.R;

/**
 * Binds the five view fields of a MineBless2Adapter row holder: the root layout, the lamp icon,
 * and the type, content and time texts. bind looks up each required view by id and casts it to the
 * field's Override view class. The unbinder it returns sets all five fields back to null once, and
 * throws on a second call.
 */
public class MineBless2Adapter$ViewHolder$$ViewBinder<T extends MineBless2Adapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    // parentLL is the root layout of the row. The adapter later attaches the row's click listener
    // to it.
    view = finder.findRequiredView(source, R.id.adapter_bless_root_LL, "field 'parentLL'");
    target.parentLL = finder.castView(view, R.id.adapter_bless_root_LL, "field 'parentLL'");
    // Each cast must match the field's declared class, such as OverrideImageView for lightIV. A
    // layout view of another class makes the cast fail with the field description in the message.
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

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends MineBless2Adapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target is set to null after the first unbind, so a repeated call is reported instead
      // of repeated.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears the same five fields that bind assigned.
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
