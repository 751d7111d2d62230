/*
 * Binds the chat list view from the layout into a TeacherAreaFragment's mListView field through
 * ButterKnife's Finder, and returns an unbinder that later clears that field. bind has to run
 * before the fragment touches mListView, and the returned unbinder can release the binding only
 * once.
 */
package com.midalor.v8.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.midalor.R;
import com.midalor.widget.chat.ChatListView;

public class TeacherAreaFragment$$ViewBinder<T extends TeacherAreaFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = (View) finder.findRequiredView(source, R.id.chat_listView, "field 'mListView'");
    target.mListView = (ChatListView) finder.castView(view, R.id.chat_listView, "field 'mListView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends TeacherAreaFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is set to null after the first release, so a second unbind call fails here instead
      // of clearing a field twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mListView = null;
    }
  }
}
