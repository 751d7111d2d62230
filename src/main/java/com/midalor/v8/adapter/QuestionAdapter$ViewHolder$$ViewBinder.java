/*
 * Connects the four view fields of a QuestionAdapter row holder to the views with matching ids
 * under a source, and returns an unbinder that clears them again. bind looks up each view, casts
 * it to the field's type and assigns it, then returns the unbinder made by createUnbinder. unbind
 * on that object belongs after bind and may run only once.
 */
package com.midalor.v8.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.midalor.R;

public class QuestionAdapter$ViewHolder$$ViewBinder<T extends QuestionAdapter.ViewHolder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // findRequiredView fails with the quoted field description if the id is absent under
        // source, so every id bound here must exist in the row layout.
        view = finder.findRequiredView(source, R.id.adapter_question_content_tv, "field 'contentTV'");
        target.contentTV = finder.castView(view, R.id.adapter_question_content_tv, "field 'contentTV'");
        view = finder.findRequiredView(source, R.id.adapter_question_img_ll, "field 'imgParentLL'");
        target.imgParentLL = finder.castView(view, R.id.adapter_question_img_ll, "field 'imgParentLL'");
        view = finder.findRequiredView(source, R.id.adapter_question_content2_tv, "field 'content2TV'");
        target.content2TV = finder.castView(view, R.id.adapter_question_content2_tv, "field 'content2TV'");
        view = finder.findRequiredView(source, R.id.adapter_question_img_iv, "field 'imgIV'");
        target.imgIV = finder.castView(view, R.id.adapter_question_img_iv, "field 'imgIV'");
        return unbinder;
    }

    /**
     * Subclasses can override this to supply an unbinder that also clears extra fields.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends QuestionAdapter.ViewHolder> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A second unbind call finds target already null and throws, so callers must unbind
            // exactly once.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        /**
         * Nulls each bound field so the holder no longer references the row's views.
         */
        protected void unbind(T target) {
            target.contentTV = null;
            target.imgParentLL = null;
            target.content2TV = null;
            target.imgIV = null;
        }
    }
}
