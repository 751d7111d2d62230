/*
 * Binds roleTV of the member-section title holder to the view with the role text id, and undoes
 * that on request. bind finds and casts the view, assigns it to the holder and returns an unbinder
 * holding the holder. unbind nulls the field and forgets the holder.
 */
package com.midalor.v3.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.core.OverrideTextView;
import com.midalor.R;

public class MemberAdapter$ViewHolderMeTitle$$ViewBinder<T extends MemberAdapter.ViewHolderMeTitle> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.adapter_v3_member_role_tv, "field 'roleTV'");
    target.roleTV = finder.castView(view, R.id.adapter_v3_member_role_tv, "field 'roleTV'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends MemberAdapter.ViewHolderMeTitle> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Guards against a repeated unbind: target is null only after a previous call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.roleTV = null;
    }
  }
}
