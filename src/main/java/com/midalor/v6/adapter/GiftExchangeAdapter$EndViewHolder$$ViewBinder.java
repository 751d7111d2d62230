/*
 * Connects an ended-gift row's views to its holder. bind finds the logo image and end text views
 * in the source by id and casts them into the holder's fields. It returns an unbinder that keeps
 * the holder and later nulls those same two fields.
 */
package com.midalor.v6.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.midalor.R;

public class GiftExchangeAdapter$EndViewHolder$$ViewBinder<T extends GiftExchangeAdapter.EndViewHolder> implements
        ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        view = finder.findRequiredView(source, R.id.adapter_gift_logo_iv, "field 'logoIV'");
        target.logoIV = finder.castView(view, R.id.adapter_gift_logo_iv, "field 'logoIV'");
        view = finder.findRequiredView(source, R.id.adapter_gift_end_tv, "field 'endTV'");
        target.endTV = finder.castView(view, R.id.adapter_gift_end_tv, "field 'endTV'");
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<T>(target);
    }

    protected static class InnerUnbinder<T extends GiftExchangeAdapter.EndViewHolder> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // The holder is dropped after the first unbind, so each unbinder clears its bindings
            // once. A second call throws instead of touching a released holder.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        protected void unbind(T target) {
            target.logoIV = null;
            target.endTV = null;
        }
    }
}
