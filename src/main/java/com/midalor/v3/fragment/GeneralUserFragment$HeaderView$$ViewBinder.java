/*
 * Binds the eleven view fields of a GeneralUserFragment.HeaderView to views looked up by id in a
 * source view, and returns an unbinder that later sets those same fields back to null. bind looks
 * up each id with findRequiredView, casts the view to the field's declared type through castView,
 * and stores it on the target. createUnbinder makes the returned InnerUnbinder, which keeps the
 * target only until unbind clears it.
 */
package com.midalor.v3.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.midalor.R;

public class GeneralUserFragment$HeaderView$$ViewBinder<T extends com.midalor.v3.fragment.GeneralUserFragment.HeaderView> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is made before any lookup, so it holds the same target object that the
    // following lines write into.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Every field goes through findRequiredView, so an id absent from the source makes binding
    // fail instead of leaving a null field; the quoted text only names the field in that failure.
    view = finder.findRequiredView(source, R.id.personal_center_head_iv, "field 'mHeadIV'");
    target.mHeadIV = finder.castView(view, R.id.personal_center_head_iv, "field 'mHeadIV'");
    view = finder.findRequiredView(source, R.id.personal_center_name_TV, "field 'mNameTV'");
    target.mNameTV = finder.castView(view, R.id.personal_center_name_TV, "field 'mNameTV'");
    view = finder.findRequiredView(source, R.id.personal_center_tab_switcher_rg, "field 'mTabSwitcherRG'");
    target.mTabSwitcherRG = finder.castView(view, R.id.personal_center_tab_switcher_rg, "field 'mTabSwitcherRG'");
    view = finder.findRequiredView(source, R.id.personal_center_trends_rb, "field 'mTrendsRB'");
    target.mTrendsRB = finder.castView(view, R.id.personal_center_trends_rb, "field 'mTrendsRB'");
    view = finder.findRequiredView(source, R.id.personal_center_fans_rb, "field 'mFansRB'");
    target.mFansRB = finder.castView(view, R.id.personal_center_fans_rb, "field 'mFansRB'");
    view = finder.findRequiredView(source, R.id.personal_center_focus_rb, "field 'mFocusRB'");
    target.mFocusRB = finder.castView(view, R.id.personal_center_focus_rb, "field 'mFocusRB'");
    view = finder.findRequiredView(source, R.id.personal_center_focus_IV, "field 'mFocusIV'");
    target.mFocusIV = finder.castView(view, R.id.personal_center_focus_IV, "field 'mFocusIV'");
    view = finder.findRequiredView(source, R.id.personal_center_BV_iv, "field 'mBVIV'");
    target.mBVIV = finder.castView(view, R.id.personal_center_BV_iv, "field 'mBVIV'");
    view = finder.findRequiredView(source, R.id.personal_center_gender_IV, "field 'mGenderIV'");
    target.mGenderIV = finder.castView(view, R.id.personal_center_gender_IV, "field 'mGenderIV'");
    view = finder.findRequiredView(source, R.id.personal_center_money_TV, "field 'mMoneyTV'");
    target.mMoneyTV = finder.castView(view, R.id.personal_center_money_TV, "field 'mMoneyTV'");
    view = finder.findRequiredView(source, R.id.personal_center_address_TV, "field 'mAddressTV'");
    target.mAddressTV = finder.castView(view, R.id.personal_center_address_TV, "field 'mAddressTV'");
    return unbinder;
  }

  /**
   * Protected so that a subclass binder can return its own InnerUnbinder subclass that clears more
   * fields.
   */
  protected GeneralUserFragment$HeaderView$$ViewBinder.InnerUnbinder<T> createUnbinder(
      T target) {
    return new GeneralUserFragment$HeaderView$$ViewBinder.InnerUnbinder<>(target);
  }

  /**
   * Keeps the bound target until unbind runs; a null reference afterwards is what marks the
   * bindings as cleared.
   */
  protected static class InnerUnbinder<T extends com.midalor.v3.fragment.GeneralUserFragment.HeaderView> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call finds target already null and throws, so each unbinder clears its target at
      // most once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Must name the same fields that bind sets; a field left out here would keep its view after
     * unbind.
     */
    protected void unbind(T target) {
      target.mHeadIV = null;
      target.mNameTV = null;
      target.mTabSwitcherRG = null;
      target.mTrendsRB = null;
      target.mFansRB = null;
      target.mFocusRB = null;
      target.mFocusIV = null;
      target.mBVIV = null;
      target.mGenderIV = null;
      target.mMoneyTV = null;
      target.mAddressTV = null;
    }
  }
}
