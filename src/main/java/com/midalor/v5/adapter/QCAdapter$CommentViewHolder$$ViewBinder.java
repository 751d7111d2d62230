/*
 * Binds the four views of a comment row into a CommentViewHolder and clears them again. bind looks
 * up each view by id in source and casts it into the matching holder field. It returns an
 * InnerUnbinder that holds the target until unbind nulls those fields.
 */
package com.midalor.v5.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.midalor.R;

public class QCAdapter$CommentViewHolder$$ViewBinder<T extends QCAdapter.CommentViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the given field description when the id is absent from source,
    // so the bound layout must contain each of the four ids.
    view = finder.findRequiredView(source, R.id.adapter_ac_comment_head_iv, "field 'headIV'");
    target.headIV = finder.castView(view, R.id.adapter_ac_comment_head_iv, "field 'headIV'");
    view = finder.findRequiredView(source, R.id.adapter_qc_comment_name_tv, "field 'nameTV'");
    target.nameTV = finder.castView(view, R.id.adapter_qc_comment_name_tv, "field 'nameTV'");
    view = finder.findRequiredView(source, R.id.adapter_qc_comment_time_tv, "field 'timestampTV'");
    target.timestampTV = finder.castView(view, R.id.adapter_qc_comment_time_tv, "field 'timestampTV'");
    view = finder.findRequiredView(source, R.id.adapter_qc_omment_content_tv, "field 'contentTV'");
    target.contentTV = finder.castView(view, R.id.adapter_qc_omment_content_tv, "field 'contentTV'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends QCAdapter.CommentViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call throws, because the first call sets target to null right after clearing the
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
    }
  }
}
