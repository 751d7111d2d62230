package com.midalor.v2.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.core.OverrideImageView;
import com.midalor.R;

/**
 * Binds the seven view fields of an InformationAdapter holder to a row's views, and later clears
 * them. bind looks up each view by id, throws if one is missing, and casts the view to the field's
 * declared type before assigning it. The returned unbinder's unbind sets the seven fields to null
 * and throws if it is called a second time.
 */
public class InformationAdapter$ViewHolder$$ViewBinder<T extends InformationAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    // The three type labels articlTV, testTV and couseTV are all bound here. The holder's loadData
    // later makes at most one of them visible.
    view = finder.findRequiredView(source, R.id.adapter_information_type_article_tv, "field 'articlTV'");
    target.articlTV = finder.castView(view, R.id.adapter_information_type_article_tv, "field 'articlTV'");
    view = finder.findRequiredView(source, R.id.adapter_information_type_test_tv, "field 'testTV'");
    target.testTV = finder.castView(view, R.id.adapter_information_type_test_tv, "field 'testTV'");
    view = finder.findRequiredView(source, R.id.adapter_information_type_course_tv, "field 'couseTV'");
    target.couseTV = finder.castView(view, R.id.adapter_information_type_course_tv, "field 'couseTV'");
    view = finder.findRequiredView(source, R.id.adapter_information_photo_iv, "field 'photoIV'");
    // The field is an OverrideImageView, so the layout view with this id must be that class for
    // the cast to succeed.
    target.photoIV = finder.castView(view, R.id.adapter_information_photo_iv, "field 'photoIV'");
    view = finder.findRequiredView(source, R.id.adapter_information_title_tv, "field 'titleTV'");
    target.titleTV = finder.castView(view, R.id.adapter_information_title_tv, "field 'titleTV'");
    view = finder.findRequiredView(source, R.id.adapter_information_desc_tv, "field 'descTV'");
    target.descTV = finder.castView(view, R.id.adapter_information_desc_tv, "field 'descTV'");
    view = finder.findRequiredView(source, R.id.adapter_information_browse_num_tv, "field 'browseNumTV'");
    target.browseNumTV = finder.castView(view, R.id.adapter_information_browse_num_tv, "field 'browseNumTV'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends InformationAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The unbinder drops its target after the first call. The null check makes a repeated call
      // throw IllegalStateException.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears the same seven fields, in the same order as bind.
     */
    protected void unbind(T target) {
      target.articlTV = null;
      target.testTV = null;
      target.couseTV = null;
      target.photoIV = null;
      target.titleTV = null;
      target.descTV = null;
      target.browseNumTV = null;
    }
  }
}
