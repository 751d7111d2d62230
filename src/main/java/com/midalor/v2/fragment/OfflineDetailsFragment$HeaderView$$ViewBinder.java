/*
 * Fills the view fields of OfflineDetailsFragment.HeaderView from an inflated header layout and
 * returns an Unbinder that empties them again. bind walks a fixed list of ids. For each id,
 * findRequiredView locates the view under source and castView converts it to the field's declared
 * type, with the quoted field name used as the label in error messages. InnerUnbinder holds the
 * target from bind until unbind, whose null-assignment list matches the bind list field for field,
 * so a field added to one list must also be added to the other.
 */
package com.midalor.v2.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.core.OverrideImageView;
import com.core.OverrideTextView;
import com.core.view.CircleImageView;
import com.midalor.R;
import com.midalor.widget.WebViewProgressBar;

public class OfflineDetailsFragment$HeaderView$$ViewBinder<T extends OfflineDetailsFragment.HeaderView> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup, but if a required view is missing the lookup
    // throws and this object is never returned.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each pair of lines below follows one pattern: a lookup by id that fails when the layout
    // lacks the view, then a cast that fails when the view's class does not match the field. The
    // header layout must therefore contain all twenty-four ids with compatible widget types.
    view = finder.findRequiredView(source, R.id.offline_details_user_head_iv, "field 'mUserHeadIV'");
    target.mUserHeadIV = finder.castView(view, R.id.offline_details_user_head_iv, "field 'mUserHeadIV'");
    view = finder.findRequiredView(source, R.id.offline_details_user_name_tv, "field 'mUserNameTV'");
    target.mUserNameTV = finder.castView(view, R.id.offline_details_user_name_tv, "field 'mUserNameTV'");
    view = finder.findRequiredView(source, R.id.offline_details_user_desc_tv, "field 'mUserDescTV'");
    target.mUserDescTV = finder.castView(view, R.id.offline_details_user_desc_tv, "field 'mUserDescTV'");
    view = finder.findRequiredView(source, R.id.offline_details_user_arrow_ll, "field 'mArrowLL'");
    target.mArrowLL = finder.castView(view, R.id.offline_details_user_arrow_ll, "field 'mArrowLL'");
    view = finder.findRequiredView(source, R.id.offline_details_user_arrow_iv, "field 'mArrowIV'");
    target.mArrowIV = finder.castView(view, R.id.offline_details_user_arrow_iv, "field 'mArrowIV'");
    // Three fields are WebViewProgressBar views (this one, mDetailsWV and mSignUrlWV), and each
    // cast targets that widget class, so the layout must use it or a subclass for these ids.
    view = finder.findRequiredView(source, R.id.offline_details_user_details_wv, "field 'mUserDetailsWV'");
    target.mUserDetailsWV = finder.castView(view, R.id.offline_details_user_details_wv, "field 'mUserDetailsWV'");
    view = finder.findRequiredView(source, R.id.offline_details_photo_iv, "field 'mPhotoIV'");
    target.mPhotoIV = finder.castView(view, R.id.offline_details_photo_iv, "field 'mPhotoIV'");
    view = finder.findRequiredView(source, R.id.offline_details_title_tv, "field 'mTitleTV'");
    target.mTitleTV = finder.castView(view, R.id.offline_details_title_tv, "field 'mTitleTV'");
    view = finder.findRequiredView(source, R.id.offline_details_publish_time_tv, "field 'mPublishTimeTV'");
    target.mPublishTimeTV = finder.castView(view, R.id.offline_details_publish_time_tv, "field 'mPublishTimeTV'");
    view = finder.findRequiredView(source, R.id.offline_details_browse_tv, "field 'mBrowseNumTV'");
    target.mBrowseNumTV = finder.castView(view, R.id.offline_details_browse_tv, "field 'mBrowseNumTV'");
    view = finder.findRequiredView(source, R.id.offline_details_time_tv, "field 'mTimeTV'");
    target.mTimeTV = finder.castView(view, R.id.offline_details_time_tv, "field 'mTimeTV'");
    view = finder.findRequiredView(source, R.id.offline_details_address_rl, "field 'mAddressRL'");
    target.mAddressRL = finder.castView(view, R.id.offline_details_address_rl, "field 'mAddressRL'");
    view = finder.findRequiredView(source, R.id.offline_details_address_tv, "field 'mAddressTV'");
    target.mAddressTV = finder.castView(view, R.id.offline_details_address_tv, "field 'mAddressTV'");
    view = finder.findRequiredView(source, R.id.offline_details_price_tv, "field 'mPriceTV'");
    target.mPriceTV = finder.castView(view, R.id.offline_details_price_tv, "field 'mPriceTV'");
    view = finder.findRequiredView(source, R.id.offline_details_price_tip_tv, "field 'mPriceTipTV'");
    target.mPriceTipTV = finder.castView(view, R.id.offline_details_price_tip_tv, "field 'mPriceTipTV'");
    view = finder.findRequiredView(source, R.id.offline_details_now_nmber_tv, "field 'mSignNumberTV'");
    target.mSignNumberTV = finder.castView(view, R.id.offline_details_now_nmber_tv, "field 'mSignNumberTV'");
    view = finder.findRequiredView(source, R.id.offline_details_limit_number_tv, "field 'mLimitNumberTV'");
    target.mLimitNumberTV = finder.castView(view, R.id.offline_details_limit_number_tv, "field 'mLimitNumberTV'");
    view = finder.findRequiredView(source, R.id.offline_details_details_wv, "field 'mDetailsWV'");
    target.mDetailsWV = finder.castView(view, R.id.offline_details_details_wv, "field 'mDetailsWV'");
    view = finder.findRequiredView(source, R.id.offline_details_arrow_iv, "field 'mArrow2IV'");
    target.mArrow2IV = finder.castView(view, R.id.offline_details_arrow_iv, "field 'mArrow2IV'");
    view = finder.findRequiredView(source, R.id.offline_details_introduce_tv, "field 'mIntroduceTV'");
    target.mIntroduceTV = finder.castView(view, R.id.offline_details_introduce_tv, "field 'mIntroduceTV'");
    view = finder.findRequiredView(source, R.id.offline_details_comment_number_tv, "field 'mCommentNumberTV'");
    target.mCommentNumberTV = finder.castView(view, R.id.offline_details_comment_number_tv, "field 'mCommentNumberTV'");
    view = finder.findRequiredView(source, R.id.offline_details_signUrl_wv, "field 'mSignUrlWV'");
    target.mSignUrlWV = finder.castView(view, R.id.offline_details_signUrl_wv, "field 'mSignUrlWV'");
    view = finder.findRequiredView(source, R.id.offline_details_host_tv, "field 'mHostTV'");
    target.mHostTV = finder.castView(view, R.id.offline_details_host_tv, "field 'mHostTV'");
    // The layout group holding the sign-up count is bound last. The order of these lookups does
    // not affect the result, since each one writes a different field.
    view = finder.findRequiredView(source, R.id.offline_details_now_nmber_rl, "field 'mSignNumberRL'");
    target.mSignNumberRL = finder.castView(view, R.id.offline_details_now_nmber_rl, "field 'mSignNumberRL'");
    return unbinder;
  }

  /**
   * A subclass can override this to return its own InnerUnbinder that clears extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the bound header between bind and unbind. After unbind, this object no longer keeps the
   * header reachable.
   */
  protected static class InnerUnbinder<T extends OfflineDetailsFragment.HeaderView> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Calling unbind twice throws, because the first call sets target to null after clearing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Sets each field assigned in bind back to null, so the header holds no view references
     * afterwards.
     */
    protected void unbind(T target) {
      target.mUserHeadIV = null;
      target.mUserNameTV = null;
      target.mUserDescTV = null;
      target.mArrowLL = null;
      target.mArrowIV = null;
      target.mUserDetailsWV = null;
      target.mPhotoIV = null;
      target.mTitleTV = null;
      target.mPublishTimeTV = null;
      target.mBrowseNumTV = null;
      target.mTimeTV = null;
      target.mAddressRL = null;
      target.mAddressTV = null;
      target.mPriceTV = null;
      target.mPriceTipTV = null;
      target.mSignNumberTV = null;
      target.mLimitNumberTV = null;
      target.mDetailsWV = null;
      target.mArrow2IV = null;
      target.mIntroduceTV = null;
      target.mCommentNumberTV = null;
      target.mSignUrlWV = null;
      target.mHostTV = null;
      target.mSignNumberRL = null;
    }
  }
}
