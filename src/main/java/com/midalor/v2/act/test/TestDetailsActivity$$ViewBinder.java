/*
 * Wires the views of TestDetailsActivity's layout into its fields and click handling. bind looks
 * up each required view by id in source, casts it to the field's type and assigns it on the
 * target. Seven of the views also get a click listener that forwards to target.onClick. Those
 * clickable views are kept on an InnerUnbinder so that unbind can later detach the listeners and
 * null the target's fields. bind must run before any of those fields are read.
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

public class TestDetailsActivity$$ViewBinder<T extends TestDetailsActivity> implements ViewBinder<T> {

  /**
   * The description string passed with each id is the text used in the error when the view is
   * absent or has the wrong type. findRequiredView fails rather than returning null, so every id
   * here must exist in the layout that source holds.
   */
  @Override 
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.test_list_titlebar_TB, "field 'mTitlebar'");
    target.mTitlebar = (ActionBar) finder.castView(view, R.id.test_list_titlebar_TB, "field 'mTitlebar'");
    view = finder.findRequiredView(source, R.id.action_comment_tv, "field 'mCommentTV' and method 'onClick'");
    target.mCommentTV = (OverrideTextView) finder.castView(view, R.id.action_comment_tv, "field 'mCommentTV'");
    // The raw view is kept so that unbind can clear its listener even after the target field has
    // been nulled.
    unbinder.commentTextView = view;
    // Every listener forwards to the same target.onClick, which tells the views apart by id.
    // DebouncingOnClickListener passes the click on through doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The comment-count text gets a field but no listener, so unbind only nulls it.
    view = finder.findRequiredView(source, R.id.action_comment_num_tv, "field 'mCommentNumTV'");
    target.mCommentNumTV = (OverrideTextView) finder.castView(view, R.id.action_comment_num_tv, "field 'mCommentNumTV'");
    view = finder.findRequiredView(source, R.id.action_comment_num_fl, "field 'mCommentNumFL' and method 'onClick'");
    target.mCommentNumFL = (FrameLayout) finder.castView(view, R.id.action_comment_num_fl, "field 'mCommentNumFL'");
    unbinder.commentNumFrame = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.action_collection_ll, "field 'mCollectionLL' and method 'onClick'");
    target.mCollectionLL = (LinearLayout) finder.castView(view, R.id.action_collection_ll, "field 'mCollectionLL'");
    unbinder.collectionLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.action_share_ll, "field 'mShareLL' and method 'onClick'");
    target.mShareLL = (LinearLayout) finder.castView(view, R.id.action_share_ll, "field 'mShareLL'");
    unbinder.shareLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.action_collection_iv, "field 'mCollectionIV' and method 'onClick'");
    target.mCollectionIV = (OverrideImageView) finder.castView(view, R.id.action_collection_iv, "field 'mCollectionIV'");
    unbinder.collectionImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.action_share_iv, "field 'mShareIV' and method 'onClick'");
    target.mShareIV = (OverrideImageView) finder.castView(view, R.id.action_share_iv, "field 'mShareIV'");
    unbinder.shareImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This view is bound only for its click. It has no field on the target and is held only by the
    // unbinder.
    view = finder.findRequiredView(source, R.id.action_comment_num_iv, "method 'onClick'");
    unbinder.commentNumImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    return unbinder;
  }

  /**
   * Subclasses can override this to supply an InnerUnbinder subtype that clears extra bindings.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target plus each view that received a listener, so one object can undo what bind
   * did.
   */
  protected static class InnerUnbinder<T extends TestDetailsActivity> implements Unbinder {
    private T target;

    View commentTextView;

    View commentNumFrame;

    View collectionLayout;

    View shareLayout;

    View collectionImage;

    View shareImage;

    View commentNumImage;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * A null target marks a finished unbind, so a second call throws instead of touching fields
     * that are already null.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Each clickable view has its listener removed and then the matching field nulled. The views
     * are read from this unbinder, not from the target.
     */
    protected void unbind(T target) {
      target.mTitlebar = null;

      commentTextView.setOnClickListener(null);
      target.mCommentTV = null;
      target.mCommentNumTV = null;

      commentNumFrame.setOnClickListener(null);
      target.mCommentNumFL = null;

      collectionLayout.setOnClickListener(null);
      target.mCollectionLL = null;

      shareLayout.setOnClickListener(null);
      target.mShareLL = null;

      collectionImage.setOnClickListener(null);
      target.mCollectionIV = null;

      shareImage.setOnClickListener(null);
      target.mShareIV = null;

      commentNumImage.setOnClickListener(null);
    }
  }
}
