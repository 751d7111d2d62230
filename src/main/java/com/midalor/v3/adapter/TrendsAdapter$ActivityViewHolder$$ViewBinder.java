/*
 * Binds the two extra views of an activity row, the album and sign images, on top of the shared
 * row views, and clears them again on unbind. In both directions the base binder handles the
 * shared fields first.
 */
package com.midalor.v3.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.midalor.R;

public class TrendsAdapter$ActivityViewHolder$$ViewBinder<T extends TrendsAdapter.ActivityViewHolder> extends TrendsAdapter$ViewHolder$$ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The cast holds because the base bind calls createUnbinder, which this class overrides to
    // return its own InnerUnbinder.
    InnerUnbinder unbinder= (InnerUnbinder) super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.adapter_v6_trends_activity_album_iv, "field 'albumIV'");
    target.albumIV = finder.castView(view, R.id.adapter_v6_trends_activity_album_iv, "field 'albumIV'");
    view = finder.findRequiredView(source, R.id.adapter_v6_trends_sign_iv, "field 'signIV'");
    target.signIV = finder.castView(view, R.id.adapter_v6_trends_sign_iv, "field 'signIV'");
    return unbinder;
  }

  @Override
    protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends TrendsAdapter.ActivityViewHolder> extends TrendsAdapter$ViewHolder$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(T target) {
      super(target);
    }

    @Override
    protected void unbind(T target) {
      super.unbind(target);
      target.albumIV = null;
      target.signIV = null;
    }
  }
}
