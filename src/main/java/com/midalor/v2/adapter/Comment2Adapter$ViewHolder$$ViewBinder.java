/*
 * Looks up each view that Comment2Adapter.ViewHolder needs in a comment row, stores it in the
 * holder's matching field, and returns an unbinder that later sets those fields back to null. bind
 * fills all thirteen fields in one pass through the Finder. InnerUnbinder keeps the holder until
 * unbind is called once. The IDs, field names and casts here must match the holder's @BindView
 * fields, so a field added there needs a lookup in bind and a null assignment in unbind.
 */
package com.midalor.v2.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.core.OverrideRelativeLayout;
import com.core.OverrideTextView;
import com.midalor.R;

/**
 * T is bounded by the holder type so bind can write the holder's package-private fields directly,
 * which requires this class to stay in the holder's package.
 */
public class Comment2Adapter$ViewHolder$$ViewBinder<T extends Comment2Adapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so it already holds target when bind returns;
    // createUnbinder lets a subclass supply its own InnerUnbinder subclass.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws, naming the field in its message, when the ID is absent from source,
    // and castView throws when the found view is not of the cast class, so a layout that lacks or
    // retypes one of these views stops binding at that field.
    view = finder.findRequiredView(source, R.id.adapter_comment_root1_RL, "field 'mRoot1RL'");
    target.mRoot1RL = (OverrideRelativeLayout) finder.castView(view, R.id.adapter_comment_root1_RL, "field 'mRoot1RL'");
    view = finder.findRequiredView(source, R.id.adapter_comment_dashang_rl, "field 'mDashangRL'");
    target.mDashangRL = (OverrideRelativeLayout) finder.castView(view, R.id.adapter_comment_dashang_rl, "field 'mDashangRL'");
    view = finder.findRequiredView(source, R.id.adapter_comment_head_iv, "field 'headIV'");
    target.headIV = (ImageView) finder.castView(view, R.id.adapter_comment_head_iv, "field 'headIV'");
    view = finder.findRequiredView(source, R.id.adapter_comment_name_tv, "field 'nameTV'");
    target.nameTV = (TextView) finder.castView(view, R.id.adapter_comment_name_tv, "field 'nameTV'");
    view = finder.findRequiredView(source, R.id.adapter_comment_love_ll, "field 'loveLL'");
    // loveLL is cast to FrameLayout here, so the layout's view with this ID must be a FrameLayout
    // or the cast fails.
    target.loveLL = (FrameLayout) finder.castView(view, R.id.adapter_comment_love_ll, "field 'loveLL'");
    view = finder.findRequiredView(source, R.id.adapter_comment_love_tv, "field 'loveTV'");
    target.loveTV = (TextView) finder.castView(view, R.id.adapter_comment_love_tv, "field 'loveTV'");
    view = finder.findRequiredView(source, R.id.adapter_comment_anim_tv, "field 'animTV'");
    target.animTV = (TextView) finder.castView(view, R.id.adapter_comment_anim_tv, "field 'animTV'");
    view = finder.findRequiredView(source, R.id.adapter_comment_icon_iv, "field 'iconIV'");
    target.iconIV = (ImageView) finder.castView(view, R.id.adapter_comment_icon_iv, "field 'iconIV'");
    view = finder.findRequiredView(source, R.id.adapter_comment_content_tv, "field 'contentTV'");
    target.contentTV = (OverrideTextView) finder.castView(view, R.id.adapter_comment_content_tv, "field 'contentTV'");
    view = finder.findRequiredView(source, R.id.adapter_comment_time_tv, "field 'timeTV'");
    target.timeTV = (TextView) finder.castView(view, R.id.adapter_comment_time_tv, "field 'timeTV'");
    view = finder.findRequiredView(source, R.id.adapter_comment_reply_number_tv, "field 'replyNumberTV'");
    target.replyNumberTV = (TextView) finder.castView(view, R.id.adapter_comment_reply_number_tv, "field 'replyNumberTV'");
    view = finder.findRequiredView(source, R.id.adapter_comment_gratuity_number_tv, "field 'gratuityNumberTV'");
    target.gratuityNumberTV = (TextView) finder.castView(view, R.id.adapter_comment_gratuity_number_tv, "field 'gratuityNumberTV'");
    view = finder.findRequiredView(source, R.id.adapter_comment_dashang_iv, "field 'gratuityIV'");
    target.gratuityIV = (ImageView) finder.castView(view, R.id.adapter_comment_dashang_iv, "field 'gratuityIV'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends Comment2Adapter.ViewHolder> implements Unbinder {
    /**
     * Set to null after the first unbind, which marks the bindings as released.
     */
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call throws instead of passing silently, because target is null after the
      // first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls each bound field so the holder no longer references the row's views; a subclass can
     * override this to clear extra fields.
     */
    protected void unbind(T target) {
      target.mRoot1RL = null;
      target.mDashangRL = null;
      target.headIV = null;
      target.nameTV = null;
      target.loveLL = null;
      target.loveTV = null;
      target.animTV = null;
      target.iconIV = null;
      target.contentTV = null;
      target.timeTV = null;
      target.replyNumberTV = null;
      target.gratuityNumberTV = null;
      target.gratuityIV = null;
    }
  }
}
