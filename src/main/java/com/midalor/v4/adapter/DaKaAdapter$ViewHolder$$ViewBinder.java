/*
 * Finds the four views of one list row in the given source by resource id and stores them in a
 * ViewHolder's fields: the root layout, the icon, the title text and the days text. bind returns
 * an unbinder that holds the holder. Its unbind sets those four fields to null and then drops its
 * own reference, so calling unbind twice throws IllegalStateException. createUnbinder and the
 * protected unbind(T) are the points a subclass can override to change either step.
 */
package com.midalor.v4.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.core.OverrideRelativeLayout;
import com.midalor.R;

public class DaKaAdapter$ViewHolder$$ViewBinder<T extends com.midalor.v4.adapter.DaKaAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Every lookup fails if the id is absent from the row or the view has a different type.
    view = finder.findRequiredView(source, R.id.adapter_v4_daka_root_rl, "field 'rootRL'");
    target.rootRL = (OverrideRelativeLayout) finder.castView(view, R.id.adapter_v4_daka_root_rl, "field 'rootRL'");
    view = finder.findRequiredView(source, R.id.adapter_v4_daka_iv, "field 'dakaIV'");
    target.dakaIV = (ImageView) finder.castView(view, R.id.adapter_v4_daka_iv, "field 'dakaIV'");
    view = finder.findRequiredView(source, R.id.adapter_v4_daka_title_tv, "field 'titleTV'");
    target.titleTV = (TextView) finder.castView(view, R.id.adapter_v4_daka_title_tv, "field 'titleTV'");
    view = finder.findRequiredView(source, R.id.adapter_v4_daka_days_tv, "field 'daysTV'");
    target.daysTV = (TextView) finder.castView(view, R.id.adapter_v4_daka_days_tv, "field 'daysTV'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.midalor.v4.adapter.DaKaAdapter.ViewHolder> implements Unbinder {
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

    protected void unbind(T target) {
      target.rootRL = null;
      target.dakaIV = null;
      target.titleTV = null;
      target.daysTV = null;
    }
  }
}
