/*
 * Binds the content text view of a LiveAdapter.TextViewHolder after the base ViewHolder binder
 * fills the timestamp, avatar and sender fields. Unbinding clears those first, then contentTV.
 */
package com.midalor.v8.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.midalor.R;

public class LiveAdapter$TextViewHolder$$ViewBinder<T extends LiveAdapter.TextViewHolder>
    extends LiveAdapter$ViewHolder$$ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {

        // super.bind reaches the createUnbinder override below, so the object it returns is this
        // class's InnerUnbinder and the cast holds.
        InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.live_received_chatcontent_tv, "field \'contentTV\'");
        target.contentTV = finder.castView(view, R.id.live_received_chatcontent_tv, "field \'contentTV\'");

        return unbinder;
    }

    @Override protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends LiveAdapter.TextViewHolder>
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
