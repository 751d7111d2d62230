/*
 * Binds the three views of a ViewHolderToday row from the bless1 ids, rootLL, weekTV and dayTV,
 * and returns an unbinder for them. bind sets the fields one by one from source through the
 * Finder. The InnerUnbinder holds the holder only until its first unbind, which nulls the fields,
 * and a second unbind throws IllegalStateException.
 */
package com.midalor.v2.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.core.OverrideLinearLayout;
import com.midalor.R;

public class BlessAdapter$ViewHolderToday$$ViewBinder<T extends BlessAdapter.ViewHolderToday> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.bless1_root_LL, "field 'rootLL'");
    target.rootLL = finder.castView(view, R.id.bless1_root_LL, "field 'rootLL'");
    view = finder.findRequiredView(source, R.id.bless1_week_TV, "field 'weekTV'");
    target.weekTV = finder.castView(view, R.id.bless1_week_TV, "field 'weekTV'");
    view = finder.findRequiredView(source, R.id.bless1_day_TV, "field 'dayTV'");
    target.dayTV = finder.castView(view, R.id.bless1_day_TV, "field 'dayTV'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends BlessAdapter.ViewHolderToday> implements Unbinder {
    /**
     * This is set in the constructor and cleared by unbind, and null marks the used-up state.
     */
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Dropping the reference both marks the unbinder as used and stops it from keeping the
      // holder alive.
      target = null;
    }

    protected void unbind(T target) {
      target.rootLL = null;
      target.weekTV = null;
      target.dayTV = null;
    }
  }
}
