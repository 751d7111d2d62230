/*
 * Connects the bottom action bar of ArticleDetails2Activity to its fields and routes the bar's
 * clicks to the activity's single onClick. bind finds each view by id, where findRequiredView
 * fails when the id is missing, and casts it into the matching field. For clickable views it also
 * attaches a DebouncingOnClickListener and keeps the view in the unbinder. InnerUnbinder.unbind
 * later removes those listeners and nulls the fields, and it can run only once.
 */
package com.midalor.v2.act.article;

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

public class ArticleDetails2Activity$$ViewBinder<T extends ArticleDetails2Activity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.titlebar, "field 'mTitlebar'");
    target.mTitlebar = finder.castView(view, R.id.titlebar, "field 'mTitlebar'");
    // The description names both the field and the onClick method, so an error about a missing
    // view also says what depends on it.
    view = finder.findRequiredView(source, R.id.action_comment_tv, "field 'mCommentTV' and method 'onClick'");
    target.mCommentTV = finder.castView(view, R.id.action_comment_tv, "field 'mCommentTV'");
    // The view is kept in the unbinder because unbind must still reach it to clear the listener
    // after the target's field has been set to null.
    unbinder.commentTvView = view;
    // DebouncingOnClickListener suppresses repeated clicks that come in quick succession, so a
    // double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All seven clickable views share this one onClick, which tells them apart by view id.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.action_comment_num_tv, "field 'mCommentNumTV'");
    target.mCommentNumTV = finder.castView(view, R.id.action_comment_num_tv, "field 'mCommentNumTV'");
    view = finder.findRequiredView(source, R.id.action_comment_num_fl, "field 'mCommentNumFL' and method 'onClick'");
    target.mCommentNumFL = finder.castView(view, R.id.action_comment_num_fl, "field 'mCommentNumFL'");
    unbinder.commentNumFlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.action_collection_ll, "field 'mCollectionLL' and method 'onClick'");
    target.mCollectionLL = finder.castView(view, R.id.action_collection_ll, "field 'mCollectionLL'");
    unbinder.collectionLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.action_share_ll, "field 'mShareLL' and method 'onClick'");
    target.mShareLL = finder.castView(view, R.id.action_share_ll, "field 'mShareLL'");
    unbinder.shareLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.action_collection_iv, "field 'mCollectionIV' and method 'onClick'");
    target.mCollectionIV = finder.castView(view, R.id.action_collection_iv, "field 'mCollectionIV'");
    unbinder.collectionIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.action_share_iv, "field 'mShareIV' and method 'onClick'");
    target.mShareIV = finder.castView(view, R.id.action_share_iv, "field 'mShareIV'");
    unbinder.shareIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // mParentLL is only assigned to a field and gets no listener, so the unbinder keeps no view
    // for it.
    view = finder.findRequiredView(source, R.id.article_details_parent_LL, "field 'mParentLL'");
    target.mParentLL = finder.castView(view, R.id.article_details_parent_LL, "field 'mParentLL'");
    // action_comment_num_iv has no field on the activity; it is found only to attach the listener,
    // so unbind can clear it only through commentNumIvView.
    view = finder.findRequiredView(source, R.id.action_comment_num_iv, "method 'onClick'");
    unbinder.commentNumIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ArticleDetails2Activity> implements Unbinder {
    private T target;

    /**
     * These seven views are assigned only inside bind, and unbind dereferences them without null
     * checks.
     */
    View commentTvView;

    View commentNumFlView;

    View commentNumIvView;

    View collectionLlView;

    View shareLlView;

    View collectionIvView;

    View shareIvView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call fails here because the first call cleared target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Listeners are removed through the saved views rather than the target's fields, because each
     * field is set to null right after its listener is cleared.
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
      shareLlView.setOnClickListener(null);
      target.mShareLL = null;
      collectionIvView.setOnClickListener(null);
      target.mCollectionIV = null;
      shareIvView.setOnClickListener(null);
      target.mShareIV = null;
      target.mParentLL = null;
      commentNumIvView.setOnClickListener(null);
    }
  }
}
