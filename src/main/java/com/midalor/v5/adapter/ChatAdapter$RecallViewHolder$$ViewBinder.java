/*
 * Binds the two text views of a recall notice row, its time and its notice text, into a
 * RecallViewHolder, and returns an unbinder that nulls both.
 */
package com.midalor.v5.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.midalor.R;

public class ChatAdapter$RecallViewHolder$$ViewBinder<T extends ChatAdapter.RecallViewHolder>
    implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.chat_received_recall_timestamp_tv, "field 'timestampTV'");
    target.timestampTV = finder.castView(view, R.id.chat_received_recall_timestamp_tv, "field 'timestampTV'");
    // The notice text view goes into the field named userInfoTV, the field RecallViewHolder writes
    // the notice into.
    view = finder.findRequiredView(source, R.id.chat_received_recall_tv, "field 'userInfoTV'");
    target.userInfoTV = finder.castView(view, R.id.chat_received_recall_tv, "field 'userInfoTV'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends ChatAdapter.RecallViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Once target is null the bindings are gone, so each unbinder works at most once and throws
      // on reuse.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.timestampTV = null;
      target.userInfoTV = null;
    }
  }
}
