/*
 * Finds the nine views that CommentAdapter.ViewHolder uses in a comment row, assigns them to the
 * holder's fields, and returns an unbinder that nulls those fields on its single allowed unbind
 * call. The IDs and casts must match the holder's @BindView declarations and the inflated layout.
 */
package com.midalor.v2.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.midalor.R;

public class CommentAdapter$ViewHolder$$ViewBinder<T extends CommentAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder holds target from here on; createUnbinder is the hook a subclass overrides to
    // return its own InnerUnbinder.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each lookup throws, naming the field in its message, if the ID is missing from source;
    // castView throws if the view's class does not match the cast.
    view = finder.findRequiredView(source, R.id.adapter_comment_head_iv, "field 'headIV'");
    target.headIV = (ImageView) finder.castView(view, R.id.adapter_comment_head_iv, "field 'headIV'");
    view = finder.findRequiredView(source, R.id.adapter_comment_name_tv, "field 'nameTV'");
    target.nameTV = (TextView) finder.castView(view, R.id.adapter_comment_name_tv, "field 'nameTV'");
    view = finder.findRequiredView(source, R.id.adapter_comment_love_ll, "field 'loveLL'");
    // Unlike Comment2Adapter's binder, this binder casts loveLL to LinearLayout, so the layout
    // given to CommentAdapter needs a LinearLayout under this ID.
    target.loveLL = (LinearLayout) finder.castView(view, R.id.adapter_comment_love_ll, "field 'loveLL'");
    view = finder.findRequiredView(source, R.id.adapter_comment_love_tv, "field 'loveTV'");
    target.loveTV = (TextView) finder.castView(view, R.id.adapter_comment_love_tv, "field 'loveTV'");
    view = finder.findRequiredView(source, R.id.adapter_comment_anim_tv, "field 'animTV'");
    target.animTV = (TextView) finder.castView(view, R.id.adapter_comment_anim_tv, "field 'animTV'");
    view = finder.findRequiredView(source, R.id.adapter_comment_icon_iv, "field 'iconIV'");
    target.iconIV = (ImageView) finder.castView(view, R.id.adapter_comment_icon_iv, "field 'iconIV'");
    // The field is spelled contenTV here and in the holder, so a rename has to change both places
    // together.
    view = finder.findRequiredView(source, R.id.adapter_comment_content_tv, "field 'contenTV'");
    target.contenTV = (TextView) finder.castView(view, R.id.adapter_comment_content_tv, "field 'contenTV'");
    view = finder.findRequiredView(source, R.id.adapter_comment_time_tv, "field 'timeTV'");
    target.timeTV = (TextView) finder.castView(view, R.id.adapter_comment_time_tv, "field 'timeTV'");
    view = finder.findRequiredView(source, R.id.adapter_comment_reply_number_tv, "field 'replyNumberTV'");
    target.replyNumberTV = (TextView) finder.castView(view, R.id.adapter_comment_reply_number_tv, "field 'replyNumberTV'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends CommentAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is null only after a completed unbind, so this rejects a repeated call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clearing the fields drops the holder's references to the row's views.
     */
    protected void unbind(T target) {
      target.headIV = null;
      target.nameTV = null;
      target.loveLL = null;
      target.loveTV = null;
      target.animTV = null;
      target.iconIV = null;
      target.contenTV = null;
      target.timeTV = null;
      target.replyNumberTV = null;
    }
  }
}
