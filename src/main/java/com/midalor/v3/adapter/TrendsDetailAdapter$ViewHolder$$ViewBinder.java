/*
 * Fills each of the eleven view fields of a comment-row ViewHolder by looking up its resource id
 * in the given source, and returns an unbinder that later sets the same fields back to null. bind
 * does the lookups in a fixed order and calls createUnbinder for the object it returns. That
 * InnerUnbinder keeps the target until its single permitted unbind call. Every field assigned in
 * bind must have a matching null assignment in InnerUnbinder.unbind.
 */
package com.midalor.v3.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.core.OverrideLinearLayout;
import com.core.OverrideRelativeLayout;
import com.midalor.R;

public class TrendsDetailAdapter$ViewHolder$$ViewBinder<T extends TrendsDetailAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first, but the caller receives it only after every lookup below has
    // succeeded.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each pair of calls finds the view by id, using the quoted field name in the failure message
    // if the id is absent, then casts it to the field's declared type. For example, root1LL
    // becomes an OverrideRelativeLayout. A single local view variable is reused for all ids.
    view = finder.findRequiredView(source, R.id.adapter_v3_trends_comment_root1_rl, "field 'root1LL'");
    target.root1LL = finder.castView(view, R.id.adapter_v3_trends_comment_root1_rl, "field 'root1LL'");
    view = finder.findRequiredView(source, R.id.adapter_v3_trends_comment_root2_ll, "field 'root2LL'");
    target.root2LL = finder.castView(view, R.id.adapter_v3_trends_comment_root2_ll, "field 'root2LL'");
    view = finder.findRequiredView(source, R.id.adapter_v3_trends_comment_head_iv, "field 'headIV'");
    target.headIV = finder.castView(view, R.id.adapter_v3_trends_comment_head_iv, "field 'headIV'");
    view = finder.findRequiredView(source, R.id.adapter_v3_trends_comment_name_tv, "field 'nameTV'");
    target.nameTV = finder.castView(view, R.id.adapter_v3_trends_comment_name_tv, "field 'nameTV'");
    view = finder.findRequiredView(source, R.id.adapter_v3_trends_comment_time_tv, "field 'timeTV'");
    target.timeTV = finder.castView(view, R.id.adapter_v3_trends_comment_time_tv, "field 'timeTV'");
    view = finder.findRequiredView(source, R.id.adapter_v3_trends_comment_love_number_tv, "field 'loveNumberTV'");
    target.loveNumberTV = finder.castView(view, R.id.adapter_v3_trends_comment_love_number_tv, "field 'loveNumberTV'");
    view = finder.findRequiredView(source, R.id.adapter_v3_trends_comment_love_iv, "field 'loveIV'");
    target.loveIV = finder.castView(view, R.id.adapter_v3_trends_comment_love_iv, "field 'loveIV'");
    view = finder.findRequiredView(source, R.id.adapter_v3_trends_comment_anim_tv, "field 'animTV'");
    target.animTV = finder.castView(view, R.id.adapter_v3_trends_comment_anim_tv, "field 'animTV'");
    view = finder.findRequiredView(source, R.id.adapter_v3_trends_comment_love_ll, "field 'loveLL'");
    target.loveLL = finder.castView(view, R.id.adapter_v3_trends_comment_love_ll, "field 'loveLL'");
    view = finder.findRequiredView(source, R.id.adapter_v3_trends_comment_list_ll, "field 'commentListLL'");
    target.commentListLL = finder.castView(view, R.id.adapter_v3_trends_comment_list_ll, "field 'commentListLL'");
    view = finder.findRequiredView(source, R.id.adapter_v3_trends_comment_content_tv, "field 'contentTV'");
    target.contentTV = finder.castView(view, R.id.adapter_v3_trends_comment_content_tv, "field 'contentTV'");
    return unbinder;
  }

  /**
   * Protected so that a subclass can return its own InnerUnbinder, for example one that clears
   * extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the bound holder so that unbind can clear its views and can tell whether it has already
   * run.
   */
  protected static class InnerUnbinder<T extends TrendsDetailAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Because target is set to null after the first call, a second call always throws instead of
      // clearing the fields again.
      if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(this.target);
      this.target = null;
    }

    /**
     * Clears exactly the fields that bind assigned, so the holder no longer references the row's
     * views.
     */
    protected void unbind(T target) {
      target.root1LL = null;
      target.root2LL = null;
      target.headIV = null;
      target.nameTV = null;
      target.timeTV = null;
      target.loveNumberTV = null;
      target.loveIV = null;
      target.animTV = null;
      target.loveLL = null;
      target.commentListLL = null;
      target.contentTV = null;
    }
  }
}
