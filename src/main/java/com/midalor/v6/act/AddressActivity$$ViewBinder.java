/*
 * Binds AddressActivity's title bar, three input fields and exchange button, and routes button
 * clicks to the activity's onClick. The inner unbinder keeps its own reference to the button so
 * unbinding can detach the click listener before the fields are cleared.
 */
package com.midalor.v6.act;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.core.OverrideEditText;
import com.core.OverrideTextView;
import com.core.view.ActionBar;
import com.midalor.R;

public class AddressActivity$$ViewBinder<T extends AddressActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    AddressActivity$$ViewBinder.InnerUnbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.titleBar, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.titleBar, "field 'mTitleBar'");
    view = finder.findRequiredView(source, R.id.shop_address_name_et, "field 'mNameEt'");
    target.mNameEt = finder.castView(view, R.id.shop_address_name_et, "field 'mNameEt'");
    view = finder.findRequiredView(source, R.id.shop_address_phone_et, "field 'mPhoneEt'");
    target.mPhoneEt = finder.castView(view, R.id.shop_address_phone_et, "field 'mPhoneEt'");
    view = finder.findRequiredView(source, R.id.shop_address_address_et, "field 'mAddressEt'");
    target.mAddressEt = finder.castView(view, R.id.shop_address_address_et, "field 'mAddressEt'");
    // The description names both the field and the method, so a missing view reports both bindings
    // that depend on it.
    view = finder.findRequiredView(source, R.id.exchange_tv, "field 'mExchangeTv' and method 'onClick'");
    target.mExchangeTv = finder.castView(view, R.id.exchange_tv, "field 'mExchangeTv'");
    // Kept on the unbinder rather than read back from the target, so the listener can still be
    // removed when unbind runs.
    unbinder.exchangeView = view;
    // The debouncing listener ignores further clicks until the main thread has handled the current
    // one, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends AddressActivity> implements Unbinder {
    private T target;

    View exchangeView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mTitleBar = null;
      target.mNameEt = null;
      target.mPhoneEt = null;
      target.mAddressEt = null;
      // Clearing the listener drops the anonymous listener, which holds a reference to the
      // activity.
      exchangeView.setOnClickListener(null);
      target.mExchangeTv = null;
    }
  }
}
