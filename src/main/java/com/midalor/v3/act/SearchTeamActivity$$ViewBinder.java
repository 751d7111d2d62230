/*
 * Binds SearchTeamActivity's search field, cancel view and list with ButterKnife. Cancel taps are
 * debounced and go to the activity's no-argument onClick; the list and the field are only
 * assigned. The returned InnerUnbinder keeps the cancel view so unbind can remove its listener,
 * then nulls all three fields. A second unbind throws IllegalStateException.
 */
package com.midalor.v3.act;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.core.OverrideTextView;
import com.midalor.R;
import com.midalor.widget.ClearEditText;

public class SearchTeamActivity$$ViewBinder<T extends SearchTeamActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.seach_content_ET, "field 'mContentET'");
    target.mContentET = finder.castView(view, R.id.seach_content_ET, "field 'mContentET'");
    view = finder.findRequiredView(source, R.id.cancel_TV, "field 'mCancelTV' and method 'onClick'");
    target.mCancelTV = finder.castView(view, R.id.cancel_TV, "field 'mCancelTV'");
    unbinder.cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
    // The list is bound only as a field; its item clicks are wired by the activity itself.
    view = finder.findRequiredView(source, R.id.listView, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.listView, "field 'mListView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends SearchTeamActivity> implements Unbinder {
    private T target;

    View cancelView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      // The listener is cleared through the stored view before mCancelTV is nulled on the target.
      target.mContentET = null;
      cancelView.setOnClickListener(null);
      target.mCancelTV = null;
      target.mListView = null;
    }
  }
}
