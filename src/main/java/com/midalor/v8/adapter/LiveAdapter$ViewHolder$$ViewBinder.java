/*
 * Binds the shared header of every LiveAdapter.ViewHolder row (the timestamp, avatar image and
 * sender text) and serves as the parent for the per-type binders. A subclass calls super.bind,
 * which builds the unbinder through the overridable createUnbinder and binds these three views;
 * the subclass then binds its own. The unbinder's public unbind clears fields from the base down
 * through each override.
 */
package com.midalor.v8.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.midalor.R;

public class LiveAdapter$ViewHolder$$ViewBinder<T extends LiveAdapter.ViewHolder>
    implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {

        // Going through createUnbinder rather than constructing directly lets each subclass binder
        // receive its own InnerUnbinder type here.
        InnerUnbinder unbinder = createUnbinder(target);

        View view;
        view = finder.findRequiredView(source, R.id.live_received_timestamp_tv, "field \'timestampTV\'");
        target.timestampTV = finder.castView(view, R.id.live_received_timestamp_tv, "field \'timestampTV\'");

        view = finder.findRequiredView(source, R.id.live_received_userhead_iv, "field \'userHeadIV\'");
        target.userHeadIV = finder.castView(view, R.id.live_received_userhead_iv, "field \'userHeadIV\'");

        view = finder.findRequiredView(source, R.id.live_received_userInfo_tv, "field \'userInfoTV\'");
        target.userInfoTV = finder.castView(view, R.id.live_received_userInfo_tv, "field \'userInfoTV\'");

        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends LiveAdapter.ViewHolder> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        /**
         * This method is final so the clear-once check cannot be skipped; subclasses extend the
         * protected unbind(T) instead.
         */
        @Override public final void unbind() {
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        protected void unbind(T target) {

            target.timestampTV = null;
            target.userHeadIV = null;
            target.userInfoTV = null;
        }
    }
}
