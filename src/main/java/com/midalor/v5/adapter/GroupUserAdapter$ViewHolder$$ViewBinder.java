/*
 * Connects a GroupUserAdapter.ViewHolder to its row views. bind looks up the avatar image and the
 * name and role text views by id, casts each to its field's type and stores it on the holder. It
 * then returns an InnerUnbinder that later nulls those three fields; unbinding works once and a
 * second call fails.
 */
package com.midalor.v5.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.midalor.R;

public class GroupUserAdapter$ViewHolder$$ViewBinder<T extends com.midalor.v5.adapter.GroupUserAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is absent from source, and the quoted field name appears
    // in that error message.
    view = finder.findRequiredView(source, R.id.adapter_user_head_iv, "field 'headIV'");
    target.headIV = finder.castView(view, R.id.adapter_user_head_iv, "field 'headIV'");
    view = finder.findRequiredView(source, R.id.adapter_user_name_tv, "field 'nameTV'");
    target.nameTV = finder.castView(view, R.id.adapter_user_name_tv, "field 'nameTV'");
    view = finder.findRequiredView(source, R.id.adapter_user_role_tv, "field 'roleTV'");
    target.roleTV = finder.castView(view, R.id.adapter_user_role_tv, "field 'roleTV'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.midalor.v5.adapter.GroupUserAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Dropping the reference marks this unbinder as used, so the check above rejects any second
      // unbind.
      target = null;
    }

    protected void unbind(T target) {
      target.headIV = null;
      target.nameTV = null;
      target.roleTV = null;
    }
  }
}
