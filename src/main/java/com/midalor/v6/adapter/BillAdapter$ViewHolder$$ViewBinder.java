/*
 * Binds the money, description and date views of a bill row holder by resource id and returns an
 * unbinder that clears the same three fields. The unbinder keeps the holder until its first unbind
 * call and throws on any later call.
 */
package com.midalor.v6.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.midalor.R;

public class BillAdapter$ViewHolder$$ViewBinder<T extends BillAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Created first so it holds the target that the lookups below fill.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // A required lookup, so a layout missing this id stops binding before the other fields are
    // set.
    view = finder.findRequiredView(source, R.id.adapter_bill_money_tv, "field 'moneyTV'");
    target.moneyTV = finder.castView(view, R.id.adapter_bill_money_tv, "field 'moneyTV'");
    view = finder.findRequiredView(source, R.id.adapter_bill_desc_tv, "field 'descTV'");
    target.descTV = finder.castView(view, R.id.adapter_bill_desc_tv, "field 'descTV'");
    view = finder.findRequiredView(source, R.id.adapter_bill_date_tv, "field 'dateTV'");
    target.dateTV = finder.castView(view, R.id.adapter_bill_date_tv, "field 'dateTV'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends BillAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A repeated unbind throws because target was already nulled.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears the three fields that bind assigned.
     */
    protected void unbind(T target) {
      target.moneyTV = null;
      target.descTV = null;
      target.dateTV = null;
    }
  }
}
