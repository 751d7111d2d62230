/*
 * Binds the single condition text view of a filter row holder by resource id and returns an
 * unbinder that clears it again. The unbinder keeps the holder until its first unbind call.
 */
package com.midalor.v6.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.midalor.R;

public class ConditionAdapter$ViewHolder$$ViewBinder<T extends ConditionAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // A required lookup, so binding stops here if the layout lacks this id.
    view = finder.findRequiredView(source, R.id.adapter_v6_condition_tv, "field 'conditionTV'");
    target.conditionTV = finder.castView(view, R.id.adapter_v6_condition_tv, "field 'conditionTV'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ConditionAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws because the target reference is gone after the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.conditionTV = null;
    }
  }
}
