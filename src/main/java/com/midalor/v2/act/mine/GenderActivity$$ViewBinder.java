/*
 * Connects GenderActivity's title bar, two check images and two clickable rows to views found by
 * id, and routes clicks on both rows to the activity's onClick. bind keeps the row views in the
 * returned InnerUnbinder so that unbind can detach their listeners and null every bound field. A
 * second unbind throws.
 */
package com.midalor.v2.act.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.core.view.ActionBar;
import com.midalor.R;

public class GenderActivity$$ViewBinder<T extends GenderActivity> implements ViewBinder<T> {
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.titleBar, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.titleBar, "field 'mTitleBar'");
    view = finder.findRequiredView(source, R.id.gender_man_IV, "field 'mManIV'");
    target.mManIV = finder.castView(view, R.id.gender_man_IV, "field 'mManIV'");
    view = finder.findRequiredView(source, R.id.gender_man_RL, "field 'mManRL' and method 'onClick'");
    target.mManRL = finder.castView(view, R.id.gender_man_RL, "field 'mManRL'");
    unbinder.manRLView = view;
    // DebouncingOnClickListener drops further clicks until it re-enables itself after the current
    // one is handled, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.gender_woman_IV, "field 'mWomanIV'");
    target.mWomanIV = finder.castView(view, R.id.gender_woman_IV, "field 'mWomanIV'");
    view = finder.findRequiredView(source, R.id.gender_woman_RL, "field 'mWomanRL' and method 'onClick'");
    target.mWomanRL = finder.castView(view, R.id.gender_woman_RL, "field 'mWomanRL'");
    unbinder.womanRLView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends GenderActivity> implements Unbinder {
    private T target;

    /**
     * Raw row views, kept only so that unbind can remove the listeners bind put on them.
     */
    View manRLView;

    View womanRLView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mTitleBar = null;
      target.mManIV = null;
      // Listeners are removed as the fields are nulled. The anonymous listeners hold the activity,
      // so leaving them on the views would keep it reachable.
      manRLView.setOnClickListener(null);
      target.mManRL = null;
      target.mWomanIV = null;
      womanRLView.setOnClickListener(null);
      target.mWomanRL = null;
    }
  }
}
