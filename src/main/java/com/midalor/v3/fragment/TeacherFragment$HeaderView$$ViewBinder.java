/*
 * Connects the fourteen view fields of TeacherFragment.HeaderView to views found by id in a
 * source, and can later clear them again. bind looks up each id in turn and casts the view to its
 * field's type. It returns an InnerUnbinder that holds the target until unbind is called. unbind
 * sets every one of those fields back to null and refuses a second call. The ids and fields here
 * must match the @BindView annotations on HeaderView one for one.
 */
package com.midalor.v3.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.core.OverrideImageView;
import com.core.OverrideTextView;
import com.core.view.CircleImageView;
import com.midalor.R;
import com.midalor.widget.WebViewProgressBar;

public class TeacherFragment$HeaderView$$ViewBinder<T extends TeacherFragment.HeaderView> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup and keeps a reference to the target for the later
    // clear.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails if the id is missing from the source, and the quoted field
    // description is what its error names. castView then casts the view to the type of the field
    // it is assigned to. The same two steps repeat for each of the remaining thirteen fields.
    view = finder.findRequiredView(source, R.id.head_iv, "field 'mHeadIV'");
    target.mHeadIV = finder.castView(view, R.id.head_iv, "field 'mHeadIV'");
    view = finder.findRequiredView(source, R.id.BV_iv, "field 'mRoleIV'");
    target.mRoleIV = finder.castView(view, R.id.BV_iv, "field 'mRoleIV'");
    view = finder.findRequiredView(source, R.id.name_TV, "field 'mNameTV'");
    target.mNameTV = finder.castView(view, R.id.name_TV, "field 'mNameTV'");
    view = finder.findRequiredView(source, R.id.teacher_address_TV, "field 'mAddressTV'");
    target.mAddressTV = finder.castView(view, R.id.teacher_address_TV, "field 'mAddressTV'");
    view = finder.findRequiredView(source, R.id.teacher_gender_IV, "field 'mGenderIV'");
    target.mGenderIV = finder.castView(view, R.id.teacher_gender_IV, "field 'mGenderIV'");
    view = finder.findRequiredView(source, R.id.teacher_money_TV, "field 'mMoneyTV'");
    target.mMoneyTV = finder.castView(view, R.id.teacher_money_TV, "field 'mMoneyTV'");
    view = finder.findRequiredView(source, R.id.level_IV, "field 'mLevelIV'");
    target.mLevelIV = finder.castView(view, R.id.level_IV, "field 'mLevelIV'");
    view = finder.findRequiredView(source, R.id.teacher_focus_IV, "field 'mFocusIV'");
    target.mFocusIV = finder.castView(view, R.id.teacher_focus_IV, "field 'mFocusIV'");
    view = finder.findRequiredView(source, R.id.teacher_trends_tv, "field 'mTrendsTv'");
    target.mTrendsTv = finder.castView(view, R.id.teacher_trends_tv, "field 'mTrendsTv'");
    view = finder.findRequiredView(source, R.id.teacher_focus_TV, "field 'mFocusTV'");
    target.mFocusTV = finder.castView(view, R.id.teacher_focus_TV, "field 'mFocusTV'");
    view = finder.findRequiredView(source, R.id.teacher_fans_TV, "field 'mFansTV'");
    target.mFansTV = finder.castView(view, R.id.teacher_fans_TV, "field 'mFansTV'");
    view = finder.findRequiredView(source, R.id.teacher_article_tv, "field 'mArticleTv'");
    target.mArticleTv = finder.castView(view, R.id.teacher_article_tv, "field 'mArticleTv'");
    view = finder.findRequiredView(source, R.id.teacher_lessons_tv, "field 'mLessonsTv'");
    target.mLessonsTv = finder.castView(view, R.id.teacher_lessons_tv, "field 'mLessonsTv'");
    view = finder.findRequiredView(source, R.id.teacher_detail_wv, "field 'mDetailWv'");
    target.mDetailWv = finder.castView(view, R.id.teacher_detail_wv, "field 'mDetailWv'");
    return unbinder;
  }

  /**
   * This is a protected hook, so a subclass can return its own InnerUnbinder that clears more
   * fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends TeacherFragment.HeaderView> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first call, so a second unbind throws IllegalStateException
      // instead of clearing again. Each unbinder is therefore single-use.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Sets all fourteen fields that bind assigned back to null, so the HeaderView no longer refers
     * to those views.
     */
    protected void unbind(T target) {
      target.mHeadIV = null;
      target.mRoleIV = null;
      target.mNameTV = null;
      target.mAddressTV = null;
      target.mGenderIV = null;
      target.mMoneyTV = null;
      target.mLevelIV = null;
      target.mFocusIV = null;
      target.mTrendsTv = null;
      target.mFocusTV = null;
      target.mFansTV = null;
      target.mArticleTv = null;
      target.mLessonsTv = null;
      target.mDetailWv = null;
    }
  }
}
