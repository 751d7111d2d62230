/*
 * Wires the details screen's views to the activity. bind looks up each required view, stores it in
 * the matching field of the target, and hooks five of those views plus one unstored image to the
 * target's single onClick method. The views that received listeners are kept in the returned
 * unbinder, so unbind can later clear both the fields and those listeners. bind must run after the
 * layout is set, and unbind may run only once per binding.
 */
package com.midalor.v2.act.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.core.OverrideImageView;
import com.core.OverrideTextView;
import com.core.view.ActionBar;
import com.midalor.R;

public class OnlineActivitiesDetailsActivity$$ViewBinder<T extends com.midalor.v2.act.activity.OnlineActivitiesDetailsActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is absent from the layout, and the quoted text names the
    // field or method in that error, so every id here must exist in the content view.
    view = finder.findRequiredView(source, R.id.titlebar, "field 'mTitlebar'");
    target.mTitlebar = finder.castView(view, R.id.titlebar, "field 'mTitlebar'");
    view = finder.findRequiredView(source, R.id.action_comment_tv, "field 'mCommentTV' and method 'onClick'");
    target.mCommentTV = finder.castView(view, R.id.action_comment_tv, "field 'mCommentTV'");
    // Keeping the view lets unbind remove this listener; view1 to view6 follow the order in which
    // listeners are attached.
    unbinder.view1 = view;
    // DebouncingOnClickListener drops rapid repeat clicks and forwards the rest to doClick, which
    // passes the view on so onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.action_comment_num_tv, "field 'mCommentNumTV'");
    target.mCommentNumTV = finder.castView(view, R.id.action_comment_num_tv, "field 'mCommentNumTV'");
    view = finder.findRequiredView(source, R.id.action_comment_num_fl, "field 'mCommentNumFL' and method 'onClick'");
    target.mCommentNumFL = finder.castView(view, R.id.action_comment_num_fl, "field 'mCommentNumFL'");
    unbinder.view2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.action_collection_ll, "field 'mCollectionLL' and method 'onClick'");
    target.mCollectionLL = finder.castView(view, R.id.action_collection_ll, "field 'mCollectionLL'");
    unbinder.view3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.action_collection_iv, "field 'mCollectionIV' and method 'onClick'");
    target.mCollectionIV = finder.castView(view, R.id.action_collection_iv, "field 'mCollectionIV'");
    unbinder.view4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.action_sign_TV, "field 'mSignTV' and method 'onClick'");
    target.mSignTV = finder.castView(view, R.id.action_sign_TV, "field 'mSignTV'");
    unbinder.view5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This image is only a click target: no field receives it, so after binding it is reached only
    // through view6.
    view = finder.findRequiredView(source, R.id.action_comment_num_iv, "method 'onClick'");
    unbinder.view6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  /**
   * Holds the target and the clicked views until unbind; target is set to null on the first
   * unbind, which is how a second call is detected.
   */
  protected static class InnerUnbinder<T extends com.midalor.v2.act.activity.OnlineActivitiesDetailsActivity> implements Unbinder {
    private T target;

    View view1;

    View view2;

    View view3;

    View view4;

    View view5;

    View view6;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears each bound field and detaches every listener, so the views no longer call into the
     * activity after unbinding.
     */
    protected void unbind(T target) {
      target.mTitlebar = null;
      view1.setOnClickListener(null);
      target.mCommentTV = null;
      target.mCommentNumTV = null;
      view2.setOnClickListener(null);
      target.mCommentNumFL = null;
      view3.setOnClickListener(null);
      target.mCollectionLL = null;
      view4.setOnClickListener(null);
      target.mCollectionIV = null;
      view5.setOnClickListener(null);
      target.mSignTV = null;
      view6.setOnClickListener(null);
    }
  }
}
