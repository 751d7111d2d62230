/*
 * Binds the four views of a video row, time, avatar, sender line and thumbnail image, into a
 * VideoViewHolder, and returns an unbinder that nulls them again.
 */
package com.midalor.v5.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.midalor.R;

public class ChatAdapter$VideoViewHolder$$ViewBinder<T extends ChatAdapter.VideoViewHolder>
    implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    // These ids carry the video prefix; ViewHoler's binder looks up the same first three, so a row
    // bound by either needs them.
    view = finder.findRequiredView(source, R.id.chat_received_video_timestamp_tv, "field 'timestampTV'");
    target.timestampTV = finder.castView(view, R.id.chat_received_video_timestamp_tv, "field 'timestampTV'");
    view = finder.findRequiredView(source, R.id.chat_received_video_userhead_iv, "field 'userHeadIV'");
    target.userHeadIV = finder.castView(view, R.id.chat_received_video_userhead_iv, "field 'userHeadIV'");
    view = finder.findRequiredView(source, R.id.chat_received_video_userInfo_tv, "field 'userInfoTV'");
    target.userInfoTV = finder.castView(view, R.id.chat_received_video_userInfo_tv, "field 'userInfoTV'");
    // albumIV is the view VideoViewHolder makes clickable and loads the thumbnail into, so it must
    // be an ImageView or castView throws.
    view = finder.findRequiredView(source, R.id.chat_received_video_album_iv, "field 'albumIV'");
    target.albumIV = finder.castView(view, R.id.chat_received_video_album_iv, "field 'albumIV'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends ChatAdapter.VideoViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks an unbinder already used; calling again throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.timestampTV = null;
      target.userHeadIV = null;
      target.userInfoTV = null;
      target.albumIV = null;
    }
  }
}
