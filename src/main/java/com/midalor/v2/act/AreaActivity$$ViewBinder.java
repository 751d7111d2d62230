/*
 * Binds the five views of AreaActivity's layout into its fields by resource id, and clears them
 * again on unbind. bind looks up each required view in the source, casts it to the field's type
 * and assigns it. It then returns an InnerUnbinder that holds the target. Calling unbind on it
 * nulls the same five fields and drops the target, so a second unbind throws
 * IllegalStateException.
 */
package com.midalor.v2.act;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.core.OverrideTextView;
import com.core.view.ActionBar;
import com.midalor.R;
import com.midalor.widget.SideBar;

public class AreaActivity$$ViewBinder<T extends com.midalor.v2.act.AreaActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is absent from the source, and the quoted field
    // description is used to name the field in that failure.
    view = finder.findRequiredView(source, R.id.titleBar, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.titleBar, "field 'mTitleBar'");
    view = finder.findRequiredView(source, R.id.area_location_TV, "field 'mLocationTV'");
    target.mLocationTV = finder.castView(view, R.id.area_location_TV, "field 'mLocationTV'");
    view = finder.findRequiredView(source, R.id.listView, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.listView, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.area_sidebar, "field 'mSidebar'");
    target.mSidebar = finder.castView(view, R.id.area_sidebar, "field 'mSidebar'");
    view = finder.findRequiredView(source, R.id.area_tip_TV, "field 'mTipTV'");
    target.mTipTV = finder.castView(view, R.id.area_tip_TV, "field 'mTipTV'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    // Subclasses can override this to supply an unbinder that clears extra fields.
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends com.midalor.v2.act.AreaActivity> implements Unbinder {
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

    /**
     * The final unbind() calls this before dropping the target, so an override can clear more
     * fields while the target is still set.
     */
    protected void unbind(T target) {
      target.mTitleBar = null;
      target.mLocationTV = null;
      target.mListView = null;
      target.mSidebar = null;
      target.mTipTV = null;
    }
  }
}
