/*
 * Binds a LiveAdapter.RecallViewHolder, which does not extend the base holder, so this binder
 * implements ViewBinder directly and binds only two text views. unbind may be called once; it
 * nulls both fields and then forgets the holder.
 */
package com.midalor.v8.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.midalor.R;

public class LiveAdapter$RecallViewHolder$$ViewBinder<T extends LiveAdapter.RecallViewHolder>
    implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {

        InnerUnbinder unbinder = createUnbinder(target);

        View view;
        view = finder.findRequiredView(source, R.id.live_received_timestamp_tv, "field \'timestampTV\'");
        target.timestampTV = finder.castView(view, R.id.live_received_timestamp_tv, "field \'timestampTV\'");

        // userInfoTV here comes from the recall text id, not from the user-info id used by the
        // base binder. The recall layout must therefore contain both the timestamp id and this
        // one.
        view = finder.findRequiredView(source, R.id.live_received_recall_tv, "field \'userInfoTV\'");
        target.userInfoTV = finder.castView(view, R.id.live_received_recall_tv, "field \'userInfoTV\'");

        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends LiveAdapter.RecallViewHolder> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override public final void unbind() {
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        protected void unbind(T target) {

            target.timestampTV = null;
            target.userInfoTV = null;
        }
    }
}
