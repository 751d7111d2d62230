/*
 * Binds the album image of a video row on top of the shared row views and clears it again on
 * unbind. In each case the base binder has already handled the shared fields.
 */
package com.midalor.v3.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.midalor.R;

public class TrendsAdapter$VideoViewHolder$$ViewBinder<T extends TrendsAdapter.VideoViewHolder> extends TrendsAdapter$ViewHolder$$ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The cast holds because the base bind builds the unbinder through this class's createUnbinder
    // override.
    InnerUnbinder unbinder= (InnerUnbinder) super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.adapter_v6_trends_video_album_iv, "field 'albumIV'");
    target.albumIV = finder.castView(view, R.id.adapter_v6_trends_video_album_iv, "field 'albumIV'");
    return unbinder;
  }

  @Override
    protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends TrendsAdapter.VideoViewHolder> extends TrendsAdapter$ViewHolder$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(T target) {
      super(target);
    }

    @Override
    protected void unbind(T target) {
      super.unbind(target);
      target.albumIV = null;
    }
  }
}
