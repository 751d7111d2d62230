/*
 * Binds the four views of the BlessActivity layout into its fields by id, failing with the quoted
 * field name when an id is missing, and returns a single-use unbinder that nulls those fields
 * again.
 */
package com.midalor.v2.act.bless;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.core.OverrideImageView;
import com.core.view.ActionBar;
import com.midalor.R;

public class BlessActivity$$ViewBinder<T extends BlessActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder holds the same target, so its unbind clears exactly the fields assigned below.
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
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends BlessActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // target is nulled after the first call, so a second unbind throws instead of touching the
      // activity again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears the same four fields that bind assigned; views found by hand in the header are not
     * touched.
     */
    protected void unbind(T target) {
      target.mTitleBar = null;
      target.mEverydayListView = null;
      target.mNoDataIV = null;
      target.mWaitIV = null;
    }
  }
}
