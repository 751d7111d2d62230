/*
 * Binds the views of BillActivity's layout to its fields and wires two of them to its
 * onClick(View), returning an InnerUnbinder that later undoes all of this. bind looks up each view
 * by id, casts it into the matching field, and for the two clickable views also stores the raw
 * view in the unbinder. Keeping that reference lets the listener be removed after the fields are
 * nulled. Each bind must be undone by one unbind call; a second call throws.
 */
package com.midalor.v6.act;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.core.OverrideImageView;
import com.core.OverrideTextView;
import com.core.view.ActionBar;
import com.core.view.pulltorefresh.PullToRefreshView;
import com.midalor.R;
import com.midalor.widget.VListView;

public class BillActivity$$ViewBinder<T extends BillActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so that each clickable view can be stored into it
    // as soon as it is found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.titleBar, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.titleBar, "field 'mTitleBar'");
    view = finder.findRequiredView(source, R.id.listView, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.listView, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.pull_refresh, "field 'mPullRefresh'");
    target.mPullRefresh = finder.castView(view, R.id.pull_refresh, "field 'mPullRefresh'");
    view = finder.findRequiredView(source, R.id.no_data_IV, "field 'mNoDataIV'");
    target.mNoDataIV = finder.castView(view, R.id.no_data_IV, "field 'mNoDataIV'");
    view = finder.findRequiredView(source, R.id.bill_date_tv, "field 'mDateTV'");
    target.mDateTV = finder.castView(view, R.id.bill_date_tv, "field 'mDateTV'");
    // The description names both the field and the onClick method, so a missing view is reported
    // against both uses.
    view = finder.findRequiredView(source, R.id.bill_select_date_iv, "field 'mSelectDateIV' and method 'onClick'");
    target.mSelectDateIV = finder.castView(view, R.id.bill_select_date_iv, "field 'mSelectDateIV'");
    // Kept separately because unbind nulls target.mSelectDateIV, and the listener must still be
    // removable afterwards.
    unbinder.selectDateIVView = view;
    // DebouncingOnClickListener drops rapid repeat clicks and forwards a single one to doClick,
    // which passes the clicked view on so onClick can tell the two ids apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bill_date_tab_LL, "field 'mTabLL'");
    target.mTabLL = finder.castView(view, R.id.bill_date_tab_LL, "field 'mTabLL'");
    view = finder.findRequiredView(source, R.id.select_date_listView, "field 'mDateListView'");
    target.mDateListView = finder.castView(view, R.id.select_date_listView, "field 'mDateListView'");
    // Same pattern as the date icon. Taps on this container reach onClick, which hides the date
    // picker.
    view = finder.findRequiredView(source, R.id.bill_select_date_container_ll, "field 'mSelectDateContainerLl' and method 'onClick'");
    target.mSelectDateContainerLl = finder.castView(view, R.id.bill_select_date_container_ll, "field 'mSelectDateContainerLl'");
    unbinder.selectDateContainerLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target and both clickable views. A null target means the bindings were already
   * cleared, which is how a repeated unbind is detected.
   */
  protected static class InnerUnbinder<T extends BillActivity> implements Unbinder {
    private T target;

    View selectDateIVView;

    View selectDateContainerLlView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Listeners are removed through the stored views, not the target's fields, and each removal
     * comes before its field is nulled.
     */
    protected void unbind(T target) {
      target.mTitleBar = null;
      target.mListView = null;
      target.mPullRefresh = null;
      target.mNoDataIV = null;
      target.mDateTV = null;
      selectDateIVView.setOnClickListener(null);
      target.mSelectDateIV = null;
      target.mTabLL = null;
      target.mDateListView = null;
      selectDateContainerLlView.setOnClickListener(null);
      target.mSelectDateContainerLl = null;
    }
  }
}
