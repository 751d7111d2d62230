/*
 * Looks up each view that ActivityListActivity marks for binding by its resource id, casts it into
 * the matching field of the activity, and attaches click listeners that forward to the activity's
 * onClick. bind must run after the layout is set, because every lookup is required. It returns an
 * InnerUnbinder that holds the target and the five clickable views. Calling unbind on that object
 * clears every bound field and detaches the listeners, and a second call throws.
 */
package com.midalor.v6.act;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.midalor.R;

// Generated code from Butter Knife. Do not modify!
public class ActivityListActivity$$ViewBinder<T extends com.midalor.v6.act.ActivityListActivity> implements ViewBinder<T> {
  /**
   * Views are resolved in source through finder. findRequiredView fails rather than returning
   * null, and the quoted description names the field, plus the method where one is bound, for that
   * failure message.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.titleBar, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.titleBar, "field 'mTitleBar'");
    view = finder.findRequiredView(source, R.id.listView, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.listView, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.pull_refresh, "field 'mPullRefresh'");
    target.mPullRefresh = finder.castView(view, R.id.pull_refresh, "field 'mPullRefresh'");
    view = finder.findRequiredView(source, R.id.activity_list_tab_ll, "field 'mTabLl'");
    target.mTabLl = finder.castView(view, R.id.activity_list_tab_ll, "field 'mTabLl'");
    view = finder.findRequiredView(source, R.id.condition_all_tv, "field 'mAllTv' and method 'onClick'");
    target.mAllTv = finder.castView(view, R.id.condition_all_tv, "field 'mAllTv'");
    // Kept on the unbinder so unbind can remove this listener later; the other four clickable
    // views are stored the same way.
    unbinder.allTvView = view;
    // DebouncingOnClickListener ignores a click that arrives while an earlier debounced click is
    // still being handled. All five views share the activity's onClick, which tells them apart by
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.condition_theme_tv, "field 'mThemeTv' and method 'onClick'");
    target.mThemeTv = finder.castView(view, R.id.condition_theme_tv, "field 'mThemeTv'");
    unbinder.themeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.condition_price_tv, "field 'mPriceTv' and method 'onClick'");
    target.mPriceTv = finder.castView(view, R.id.condition_price_tv, "field 'mPriceTv'");
    unbinder.priceTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.condition_time_tv, "field 'mTimeTv' and method 'onClick'");
    target.mTimeTv = finder.castView(view, R.id.condition_time_tv, "field 'mTimeTv'");
    unbinder.timeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.condition_all_listView, "field 'mAllListView'");
    target.mAllListView = finder.castView(view, R.id.condition_all_listView, "field 'mAllListView'");
    view = finder.findRequiredView(source, R.id.condition_theme_listView, "field 'mThemeListView'");
    target.mThemeListView = finder.castView(view, R.id.condition_theme_listView, "field 'mThemeListView'");
    view = finder.findRequiredView(source, R.id.condition_price_listView, "field 'mPriceListView'");
    target.mPriceListView = finder.castView(view, R.id.condition_price_listView, "field 'mPriceListView'");
    view = finder.findRequiredView(source, R.id.condition_time_listView, "field 'mTimeListView'");
    target.mTimeListView = finder.castView(view, R.id.condition_time_listView, "field 'mTimeListView'");
    // The container is clickable too; its clicks go to onClick, which toggles the open dropdown
    // closed.
    view = finder.findRequiredView(source, R.id.condition_container_ll, "field 'mConditionContainerLl' and method 'onClick'");
    target.mConditionContainerLl = finder.castView(view, R.id.condition_container_ll, "field 'mConditionContainerLl'");
    unbinder.containerLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Protected, so a subclass binder can return its own InnerUnbinder subclass.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the bound activity until unbind, plus the views whose listeners must be removed. A null
   * target is the only sign that unbinding has already happened.
   */
  protected static class InnerUnbinder<T extends com.midalor.v6.act.ActivityListActivity> implements Unbinder {
    private T target;

    View allTvView;

    View themeTvView;

    View priceTvView;

    View timeTvView;

    View containerLlView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Final, so the null check always guards the overridable unbind(T). Setting target to null
     * afterwards makes a repeated call throw instead of clearing the fields twice.
     */
    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls each bound field and detaches each stored listener. It reads the five saved views, so
     * it relies on bind having completed.
     */
    protected void unbind(T target) {
      target.mTitleBar = null;
      target.mListView = null;
      target.mPullRefresh = null;
      target.mTabLl = null;
      allTvView.setOnClickListener(null);
      target.mAllTv = null;
      themeTvView.setOnClickListener(null);
      target.mThemeTv = null;
      priceTvView.setOnClickListener(null);
      target.mPriceTv = null;
      timeTvView.setOnClickListener(null);
      target.mTimeTv = null;
      target.mAllListView = null;
      target.mThemeListView = null;
      target.mPriceListView = null;
      target.mTimeListView = null;
      containerLlView.setOnClickListener(null);
      target.mConditionContainerLl = null;
    }
  }
}
