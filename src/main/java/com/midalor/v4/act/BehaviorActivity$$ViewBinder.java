/*
 * Wires BehaviorActivity's annotated fields and its click handler to views in its layout. bind
 * looks up each required view by id and casts it into the matching target field. For the back
 * button and the five category rows, it also installs a debouncing listener that forwards to
 * target.onClick. The returned InnerUnbinder holds those six clickable views so unbind can detach
 * their listeners and then null every bound field. bind needs the layout already inflated, and the
 * unbinder can be used once.
 */
package com.midalor.v4.act;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.core.OverrideImageView;
import com.core.OverrideLinearLayout;
import com.core.OverrideTextView;
import com.midalor.R;
import com.midalor.widget.VListView;

public class BehaviorActivity$$ViewBinder<T extends com.midalor.v4.act.BehaviorActivity> implements ViewBinder<T> {
  /**
   * Fails on the first id the layout lacks; the quoted description names the field, and method
   * where there is one, in the error.
   */
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.daka_back_ll, "field 'mBackLl' and method 'onClick'");
    target.mBackLl = finder.castView(view, R.id.daka_back_ll, "field 'mBackLl'");
    // Kept in the unbinder because the field is nulled on unbind, yet the listener still has to be
    // removed from this view.
    unbinder.backLlView = view;
    // The debouncing listener drops repeat taps that arrive before the main thread runs its next
    // posted message, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Icon and label views only get field values. They have no listener, so the unbinder does not
    // keep them.
    view = finder.findRequiredView(source, R.id.behavior_v4_yujia_iv, "field 'mYujiaIv'");
    target.mYujiaIv = finder.castView(view, R.id.behavior_v4_yujia_iv, "field 'mYujiaIv'");
    view = finder.findRequiredView(source, R.id.behavior_v4_yujia_tv, "field 'mYujiaTv'");
    target.mYujiaTv = finder.castView(view, R.id.behavior_v4_yujia_tv, "field 'mYujiaTv'");
    view = finder.findRequiredView(source, R.id.behavior_v4_yujia_ll, "field 'mYujiaLl' and method 'onClick'");
    target.mYujiaLl = finder.castView(view, R.id.behavior_v4_yujia_ll, "field 'mYujiaLl'");
    unbinder.yujiaLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.behavior_v4_aijiu_iv, "field 'mAijiuIv'");
    target.mAijiuIv = finder.castView(view, R.id.behavior_v4_aijiu_iv, "field 'mAijiuIv'");
    view = finder.findRequiredView(source, R.id.behavior_v4_aijiu_tv, "field 'mAijiuTv'");
    target.mAijiuTv = finder.castView(view, R.id.behavior_v4_aijiu_tv, "field 'mAijiuTv'");
    view = finder.findRequiredView(source, R.id.behavior_v4_aijiu_ll, "field 'mAijiuLl' and method 'onClick'");
    target.mAijiuLl = finder.castView(view, R.id.behavior_v4_aijiu_ll, "field 'mAijiuLl'");
    unbinder.aijiuLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.behavior_v4_bigu_iv, "field 'mBiguIv'");
    target.mBiguIv = finder.castView(view, R.id.behavior_v4_bigu_iv, "field 'mBiguIv'");
    view = finder.findRequiredView(source, R.id.behavior_v4_bigu_tv, "field 'mBiguTv'");
    target.mBiguTv = finder.castView(view, R.id.behavior_v4_bigu_tv, "field 'mBiguTv'");
    view = finder.findRequiredView(source, R.id.behavior_v4_bigu_ll, "field 'mBiguLl' and method 'onClick'");
    target.mBiguLl = finder.castView(view, R.id.behavior_v4_bigu_ll, "field 'mBiguLl'");
    unbinder.biguLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.behavior_v4_guoxue_iv, "field 'mGuoxueIv'");
    target.mGuoxueIv = finder.castView(view, R.id.behavior_v4_guoxue_iv, "field 'mGuoxueIv'");
    view = finder.findRequiredView(source, R.id.behavior_v4_guoxue_tv, "field 'mGuoxueTv'");
    target.mGuoxueTv = finder.castView(view, R.id.behavior_v4_guoxue_tv, "field 'mGuoxueTv'");
    view = finder.findRequiredView(source, R.id.behavior_v4_guoxue_ll, "field 'mGuoxueLl' and method 'onClick'");
    target.mGuoxueLl = finder.castView(view, R.id.behavior_v4_guoxue_ll, "field 'mGuoxueLl'");
    unbinder.guoxueLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.behavior_v4_other_iv, "field 'mOtherIv'");
    target.mOtherIv = finder.castView(view, R.id.behavior_v4_other_iv, "field 'mOtherIv'");
    view = finder.findRequiredView(source, R.id.behavior_v4_other_tv, "field 'mOtherTv'");
    target.mOtherTv = finder.castView(view, R.id.behavior_v4_other_tv, "field 'mOtherTv'");
    view = finder.findRequiredView(source, R.id.behavior_v4_other_ll, "field 'mOtherLl' and method 'onClick'");
    target.mOtherLl = finder.castView(view, R.id.behavior_v4_other_ll, "field 'mOtherLl'");
    unbinder.otherLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The list is bound last and gets no click binding here; its item clicks are set in
    // BehaviorActivity.initView.
    view = finder.findRequiredView(source, R.id.listView, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.listView, "field 'mListView'");
    return unbinder;
  }

  /**
   * Protected so a subclass can supply its own unbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target until unbind; a null target marks the bindings as already cleared.
   */
  protected static class InnerUnbinder<T extends com.midalor.v4.act.BehaviorActivity> implements Unbinder {
    private T target;

    /**
     * One view per clickable id bound above, each with a listener that unbind must clear.
     */
    View backLlView;
    View yujiaLlView;
    View aijiuLlView;
    View biguLlView;
    View guoxueLlView;
    View otherLlView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second call throws instead of clearing again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Detaches each listener before nulling the matching field, and sets all 17 bound fields to
     * null.
     */
    protected void unbind(T target) {
      backLlView.setOnClickListener(null);
      target.mBackLl = null;
      target.mYujiaIv = null;
      target.mYujiaTv = null;
      yujiaLlView.setOnClickListener(null);
      target.mYujiaLl = null;
      target.mAijiuIv = null;
      target.mAijiuTv = null;
      aijiuLlView.setOnClickListener(null);
      target.mAijiuLl = null;
      target.mBiguIv = null;
      target.mBiguTv = null;
      biguLlView.setOnClickListener(null);
      target.mBiguLl = null;
      target.mGuoxueIv = null;
      target.mGuoxueTv = null;
      guoxueLlView.setOnClickListener(null);
      target.mGuoxueLl = null;
      target.mOtherIv = null;
      target.mOtherTv = null;
      otherLlView.setOnClickListener(null);
      target.mOtherLl = null;
      target.mListView = null;
    }
  }
}
