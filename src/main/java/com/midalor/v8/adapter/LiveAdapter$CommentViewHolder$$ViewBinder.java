/*
 * Binds the comment row's content text view into a LiveAdapter.CommentViewHolder and releases it
 * again. bind first runs the base ViewHolder binder for the shared timestamp, avatar and sender
 * fields, then looks up the extra view. The returned unbinder clears the base fields first and
 * then this one.
 */
package com.midalor.v8.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.midalor.R;

public class LiveAdapter$CommentViewHolder$$ViewBinder<T extends LiveAdapter.CommentViewHolder>
    extends LiveAdapter$ViewHolder$$ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {

        // The cast holds because createUnbinder is overridden below, so the base bind builds this
        // subclass's InnerUnbinder rather than the base one.
        InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.live_received_chatcontent_tv, "field \'contentTV\'");
        target.contentTV = finder.castView(view, R.id.live_received_chatcontent_tv, "field \'contentTV\'");

        return unbinder;
    }

    @Override protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends LiveAdapter.CommentViewHolder>
        extends LiveAdapter$ViewHolder$$ViewBinder.InnerUnbinder<T> {
        protected InnerUnbinder(T target) {
            super(target);
        }

        @Override protected void unbind(T target) {
            super.unbind(target);

            target.contentTV = null;
        }
    }
}
