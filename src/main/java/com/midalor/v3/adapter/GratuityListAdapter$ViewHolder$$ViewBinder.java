/*
 * Binds the five views of a gratuity row to a GratuityListAdapter.ViewHolder's fields and clears
 * them on unbind. bind finds each view by id in the row view, casts it to its field type and
 * assigns it, and the returned InnerUnbinder holds the holder until unbind nulls the five fields;
 * calling unbind again throws.
 */
package com.midalor.v3.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.core.OverrideRelativeLayout;
import com.core.OverrideTextView;
import com.core.view.CircleImageView;
import com.midalor.R;

public class GratuityListAdapter$ViewHolder$$ViewBinder<T extends GratuityListAdapter.ViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // rootLL must be bound here because the holder's initView uses it right after binding.
    view = finder.findRequiredView(source, R.id.adapter_v3_gratuity_rl, "field 'rootLL'");
    target.rootLL = (OverrideRelativeLayout) finder.castView(view, R.id.adapter_v3_gratuity_rl, "field 'rootLL'");
    view = finder.findRequiredView(source, R.id.adapter_v3_gratuity_head_iv, "field 'headIV'");
    target.headIV = (CircleImageView) finder.castView(view, R.id.adapter_v3_gratuity_head_iv, "field 'headIV'");
    view = finder.findRequiredView(source, R.id.adapter_v3_gratuity_name_tv, "field 'nameTV'");
    target.nameTV = (TextView) finder.castView(view, R.id.adapter_v3_gratuity_name_tv, "field 'nameTV'");
    view = finder.findRequiredView(source, R.id.adapter_v3_gratuity_number_tv, "field 'numberTV'");
    target.numberTV = (OverrideTextView) finder.castView(view, R.id.adapter_v3_gratuity_number_tv, "field 'numberTV'");
    view = finder.findRequiredView(source, R.id.adapter_v3_gratuity_time_tv, "field 'timeTV'");
    target.timeTV = (TextView) finder.castView(view, R.id.adapter_v3_gratuity_time_tv, "field 'timeTV'");
    return unbinder;
  }

  /**
   * Protected hook so a binder for a holder subclass can return an unbinder that also clears its
   * extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends GratuityListAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // target is nulled after the first call, so a repeat call fails here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.rootLL = null;
      target.headIV = null;
      target.nameTV = null;
      target.numberTV = null;
      target.timeTV = null;
    }
  }
}
