/*
 * Binds rootLL, weekTV, dayTV and iconIV of a ViewHolderBlessYes row to the views with the bless2
 * ids and returns an unbinder for them. Each lookup goes through findRequiredView and then
 * castView, so every field is set before bind returns. The returned InnerUnbinder keeps the target
 * until its single unbind call, which nulls the fields and then its own reference.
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

public class BlessAdapter$ViewHolderBlessYes$$ViewBinder<T extends BlessAdapter.ViewHolderBlessYes> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.bless2_root_LL, "field 'rootLL'");
    target.rootLL = finder.castView(view, R.id.bless2_root_LL, "field 'rootLL'");
    view = finder.findRequiredView(source, R.id.bless2_week_TV, "field 'weekTV'");
    target.weekTV = finder.castView(view, R.id.bless2_week_TV, "field 'weekTV'");
    view = finder.findRequiredView(source, R.id.bless2_day_TV, "field 'dayTV'");
    target.dayTV = finder.castView(view, R.id.bless2_day_TV, "field 'dayTV'");
    view = finder.findRequiredView(source, R.id.bless2_icon_IV, "field 'iconIV'");
    target.iconIV = finder.castView(view, R.id.bless2_icon_IV, "field 'iconIV'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends BlessAdapter.ViewHolderBlessYes> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target is null only after an earlier unbind, so a repeated call is turned into an
      // IllegalStateException here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * This is protected, so a subclass returned from an overridden createUnbinder can clear
     * further fields as well.
     */
    protected void unbind(T target) {
      target.rootLL = null;
      target.weekTV = null;
      target.dayTV = null;
      target.iconIV = null;
    }
  }
}
