/*
 * Binds the eleven views of one comment row to the fields of a CommentAdapter.ViewHolder and
 * clears them on unbind. bind finds each view by id in the source passed by the holder's
 * ButterKnife.bind call, casts it to its field type and stores it, using the quoted field name in
 * the error raised when a view is missing or of the wrong type. The returned InnerUnbinder keeps
 * the holder until unbind nulls all eleven fields, and a second unbind throws.
 */
package com.midalor.v3.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.core.OverrideLinearLayout;
import com.core.OverrideRelativeLayout;
import com.midalor.R;

public class CommentAdapter$ViewHolder$$ViewBinder<T extends CommentAdapter.ViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each cast must match the type declared on the holder's field; changing one without the other
    // either fails to compile or fails at bind time.
    view = finder.findRequiredView(source, R.id.adapter_v3_comment_root1_rl, "field 'root1LL'");
    target.root1LL = (OverrideRelativeLayout) finder.castView(view, R.id.adapter_v3_comment_root1_rl, "field 'root1LL'");
    view = finder.findRequiredView(source, R.id.adapter_v3_comment_root2_rl, "field 'root2LL'");
    target.root2LL = (OverrideRelativeLayout) finder.castView(view, R.id.adapter_v3_comment_root2_rl, "field 'root2LL'");
    view = finder.findRequiredView(source, R.id.adapter_v3_comment_head_iv, "field 'headIV'");
    target.headIV = (ImageView) finder.castView(view, R.id.adapter_v3_comment_head_iv, "field 'headIV'");
    view = finder.findRequiredView(source, R.id.adapter_v3_comment_name_tv, "field 'nameTV'");
    target.nameTV = (TextView) finder.castView(view, R.id.adapter_v3_comment_name_tv, "field 'nameTV'");
    view = finder.findRequiredView(source, R.id.adapter_v3_comment_time_tv, "field 'timeTV'");
    target.timeTV = (TextView) finder.castView(view, R.id.adapter_v3_comment_time_tv, "field 'timeTV'");
    view = finder.findRequiredView(source, R.id.adapter_v3_comment_content_tv, "field 'contentTV'");
    target.contentTV = (TextView) finder.castView(view, R.id.adapter_v3_comment_content_tv, "field 'contentTV'");
    view = finder.findRequiredView(source, R.id.adapter_v3_comment_list_ll, "field 'commentListLL'");
    target.commentListLL = (OverrideLinearLayout) finder.castView(view, R.id.adapter_v3_comment_list_ll, "field 'commentListLL'");
    view = finder.findRequiredView(source, R.id.adapter_v3_comment_share_tv, "field 'shareTV'");
    target.shareTV = (TextView) finder.castView(view, R.id.adapter_v3_comment_share_tv, "field 'shareTV'");
    view = finder.findRequiredView(source, R.id.adapter_v3_comment_love_tv, "field 'loveTV'");
    target.loveTV = (TextView) finder.castView(view, R.id.adapter_v3_comment_love_tv, "field 'loveTV'");
    view = finder.findRequiredView(source, R.id.adapter_v3_comment_comment_tv, "field 'commentTV'");
    target.commentTV = (TextView) finder.castView(view, R.id.adapter_v3_comment_comment_tv, "field 'commentTV'");
    view = finder.findRequiredView(source, R.id.adapter_v3_comment_gratuity_ll, "field 'gratuityLL'");
    target.gratuityLL = (OverrideLinearLayout) finder.castView(view, R.id.adapter_v3_comment_gratuity_ll, "field 'gratuityLL'");
    return unbinder;
  }

  /**
   * Protected hook so a binder for a subclass of the holder can supply an unbinder that also
   * clears that subclass's fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends CommentAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // Guards against a second unbind, since target is nulled after the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls every field that bind set, leaving the holder without references to the row's views.
     */
    protected void unbind(T target) {
      target.root1LL = null;
      target.root2LL = null;
      target.headIV = null;
      target.nameTV = null;
      target.timeTV = null;
      target.contentTV = null;
      target.commentListLL = null;
      target.shareTV = null;
      target.loveTV = null;
      target.commentTV = null;
      target.gratuityLL = null;
    }
  }
}
