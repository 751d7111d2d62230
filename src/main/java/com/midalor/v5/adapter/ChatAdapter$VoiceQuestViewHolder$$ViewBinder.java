/*
 * Binds the eight views of a voice reply row into a VoiceQuestViewHolder: time, avatar, sender
 * line, playing icon, bubble layout, unread dot, length text and question text. The returned
 * unbinder nulls the same eight fields.
 */
package com.midalor.v5.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.midalor.R;

public class ChatAdapter$VoiceQuestViewHolder$$ViewBinder<T extends ChatAdapter.VoiceQuestViewHolder>
    implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    // The first seven ids match those of the plain voice binder, so both voice layouts share them;
    // a missing one makes findRequiredView throw with the quoted field name.
    view = finder.findRequiredView(source, R.id.chat_received_voice_timestamp_tv, "field 'timestampTV'");
    target.timestampTV = finder.castView(view, R.id.chat_received_voice_timestamp_tv, "field 'timestampTV'");
    view = finder.findRequiredView(source, R.id.chat_received_voice_userhead_iv, "field 'userHeadIV'");
    target.userHeadIV = finder.castView(view, R.id.chat_received_voice_userhead_iv, "field 'userHeadIV'");
    view = finder.findRequiredView(source, R.id.chat_received_voice_userInfo_tv, "field 'userInfoTV'");
    target.userInfoTV = finder.castView(view, R.id.chat_received_voice_userInfo_tv, "field 'userInfoTV'");
    view = finder.findRequiredView(source, R.id.chat_received_voice_iv, "field 'voiceIV'");
    target.voiceIV = finder.castView(view, R.id.chat_received_voice_iv, "field 'voiceIV'");
    // voiceLL must be a LinearLayout or castView throws; VoiceQuestViewHolder later reads its
    // layout params as RelativeLayout params, so its parent in this row has to be a
    // RelativeLayout.
    view = finder.findRequiredView(source, R.id.chat_received_voice1_ll, "field 'voiceLL'");
    target.voiceLL = finder.castView(view, R.id.chat_received_voice1_ll, "field 'voiceLL'");
    view = finder.findRequiredView(source, R.id.chat_received_voice_unread_iv, "field 'unreadIV'");
    target.unreadIV = finder.castView(view, R.id.chat_received_voice_unread_iv, "field 'unreadIV'");
    view = finder.findRequiredView(source, R.id.chat_received_voice_length_tv, "field 'lengthTV'");
    target.lengthTV = finder.castView(view, R.id.chat_received_voice_length_tv, "field 'lengthTV'");
    // The question text id is the only one this row adds to the plain voice row.
    view = finder.findRequiredView(source, R.id.chat_received_voice_qc_tv, "field 'questTV'");
    target.questTV = finder.castView(view, R.id.chat_received_voice_qc_tv, "field 'questTV'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends ChatAdapter.VoiceQuestViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws rather than clearing a holder twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears every bound field so the holder keeps no reference to the row's views.
     */
    protected void unbind(T target) {
      target.timestampTV = null;
      target.userHeadIV = null;
      target.userInfoTV = null;
      target.voiceIV = null;
      target.voiceLL = null;
      target.unreadIV = null;
      target.lengthTV = null;
      target.questTV = null;
    }
  }
}
