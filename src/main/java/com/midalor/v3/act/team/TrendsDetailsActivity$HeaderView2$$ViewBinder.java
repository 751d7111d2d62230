/*
 * Binds the seven action views of the second list header to HeaderView2's fields, searched inside
 * that header's inflated view. These are the praise count, the praise animation text, the tip
 * count, the tip button, the comment area, the comment count and the share button. The activity
 * later reads these fields to update counts and icons and to attach click handlers. The returned
 * unbinder nulls all seven fields on its single allowed unbind() call.
 */
package com.midalor.v3.act.team;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.core.OverrideTextView;
import com.midalor.R;

public class TrendsDetailsActivity$HeaderView2$$ViewBinder<T extends TrendsDetailsActivity.HeaderView2> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    // loveTV and animTV come from separate ids. The activity sets the count text and icon on
    // loveTV, and only animates animTV after a praise tap.
    view = finder.findRequiredView(source, R.id.trends_love_tv, "field 'loveTV'");
    target.loveTV = finder.castView(view, R.id.trends_love_tv, "field 'loveTV'");
    view = finder.findRequiredView(source, R.id.trends_love_anim_tv, "field 'animTV'");
    target.animTV = finder.castView(view, R.id.trends_love_anim_tv, "field 'animTV'");
    view = finder.findRequiredView(source, R.id.trends_gratuity_number_tv, "field 'gratuityListTV'");
    target.gratuityListTV = finder.castView(view, R.id.trends_gratuity_number_tv, "field 'gratuityListTV'");
    view = finder.findRequiredView(source, R.id.trends_gratuity_iv, "field 'doGratuityIV'");
    target.doGratuityIV = finder.castView(view, R.id.trends_gratuity_iv, "field 'doGratuityIV'");
    // commentLL is the clickable area that opens the comment dialog. commentCountTV inside it
    // holds both the shown count and an Integer tag that the activity increments and decrements.
    view = finder.findRequiredView(source, R.id.trends_comment_ll, "field 'commentLL'");
    target.commentLL = finder.castView(view, R.id.trends_comment_ll, "field 'commentLL'");
    view = finder.findRequiredView(source, R.id.trends_comment_count_tv, "field 'commentCountTV'");
    target.commentCountTV = finder.castView(view, R.id.trends_comment_count_tv, "field 'commentCountTV'");
    view = finder.findRequiredView(source, R.id.trends_share_iv, "field 'shareIV'");
    target.shareIV = finder.castView(view, R.id.trends_share_iv, "field 'shareIV'");
    // Returned after all seven lookups succeed. A missing id stops binding at that lookup with an
    // exception, so later fields stay unassigned.
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends TrendsDetailsActivity.HeaderView2> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Guards against a second unbind(). target is set to null right after the first call clears
      // the fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears all seven fields that bind assigned, so that the holder no longer refers to the
     * header's views.
     */
    protected void unbind(T target) {
      target.loveTV = null;
      target.animTV = null;
      target.gratuityListTV = null;
      target.doGratuityIV = null;
      target.commentLL = null;
      target.commentCountTV = null;
      target.shareIV = null;
    }
  }
}
