/*
 * Binds the six view fields of an Information2Adapter course holder, including the video player,
 * to the views of an inflated course row. bind looks up each required view by id, casts it to the
 * type of its field and assigns it to the target. It returns an unbinder whose single unbind call
 * sets those six fields back to null.
 */
package com.midalor.v2.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.core.OverrideImageView;
import com.midalor.R;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

public class Information2Adapter$ViewHolderCourse$$ViewBinder<T extends Information2Adapter.ViewHolderCourse> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    // photoIV is declared as OverrideImageView, so the view with this id must be of that class or
    // the cast fails with the given field description.
    view = finder.findRequiredView(source, R.id.adapter_course2_logo_iv, "field 'photoIV'");
    target.photoIV = finder.castView(view, R.id.adapter_course2_logo_iv, "field 'photoIV'");
    view = finder.findRequiredView(source, R.id.adapter_course2_title_tv, "field 'titleTV'");
    target.titleTV = finder.castView(view, R.id.adapter_course2_title_tv, "field 'titleTV'");
    view = finder.findRequiredView(source, R.id.adapter_course2_unit_tv, "field 'unitTV'");
    target.unitTV = finder.castView(view, R.id.adapter_course2_unit_tv, "field 'unitTV'");
    view = finder.findRequiredView(source, R.id.adapter_course2_browse_tv, "field 'brwoseTV'");
    target.brwoseTV = finder.castView(view, R.id.adapter_course2_browse_tv, "field 'brwoseTV'");
    view = finder.findRequiredView(source, R.id.adapter_course2_details_tv, "field 'detailsTV'");
    target.detailsTV = finder.castView(view, R.id.adapter_course2_details_tv, "field 'detailsTV'");
    // The player is bound last and is cleared last in unbind. Any code in the holder that uses it
    // must run only after bind returns.
    view = finder.findRequiredView(source, R.id.videoplayer, "field 'videoPlayer'");
    target.videoPlayer = finder.castView(view, R.id.videoplayer, "field 'videoPlayer'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends Information2Adapter.ViewHolderCourse> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The null target is the marker for cleared bindings. Calling unbind twice throws rather
      // than failing silently.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Sets every field assigned in bind to null. A field added to bind must also be added here, or
     * the holder keeps a reference to that view.
     */
    protected void unbind(T target) {
      target.photoIV = null;
      target.titleTV = null;
      target.unitTV = null;
      target.brwoseTV = null;
      target.detailsTV = null;
      target.videoPlayer = null;
    }
  }
}
