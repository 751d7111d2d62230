/*
 * Binds the picture image view of a LiveAdapter.ImageViewHolder on top of the shared header fields
 * that the base ViewHolder binder binds. On unbind it clears pictureIV after those header fields.
 */
package com.midalor.v8.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.midalor.R;

public class LiveAdapter$ImageViewHolder$$ViewBinder<T extends LiveAdapter.ImageViewHolder>
    extends LiveAdapter$ViewHolder$$ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {

        // The cast is valid because createUnbinder is overridden here, so the base bind returns
        // this class's InnerUnbinder.
        InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.live_received_img_sendPicture_iv, "field \'pictureIV\'");
        target.pictureIV = finder.castView(view, R.id.live_received_img_sendPicture_iv, "field \'pictureIV\'");

        return unbinder;
    }

    @Override protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends LiveAdapter.ImageViewHolder>
        extends LiveAdapter$ViewHolder$$ViewBinder.InnerUnbinder<T> {
        protected InnerUnbinder(T target) {
            super(target);
        }

        @Override protected void unbind(T target) {
            super.unbind(target);

            target.pictureIV = null;
        }
    }
}
