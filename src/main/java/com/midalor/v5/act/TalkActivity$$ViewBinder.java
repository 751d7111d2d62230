/*
 * Binds the talk screen's view fields and click handlers from a layout source, and returns an
 * unbinder that later reverses that work. bind looks up each view by resource id, casts it into
 * the matching field on the target, and for five clickable ids wraps target.onClick in a
 * DebouncingOnClickListener. Those five views are also stored on the InnerUnbinder so their
 * listeners can be removed. unbind must follow bind and works only once; a second call throws
 * IllegalStateException.
 */
package com.midalor.v5.act;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.core.OverrideImageView;
import com.core.view.pulltorefresh.PullToRefreshView;
import com.midalor.R;
import com.midalor.widget.VListView;

public class TalkActivity$$ViewBinder<T extends com.midalor.v5.act.TalkActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails if the id is absent from the source, and the quoted description names
    // the field in that failure, so every id here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.listView, "field 'mListView'");
    target.mListView = (VListView) finder.castView(view, R.id.listView, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.pull_refresh, "field 'mPullRefresh'");
    target.mPullRefresh = (PullToRefreshView) finder.castView(view, R.id.pull_refresh, "field 'mPullRefresh'");
    view = finder.findRequiredView(source, R.id.no_data_IV, "field 'mNoDataIV'");
    target.mNoDataIV = (OverrideImageView) finder.castView(view, R.id.no_data_IV, "field 'mNoDataIV'");
    // This view is both a field and a click target, so it is kept on the unbinder; unbind can then
    // clear its listener even after the field on the target is nulled.
    view = finder.findRequiredView(source, R.id.talk_bottom_YH_content_et, "field 'mContentEt' and method 'onClick'");
    target.mContentEt = (EditText) finder.castView(view, R.id.talk_bottom_YH_content_et, "field 'mContentEt'");
    unbinder.contentEtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.talk_bottom_YH_hint_tv, "field 'mHintTv' and method 'onClick'");
    target.mHintTv = (TextView) finder.castView(view, R.id.talk_bottom_YH_hint_tv, "field 'mHintTv'");
    unbinder.hintTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.talk_bottom_YH_question_cb, "field 'mQuestionCb'");
    target.mQuestionCb = (CheckBox) finder.castView(view, R.id.talk_bottom_YH_question_cb, "field 'mQuestionCb'");
    view = finder.findRequiredView(source, R.id.talk_bottom_YH_send_iv, "field 'mSendIv' and method 'onClick'");
    target.mSendIv = (ImageView) finder.castView(view, R.id.talk_bottom_YH_send_iv, "field 'mSendIv'");
    unbinder.sendIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.talk_bottom_YH_layout, "field 'mTalkLayout'");
    target.mTalkLayout = (LinearLayout) finder.castView(view, R.id.talk_bottom_YH_layout, "field 'mTalkLayout'");
    // This id gets only a click handler and no field, so the unbinder's reference is the only way
    // to detach the listener later.
    view = finder.findRequiredView(source, R.id.talk_qc_zhibojian_tv, "method 'onClick'");
    unbinder.zhibojianTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.talk_qc_zhibojian_ll, "method 'onClick'");
    unbinder.zhibojianLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * A protected hook, so a subclass of this binder can return its own InnerUnbinder subclass with
   * extra cleanup.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.midalor.v5.act.TalkActivity> implements Unbinder {
    private T target;

    View contentEtView;

    View hintTvView;

    View sendIvView;

    View zhibojianTvView;

    View zhibojianLlView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Nulling target after the first call makes the null check throw on any repeated call, instead
     * of clearing bindings twice.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Relies on bind having set all five stored view fields; it removes their click listeners and
     * nulls each target field that bind assigned.
     */
    protected void unbind(T target) {
      target.mListView = null;
      target.mPullRefresh = null;
      target.mNoDataIV = null;
      contentEtView.setOnClickListener(null);
      target.mContentEt = null;
      hintTvView.setOnClickListener(null);
      target.mHintTv = null;
      target.mQuestionCb = null;
      sendIvView.setOnClickListener(null);
      target.mSendIv = null;
      target.mTalkLayout = null;
      zhibojianTvView.setOnClickListener(null);
      zhibojianLlView.setOnClickListener(null);
    }
  }
}
