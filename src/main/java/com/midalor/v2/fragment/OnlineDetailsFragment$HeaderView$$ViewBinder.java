/*
 * Looks up 22 header views by resource id in the given source and assigns each one to the matching
 * HeaderView field. It then returns an unbinder that holds the header. When that unbinder is
 * unbound, it sets the same 22 fields back to null. HeaderView.initView triggers this binding on
 * the inflated header layout. This must happen before the fragment calls loadData or writes
 * commentNumberTv, because those touch these fields directly.
 */
package com.midalor.v2.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.core.OverrideImageView;
import com.core.OverrideLinearLayout;
import com.core.OverrideTextView;
import com.core.view.CircleImageView;
import com.midalor.R;
import com.midalor.widget.WebViewProgressBar;

public class OnlineDetailsFragment$HeaderView$$ViewBinder<T extends OnlineDetailsFragment.HeaderView> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any lookup. If a later lookup fails, the exception escapes,
    // and the fields assigned before it stay set on the target.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Every pair of lines follows the same pattern. First it finds the view by id in source,
    // reporting the quoted field name if the id is missing. Then it casts the view to the field's
    // type.
    view = finder.findRequiredView(source, R.id.online_details_user_head_iv, "field 'userHeadIv'");
    target.userHeadIv = finder.castView(view, R.id.online_details_user_head_iv, "field 'userHeadIv'");
    view = finder.findRequiredView(source, R.id.online_details_create_user_name_tv, "field 'userNameTv'");
    target.userNameTv = finder.castView(view, R.id.online_details_create_user_name_tv, "field 'userNameTv'");
    view = finder.findRequiredView(source, R.id.online_details_user_desc_tv, "field 'userDescTv'");
    target.userDescTv = finder.castView(view, R.id.online_details_user_desc_tv, "field 'userDescTv'");
    view = finder.findRequiredView(source, R.id.online_details_user_arrow_iv, "field 'userArrowIv'");
    target.userArrowIv = finder.castView(view, R.id.online_details_user_arrow_iv, "field 'userArrowIv'");
    view = finder.findRequiredView(source, R.id.online_details_user_arrow_ll, "field 'userArrowLl'");
    target.userArrowLl = finder.castView(view, R.id.online_details_user_arrow_ll, "field 'userArrowLl'");
    // userDetailsWv and the other WebViewProgressBar fields later receive URLs from
    // HeaderView.userDetail and detail, so they must be bound by then.
    view = finder.findRequiredView(source, R.id.online_details_user_details_wv, "field 'userDetailsWv'");
    target.userDetailsWv = finder.castView(view, R.id.online_details_user_details_wv, "field 'userDetailsWv'");
    view = finder.findRequiredView(source, R.id.online_details_photo_iv, "field 'photoIv'");
    target.photoIv = finder.castView(view, R.id.online_details_photo_iv, "field 'photoIv'");
    view = finder.findRequiredView(source, R.id.online_details_title_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.online_details_title_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.online_details_publish_time_tv, "field 'publishTimeTv'");
    target.publishTimeTv = finder.castView(view, R.id.online_details_publish_time_tv, "field 'publishTimeTv'");
    view = finder.findRequiredView(source, R.id.online_details_browse_tv, "field 'browseTv'");
    target.browseTv = finder.castView(view, R.id.online_details_browse_tv, "field 'browseTv'");
    view = finder.findRequiredView(source, R.id.online_details_time_tv, "field 'timeTv'");
    target.timeTv = finder.castView(view, R.id.online_details_time_tv, "field 'timeTv'");
    view = finder.findRequiredView(source, R.id.online_details_now_nmber_tv, "field 'nowNmberTv'");
    target.nowNmberTv = finder.castView(view, R.id.online_details_now_nmber_tv, "field 'nowNmberTv'");
    view = finder.findRequiredView(source, R.id.online_details_limit_number_tv, "field 'limitNumberTv'");
    target.limitNumberTv = finder.castView(view, R.id.online_details_limit_number_tv, "field 'limitNumberTv'");
    view = finder.findRequiredView(source, R.id.online_details_introduce_tv, "field 'introduceTv'");
    target.introduceTv = finder.castView(view, R.id.online_details_introduce_tv, "field 'introduceTv'");
    // commentNumberTv is written by the fragment's getCommentFirstCallBack rather than by
    // loadData. So it has to stay bound for as long as comment replies can arrive.
    view = finder.findRequiredView(source, R.id.online_details_comment_number_tv, "field 'commentNumberTv'");
    target.commentNumberTv = finder.castView(view, R.id.online_details_comment_number_tv, "field 'commentNumberTv'");
    view = finder.findRequiredView(source, R.id.online_details_signUrl_wv, "field 'mSignUrlWV'");
    target.mSignUrlWV = finder.castView(view, R.id.online_details_signUrl_wv, "field 'mSignUrlWV'");
    // loadData writes mPriceTipTV when the activity is free (getFree() == 0) and writes mPriceTV
    // in every other case.
    view = finder.findRequiredView(source, R.id.online_details_price_tip_tv, "field 'mPriceTipTV'");
    target.mPriceTipTV = finder.castView(view, R.id.online_details_price_tip_tv, "field 'mPriceTipTV'");
    view = finder.findRequiredView(source, R.id.online_details_price_tv, "field 'mPriceTV'");
    target.mPriceTV = finder.castView(view, R.id.online_details_price_tv, "field 'mPriceTV'");
    view = finder.findRequiredView(source, R.id.online_details_host_tv, "field 'mHostTV'");
    target.mHostTV = finder.castView(view, R.id.online_details_host_tv, "field 'mHostTV'");
    view = finder.findRequiredView(source, R.id.online_details_detail_wv, "field 'mDetailsWV'");
    target.mDetailsWV = finder.castView(view, R.id.online_details_detail_wv, "field 'mDetailsWV'");
    view = finder.findRequiredView(source, R.id.online_details_arrow_iv, "field 'mArrow2IV'");
    target.mArrow2IV = finder.castView(view, R.id.online_details_arrow_iv, "field 'mArrow2IV'");
    view = finder.findRequiredView(source, R.id.online_details_sign_nmber_rl, "field 'mSignNumberRL'");
    target.mSignNumberRL = finder.castView(view, R.id.online_details_sign_nmber_rl, "field 'mSignNumberRL'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Keeps the header reference until unbinding. The final unbind() guards and forgets the target,
   * while the overridable unbind(T) does the field clearing.
   */
  protected static class InnerUnbinder<T extends OnlineDetailsFragment.HeaderView> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Prevents a second clear. After the first unbind, target is null, so a repeat call throws
      // instead of touching the header.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls every field that bind assigned, in the same order, so the header no longer references
     * the views.
     */
    protected void unbind(T target) {
      target.userHeadIv = null;
      target.userNameTv = null;
      target.userDescTv = null;
      target.userArrowIv = null;
      target.userArrowLl = null;
      target.userDetailsWv = null;
      target.photoIv = null;
      target.titleTv = null;
      target.publishTimeTv = null;
      target.browseTv = null;
      target.timeTv = null;
      target.nowNmberTv = null;
      target.limitNumberTv = null;
      target.introduceTv = null;
      target.commentNumberTv = null;
      target.mSignUrlWV = null;
      target.mPriceTipTV = null;
      target.mPriceTV = null;
      target.mHostTV = null;
      target.mDetailsWV = null;
      target.mArrow2IV = null;
      target.mSignNumberRL = null;
    }
  }
}
