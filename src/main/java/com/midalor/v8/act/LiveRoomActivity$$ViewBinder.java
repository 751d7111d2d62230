/*
 * Binds LiveRoomActivity's view fields and its shared click handler to the inflated layout, the
 * way ButterKnife's generated binders do. bind finds each required view by id in source, casts it
 * into the matching field on the target, and gives four ids a debouncing listener that forwards to
 * target.onClick. The views that carry listeners are kept on an InnerUnbinder. Its unbind clears
 * the fields and listeners once, and a second call throws.
 */
package com.midalor.v8.act;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.core.OverrideImageView;
import com.core.view.ActionBar;
import com.midalor.R;

/**
 * The type parameter lets subclasses of LiveRoomActivity reuse the same bindings.
 */
public class LiveRoomActivity$$ViewBinder<T extends LiveRoomActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created first so that each clickable view can be recorded on it as soon as
    // that view is bound.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws, naming the description string, when the id is absent from source,
    // and castView throws when the view has another type, so every id here must exist in the
    // layout with a matching class.
    view = finder.findRequiredView(source, R.id.titleBar, "field 'mTitleBar'");
    target.mTitleBar = (ActionBar) finder.castView(view, R.id.titleBar, "field 'mTitleBar'");
    view = finder.findRequiredView(source, R.id.live_room_teacher_area_rb, "field 'mTeacherAreaRB'");
    target.mTeacherAreaRB = (RadioButton) finder.castView(view, R.id.live_room_teacher_area_rb, "field 'mTeacherAreaRB'");
    view = finder.findRequiredView(source, R.id.live_room_discuss_area_rb, "field 'mDiscussAreaRB'");
    target.mDiscussAreaRB = (RadioButton) finder.castView(view, R.id.live_room_discuss_area_rb, "field 'mDiscussAreaRB'");
    view = finder.findRequiredView(source, R.id.live_room_tab_rg, "field 'mTabSwitcherRG'");
    target.mTabSwitcherRG = (RadioGroup) finder.castView(view, R.id.live_room_tab_rg, "field 'mTabSwitcherRG'");
    view = finder.findRequiredView(source, R.id.live_room_status_tv, "field 'mLiveStateTv'");
    target.mLiveStateTv = (TextView) finder.castView(view, R.id.live_room_status_tv, "field 'mLiveStateTv'");
    view = finder.findRequiredView(source, R.id.live_room_number_tv, "field 'mNumberTv'");
    target.mNumberTv = (TextView) finder.castView(view, R.id.live_room_number_tv, "field 'mNumberTv'");
    // This view both fills a field and receives a listener, so the description names both uses and
    // a lookup failure reports them together.
    view = finder.findRequiredView(source, R.id.live_room_question_tv, "field 'mQuestionTv' and method 'onClick'");
    target.mQuestionTv = (TextView) finder.castView(view, R.id.live_room_question_tv, "field 'mQuestionTv'");
    // Kept so that unbind can detach the listener later.
    unbinder.questionTvView = view;
    // The debouncing listener ignores further clicks until the current one has been handled, then
    // calls the activity's shared onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.live_dashang_iv, "field 'mMoneyIv' and method 'onClick'");
    target.mMoneyIv = (OverrideImageView) finder.castView(view, R.id.live_dashang_iv, "field 'mMoneyIv'");
    unbinder.moneyIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.live_room_question_tip_tv, "field 'mQuestionTipTv'");
    target.mQuestionTipTv = (TextView) finder.castView(view, R.id.live_room_question_tip_tv, "field 'mQuestionTipTv'");
    view = finder.findRequiredView(source, R.id.live_room_question_root_fl, "field 'mQuestionRootFl'");
    target.mQuestionRootFl = (FrameLayout) finder.castView(view, R.id.live_room_question_root_fl, "field 'mQuestionRootFl'");
    // These two ids have no field, only a click listener, so the unbinder is the only holder of
    // the view reference.
    view = finder.findRequiredView(source, R.id.live_daoshangbu_iv, "method 'onClick'");
    unbinder.daoshangbuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.live_daodibu_iv, "method 'onClick'");
    unbinder.daodibuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Protected hook so that a subclass binder can supply its own unbinder type.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * target is nulled after the first unbind, and that null is how a repeated call is detected.
   */
  protected static class InnerUnbinder<T extends LiveRoomActivity> implements Unbinder {
    private T target;

    View questionTvView;

    View moneyIvView;

    View daoshangbuView;

    View daodibuView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call finds target already null and throws instead of clearing twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls every bound field and detaches all four click listeners, so the views no longer call
     * back into the activity.
     */
    protected void unbind(T target) {
      target.mTitleBar = null;
      target.mTeacherAreaRB = null;
      target.mDiscussAreaRB = null;
      target.mTabSwitcherRG = null;
      target.mLiveStateTv = null;
      target.mNumberTv = null;
      questionTvView.setOnClickListener(null);
      target.mQuestionTv = null;
      moneyIvView.setOnClickListener(null);
      target.mMoneyIv = null;
      target.mQuestionTipTv = null;
      target.mQuestionRootFl = null;
      daoshangbuView.setOnClickListener(null);
      daodibuView.setOnClickListener(null);
    }
  }
}
