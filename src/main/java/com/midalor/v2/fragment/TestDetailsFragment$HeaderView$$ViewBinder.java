/*
 * Attaches five header widgets to a TestDetailsFragment.HeaderView by resource id: photo, title,
 * web content, start button and comment count. It then returns an unbinder that nulls them again.
 * findRequiredView fails when an id is absent from the source layout, so the header layout must
 * contain all five ids, and castView checks each found view against the field's declared type.
 */
package com.midalor.v2.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.core.OverrideImageView;
import com.core.OverrideTextView;
import com.midalor.R;
import com.midalor.widget.WebViewProgressBar;

public class TestDetailsFragment$HeaderView$$ViewBinder<T extends TestDetailsFragment.HeaderView> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each lookup passes the field name as text, so a failure message names the field it belongs
    // to.
    view = finder.findRequiredView(source, R.id.test_detail_photo_iv, "field 'mPhotoIv'");
    target.mPhotoIv = finder.castView(view, R.id.test_detail_photo_iv, "field 'mPhotoIv'");
    view = finder.findRequiredView(source, R.id.test_detail_title_tv, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.test_detail_title_tv, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.test_detail_webview_wv, "field 'mContentWV'");
    target.mContentWV = finder.castView(view, R.id.test_detail_webview_wv, "field 'mContentWV'");
    view = finder.findRequiredView(source, R.id.test_detail_start_tv, "field 'mStartTv'");
    target.mStartTv = finder.castView(view, R.id.test_detail_start_tv, "field 'mStartTv'");
    view = finder.findRequiredView(source, R.id.test_detail_comment_number_tv, "field 'mCommentNumberTv'");
    target.mCommentNumberTv = finder.castView(view, R.id.test_detail_comment_number_tv, "field 'mCommentNumberTv'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends TestDetailsFragment.HeaderView> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Dropping the reference lets the header holder be collected and marks this unbinder as
      // spent for the check above.
      target = null;
    }

    /**
     * Clears the same set of fields that bind assigns; a field added to bind must also be added
     * here.
     */
    protected void unbind(T target) {
      target.mPhotoIv = null;
      target.mTitleTv = null;
      target.mContentWV = null;
      target.mStartTv = null;
      target.mCommentNumberTv = null;
    }
  }
}
