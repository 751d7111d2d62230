/*
 * Binds the answer text and the quoted-question text of a LiveAdapter.TextAnswerViewHolder after
 * the base ViewHolder binder has bound the shared header. The returned unbinder clears the header
 * fields through its parent class and then these two.
 */
package com.midalor.v8.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.midalor.R;

public class LiveAdapter$TextAnswerViewHolder$$ViewBinder<T extends LiveAdapter.TextAnswerViewHolder>
    extends LiveAdapter$ViewHolder$$ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {

        // The cast works only because createUnbinder is overridden below to build this class's
        // InnerUnbinder.
        InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.live_received_chatcontent_tv, "field \'contentTV\'");
        target.contentTV = finder.castView(view, R.id.live_received_chatcontent_tv, "field \'contentTV\'");

        // questTV comes from the qc id, which is distinct from the voice_qc id that the voice
        // answer row binds.
        view = finder.findRequiredView(source, R.id.live_received_qc_tv, "field \'questTV\'");
        target.questTV = finder.castView(view, R.id.live_received_qc_tv, "field \'questTV\'");

        return unbinder;
    }

    @Override protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends LiveAdapter.TextAnswerViewHolder>
        extends LiveAdapter$ViewHolder$$ViewBinder.InnerUnbinder<T> {
        protected InnerUnbinder(T target) {
            super(target);
        }

        @Override protected void unbind(T target) {
            super.unbind(target);

            target.contentTV = null;
            target.questTV = null;
        }
    }
}
