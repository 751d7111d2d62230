/*
 * Binds the seven views of the blessing screen layout into the Bless2Activity fields by id, and
 * returns an unbinder that clears those fields again. bind looks up each id with findRequiredView,
 * which fails with the quoted field name when the view is absent. It then casts the view to the
 * field's declared type. The returned unbinder can be used only once: a second unbind call finds
 * target null and throws.
 */
package com.midalor.v2.act.bless;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.core.OverrideImageView;
import com.core.OverrideTextView;
import com.core.view.ActionBar;
import com.core.view.GridViewInScrollView;
import com.midalor.R;

public class Bless2Activity$$ViewBinder<T extends Bless2Activity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any lookup and holds the same target, so its unbind later
    // nulls exactly the fields assigned below.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.titleBar, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.titleBar, "field 'mTitleBar'");
    view = finder.findRequiredView(source, R.id.listView, "field 'mEverydayListView'");
    target.mEverydayListView = finder.castView(view, R.id.listView, "field 'mEverydayListView'");
    view = finder.findRequiredView(source, R.id.bless_no_data_IV, "field 'mNoDataIV'");
    target.mNoDataIV = finder.castView(view, R.id.bless_no_data_IV, "field 'mNoDataIV'");
    view = finder.findRequiredView(source, R.id.bless_wait_IV, "field 'mWaitIV'");
    target.mWaitIV = finder.castView(view, R.id.bless_wait_IV, "field 'mWaitIV'");
    view = finder.findRequiredView(source, R.id.bless_light_IV, "field 'mLightIV'");
    target.mLightIV = finder.castView(view, R.id.bless_light_IV, "field 'mLightIV'");
    view = finder.findRequiredView(source, R.id.bless_start_TV, "field 'mStartTV'");
    target.mStartTV = finder.castView(view, R.id.bless_start_TV, "field 'mStartTV'");
    view = finder.findRequiredView(source, R.id.bless_gridview, "field 'mGridView'");
    target.mGridView = finder.castView(view, R.id.bless_gridview, "field 'mGridView'");
    return unbinder;
  }

  /**
   * Protected so that a subclass binder can supply its own InnerUnbinder whose unbind(T) clears
   * more fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends Bless2Activity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // target also acts as the bound flag: it is nulled after the first unbind, so a repeat call
      // fails here instead of touching the activity again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears every field assigned in bind, so the activity keeps no view references after
     * unbinding.
     */
    protected void unbind(T target) {
      target.mTitleBar = null;
      target.mEverydayListView = null;
      target.mNoDataIV = null;
      target.mWaitIV = null;
      target.mLightIV = null;
      target.mStartTV = null;
      target.mGridView = null;
    }
  }
}
