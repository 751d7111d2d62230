/*
 * Fills the single view field of an EnjoyViewHolder from an inflated row and returns an Unbinder
 * that later nulls it; ButterKnife.bind in the holder's initView drives the bind step.
 */
package com.midalor.v5.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.midalor.R;

public class ChatAdapter$EnjoyViewHolder$$ViewBinder<T extends ChatAdapter.EnjoyViewHolder>
    implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before the lookup but only reaches the caller if the lookup and cast
    // both succeed.
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.chat_received_enjoy_content_tv, "field 'contentTV'");
    target.contentTV = finder.castView(view, R.id.chat_received_enjoy_content_tv, "field 'contentTV'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends ChatAdapter.EnjoyViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks an unbinder already used, so a second call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.contentTV = null;
    }
  }
}
