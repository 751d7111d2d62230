package com.midalor.v6.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.midalor.R;

public class NotifyMessageAdapter$TextViewHolder$$ViewBinder<T extends NotifyMessageAdapter.TextViewHolder> extends NotifyMessageAdapter$ViewHolder$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);

    View view;
    // A layout without this id makes findRequiredView fail with an error that names the field.
    view = finder.findRequiredView(source, R.id.adapter_notify_message_content_tv, "field 'contentTV'");
    target.contentTV = finder.castView(view, R.id.adapter_notify_message_content_tv, "field 'contentTV'");

    return unbinder;
  }

  @Override protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends NotifyMessageAdapter.TextViewHolder> extends NotifyMessageAdapter$ViewHolder$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(T target) {
      super(target);
    }

    @Override protected void unbind(T target) {
      super.unbind(target);

      target.contentTV = null;
    }
  }
}
