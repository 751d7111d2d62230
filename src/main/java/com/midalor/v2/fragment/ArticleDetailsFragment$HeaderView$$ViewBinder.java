/*
 * Fills the nine view fields of the fragment's HeaderView from the inflated header layout, and
 * returns an unbinder that nulls them again. bind runs one lookup-and-cast pair per field. Each
 * lookup is a required one, so the header layout must contain every listed id. The returned
 * InnerUnbinder keeps the HeaderView until its one allowed unbind call, which runs the
 * field-clearing hook and then drops the reference.
 */
package com.midalor.v2.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.core.OverrideTextView;
import com.midalor.R;
import com.midalor.widget.WebViewProgressBar;

public class ArticleDetailsFragment$HeaderView$$ViewBinder<T extends ArticleDetailsFragment.HeaderView> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each pair resolves the view by id from source and casts it to the declared field type, such
    // as RelativeLayout here and WebViewProgressBar for the two web views.
    view = finder.findRequiredView(source, R.id.article_details_author_rl, "field 'mAuthroRL'");
    target.mAuthroRL = finder.castView(view, R.id.article_details_author_rl, "field 'mAuthroRL'");
    view = finder.findRequiredView(source, R.id.article_details_head_iv, "field 'mHeadIv'");
    target.mHeadIv = finder.castView(view, R.id.article_details_head_iv, "field 'mHeadIv'");
    view = finder.findRequiredView(source, R.id.article_author_tv, "field 'mAuthorTv'");
    target.mAuthorTv = finder.castView(view, R.id.article_author_tv, "field 'mAuthorTv'");
    view = finder.findRequiredView(source, R.id.article_title_tv, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.article_title_tv, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.article_time_tv, "field 'mTimeTv'");
    target.mTimeTv = finder.castView(view, R.id.article_time_tv, "field 'mTimeTv'");
    view = finder.findRequiredView(source, R.id.article_browse_tv, "field 'mBrowseTv'");
    target.mBrowseTv = finder.castView(view, R.id.article_browse_tv, "field 'mBrowseTv'");
    view = finder.findRequiredView(source, R.id.article_details_webview_wv, "field 'mWebviewWv'");
    target.mWebviewWv = finder.castView(view, R.id.article_details_webview_wv, "field 'mWebviewWv'");
    view = finder.findRequiredView(source, R.id.article_details_signUrl_wv, "field 'mSignUrlWV'");
    target.mSignUrlWV = finder.castView(view, R.id.article_details_signUrl_wv, "field 'mSignUrlWV'");
    view = finder.findRequiredView(source, R.id.article_comment_number_tv, "field 'mCommentNumberTv'");
    target.mCommentNumberTv = finder.castView(view, R.id.article_comment_number_tv, "field 'mCommentNumberTv'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ArticleDetailsFragment.HeaderView> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A null target means bindings were already cleared, so a repeated unbind is rejected.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // The reference is dropped only after the hook has run, so the hook always receives a live
      // target.
      target = null;
    }

    /**
     * A protected hook, so a subclass can clear extra fields; it nulls all nine views so the
     * header holds no stale references.
     */
    protected void unbind(T target) {
      target.mAuthroRL = null;
      target.mHeadIv = null;
      target.mAuthorTv = null;
      target.mTitleTv = null;
      target.mTimeTv = null;
      target.mBrowseTv = null;
      target.mWebviewWv = null;
      target.mSignUrlWV = null;
      target.mCommentNumberTv = null;
    }
  }
}
