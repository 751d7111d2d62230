/*
 * Binds three views of the video row layout, time, avatar and sender line, into a ViewHoler, and
 * returns an unbinder that nulls them.
 */
package com.midalor.v5.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.midalor.R;

public class ChatAdapter$ViewHoler$$ViewBinder<T extends ChatAdapter.ViewHoler>
    implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    // The ids are the video row's, so a row bound here needs those three views; the thumbnail id
    // is not looked up.
    view = finder.findRequiredView(source, R.id.chat_received_video_timestamp_tv, "field 'timestampTV'");
    target.timestampTV = finder.castView(view, R.id.chat_received_video_timestamp_tv, "field 'timestampTV'");
    view = finder.findRequiredView(source, R.id.chat_received_video_userhead_iv, "field 'userHeadIV'");
    target.userHeadIV = finder.castView(view, R.id.chat_received_video_userhead_iv, "field 'userHeadIV'");
    view = finder.findRequiredView(source, R.id.chat_received_video_userInfo_tv, "field 'userInfoTV'");
    target.userInfoTV = finder.castView(view, R.id.chat_received_video_userInfo_tv, "field 'userInfoTV'");
    return unbinder;
  }

  /**
   * A subclass may override this to return its own InnerUnbinder that clears further fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends ChatAdapter.ViewHoler> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Each unbinder clears its holder once; a repeat call throws IllegalStateException.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls exactly the three fields set in bind.
     */
    protected void unbind(T target) {
      target.timestampTV = null;
      target.userHeadIV = null;
      target.userInfoTV = null;
    }
  }
}
