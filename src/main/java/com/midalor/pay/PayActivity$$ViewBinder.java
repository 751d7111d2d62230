/*
 * Binds the pay screen's annotated view fields to views found by id in the given source, and
 * routes clicks on the submit-order view to target.onClick through a debouncing listener. bind
 * returns an InnerUnbinder that keeps the target and the submit view. Calling that unbinder's
 * unbind nulls every bound field and detaches the click listener, and a second call throws.
 * createUnbinder is the overridable hook through which bind obtains that unbinder.
 */
package com.midalor.pay;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.core.OverrideEditText;
import com.core.OverrideImageView;
import com.core.OverrideTextView;
import com.core.view.ActionBar;
import com.midalor.R;

/**
 * Each lookup passes a description string that findRequiredView uses in its error when the id is
 * absent from the layout, so every listed view must exist in the inflated layout before bind is
 * called.
 */
public class PayActivity$$ViewBinder<T extends PayActivity> implements ViewBinder<T> {
  /**
   * Fields are filled in a fixed sequence; castView converts the found View to the declared field
   * type, so a layout view of a different class fails at this point rather than later in the
   * activity.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.titleBar, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.titleBar, "field 'mTitleBar'");
    view = finder.findRequiredView(source, R.id.logo_IV, "field 'mLogoIV'");
    target.mLogoIV = finder.castView(view, R.id.logo_IV, "field 'mLogoIV'");
    view = finder.findRequiredView(source, R.id.titleTV, "field 'mTitleTV'");
    target.mTitleTV = finder.castView(view, R.id.titleTV, "field 'mTitleTV'");
    view = finder.findRequiredView(source, R.id.timeTV, "field 'mTimeTV'");
    target.mTimeTV = finder.castView(view, R.id.timeTV, "field 'mTimeTV'");
    view = finder.findRequiredView(source, R.id.price_TV, "field 'mPriceTV'");
    target.mPriceTV = finder.castView(view, R.id.price_TV, "field 'mPriceTV'");
    view = finder.findRequiredView(source, R.id.name_et, "field 'mNameET'");
    target.mNameET = finder.castView(view, R.id.name_et, "field 'mNameET'");
    view = finder.findRequiredView(source, R.id.phone_et, "field 'mPhoneET'");
    target.mPhoneET = finder.castView(view, R.id.phone_et, "field 'mPhoneET'");
    view = finder.findRequiredView(source, R.id.address_ET, "field 'mAddressET'");
    target.mAddressET = finder.castView(view, R.id.address_ET, "field 'mAddressET'");
    view = finder.findRequiredView(source, R.id.bodhi_TV, "field 'mBodhiTV'");
    target.mBodhiTV = finder.castView(view, R.id.bodhi_TV, "field 'mBodhiTV'");
    view = finder.findRequiredView(source, R.id.bodhi_pay_CB, "field 'mBodhiCB'");
    target.mBodhiCB = finder.castView(view, R.id.bodhi_pay_CB, "field 'mBodhiCB'");
    view = finder.findRequiredView(source, R.id.pay_bodhi_LL, "field 'mPayBodhiLL'");
    target.mPayBodhiLL = finder.castView(view, R.id.pay_bodhi_LL, "field 'mPayBodhiLL'");
    view = finder.findRequiredView(source, R.id.alipay_CB, "field 'mAliPayCB'");
    target.mAliPayCB = finder.castView(view, R.id.alipay_CB, "field 'mAliPayCB'");
    view = finder.findRequiredView(source, R.id.wx_pay_CB, "field 'mWXPayCB'");
    target.mWXPayCB = finder.castView(view, R.id.wx_pay_CB, "field 'mWXPayCB'");
    view = finder.findRequiredView(source, R.id.pay_money_LL, "field 'mPayMoneyLL'");
    target.mPayMoneyLL = finder.castView(view, R.id.pay_money_LL, "field 'mPayMoneyLL'");
    view = finder.findRequiredView(source, R.id.price_pay_TV, "field 'mPricePayTV'");
    target.mPricePayTV = finder.castView(view, R.id.price_pay_TV, "field 'mPricePayTV'");
    // The description names both the field and the click method because this single lookup serves
    // the mSubmitOrderTV binding and the onClick wiring.
    view = finder.findRequiredView(source, R.id.submit_order_TV, "field 'mSubmitOrderTV' and method 'onClick'");
    target.mSubmitOrderTV = finder.castView(view, R.id.submit_order_TV, "field 'mSubmitOrderTV'");
    // The raw view is kept on the unbinder because unbind nulls target.mSubmitOrderTV and would
    // otherwise have no handle left to clear the listener.
    unbinder.submitOrderView = view;
    // The debouncing base class from Butter Knife keeps rapid repeated taps from each reaching
    // onClick, which would otherwise start several order requests in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.pay_tip_tv, "field 'mTipTv'");
    target.mTipTv = finder.castView(view, R.id.pay_tip_tv, "field 'mTipTv'");
    return unbinder;
  }

  /**
   * Subclasses can return their own InnerUnbinder subtype here to clear extra bindings; bind
   * always goes through this method.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the bound target until unbind; the target reference doubles as the "still bound" flag.
   */
  protected static class InnerUnbinder<T extends PayActivity> implements Unbinder {
    private T target;

    View submitOrderView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Final so the guard cannot be bypassed: target is null only after a previous unbind, which
     * makes a second call throw IllegalStateException instead of silently touching a released
     * activity.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Relies on bind having set submitOrderView; the listener is removed before the field is
     * nulled so the view no longer holds a callback into the target.
     */
    protected void unbind(T target) {
      target.mTitleBar = null;
      target.mLogoIV = null;
      target.mTitleTV = null;
      target.mTimeTV = null;
      target.mPriceTV = null;
      target.mNameET = null;
      target.mPhoneET = null;
      target.mAddressET = null;
      target.mBodhiTV = null;
      target.mBodhiCB = null;
      target.mPayBodhiLL = null;
      target.mAliPayCB = null;
      target.mWXPayCB = null;
      target.mPayMoneyLL = null;
      target.mPricePayTV = null;
      submitOrderView.setOnClickListener(null);
      target.mSubmitOrderTV = null;
      target.mTipTv = null;
    }
  }
}
