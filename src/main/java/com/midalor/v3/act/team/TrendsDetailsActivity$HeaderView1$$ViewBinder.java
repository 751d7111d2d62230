/*
 * Binds the four views of the first list header: the team name, the author's circular avatar, the
 * author's name and the time. They are assigned to HeaderView1's fields, searched inside that
 * header's inflated view. The returned unbinder holds the holder and nulls the same four fields on
 * its single allowed unbind() call.
 */
package com.midalor.v3.act.team;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.core.view.CircleImageView;
import com.midalor.R;

public class TrendsDetailsActivity$HeaderView1$$ViewBinder<T extends TrendsDetailsActivity.HeaderView1> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    // Each id is required. If the first header layout lacks one, binding fails with an exception
    // that names the field, before the activity calls loadData on this holder.
    view = finder.findRequiredView(source, R.id.trends_team_name_tv, "field 'teamNameTV'");
    target.teamNameTV = finder.castView(view, R.id.trends_team_name_tv, "field 'teamNameTV'");
    view = finder.findRequiredView(source, R.id.trends_head_iv, "field 'headIV'");
    // castView needs the found view to be assignable to headIV's declared CircleImageView type.
    target.headIV = finder.castView(view, R.id.trends_head_iv, "field 'headIV'");
    view = finder.findRequiredView(source, R.id.trends_name_tv, "field 'nameTV'");
    target.nameTV = finder.castView(view, R.id.trends_name_tv, "field 'nameTV'");
    view = finder.findRequiredView(source, R.id.trends_time_tv, "field 'timeTV'");
    target.timeTV = finder.castView(view, R.id.trends_time_tv, "field 'timeTV'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends TrendsDetailsActivity.HeaderView1> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind() throws, because target is set to null once the first one finishes.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls the fields that bind set, in the same order.
     */
    protected void unbind(T target) {
      target.teamNameTV = null;
      target.headIV = null;
      target.nameTV = null;
      target.timeTV = null;
    }
  }
}
