/*
 * Wires the exchange-detail screen's views into the activity's fields by id. It also puts
 * debounced click listeners on the member-list row and the exchange button, and both forward to
 * the activity's onClick. The returned unbinder keeps those two views so it can later detach their
 * listeners and null every field. Unbinding is allowed once per bind, and a second call throws.
 */
package com.midalor.v6.act;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.core.OverrideLinearLayout;
import com.core.OverrideTextView;
import com.core.view.ActionBar;
import com.midalor.R;

public class ExchangeDetailActivity$$ViewBinder<T extends ExchangeDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so each clickable view can be recorded in it as
    // soon as it is found.
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws if the layout has no view with this id; the description string only
    // names the field in that error message.
    view = finder.findRequiredView(source, R.id.titleBar, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.titleBar, "field 'mTitleBar'");
    view = finder.findRequiredView(source, R.id.exchange_detail_logo_iv, "field 'mLogoIv'");
    target.mLogoIv = finder.castView(view, R.id.exchange_detail_logo_iv, "field 'mLogoIv'");
    view = finder.findRequiredView(source, R.id.exchange_detail_content_tv, "field 'mContentTv'");
    target.mContentTv = finder.castView(view, R.id.exchange_detail_content_tv, "field 'mContentTv'");
    view = finder.findRequiredView(source, R.id.exchange_detail_tip1_tv, "field 'mTip1Tv'");
    target.mTip1Tv = finder.castView(view, R.id.exchange_detail_tip1_tv, "field 'mTip1Tv'");
    view = finder.findRequiredView(source, R.id.exchange_detail_tip2_tv, "field 'mTip2Tv'");
    target.mTip2Tv = finder.castView(view, R.id.exchange_detail_tip2_tv, "field 'mTip2Tv'");
    view = finder.findRequiredView(source, R.id.exchange_detail_member_ll, "field 'mMemberLl'");
    target.mMemberLl = finder.castView(view, R.id.exchange_detail_member_ll, "field 'mMemberLl'");
    view = finder.findRequiredView(source, R.id.exchange_detail_member_list_ll, "field 'mMemberListLl' and method 'onClick'");
    target.mMemberListLl = finder.castView(view, R.id.exchange_detail_member_list_ll, "field 'mMemberListLl'");
    // The view is kept in the unbinder because removing the listener later needs the view itself,
    // and the activity's field is nulled at unbind.
    unbinder.memberListView = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous one has been handled,
    // so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // The exchange button follows the same steps as the member row: bind the field, remember the
    // view, and forward debounced clicks to onClick.
    view = finder.findRequiredView(source, R.id.exchange_tv, "field 'mExchangeTv' and method 'onClick'");
    target.mExchangeTv = finder.castView(view, R.id.exchange_tv, "field 'mExchangeTv'");
    unbinder.exchangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    return unbinder;
  }

  /**
   * This factory can be overridden so a subclass binder can supply its own unbinder type.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends ExchangeDetailActivity> implements Unbinder {
    private T target;

    View memberListView;

    View exchangeView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind already ran; the second call throws instead of touching views
      // that are already released.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // The target is cleared only after the fields are released, so the guard above catches any
      // later call.
      target = null;
    }

    protected void unbind(T target) {
      target.mTitleBar = null;
      target.mLogoIv = null;
      target.mContentTv = null;
      target.mTip1Tv = null;
      target.mTip2Tv = null;
      target.mMemberLl = null;
      // Clearing each listener drops the anonymous listener's reference to the activity held by
      // the view.
      memberListView.setOnClickListener(null);
      target.mMemberListLl = null;
      exchangeView.setOnClickListener(null);
      target.mExchangeTv = null;
    }
  }
}
