/*
 * Binds the four views of a ViewHolderBlessNo row from the bless5 ids and returns an unbinder that
 * sets them back to null. bind finds each required view by id in source through the Finder and
 * casts it into the holder field of the same name. It then returns an InnerUnbinder holding the
 * target. That unbinder works only once, because it drops its target after clearing the fields.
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

public class BlessAdapter$ViewHolderBlessNo$$ViewBinder<T extends BlessAdapter.ViewHolderBlessNo> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The quoted field name labels this binding in what the Finder reports if the id is missing or
    // the view has the wrong type.
    view = finder.findRequiredView(source, R.id.bless5_root_LL, "field 'rootLL'");
    target.rootLL = finder.castView(view, R.id.bless5_root_LL, "field 'rootLL'");
    view = finder.findRequiredView(source, R.id.bless5_week_TV, "field 'weekTV'");
    target.weekTV = finder.castView(view, R.id.bless5_week_TV, "field 'weekTV'");
    view = finder.findRequiredView(source, R.id.bless5_day_TV, "field 'dayTV'");
    target.dayTV = finder.castView(view, R.id.bless5_day_TV, "field 'dayTV'");
    view = finder.findRequiredView(source, R.id.bless5_icon_IV, "field 'iconIV'");
    target.iconIV = finder.castView(view, R.id.bless5_icon_IV, "field 'iconIV'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends BlessAdapter.ViewHolderBlessNo> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind has already run, so a second call fails here rather than doing
      // nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.rootLL = null;
      target.weekTV = null;
      target.dayTV = null;
      target.iconIV = null;
    }
  }
}
