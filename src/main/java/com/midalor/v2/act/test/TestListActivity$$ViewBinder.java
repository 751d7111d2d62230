/*
 * Binds the three views of TestListActivity's layout to its fields and clears them again. bind
 * looks up each view by resource id through the Finder, casts it to the field's type and stores it
 * on the target. It then returns an InnerUnbinder that holds that target, and calling unbind on it
 * nulls the same three fields.
 */
package com.midalor.v2.act.test;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.core.view.ActionBar;
import com.midalor.R;

public class TestListActivity$$ViewBinder<T extends TestListActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.test_list_titlebar_TB, "field 'mTitlebar'");
    target.mTitlebar = (ActionBar) finder.castView(view, R.id.test_list_titlebar_TB, "field 'mTitlebar'");
    view = finder.findRequiredView(source, R.id.tab_tl, "field 'mTabLayout'");
    target.mTabLayout = (TabLayout) finder.castView(view, R.id.tab_tl, "field 'mTabLayout'");
    view = finder.findRequiredView(source, R.id.container_vp, "field 'mViewPager'");
    target.mViewPager = (ViewPager) finder.castView(view, R.id.container_vp, "field 'mViewPager'");
    return unbinder;
  }

  /**
   * Overriding this lets a subclass binder return an InnerUnbinder whose unbind(T) clears further
   * fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends TestListActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Only the first call succeeds, because it sets target to null and any repeat then throws
      // here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mTitlebar = null;
      target.mTabLayout = null;
      target.mViewPager = null;
    }
  }
}
