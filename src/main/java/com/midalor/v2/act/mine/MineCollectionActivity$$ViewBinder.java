/*
 * Connects MineCollectionActivity's title bar and list view fields to views found by id and
 * returns an unbinder that later nulls both. A missing id makes findRequiredView fail with the
 * quoted field description. A second unbind throws because the stored activity is already null.
 */
package com.midalor.v2.act.mine;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.core.view.ActionBar;
import com.midalor.R;

public class MineCollectionActivity$$ViewBinder<T extends MineCollectionActivity> implements ViewBinder<T> {
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.titlebar, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.titlebar, "field 'mTitleBar'");
    view = finder.findRequiredView(source, R.id.listView, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.listView, "field 'mListView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends MineCollectionActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * target doubles as the already-unbound flag: it is nulled after the fields are cleared.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mTitleBar = null;
      target.mListView = null;
    }
  }
}
