/*
 * Binds the four views of a plain text row, time, avatar, sender line and message text, into a
 * TextViewHolder, and hands back an unbinder that nulls them.
 */
package com.midalor.v5.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.midalor.R;

public class ChatAdapter$TextViewHolder$$ViewBinder<T extends ChatAdapter.TextViewHolder>
    implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Lookups run in field order; the first id missing from the row throws, the fields set before
    // it stay set, and no unbinder is returned.
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.chat_received_timestamp_tv, "field 'timestampTV'");
    target.timestampTV = finder.castView(view, R.id.chat_received_timestamp_tv, "field 'timestampTV'");
    view = finder.findRequiredView(source, R.id.chat_received_userhead_iv, "field 'userHeadIV'");
    target.userHeadIV = finder.castView(view, R.id.chat_received_userhead_iv, "field 'userHeadIV'");
    view = finder.findRequiredView(source, R.id.chat_received_userInfo_tv, "field 'userInfoTV'");
    target.userInfoTV = finder.castView(view, R.id.chat_received_userInfo_tv, "field 'userInfoTV'");
    view = finder.findRequiredView(source, R.id.chat_received_chatcontent_tv, "field 'contentTV'");
    target.contentTV = finder.castView(view, R.id.chat_received_chatcontent_tv, "field 'contentTV'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends ChatAdapter.TextViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Throws on the second call, so each Unbinder clears its holder exactly once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Drops the holder's references to the row's views; the views themselves are not touched.
     */
    protected void unbind(T target) {
      target.timestampTV = null;
      target.userHeadIV = null;
      target.userInfoTV = null;
      target.contentTV = null;
    }
  }
}
