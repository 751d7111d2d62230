/*
 * Binds three views of an ArticleListActivity layout to the activity's fields by resource id and
 * returns an unbinder that clears those fields again. bind creates the unbinder first and then
 * looks up and casts each view in turn. The unbinder's public unbind can run only once, because it
 * drops its target afterwards.
 */
package com.midalor.v2.act.article;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.core.view.ActionBar;
import com.midalor.R;

public class ArticleListActivity$$ViewBinder<T extends ArticleListActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each field pairs findRequiredView with castView on the same id; the quoted field name only
    // labels the error raised when the view is absent or of another type.
    view = finder.findRequiredView(source, R.id.article_list_titlebar_TB, "field 'mTitlebar'");
    target.mTitlebar = finder.castView(view, R.id.article_list_titlebar_TB, "field 'mTitlebar'");
    view = finder.findRequiredView(source, R.id.tab_tl, "field 'mTabLayout'");
    target.mTabLayout = finder.castView(view, R.id.tab_tl, "field 'mTabLayout'");
    view = finder.findRequiredView(source, R.id.container_vp, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.container_vp, "field 'mViewPager'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ArticleListActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // target is nulled after the first unbind, so a second call throws here instead of clearing
      // fields twice.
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
