/*
 * Binds the single content text view of a LiveAdapter.EnjoyViewHolder. That holder has no shared
 * header, so this binder implements ViewBinder directly instead of extending the base ViewHolder
 * binder. The unbinder it returns keeps the target until unbind nulls contentTV.
 */
package com.midalor.v8.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.midalor.R;

public class LiveAdapter$EnjoyViewHolder$$ViewBinder<T extends LiveAdapter.EnjoyViewHolder>
    implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {

        InnerUnbinder unbinder = createUnbinder(target);

        View view;
        view = finder.findRequiredView(source, R.id.live_received_enjoy_content_tv, "field \'contentTV\'");
        target.contentTV = finder.castView(view, R.id.live_received_enjoy_content_tv, "field \'contentTV\'");

        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends LiveAdapter.EnjoyViewHolder> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        /**
         * The target is dropped after the first unbind, so a second call throws instead of
         * touching the holder again.
         */
        @Override public final void unbind() {
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        protected void unbind(T target) {

            target.contentTV = null;
        }
    }
}
