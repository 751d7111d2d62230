/*
 * Binds the video header's cover image and content text to VideoHeaderView's fields, searched
 * inside that header's inflated view. The activity later loads the cover into albumIV and makes it
 * open the video player. The returned unbinder nulls both fields and allows only one unbind()
 * call.
 */
package com.midalor.v3.act.team;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.midalor.R;

public class TrendsDetailsActivity$VideoHeaderView$$ViewBinder<T extends TrendsDetailsActivity.VideoHeaderView> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    // Both views are required. The video header layout must contain the album id and the shared
    // content-text id.
    view = finder.findRequiredView(source, R.id.trends_video_album_iv, "field 'albumIV'");
    target.albumIV = finder.castView(view, R.id.trends_video_album_iv, "field 'albumIV'");
    // The content id is the same one used by the text, picture and voice headers, but it resolves
    // within this header's view only.
    view = finder.findRequiredView(source, R.id.trends_content_tv, "field 'contentTV'");
    target.contentTV = finder.castView(view, R.id.trends_content_tv, "field 'contentTV'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends TrendsDetailsActivity.VideoHeaderView> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind() throws, because target has been set to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.albumIV = null;
      target.contentTV = null;
    }
  }
}
