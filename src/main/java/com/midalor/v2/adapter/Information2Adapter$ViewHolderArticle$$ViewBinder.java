/*
 * Binds the five view fields of an Information2Adapter article holder to the views of an inflated
 * row, and clears them again. bind finds each required view in the source by resource id, casts it
 * to the type of its field and stores it on the target. It then returns the unbinder from
 * createUnbinder. Calling unbind on that unbinder sets the same five fields to null, and it can be
 * called only once.
 */
package com.midalor.v2.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.midalor.R;

public class Information2Adapter$ViewHolderArticle$$ViewBinder<T extends Information2Adapter.ViewHolderArticle> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any lookup, so it holds the target from the start. If a
    // required view is missing, the lookup throws and no unbinder is returned.
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.adapter_information_type_article_tv, "field 'articlTV'");
    target.articlTV = finder.castView(view, R.id.adapter_information_type_article_tv, "field 'articlTV'");
    view = finder.findRequiredView(source, R.id.adapter_information_photo_iv, "field 'photoIV'");
    target.photoIV = finder.castView(view, R.id.adapter_information_photo_iv, "field 'photoIV'");
    view = finder.findRequiredView(source, R.id.adapter_information_title_tv, "field 'titleTV'");
    target.titleTV = finder.castView(view, R.id.adapter_information_title_tv, "field 'titleTV'");
    view = finder.findRequiredView(source, R.id.adapter_information_desc_tv, "field 'descTV'");
    target.descTV = finder.castView(view, R.id.adapter_information_desc_tv, "field 'descTV'");
    view = finder.findRequiredView(source, R.id.adapter_information_browse_num_tv, "field 'browseNumTV'");
    target.browseNumTV = finder.castView(view, R.id.adapter_information_browse_num_tv, "field 'browseNumTV'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  /**
   * Keeps the target only until unbind runs. A null target means the bindings are already cleared.
   */
  protected static class InnerUnbinder<T extends Information2Adapter.ViewHolderArticle> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call finds the target already null and throws instead of clearing the
      // fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears the same fields that bind set, so the holder no longer keeps the row's views.
     */
    protected void unbind(T target) {
      target.articlTV = null;
      target.photoIV = null;
      target.titleTV = null;
      target.descTV = null;
      target.browseNumTV = null;
    }
  }
}
