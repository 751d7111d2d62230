/*
 * Binds the five views of a text reply row, time, avatar, sender line, reply text and question
 * text, into a TextQuestViewHolder; the returned unbinder nulls the same five fields.
 */
package com.midalor.v5.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.midalor.R;

public class ChatAdapter$TextQuestViewHolder$$ViewBinder<T extends ChatAdapter.TextQuestViewHolder>
    implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    // The first four ids are the same ones the plain text binder looks up, so the question layout
    // must keep them as well as its own question id.
    view = finder.findRequiredView(source, R.id.chat_received_timestamp_tv, "field 'timestampTV'");
    target.timestampTV = finder.castView(view, R.id.chat_received_timestamp_tv, "field 'timestampTV'");
    view = finder.findRequiredView(source, R.id.chat_received_userhead_iv, "field 'userHeadIV'");
    target.userHeadIV = finder.castView(view, R.id.chat_received_userhead_iv, "field 'userHeadIV'");
    view = finder.findRequiredView(source, R.id.chat_received_userInfo_tv, "field 'userInfoTV'");
    target.userInfoTV = finder.castView(view, R.id.chat_received_userInfo_tv, "field 'userInfoTV'");
    view = finder.findRequiredView(source, R.id.chat_received_chatcontent_tv, "field 'contentTV'");
    target.contentTV = finder.castView(view, R.id.chat_received_chatcontent_tv, "field 'contentTV'");
    // This id is the only one particular to the question row; if it is missing, findRequiredView
    // throws naming field 'questTV'.
    view = finder.findRequiredView(source, R.id.chat_received_qc_tv, "field 'questTV'");
    target.questTV = finder.castView(view, R.id.chat_received_qc_tv, "field 'questTV'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends ChatAdapter.TextQuestViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Unbinding twice throws IllegalStateException; the target reference is dropped after the
      // fields are cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.timestampTV = null;
      target.userHeadIV = null;
      target.userInfoTV = null;
      target.contentTV = null;
      target.questTV = null;
    }
  }
}
