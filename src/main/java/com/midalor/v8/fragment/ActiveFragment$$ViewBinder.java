/*
 * Wires an ActiveFragment's views from a source view. bind looks up each required view by id and
 * casts it into the matching target field. The hint text, send icon and more icon each get a
 * debounced click listener that forwards to target.onClick. Those three clickable views are
 * recorded on the InnerUnbinder that bind returns, so unbind can later detach their listeners. A
 * second unbind throws IllegalStateException.
 */
package com.midalor.v8.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.midalor.R;

public class ActiveFragment$$ViewBinder<T extends ActiveFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created first so each clickable view can be recorded on it as soon as it is
    // found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string names the field, so a failed lookup reports which binding broke.
    view = finder.findRequiredView(source, R.id.active_content_et, "field 'mTextET'");
    target.mTextET = finder.castView(view, R.id.active_content_et, "field 'mTextET'");
    view = finder.findRequiredView(source, R.id.active_hint_tv, "field 'mHintTv' and method 'onClick'");
    target.mHintTv = finder.castView(view, R.id.active_hint_tv, "field 'mHintTv'");
    // Kept here so unbind can remove this listener even after the target field has been nulled.
    unbinder.hintView = view;
    // DebouncingOnClickListener drops clicks that follow too closely on an earlier one, so a quick
    // double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.active_question_tip_cb, "field 'mTipCb'");
    target.mTipCb = finder.castView(view, R.id.active_question_tip_cb, "field 'mTipCb'");
    view = finder.findRequiredView(source, R.id.active_send_iv, "field 'mSendIv' and method 'onClick'");
    target.mSendIv = finder.castView(view, R.id.active_send_iv, "field 'mSendIv'");
    unbinder.sendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.active_more_iv, "field 'mMoreIv' and method 'onClick'");
    target.mMoreIv = finder.castView(view, R.id.active_more_iv, "field 'mMoreIv'");
    unbinder.moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Factory hook that lets a subclass supply its own InnerUnbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends ActiveFragment> implements Unbinder {
    /**
     * Nulled after the first unbind; that null is how a repeated unbind is detected.
     */
    private T target;

    View hintView;

    View sendView;

    View moreView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears fields and listeners in the same order bind set them up.
     */
    protected void unbind(T target) {
      target.mTextET = null;
      hintView.setOnClickListener(null);
      target.mHintTv = null;
      target.mTipCb = null;
      sendView.setOnClickListener(null);
      target.mSendIv = null;
      moreView.setOnClickListener(null);
      target.mMoreIv = null;
    }
  }
}
