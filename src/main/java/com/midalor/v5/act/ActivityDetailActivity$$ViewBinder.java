/*
 * Connects each view of the course detail layout to its field on the target activity and sends
 * clicks on eleven of those views to the target's single onClick(View). bind looks up each id in
 * the source view tree, casts the view to the field's type and assigns it. For each clickable view
 * it also records the view in the returned unbinder and attaches a debouncing listener. The
 * unbinder keeps those views so that unbind can later detach the listeners and null the target's
 * fields, and unbind may be called only once.
 */
package com.midalor.v5.act;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.core.OverrideImageView;
import com.core.OverrideLinearLayout;
import com.core.OverrideTextView;
import com.core.view.CircleImageView;
import com.core.view.ListViewForScrollView;
import com.midalor.R;
import com.midalor.widget.WebViewProgressBar;

/**
 * T is bounded by ActivityDetailActivity so bind can assign its package-visible view fields and
 * call its onClick directly.
 */
public class ActivityDetailActivity$$ViewBinder<T extends ActivityDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so that each click-bound view can be stored in it
    // as soon as it is found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws when the id is absent, and its message uses the quoted description.
    // A layout without one of these ids therefore stops binding at that view, and the fields after
    // it stay unset.
    view = finder.findRequiredView(source, R.id.v5_activity_album_iv, "field 'mAlbumIv'");
    target.mAlbumIv = (OverrideImageView) finder.castView(view, R.id.v5_activity_album_iv, "field 'mAlbumIv'");
    // The description names both the field and the method because this one view is assigned to a
    // field and also wired to the click handler.
    view = finder.findRequiredView(source, R.id.v5_activity_head_iv, "field 'mHeadIv' and method 'onClick'");
    target.mHeadIv = (CircleImageView) finder.castView(view, R.id.v5_activity_head_iv, "field 'mHeadIv'");
    // The view is kept here as well as in the target field because unbind nulls the field but
    // still needs the view to remove its listener.
    unbinder.headIvView = view;
    // DebouncingOnClickListener forwards to doClick and drops a repeat click that arrives before
    // the previous one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        // Every click-bound view calls the same onClick, which tells views apart by their id.
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.v5_activity_V_iv, "field 'mVIv'");
    target.mVIv = (ImageView) finder.castView(view, R.id.v5_activity_V_iv, "field 'mVIv'");
    view = finder.findRequiredView(source, R.id.v5_activity_title_tv, "field 'mTitleTv'");
    target.mTitleTv = (OverrideTextView) finder.castView(view, R.id.v5_activity_title_tv, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.v5_activity_teacher_name_tv, "field 'mTeacherNameTv' and method 'onClick'");
    target.mTeacherNameTv = (OverrideTextView) finder.castView(view, R.id.v5_activity_teacher_name_tv, "field 'mTeacherNameTv'");
    unbinder.teacherNameTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.v5_activity_focus_tv, "field 'mFocusTv' and method 'onClick'");
    target.mFocusTv = (OverrideTextView) finder.castView(view, R.id.v5_activity_focus_tv, "field 'mFocusTv'");
    unbinder.focusTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.v5_activity_date_tv, "field 'mDateTv'");
    target.mDateTv = (OverrideTextView) finder.castView(view, R.id.v5_activity_date_tv, "field 'mDateTv'");
    view = finder.findRequiredView(source, R.id.v5_activity_type_tv, "field 'mTypeTv' and method 'onClick'");
    target.mTypeTv = (OverrideTextView) finder.castView(view, R.id.v5_activity_type_tv, "field 'mTypeTv'");
    unbinder.typeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.v5_activity_price_tv, "field 'mPriceTv'");
    target.mPriceTv = (OverrideTextView) finder.castView(view, R.id.v5_activity_price_tv, "field 'mPriceTv'");
    view = finder.findRequiredView(source, R.id.v5_activity_numbers_tv, "field 'mNumbersTv'");
    target.mNumbersTv = (OverrideTextView) finder.castView(view, R.id.v5_activity_numbers_tv, "field 'mNumbersTv'");
    view = finder.findRequiredView(source, R.id.v5_activity_member_ll, "field 'mMemberLL'");
    target.mMemberLL = (LinearLayout) finder.castView(view, R.id.v5_activity_member_ll, "field 'mMemberLL'");
    view = finder.findRequiredView(source, R.id.team_detail_member_list_ll, "field 'mMemberListLl' and method 'onClick'");
    target.mMemberListLl = (OverrideLinearLayout) finder.castView(view, R.id.team_detail_member_list_ll, "field 'mMemberListLl'");
    unbinder.memberListLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.v5_activity_detail_wv, "field 'mDetailWv'");
    target.mDetailWv = (WebViewProgressBar) finder.castView(view, R.id.v5_activity_detail_wv, "field 'mDetailWv'");
    view = finder.findRequiredView(source, R.id.back_ll, "field 'mBackLl' and method 'onClick'");
    target.mBackLl = (OverrideLinearLayout) finder.castView(view, R.id.back_ll, "field 'mBackLl'");
    unbinder.backLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.v5_activity_collection_iv, "field 'mCollectionIv' and method 'onClick'");
    target.mCollectionIv = (OverrideImageView) finder.castView(view, R.id.v5_activity_collection_iv, "field 'mCollectionIv'");
    unbinder.collectionIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.v5_activity_sign_tv, "field 'mSignTv' and method 'onClick'");
    target.mSignTv = (OverrideTextView) finder.castView(view, R.id.v5_activity_sign_tv, "field 'mSignTv'");
    unbinder.signTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.share_ll, "field 'mShareLl' and method 'onClick'");
    target.mShareLl = (OverrideLinearLayout) finder.castView(view, R.id.share_ll, "field 'mShareLl'");
    unbinder.shareLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.listView, "field 'mListView'");
    target.mListView = (ListViewForScrollView) finder.castView(view, R.id.listView, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.v5_activity_audio_ll, "field 'mAudioLl' and method 'onClick'");
    target.mAudioLl = (FrameLayout) finder.castView(view, R.id.v5_activity_audio_ll, "field 'mAudioLl'");
    unbinder.audioLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.v5_activity_freeTime_iv, "field 'mFreeTimeIv'");
    target.mFreeTimeIv = (OverrideImageView) finder.castView(view, R.id.v5_activity_freeTime_iv, "field 'mFreeTimeIv'");
    // This view has a click handler but no field, so it is only found to attach the listener and
    // is never cast.
    view = finder.findRequiredView(source, R.id.v5_activity_invite_card_tv, "method 'onClick'");
    unbinder.inviteCardTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // The caller keeps this unbinder, and calling its unbind() is the only way to release the
    // views and listeners bound above.
    return unbinder;
  }

  /**
   * A subclass binder can override this factory to return its own InnerUnbinder, for example one
   * that clears extra fields in unbind(T).
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target and every click-bound view between bind and unbind.
   */
  protected static class InnerUnbinder<T extends ActivityDetailActivity> implements Unbinder {
    /**
     * Set to null by the first unbind(); unbind() tests this field to reject a second call.
     */
    private T target;

    /**
     * The eleven view fields below are assigned only in bind. Each one receives the view whose
     * listener unbind(T) must clear.
     */
    View headIvView;

    View teacherNameTvView;

    View focusTvView;

    View typeTvView;

    View memberListLlView;

    View backLlView;

    View collectionIvView;

    View signTvView;

    View shareLlView;

    View audioLlView;

    View inviteCardTvView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind() call fails here instead of dereferencing fields that are already null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // Bindings are cleared before the target reference is dropped, because unbind(T) needs the
      // target to null its fields.
      unbind(target);
      target = null;
    }

    /**
     * Subclasses can override this method and should call it to clear the bindings listed here.
     * For each clickable view the listener is removed before the matching field is nulled, so the
     * view stops calling back into the activity.
     */
    protected void unbind(T target) {
      target.mAlbumIv = null;
      headIvView.setOnClickListener(null);
      target.mHeadIv = null;
      target.mVIv = null;
      target.mTitleTv = null;
      teacherNameTvView.setOnClickListener(null);
      target.mTeacherNameTv = null;
      focusTvView.setOnClickListener(null);
      target.mFocusTv = null;
      target.mDateTv = null;
      typeTvView.setOnClickListener(null);
      target.mTypeTv = null;
      target.mPriceTv = null;
      target.mNumbersTv = null;
      target.mMemberLL = null;
      memberListLlView.setOnClickListener(null);
      target.mMemberListLl = null;
      target.mDetailWv = null;
      backLlView.setOnClickListener(null);
      target.mBackLl = null;
      collectionIvView.setOnClickListener(null);
      target.mCollectionIv = null;
      signTvView.setOnClickListener(null);
      target.mSignTv = null;
      shareLlView.setOnClickListener(null);
      target.mShareLl = null;
      target.mListView = null;
      audioLlView.setOnClickListener(null);
      target.mAudioLl = null;
      target.mFreeTimeIv = null;
      // This view has no field on the target, so only its listener is cleared.
      inviteCardTvView.setOnClickListener(null);
    }
  }
}
