/*
 * Wires the views of OfflineActivitiesDetailsActivity: bind looks up each required view by its
 * layout ID, casts it into the matching field on the target, and for the clickable ones attaches a
 * DebouncingOnClickListener that forwards to target.onClick. The returned InnerUnbinder keeps
 * those clickable views so it can detach their listeners later. unbind works once: it clears
 * listeners and fields, then drops the target, so a second call throws.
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

public class OfflineActivitiesDetailsActivity$$ViewBinder<T extends OfflineActivitiesDetailsActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created first so each clickable view can be stored on it as soon as it is
    // found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.test_list_titlebar_TB, "field 'mTitlebar'");
    target.mTitlebar = finder.castView(view, R.id.test_list_titlebar_TB, "field 'mTitlebar'");
    view = finder.findRequiredView(source, R.id.action_comment_tv, "field 'mCommentTV' and method 'onClick'");
    target.mCommentTV = finder.castView(view, R.id.action_comment_tv, "field 'mCommentTV'");
    // The view is kept on the unbinder because unbind must remove this listener, and it has no
    // other way to reach the view.
    unbinder.commentTvView = view;
    // Every clickable view gets its own listener, but all of them call the same target.onClick,
    // which tells them apart by view ID.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.action_comment_num_tv, "field 'mCommentNumTV'");
    target.mCommentNumTV = finder.castView(view, R.id.action_comment_num_tv, "field 'mCommentNumTV'");
    view = finder.findRequiredView(source, R.id.action_comment_num_fl, "field 'mCommentNumFL' and method 'onClick'");
    target.mCommentNumFL = finder.castView(view, R.id.action_comment_num_fl, "field 'mCommentNumFL'");
    unbinder.commentNumFlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.action_collection_ll, "field 'mCollectionLL' and method 'onClick'");
    target.mCollectionLL = finder.castView(view, R.id.action_collection_ll, "field 'mCollectionLL'");
    unbinder.collectionLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.action_collection_iv, "field 'mCollectionIV' and method 'onClick'");
    target.mCollectionIV = finder.castView(view, R.id.action_collection_iv, "field 'mCollectionIV'");
    unbinder.collectionIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.offline_details_parent_LL, "field 'offlineDetailsParentLL'");
    target.offlineDetailsParentLL = finder.castView(view, R.id.offline_details_parent_LL, "field 'offlineDetailsParentLL'");
    view = finder.findRequiredView(source, R.id.action_sign_TV, "field 'mSignTV' and method 'onClick'");
    target.mSignTV = finder.castView(view, R.id.action_sign_TV, "field 'mSignTV'");
    unbinder.signTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This view has no field on the target; it is found only to attach the click handler, so it is
    // the one clickable view whose only trace is on the unbinder.
    view = finder.findRequiredView(source, R.id.action_comment_num_iv, "method 'onClick'");
    unbinder.commentNumIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    return unbinder;
  }

  /**
   * This is protected so a subclass binder can return its own InnerUnbinder subclass, which would
   * then get the stored views.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target plus one reference per clickable view; the view fields are package-private so
   * bind can fill them directly.
   */
  protected static class InnerUnbinder<T extends com.midalor.v2.act.activity.OfflineActivitiesDetailsActivity> implements Unbinder {
    private T target;

    View commentTvView;

    View commentNumFlView;

    View collectionLlView;

    View collectionIvView;

    View signTvView;

    View commentNumIvView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind already ran, so a repeated call fails here instead of touching
      // views that were already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // The target is dropped only after the fields are cleared, which is what makes the check
      // above catch a second call.
      target = null;
    }

    /**
     * Each stored view's listener is set to null before or beside the matching field, so no click
     * can reach the activity after this returns.
     */
    protected void unbind(T target) {
      target.mTitlebar = null;
      commentTvView.setOnClickListener(null);
      target.mCommentTV = null;
      target.mCommentNumTV = null;
      commentNumFlView.setOnClickListener(null);
      target.mCommentNumFL = null;
      collectionLlView.setOnClickListener(null);
      target.mCollectionLL = null;
      collectionIvView.setOnClickListener(null);
      target.mCollectionIV = null;
      target.offlineDetailsParentLL = null;
      signTvView.setOnClickListener(null);
      target.mSignTV = null;
      commentNumIvView.setOnClickListener(null);
    }
  }
}
