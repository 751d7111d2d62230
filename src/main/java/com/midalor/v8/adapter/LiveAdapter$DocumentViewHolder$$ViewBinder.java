/*
 * Binds four document row views into a LiveAdapter.DocumentViewHolder: an icon image and the name,
 * size and load-status texts. This happens after the base ViewHolder binder has filled the shared
 * header fields. Unbinding runs in the same order: base fields are cleared first, then these four.
 */
package com.midalor.v8.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.midalor.R;

public class LiveAdapter$DocumentViewHolder$$ViewBinder<T extends LiveAdapter.DocumentViewHolder>
    extends LiveAdapter$ViewHolder$$ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {

        // super.bind calls the createUnbinder override below, which is why its result can be cast
        // to this class's InnerUnbinder.
        InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);

        View view;
        // Each lookup fails with the quoted field description if the inflated layout lacks the id,
        // so the layout given to this holder must contain all four ids.
        view = finder.findRequiredView(source, R.id.live_received_document_iv, "field \'typeTV\'");
        target.typeTV = finder.castView(view, R.id.live_received_document_iv, "field \'typeTV\'");

        view = finder.findRequiredView(source, R.id.live_received_documentName_tv, "field \'nameTV\'");
        target.nameTV = finder.castView(view, R.id.live_received_documentName_tv, "field \'nameTV\'");

        view = finder.findRequiredView(source, R.id.live_received_documentSize_tv, "field \'sizeTV\'");
        target.sizeTV = finder.castView(view, R.id.live_received_documentSize_tv, "field \'sizeTV\'");

        view = finder.findRequiredView(source, R.id.live_received_loadStatus_tv, "field \'loadStatusTV\'");
        target.loadStatusTV = finder.castView(view, R.id.live_received_loadStatus_tv, "field \'loadStatusTV\'");

        return unbinder;
    }

    @Override protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends LiveAdapter.DocumentViewHolder>
        extends LiveAdapter$ViewHolder$$ViewBinder.InnerUnbinder<T> {
        protected InnerUnbinder(T target) {
            super(target);
        }

        @Override protected void unbind(T target) {
            super.unbind(target);

            target.typeTV = null;
            target.nameTV = null;
            target.sizeTV = null;
            target.loadStatusTV = null;
        }
    }
}
