/*
 * Looks up the view with id show_picture_item_photoview in the given source and assigns it to
 * ImageBrowserActivity.mPhotoView as a PhotoView, returning an unbinder that later clears that
 * field. findRequiredView reports a failure through the Finder if the layout lacks that id. The
 * unbinder works only once: it nulls the field, drops its target, and a second unbind call throws
 * IllegalStateException.
 */
package com.midalor.v3.act;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.midalor.R;

import uk.co.senab.photoview.PhotoView;

public class ImageBrowserActivity$$ViewBinder<T extends ImageBrowserActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.show_picture_item_photoview, "field 'mPhotoView'");
    target.mPhotoView = finder.castView(view, R.id.show_picture_item_photoview, "field 'mPhotoView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ImageBrowserActivity> implements Unbinder {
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
      target.mPhotoView = null;
    }
  }
}
