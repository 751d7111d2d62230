/*
 * Connects an in-progress gift row's views to its holder. bind looks up five views in the source
 * by id, casts each into the matching holder field, and returns an unbinder that holds the holder.
 * Calling unbind on it nulls the same five fields and releases the holder, so bind has to come
 * first and unbind can run only once.
 */
package com.midalor.v6.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.midalor.R;

public class GiftExchangeAdapter$OnViewHolder$$ViewBinder<T extends GiftExchangeAdapter.OnViewHolder> implements
        ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // findRequiredView fails with the quoted field name when the id is absent from the
        // inflated layout, and castView fails when the view's type does not fit the field. The row
        // layout must therefore contain all five ids with matching view types.
        view = finder.findRequiredView(source, R.id.adapter_gift_logo_iv, "field 'logoIV'");
        target.logoIV = finder.castView(view, R.id.adapter_gift_logo_iv, "field 'logoIV'");
        view = finder.findRequiredView(source, R.id.adapter_gift_limit_person_tv, "field 'limitPersonTV'");
        target.limitPersonTV = finder.castView(view, R.id.adapter_gift_limit_person_tv, "field 'limitPersonTV'");
        view = finder.findRequiredView(source, R.id.adapter_gift_price_tv, "field 'priceTV'");
        target.priceTV = finder.castView(view, R.id.adapter_gift_price_tv, "field 'priceTV'");
        view = finder.findRequiredView(source, R.id.adapter_gift_number_tv, "field 'numberTV'");
        target.numberTV = finder.castView(view, R.id.adapter_gift_number_tv, "field 'numberTV'");
        view = finder.findRequiredView(source, R.id.adapter_gift_exchange_tv, "field 'exchangeTV'");
        target.exchangeTV = finder.castView(view, R.id.adapter_gift_exchange_tv, "field 'exchangeTV'");
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<T>(target);
    }

    protected static class InnerUnbinder<T extends GiftExchangeAdapter.OnViewHolder> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A null holder means unbind already ran; throwing here stops a second call from
            // passing null to the field-clearing step.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        protected void unbind(T target) {
            target.logoIV = null;
            target.limitPersonTV = null;
            target.priceTV = null;
            target.numberTV = null;
            target.exchangeTV = null;
        }
    }
}
