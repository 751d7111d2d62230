/*
 * Binds SearchActActivity's views with ButterKnife. bind looks up each required view in source and
 * casts it into the activity's field. It hooks the cancel and city views to the activity's onClick
 * through debounced listeners. It returns an InnerUnbinder that keeps those two clickable views,
 * so unbind can later detach their listeners and null the fields. unbind may run only once per
 * bind.
 */
package com.midalor.v3.act;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.core.OverrideTextView;
import com.core.view.pulltorefresh.PullToRefreshView;
import com.midalor.R;
import com.midalor.widget.ClearEditText;

public class SearchActActivity$$ViewBinder<T extends SearchActActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.seach_content_ET, "field 'mContentET'");
    target.mContentET = finder.castView(view, R.id.seach_content_ET, "field 'mContentET'");
    view = finder.findRequiredView(source, R.id.cancel_TV, "field 'mCancelTV' and method 'onClick'");
    target.mCancelTV = finder.castView(view, R.id.cancel_TV, "field 'mCancelTV'");
    unbinder.cancelView = view;
    // DebouncingOnClickListener ignores a tap while an earlier one is still pending, then passes
    // the tapped view on to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.listView, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.listView, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.pull_refresh_view, "field 'mPullRefresh'");
    target.mPullRefresh = finder.castView(view, R.id.pull_refresh_view, "field 'mPullRefresh'");
    view = finder.findRequiredView(source, R.id.city_TV, "method 'onClick'");
    // city_TV has no field on the activity, so the unbinder keeps this reference; without it
    // unbind could not reach the view to clear its listener.
    unbinder.cityView = view;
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

  protected static class InnerUnbinder<T extends SearchActActivity> implements Unbinder {
    private T target;

    View cancelView;
    View cityView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second call throws instead of touching views that were already released, since the first
      // call sets target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mContentET = null;
      // Listeners are removed through the views the unbinder stored, so this still works after the
      // target's fields are nulled.
      cancelView.setOnClickListener(null);
      target.mCancelTV = null;
      target.mListView = null;
      target.mPullRefresh = null;
      cityView.setOnClickListener(null);
    }
  }
}
