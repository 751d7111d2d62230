/*
 * Copies the views of a TestActivity layout into its fields and sends clicks on five of them to
 * target.onClick, returning an unbinder that later clears them. bind looks up each required view
 * by id through the Finder and casts it into the matching field. For each clickable view, bind
 * records the view on the InnerUnbinder and attaches a DebouncingOnClickListener. The unbinder
 * keeps the target and those recorded views, so unbind can remove the listeners and null every
 * bound field, and it may run only once per bind.
 */
package com.midalor.v2.act.test;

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
import com.midalor.widget.WebViewProgressBar;

public class TestActivity$$ViewBinder<T extends TestActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is made before any lookup so that each clickable view can be stored on it as
    // soon as that view is bound.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is absent from source, and the description string names
    // the field in that failure.
    view = finder.findRequiredView(source, R.id.titleBar, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.titleBar, "field 'mTitleBar'");
    view = finder.findRequiredView(source, R.id.webview, "field 'mWebview'");
    target.mWebview = finder.castView(view, R.id.webview, "field 'mWebview'");
    view = finder.findRequiredView(source, R.id.action_comment_tv, "field 'mCommentTV' and method 'onClick'");
    target.mCommentTV = finder.castView(view, R.id.action_comment_tv, "field 'mCommentTV'");
    // Kept so unbind can remove this listener later; the other four clickable views follow the
    // same pattern.
    unbinder.commentTvView = view;
    // The listener's doClick forwards to target.onClick, the single handler shared by all five
    // clickable views, which tells them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.action_comment_num_tv, "field 'mCommentNumTV'");
    target.mCommentNumTV = finder.castView(view, R.id.action_comment_num_tv, "field 'mCommentNumTV'");
    view = finder.findRequiredView(source, R.id.action_comment_num_fl, "field 'mCommentNumFL'");
    target.mCommentNumFL = finder.castView(view, R.id.action_comment_num_fl, "field 'mCommentNumFL'");
    view = finder.findRequiredView(source, R.id.action_collection_ll, "field 'mCollectionLL' and method 'onClick'");
    target.mCollectionLL = finder.castView(view, R.id.action_collection_ll, "field 'mCollectionLL'");
    unbinder.collectionLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.action_share_ll, "field 'mShareLL' and method 'onClick'");
    target.mShareLL = finder.castView(view, R.id.action_share_ll, "field 'mShareLL'");
    unbinder.shareLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.action_collection_iv, "field 'mCollectionIV' and method 'onClick'");
    target.mCollectionIV = finder.castView(view, R.id.action_collection_iv, "field 'mCollectionIV'");
    unbinder.collectionIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.action_share_iv, "field 'mShareIV' and method 'onClick'");
    target.mShareIV = finder.castView(view, R.id.action_share_iv, "field 'mShareIV'");
    unbinder.shareIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View view) {
        target.onClick(view);
      }
    });
    return unbinder;
  }

  /**
   * Hook that lets a subclass supply its own InnerUnbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends TestActivity> implements Unbinder {
    /**
     * Set to null by unbind(), which is how a second unbind call is detected.
     */
    private T target;

    View commentTvView;

    View collectionLlView;

    View shareLlView;

    View collectionIvView;

    View shareIvView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // After the first unbind, target is null, so a repeated call throws instead of touching
      // cleared fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Removes the five click listeners through the views recorded during bind and nulls every
     * field that bind set on the target.
     */
    protected void unbind(T target) {
      target.mTitleBar = null;
      target.mWebview = null;
      commentTvView.setOnClickListener(null);
      target.mCommentTV = null;
      target.mCommentNumTV = null;
      target.mCommentNumFL = null;
      collectionLlView.setOnClickListener(null);
      target.mCollectionLL = null;
      shareLlView.setOnClickListener(null);
      target.mShareLL = null;
      collectionIvView.setOnClickListener(null);
      target.mCollectionIV = null;
      shareIvView.setOnClickListener(null);
      target.mShareIV = null;
    }
  }
}
