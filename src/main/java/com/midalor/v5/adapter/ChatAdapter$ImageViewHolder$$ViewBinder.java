/*
 * Looks up the four views of a picture row (time, avatar, sender line and picture) by id in the
 * inflated row, stores them in an ImageViewHolder's fields, and returns an unbinder that clears
 * those same four fields, so a field added to the holder needs a line in both halves.
 */
package com.midalor.v5.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.midalor.R;

public class ChatAdapter$ImageViewHolder$$ViewBinder<T extends ChatAdapter.ImageViewHolder>
    implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws if the id is absent from the row, and castView throws if the view is
    // not the field's type, so a layout lacking any of these ids fails at bind time, with the
    // quoted field name in the message.
    view = finder.findRequiredView(source, R.id.chat_received_img_timestamp_tv, "field 'timestampTV'");
    target.timestampTV = finder.castView(view, R.id.chat_received_img_timestamp_tv, "field 'timestampTV'");
    view = finder.findRequiredView(source, R.id.chat_received_img_userhead_iv, "field 'userHeadIV'");
    target.userHeadIV = finder.castView(view, R.id.chat_received_img_userhead_iv, "field 'userHeadIV'");
    view = finder.findRequiredView(source, R.id.chat_received_img_userInfo_tv, "field 'userInfoTV'");
    target.userInfoTV = finder.castView(view, R.id.chat_received_img_userInfo_tv, "field 'userInfoTV'");
    view = finder.findRequiredView(source, R.id.chat_received_img_sendPicture_iv, "field 'pictureIV'");
    target.pictureIV = finder.castView(view, R.id.chat_received_img_sendPicture_iv, "field 'pictureIV'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends ChatAdapter.ImageViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Guards against a second unbind; target is dropped only after the fields are cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.timestampTV = null;
      target.userHeadIV = null;
      target.userInfoTV = null;
      target.pictureIV = null;
    }
  }
}
