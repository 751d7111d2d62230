/*
 * Binds the title and content text views of the text-only header to TextHeaderView's fields,
 * searched inside that header's inflated view. The returned unbinder nulls both fields and throws
 * if unbind() is called a second time.
 */
package com.midalor.v3.act.team;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.midalor.R;

public class TrendsDetailsActivity$TextHeaderView$$ViewBinder<T extends TrendsDetailsActivity.TextHeaderView> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    // The lookup is in source, which is the text header view, so this id does not clash with the
    // same id used in the picture header layout.
    view = finder.findRequiredView(source, R.id.trends_title_tv, "field 'titleTV'");
    target.titleTV = finder.castView(view, R.id.trends_title_tv, "field 'titleTV'");
    view = finder.findRequiredView(source, R.id.trends_content_tv, "field 'contentTV'");
    target.contentTV = finder.castView(view, R.id.trends_content_tv, "field 'contentTV'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends TrendsDetailsActivity.TextHeaderView> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is set to null after the first unbind, so this check turns a repeated call into an
      // IllegalStateException.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears both fields that bind set.
     */
    protected void unbind(T target) {
      target.titleTV = null;
      target.contentTV = null;
    }
  }
}
