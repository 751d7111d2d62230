/*
 * Wires GiftExchangeActivity's views for ButterKnife. bind looks up four required views in source
 * by id, casts each into the matching field of the target, and hooks the share image's clicks to
 * target.onClick through a debouncing listener. The returned InnerUnbinder keeps the target and
 * the share view, so that unbind can later null those fields and remove the click listener, and it
 * may be called only once.
 */
package com.midalor.v6.act;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.core.view.ActionBar;
import com.core.view.pulltorefresh.PullToRefreshView;
import com.midalor.R;
import com.midalor.widget.VListView;

public class GiftExchangeActivity$$ViewBinder<T extends GiftExchangeActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.titleBar, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.titleBar, "field 'mTitleBar'");
    view = finder.findRequiredView(source, R.id.listView, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.listView, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.pull_refresh, "field 'mPullRefresh'");
    target.mPullRefresh = finder.castView(view, R.id.pull_refresh, "field 'mPullRefresh'");
    view = finder.findRequiredView(source, R.id.gift_exchange_message_tv, "field 'mMessageTv'");
    target.mMessageTv = finder.castView(view, R.id.gift_exchange_message_tv, "field 'mMessageTv'");
    // The share view has no field on the target, so it is stored on the unbinder; without it,
    // unbind could not clear the listener.
    view = finder.findRequiredView(source, R.id.gift_exchange_share_iv, "method 'onClick'");
    unbinder.giftExchangeShareIv = view;
    // target is declared final so this anonymous listener can call it, and the debouncing base
    // class routes each accepted click through doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends GiftExchangeActivity> implements Unbinder {
    private T target;

    View giftExchangeShareIv;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws, because target was set to null by the first one.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mTitleBar = null;
      target.mListView = null;
      target.mPullRefresh = null;
      target.mMessageTv = null;

      giftExchangeShareIv.setOnClickListener(null);
    }
  }
}
