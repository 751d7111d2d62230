/*
 * Wires the five views of a question row into a QuestionViewHolder, including huidaTV. It returns
 * an InnerUnbinder that releases the same five fields. The fields are null until bind runs and
 * null again after unbind, which may run only once.
 */
package com.midalor.v5.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.midalor.R;

public class QCAdapter$QuestionViewHolder$$ViewBinder<T extends QCAdapter.QuestionViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.adapter_qc_question_head_iv, "field 'headIV'");
    target.headIV = finder.castView(view, R.id.adapter_qc_question_head_iv, "field 'headIV'");
    view = finder.findRequiredView(source, R.id.adapter_qc_question_name_tv, "field 'nameTV'");
    target.nameTV = finder.castView(view, R.id.adapter_qc_question_name_tv, "field 'nameTV'");
    view = finder.findRequiredView(source, R.id.adapter_qc_question_time_tv, "field 'timestampTV'");
    target.timestampTV = finder.castView(view, R.id.adapter_qc_question_time_tv, "field 'timestampTV'");
    view = finder.findRequiredView(source, R.id.adapter_qc_question_content_tv, "field 'contentTV'");
    target.contentTV = finder.castView(view, R.id.adapter_qc_question_content_tv, "field 'contentTV'");
    // huidaTV is required like the other views, so the question layout must contain its id even
    // for rows where the view is never made visible.
    view = finder.findRequiredView(source, R.id.adapter_qc_question_huida_tv, "field 'huidaTV'");
    target.huidaTV = finder.castView(view, R.id.adapter_qc_question_huida_tv, "field 'huidaTV'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends QCAdapter.QuestionViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Throws on a repeated call, because the first call leaves target null after clearing the
      // fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.headIV = null;
      target.nameTV = null;
      target.timestampTV = null;
      target.contentTV = null;
      // All five fields set in bind are cleared, so each new bound field needs a matching line
      // here.
      target.huidaTV = null;
    }
  }
}
