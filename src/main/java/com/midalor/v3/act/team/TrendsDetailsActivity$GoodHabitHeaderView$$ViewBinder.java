/*
 * Binds the single text view of the good-habit header to GoodHabitHeaderView.goodHabitTV, looked
 * up inside the header view that the holder is bound to. The returned unbinder nulls that field
 * and allows only one unbind() call.
 */
package com.midalor.v3.act.team;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.core.OverrideTextView;
import com.midalor.R;

public class TrendsDetailsActivity$GoodHabitHeaderView$$ViewBinder<T extends TrendsDetailsActivity.GoodHabitHeaderView> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    // The lookup is in source, which is the inflated good-habit header passed to
    // ButterKnife.bind(this, view). The id only has to exist inside that header, not in the
    // activity layout.
    view = finder.findRequiredView(source, R.id.trends_good_habit_tv, "field 'goodHabitTV'");
    target.goodHabitTV = finder.castView(view, R.id.trends_good_habit_tv, "field 'goodHabitTV'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends TrendsDetailsActivity.GoodHabitHeaderView> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is set to null after the first unbind, so calling unbind() twice throws rather than
      // failing silently.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.goodHabitTV = null;
    }
  }
}
