/*
 * Binds the single title bar field of OfflineActivitiesListActivity from its layout ID and returns
 * an InnerUnbinder that nulls that field. There are no click handlers here. unbind may run only
 * once, because it drops the target afterwards and a second call throws IllegalStateException.
 */
package com.midalor.v2.act.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.core.view.ActionBar;
import com.midalor.R;

public class OfflineActivitiesListActivity$$ViewBinder<T extends OfflineActivitiesListActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.offline_activities_titlebar_TB, "field 'mTitlebar'");
    target.mTitlebar = finder.castView(view, R.id.offline_activities_titlebar_TB, "field 'mTitlebar'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.midalor.v2.act.activity.OfflineActivitiesListActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means the bindings were already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      // The title bar is the only bound field, so clearing it releases every view this binder set.
      target.mTitlebar = null;
    }
  }
}
