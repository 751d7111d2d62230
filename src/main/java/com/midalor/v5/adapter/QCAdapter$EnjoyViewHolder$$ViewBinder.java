/*
 * Looks up the four views of an enjoy row by id and stores them in an EnjoyViewHolder, returning
 * an InnerUnbinder that later drops those references. The unbinder keeps the target only until its
 * first unbind call, which nulls all four view fields and then forgets the target.
 */
package com.midalor.v5.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.midalor.R;

public class QCAdapter$EnjoyViewHolder$$ViewBinder<T extends QCAdapter.EnjoyViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each view is found by id and then cast to the type of its holder field; the quoted field
    // name only labels the error if either step fails.
    view = finder.findRequiredView(source, R.id.adapter_qc_enjoy_head_iv, "field 'headIV'");
    target.headIV = finder.castView(view, R.id.adapter_qc_enjoy_head_iv, "field 'headIV'");
    view = finder.findRequiredView(source, R.id.adapter_qc_enjoy_name_tv, "field 'nameTV'");
    target.nameTV = finder.castView(view, R.id.adapter_qc_enjoy_name_tv, "field 'nameTV'");
    view = finder.findRequiredView(source, R.id.adapter_qc_enjoy_time_tv, "field 'timestampTV'");
    target.timestampTV = finder.castView(view, R.id.adapter_qc_enjoy_time_tv, "field 'timestampTV'");
    view = finder.findRequiredView(source, R.id.adapter_qc_enjoy_content_tv, "field 'contentTV'");
    target.contentTV = finder.castView(view, R.id.adapter_qc_enjoy_content_tv, "field 'contentTV'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends QCAdapter.EnjoyViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Guards against unbinding twice: target is cleared to null as soon as its fields are reset.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.headIV = null;
      target.nameTV = null;
      target.timestampTV = null;
      target.contentTV = null;
    }
  }
}
