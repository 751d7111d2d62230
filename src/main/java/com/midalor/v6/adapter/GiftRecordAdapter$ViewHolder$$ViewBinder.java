/*
 * Connects a gift record row's views to its holder. bind finds the logo image, title and time
 * views in the source by id and casts them into the holder's fields. It then returns an unbinder
 * that later nulls all three fields and drops the holder.
 */
package com.midalor.v6.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.midalor.R;

public class GiftRecordAdapter$ViewHolder$$ViewBinder<T extends GiftRecordAdapter.ViewHolder> implements ViewBinder<T>
        {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        view = finder.findRequiredView(source, R.id.adapter_gift_record_logo_IV, "field 'logoIV'");
        target.logoIV = finder.castView(view, R.id.adapter_gift_record_logo_IV, "field 'logoIV'");
        // These ids end in IV but feed TextView fields. Only the view's actual type matters, so
        // the layout must place text views at these ids.
        view = finder.findRequiredView(source, R.id.adapter_gift_record_title_IV, "field 'titleTV'");
        target.titleTV = finder.castView(view, R.id.adapter_gift_record_title_IV, "field 'titleTV'");
        view = finder.findRequiredView(source, R.id.adapter_gift_record_time_IV, "field 'timeTV'");
        target.timeTV = finder.castView(view, R.id.adapter_gift_record_time_IV, "field 'timeTV'");
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<T>(target);
    }

    protected static class InnerUnbinder<T extends GiftRecordAdapter.ViewHolder> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // Clearing is one-shot: after the first unbind the holder is gone, and any later call
            // throws.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        protected void unbind(T target) {
            target.logoIV = null;
            target.titleTV = null;
            target.timeTV = null;
        }
    }
}
