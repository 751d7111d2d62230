/*
 * Finds the title bar and the list view in the given source by resource id and stores them in the
 * activity's fields. It returns an unbinder that later sets those same two fields back to null.
 * The unbinder forgets its target after the first unbind, so a second call throws
 * IllegalStateException.
 */
package com.midalor.v4.act;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.core.view.ActionBar;
import com.midalor.R;
import com.midalor.widget.VListView;

public class ShareToTeamActivity$$ViewBinder<T extends com.midalor.v4.act.ShareToTeamActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each lookup fails if the id is missing from the source or the view has another type, and the
    // quoted field name is used in that failure message.
    view = finder.findRequiredView(source, R.id.titleBar, "field 'mTitleBar'");
    target.mTitleBar = (ActionBar) finder.castView(view, R.id.titleBar, "field 'mTitleBar'");
    view = finder.findRequiredView(source, R.id.listView, "field 'mListView'");
    target.mListView = (VListView) finder.castView(view, R.id.listView, "field 'mListView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.midalor.v4.act.ShareToTeamActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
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
