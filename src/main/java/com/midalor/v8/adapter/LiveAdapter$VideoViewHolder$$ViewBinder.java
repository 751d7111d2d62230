/*
 * Binds the video thumbnail image view of a LiveAdapter.VideoViewHolder on top of the header
 * fields bound by the base ViewHolder binder. Its unbinder clears the header fields before
 * albumIV.
 */
package com.midalor.v8.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.midalor.R;

public class LiveAdapter$VideoViewHolder$$ViewBinder<T extends LiveAdapter.VideoViewHolder>
    extends LiveAdapter$ViewHolder$$ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {

        // The base bind creates its unbinder through the createUnbinder override below, which is
        // what makes this cast succeed.
        InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.live_received_video_album_iv, "field \'albumIV\'");
        target.albumIV = finder.castView(view, R.id.live_received_video_album_iv, "field \'albumIV\'");

        return unbinder;
    }

    @Override protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends LiveAdapter.VideoViewHolder>
        extends LiveAdapter$ViewHolder$$ViewBinder.InnerUnbinder<T> {
        protected InnerUnbinder(T target) {
            super(target);
        }

        @Override protected void unbind(T target) {
            super.unbind(target);

            target.albumIV = null;
        }
    }
}
