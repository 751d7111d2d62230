/*
 * Fills the nineteen shared views of a trends row from a layout and returns an Unbinder that sets
 * them back to null. bind asks createUnbinder for the unbinder before any lookup. A subclass that
 * overrides createUnbinder therefore gets its own unbinder type back from super.bind, and then
 * binds its extra views. InnerUnbinder holds the target until unbind() runs once. The per-field
 * clearing sits in a protected unbind(T), which subclasses extend by calling this one first.
 */
package com.midalor.v3.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.midalor.R;

public class TrendsAdapter$ViewHolder$$ViewBinder<T extends TrendsAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first and through an overridable method, so subclass binders receive
    // their own InnerUnbinder subclass from this call.
    InnerUnbinder unbinder=createUnbinder(target);
    View view;
    // Every lookup is required: a missing id throws from findRequiredView, and a view of the wrong
    // type fails in castView, naming the field given in the string. Fields are written in this
    // order, so a failure leaves the earlier ones set.
    view = finder.findRequiredView(source, R.id.adapter_v6_trends_head_iv, "field 'headIV'");
    target.headIV = finder.castView(view, R.id.adapter_v6_trends_head_iv, "field 'headIV'");
    view = finder.findRequiredView(source, R.id.adapter_v6_trends_name_tv, "field 'nameTV'");
    target.nameTV = finder.castView(view, R.id.adapter_v6_trends_name_tv, "field 'nameTV'");
    view = finder.findRequiredView(source, R.id.adapter_v6_trends_time_tv, "field 'timeTV'");
    target.timeTV = finder.castView(view, R.id.adapter_v6_trends_time_tv, "field 'timeTV'");
    view = finder.findRequiredView(source, R.id.adapter_v6_trends_title_tv, "field 'titleTV'");
    target.titleTV = finder.castView(view, R.id.adapter_v6_trends_title_tv, "field 'titleTV'");
    view = finder.findRequiredView(source, R.id.adapter_v6_trends_content_tv, "field 'contentTV'");
    target.contentTV = finder.castView(view, R.id.adapter_v6_trends_content_tv, "field 'contentTV'");
    view = finder.findRequiredView(source, R.id.adapter_v6_trends_content_open_close_tv, "field 'openCloseTV'");
    target.openCloseTV = finder.castView(view, R.id.adapter_v6_trends_content_open_close_tv, "field 'openCloseTV'");
    view = finder.findRequiredView(source, R.id.adapter_v6_trends_list_ll, "field 'trendsListLL'");
    target.trendsListLL = finder.castView(view, R.id.adapter_v6_trends_list_ll, "field 'trendsListLL'");
    view = finder.findRequiredView(source, R.id.adapter_v6_trends_love_tv, "field 'loveTV'");
    target.loveTV = finder.castView(view, R.id.adapter_v6_trends_love_tv, "field 'loveTV'");
    view = finder.findRequiredView(source, R.id.adapter_v6_trends_love_anim_tv, "field 'animTV'");
    target.animTV = finder.castView(view, R.id.adapter_v6_trends_love_anim_tv, "field 'animTV'");
    view = finder.findRequiredView(source, R.id.adapter_v6_trends_comment_tv, "field 'commentTV'");
    target.commentTV = finder.castView(view, R.id.adapter_v6_trends_comment_tv, "field 'commentTV'");
    view = finder.findRequiredView(source, R.id.adapter_v6_trends_share_tv, "field 'shareTV'");
    target.shareTV = finder.castView(view, R.id.adapter_v6_trends_share_tv, "field 'shareTV'");
    view = finder.findRequiredView(source, R.id.adapter_v6_trends_delete_tv, "field 'deleteTV'");
    target.deleteTV = finder.castView(view, R.id.adapter_v6_trends_delete_tv, "field 'deleteTV'");
    view = finder.findRequiredView(source, R.id.adapter_v6_trends_gratuity_num_tv, "field 'gratuityNumTV'");
    target.gratuityNumTV = finder.castView(view, R.id.adapter_v6_trends_gratuity_num_tv, "field 'gratuityNumTV'");
    view = finder.findRequiredView(source, R.id.adapter_v6_trends_gratuity_iv, "field 'gratuityIV'");
    target.gratuityIV = finder.castView(view, R.id.adapter_v6_trends_gratuity_iv, "field 'gratuityIV'");
    view = finder.findRequiredView(source, R.id.adapter_v6_trends_top_iv, "field 'topIV'");
    target.topIV = finder.castView(view, R.id.adapter_v6_trends_top_iv, "field 'topIV'");
    view = finder.findRequiredView(source, R.id.adapter_v6_trends_top_cancel_iv, "field 'topCancelIV'");
    target.topCancelIV = finder.castView(view, R.id.adapter_v6_trends_top_cancel_iv, "field 'topCancelIV'");
    view = finder.findRequiredView(source, R.id.adapter_v6_trends_top_tip_iv, "field 'topTipIV'");
    target.topTipIV = finder.castView(view, R.id.adapter_v6_trends_top_tip_iv, "field 'topTipIV'");
    view = finder.findRequiredView(source, R.id.adapter_v6_trends_tip_activity_iv, "field 'tipActivityIV'");
    target.tipActivityIV = finder.castView(view, R.id.adapter_v6_trends_tip_activity_iv, "field 'tipActivityIV'");
    view = finder.findRequiredView(source, R.id.adapter_v6_trends_root2_ll, "field 'root2LL'");
    target.root2LL = finder.castView(view, R.id.adapter_v6_trends_root2_ll, "field 'root2LL'");
    return unbinder;
  }

  /**
   * Subclasses override this to return their own InnerUnbinder subclass; bind calls it once per
   * bind, before any view is looked up.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  /**
   * Owns the reference to the bound target until it is cleared; one instance serves one bind call.
   */
  protected static class InnerUnbinder<T extends TrendsAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind() already ran, so a second call throws instead of clearing
      // again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Dropped after clearing, so the holder is no longer reachable through this unbinder and a
      // repeat call is caught above.
      target = null;
    }

    /**
     * Override point: subclasses call super.unbind(target) first and then null their own fields.
     * The null check in unbind() happens before this is reached.
     */
    protected void unbind(T target) {
      target.headIV = null;
      target.nameTV = null;
      target.timeTV = null;
      target.titleTV = null;
      target.contentTV = null;
      target.openCloseTV = null;
      target.trendsListLL = null;
      target.loveTV = null;
      target.animTV = null;
      target.commentTV = null;
      target.shareTV = null;
      target.deleteTV = null;
      target.gratuityNumTV = null;
      target.gratuityIV = null;
      target.topIV = null;
      target.topCancelIV = null;
      target.topTipIV = null;
      target.tipActivityIV = null;
      target.root2LL = null;
    }
  }
}
