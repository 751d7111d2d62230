/*
 * Binds a DiscussAreaFragment's single required view, the chat_listView ChatListView, into its
 * mListView field. It returns an unbinder that nulls that field again and throws
 * IllegalStateException if unbind is called a second time.
 */
package com.midalor.v8.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.midalor.R;
import com.midalor.widget.chat.ChatListView;

public class DiscussAreaFragment$$ViewBinder<T extends DiscussAreaFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.chat_listView, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.chat_listView, "field 'mListView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends DiscussAreaFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // target is cleared after the first unbind, so a non-null target marks bindings that are
      // still live.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mListView = null;
    }
  }
}
