/*
 * Binds the question row's views into a LiveAdapter.QuestionViewHolder: the content text, a status
 * label, and an image inside its LinearLayout container. The base ViewHolder binder runs first for
 * the timestamp, avatar and sender fields. Unbinding clears those before nulling the four fields
 * set here.
 */
package com.midalor.v8.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.midalor.R;

public class LiveAdapter$QuestionViewHolder$$ViewBinder<T extends LiveAdapter.QuestionViewHolder>
    extends LiveAdapter$ViewHolder$$ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {

        // This cast relies on the createUnbinder override below; without it the base bind would
        // return the base InnerUnbinder and the cast would fail.
        InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);

        View view;
        // The content id is the same one the text, text-answer and comment rows use, so the
        // question layout must provide it as well.
        view = finder.findRequiredView(source, R.id.live_received_chatcontent_tv, "field \'contentTV\'");
        target.contentTV = finder.castView(view, R.id.live_received_chatcontent_tv, "field \'contentTV\'");

        view = finder.findRequiredView(source, R.id.live_received_question_status_tv, "field \'statusTV\'");
        target.statusTV = finder.castView(view, R.id.live_received_question_status_tv, "field \'statusTV\'");

        view = finder.findRequiredView(source, R.id.live_received_question_img_ll, "field \'imgParentLL\'");
        target.imgParentLL = finder.castView(view, R.id.live_received_question_img_ll, "field \'imgParentLL\'");

        view = finder.findRequiredView(source, R.id.live_received_question_img_iv, "field \'imgIV\'");
        target.imgIV = finder.castView(view, R.id.live_received_question_img_iv, "field \'imgIV\'");

        return unbinder;
    }

    @Override protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends LiveAdapter.QuestionViewHolder>
        extends LiveAdapter$ViewHolder$$ViewBinder.InnerUnbinder<T> {
        protected InnerUnbinder(T target) {
            super(target);
        }

        @Override protected void unbind(T target) {
            super.unbind(target);

            target.contentTV = null;
            target.statusTV = null;
            target.imgParentLL = null;
            target.imgIV = null;
        }
    }
}
