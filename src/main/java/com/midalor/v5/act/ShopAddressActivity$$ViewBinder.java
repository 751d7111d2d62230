/*
 * Binds five views from ShopAddressActivity's layout onto its fields and returns an Unbinder that
 * clears those fields again. bind looks up each id as a required view, casts it to the field's
 * declared type and stores it on the target. The returned unbinder can be used once; a second
 * unbind throws.
 */
package com.midalor.v5.act;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.core.OverrideEditText;
import com.core.view.ActionBar;
import com.midalor.R;

public class ShopAddressActivity$$ViewBinder<T extends ShopAddressActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first and keeps the target so its fields can be cleared later.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView stops binding with an error naming the field if the id is absent from the
    // source.
    view = finder.findRequiredView(source, R.id.titleBar, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.titleBar, "field 'mTitleBar'");
    view = finder.findRequiredView(source, R.id.shop_address_name_et, "field 'mNameEt'");
    target.mNameEt = finder.castView(view, R.id.shop_address_name_et, "field 'mNameEt'");
    view = finder.findRequiredView(source, R.id.shop_address_phone_et, "field 'mPhoneEt'");
    target.mPhoneEt = finder.castView(view, R.id.shop_address_phone_et, "field 'mPhoneEt'");
    view = finder.findRequiredView(source, R.id.shop_address_address_et, "field 'mAddressEt'");
    target.mAddressEt = finder.castView(view, R.id.shop_address_address_et, "field 'mAddressEt'");
    view = finder.findRequiredView(source, R.id.shop_address_address_ll, "field 'mAddressLl'");
    target.mAddressLl = finder.castView(view, R.id.shop_address_address_ll, "field 'mAddressLl'");
    return unbinder;
  }

  /**
   * Protected so a subclass binder can supply its own unbinder that clears more fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ShopAddressActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so a repeated call lands here instead of clearing
      // twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears exactly the five fields assigned in bind, releasing the view references.
     */
    protected void unbind(T target) {
      target.mTitleBar = null;
      target.mNameEt = null;
      target.mPhoneEt = null;
      target.mAddressEt = null;
      target.mAddressLl = null;
    }
  }
}
