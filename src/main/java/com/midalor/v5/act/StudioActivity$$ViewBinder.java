/*
 * Looks up each view of a StudioActivity screen by resource id, stores it in a field of that
 * activity, and sends the clicks of many of those views to the activity's single onClick method.
 * bind does the lookups in one pass, writing fields on the target and handing each clickable view
 * to an InnerUnbinder, which it returns. That unbinder shares the target with bind and must be
 * used after it: calling unbind once nulls every bound field and removes every click listener that
 * bind attached. A second unbind call throws instead of clearing anything.
 */
package com.midalor.v5.act;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.midalor.R;

/**
 * Binder for any StudioActivity or subclass of it; the type bound T lets the generic Unbinder hold
 * the exact activity type it was created for.
 */
public class StudioActivity$$ViewBinder<T extends com.midalor.v5.act.StudioActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is made before any lookup so each clickable view can be recorded in it as soon
    // as its listener is attached.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // One local is reused for every lookup; after each block it holds only the most recent view,
    // so anything needed later is copied into the target or the unbinder first.
    View view;
    view = finder.findRequiredView(source, R.id.titleBar, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.titleBar, "field 'mTitleBar'");
    view = finder.findRequiredView(source, R.id.chat_listView, "field 'mChatListView'");
    target.mChatListView = finder.castView(view, R.id.chat_listView, "field 'mChatListView'");
    // The description lists both the field and onClick because this view is stored on the target
    // and also receives a click listener.
    view = finder.findRequiredView(source, R.id.chat_bottom_text_voice_iv, "field 'mTextVoiceIv' and method 'onClick'");
    target.mTextVoiceIv = finder.castView(view, R.id.chat_bottom_text_voice_iv, "field 'mTextVoiceIv'");
    // The view is also kept in the unbinder so unbind can remove the listener through its own
    // reference, without reading a target field that may have changed or been cleared by then.
    unbinder.textVoiceIv = view;
    // A debouncing listener runs doClick for one click and drops any further click that arrives
    // while a recent one is still within the library's short debounce window.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view, and every clickable view sends it to this same onClick; the
        // activity has to tell the views apart by p0, for example by its id.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.chat_bottom_input_ed, "field 'mTextET'");
    target.mTextET = finder.castView(view, R.id.chat_bottom_input_ed, "field 'mTextET'");
    view = finder.findRequiredView(source, R.id.chat_bottom_input_layout, "field 'mTextLL'");
    target.mTextLL = finder.castView(view, R.id.chat_bottom_input_layout, "field 'mTextLL'");
    view = finder.findRequiredView(source, R.id.chat_bottom_voice_iv, "field 'mVoiceIv' and method 'onClick'");
    target.mVoiceIv = finder.castView(view, R.id.chat_bottom_voice_iv, "field 'mVoiceIv'");
    unbinder.voiceIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.chat_bottom_voice_layout, "field 'mVoiceLL' and method 'onClick'");
    target.mVoiceLL = finder.castView(view, R.id.chat_bottom_voice_layout, "field 'mVoiceLL'");
    unbinder.voiceLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.chat_bottom_more_iv, "field 'mMoreIv' and method 'onClick'");
    target.mMoreIv = finder.castView(view, R.id.chat_bottom_more_iv, "field 'mMoreIv'");
    unbinder.moreIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.chat_bottom_send_iv, "field 'mSendIv' and method 'onClick'");
    target.mSendIv = finder.castView(view, R.id.chat_bottom_send_iv, "field 'mSendIv'");
    unbinder.sendIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views bound only to a field get no listener and no unbinder entry; unbind only sets their
    // target fields to null.
    view = finder.findRequiredView(source, R.id.chat_bottom_layout, "field 'mChatBottomLayout'");
    target.mChatBottomLayout = finder.castView(view, R.id.chat_bottom_layout, "field 'mChatBottomLayout'");
    view = finder.findRequiredView(source, R.id.chat_bottom_photo_ll, "field 'mPhotoLl' and method 'onClick'");
    target.mPhotoLl = finder.castView(view, R.id.chat_bottom_photo_ll, "field 'mPhotoLl'");
    unbinder.photoLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.chat_bottom_sucai_ll, "field 'mSucaiLl' and method 'onClick'");
    target.mSucaiLl = finder.castView(view, R.id.chat_bottom_sucai_ll, "field 'mSucaiLl'");
    unbinder.sucaiLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.chat_bottom_menu_ll, "field 'mMenuLl'");
    target.mMenuLl = finder.castView(view, R.id.chat_bottom_menu_ll, "field 'mMenuLl'");
    view = finder.findRequiredView(source, R.id.chat_voiceing_layout, "field 'mChatVoiceingLL'");
    target.mChatVoiceingLL = finder.castView(view, R.id.chat_voiceing_layout, "field 'mChatVoiceingLL'");
    view = finder.findRequiredView(source, R.id.chat_voice_cancel_layout, "field 'mChatVoiceCancelLL'");
    target.mChatVoiceCancelLL = finder.castView(view, R.id.chat_voice_cancel_layout, "field 'mChatVoiceCancelLL'");
    view = finder.findRequiredView(source, R.id.chat_voiceing_countdown_tv, "field 'mChatVoiceingVountdownTV'");
    target.mChatVoiceingVountdownTV = finder.castView(view, R.id.chat_voiceing_countdown_tv, "field 'mChatVoiceingVountdownTV'");
    view = finder.findRequiredView(source, R.id.chat_voiceing_volume_iv, "field 'mChatVoiceingVolumeIV'");
    target.mChatVoiceingVolumeIV = finder.castView(view, R.id.chat_voiceing_volume_iv, "field 'mChatVoiceingVolumeIV'");
    // The description string and the cast id repeat the lookup id, so if a layout renames
    // chat_danmu_count_tv, the lookup fails here with a message naming mDMCountTv and onClick.
    view = finder.findRequiredView(source, R.id.chat_danmu_count_tv, "field 'mDMCountTv' and method 'onClick'");
    target.mDMCountTv = finder.castView(view, R.id.chat_danmu_count_tv, "field 'mDMCountTv'");
    unbinder.danmuCountTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.chat_danmu_switch_iv, "field 'mDMSwitchIv' and method 'onClick'");
    target.mDMSwitchIv = finder.castView(view, R.id.chat_danmu_switch_iv, "field 'mDMSwitchIv'");
    unbinder.danmuSwitchIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.chat_danmu_content1_tv, "field 'mDMContent1Tv'");
    target.mDMContent1Tv = finder.castView(view, R.id.chat_danmu_content1_tv, "field 'mDMContent1Tv'");
    view = finder.findRequiredView(source, R.id.chat_danmu_head1_iv, "field 'mDMHead1Iv'");
    target.mDMHead1Iv = finder.castView(view, R.id.chat_danmu_head1_iv, "field 'mDMHead1Iv'");
    // Each of the three danmu rows follows the same pattern: text and head views are fields only,
    // and the row layout is both a field and a click source.
    view = finder.findRequiredView(source, R.id.chat_danmu_content1_ll, "field 'mDMContent1Ll' and method 'onClick'");
    target.mDMContent1Ll = finder.castView(view, R.id.chat_danmu_content1_ll, "field 'mDMContent1Ll'");
    unbinder.danmuContent1Ll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.chat_danmu_content2_tv, "field 'mDMContent2Tv'");
    target.mDMContent2Tv = finder.castView(view, R.id.chat_danmu_content2_tv, "field 'mDMContent2Tv'");
    view = finder.findRequiredView(source, R.id.chat_danmu_head2_iv, "field 'mDMHead2Iv'");
    target.mDMHead2Iv = finder.castView(view, R.id.chat_danmu_head2_iv, "field 'mDMHead2Iv'");
    view = finder.findRequiredView(source, R.id.chat_danmu_content2_ll, "field 'mDMContent2Ll' and method 'onClick'");
    target.mDMContent2Ll = finder.castView(view, R.id.chat_danmu_content2_ll, "field 'mDMContent2Ll'");
    unbinder.danmuContent2Ll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.chat_danmu_content3_tv, "field 'mDMContent3Tv'");
    target.mDMContent3Tv = finder.castView(view, R.id.chat_danmu_content3_tv, "field 'mDMContent3Tv'");
    view = finder.findRequiredView(source, R.id.chat_danmu_head3_iv, "field 'mDMHead3Iv'");
    target.mDMHead3Iv = finder.castView(view, R.id.chat_danmu_head3_iv, "field 'mDMHead3Iv'");
    view = finder.findRequiredView(source, R.id.chat_danmu_content3_ll, "field 'mDMContent3Ll' and method 'onClick'");
    target.mDMContent3Ll = finder.castView(view, R.id.chat_danmu_content3_ll, "field 'mDMContent3Ll'");
    unbinder.danmuContent3Ll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.chat_danmu_content_ll, "field 'mDMContentLl'");
    target.mDMContentLl = finder.castView(view, R.id.chat_danmu_content_ll, "field 'mDMContentLl'");
    view = finder.findRequiredView(source, R.id.chat_danmu_root_ll, "field 'mDMRootLl'");
    target.mDMRootLl = finder.castView(view, R.id.chat_danmu_root_ll, "field 'mDMRootLl'");
    // An input view that gets a click listener still keeps its normal text editing; its clicks
    // also go to onClick like the buttons' clicks.
    view = finder.findRequiredView(source, R.id.chat_bottom_YH_content_et, "field 'mYHContentEt' and method 'onClick'");
    target.mYHContentEt = finder.castView(view, R.id.chat_bottom_YH_content_et, "field 'mYHContentEt'");
    unbinder.yhContentEt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.chat_bottom_YH_hint_tv, "field 'mYHHintTv' and method 'onClick'");
    target.mYHHintTv = finder.castView(view, R.id.chat_bottom_YH_hint_tv, "field 'mYHHintTv'");
    unbinder.yhHintTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This checkbox is bound without a click listener, so any state change handling for it has to
    // be set up by the activity itself.
    view = finder.findRequiredView(source, R.id.chat_bottom_YH_question_cb, "field 'mYHQuestionCb'");
    target.mYHQuestionCb = finder.castView(view, R.id.chat_bottom_YH_question_cb, "field 'mYHQuestionCb'");
    view = finder.findRequiredView(source, R.id.chat_bottom_YH_send_iv, "field 'mYHSendIv' and method 'onClick'");
    target.mYHSendIv = finder.castView(view, R.id.chat_bottom_YH_send_iv, "field 'mYHSendIv'");
    unbinder.yhSendIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.chat_bottom_YH_layout, "field 'mYHLayout'");
    target.mYHLayout = finder.castView(view, R.id.chat_bottom_YH_layout, "field 'mYHLayout'");
    view = finder.findRequiredView(source, R.id.chat_dashang_iv, "field 'mDashangIv' and method 'onClick'");
    target.mDashangIv = finder.castView(view, R.id.chat_dashang_iv, "field 'mDashangIv'");
    unbinder.dashangIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The tip view is both stored and clickable, so it is released twice in unbind: its listener
    // through tipQuestionGif, then its field mTipQuestionIV.
    view = finder.findRequiredView(source, R.id.tip_question_GIF, "field 'mTipQuestionIV' and method 'onClick'");
    target.mTipQuestionIV = finder.castView(view, R.id.tip_question_GIF, "field 'mTipQuestionIV'");
    unbinder.tipQuestionGif = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.chat_danmu_huida1_iv, "field 'mHuida1Iv' and method 'onClick'");
    target.mHuida1Iv = finder.castView(view, R.id.chat_danmu_huida1_iv, "field 'mHuida1Iv'");
    unbinder.huida1Iv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.chat_danmu_huida2_iv, "field 'mHuida2Iv' and method 'onClick'");
    target.mHuida2Iv = finder.castView(view, R.id.chat_danmu_huida2_iv, "field 'mHuida2Iv'");
    unbinder.huida2Iv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.chat_danmu_huida3_iv, "field 'mHuida3Iv' and method 'onClick'");
    target.mHuida3Iv = finder.castView(view, R.id.chat_danmu_huida3_iv, "field 'mHuida3Iv'");
    unbinder.huida3Iv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.chat_question_tv, "field 'mQuestionTV'");
    target.mQuestionTV = finder.castView(view, R.id.chat_question_tv, "field 'mQuestionTV'");
    view = finder.findRequiredView(source, R.id.chat_question_fl, "field 'mQuestionFL'");
    target.mQuestionFL = finder.castView(view, R.id.chat_question_fl, "field 'mQuestionFL'");
    view = finder.findRequiredView(source, R.id.chat_danmu_onlineUserCount_tv, "field 'mOnlineUserCountTV'");
    target.mOnlineUserCountTV = finder.castView(view, R.id.chat_danmu_onlineUserCount_tv, "field 'mOnlineUserCountTV'");
    // This view is bound for its click only: no field is written on the target, so the unbinder's
    // reference is the only one this code keeps.
    view = finder.findRequiredView(source, R.id.chat_daodibu_iv, "method 'onClick'");
    unbinder.daodibuIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.chat_daoshangbu_iv, "method 'onClick'");
    unbinder.daoshangbuIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.chat_question_cancel_iv, "method 'onClick'");
    unbinder.questionCancelIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The caller has to keep this unbinder and call unbind once when the views are no longer
    // wanted; until then the activity fields and listeners stay in place.
    return unbinder;
  }

  /**
   * A protected hook so a subclass of this binder can return its own InnerUnbinder subclass whose
   * unbind(T) clears extra bindings and then calls super.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target and the clickable views found by bind; bind fills the package-visible View
   * fields directly after the constructor has stored the target.
   */
  protected static class InnerUnbinder<T extends com.midalor.v5.act.StudioActivity> implements Unbinder {
    /**
     * Non-null from construction until the first unbind; null afterward, which is how unbind
     * detects a repeated call.
     */
    private T target;

    /**
     * Each View field here refers to a view that bind gave a click listener, so unbind can set
     * that listener back to null.
     */
    View textVoiceIv;

    View voiceIv;

    View voiceLl;

    View moreIv;

    View sendIv;

    View photoLl;

    View sucaiLl;

    View danmuCountTv;

    View danmuSwitchIv;

    View danmuContent1Ll;

    View danmuContent2Ll;

    View danmuContent3Ll;

    View yhContentEt;

    View yhHintTv;

    View yhSendIv;

    View dashangIv;

    View tipQuestionGif;

    View huida1Iv;

    View huida2Iv;

    View huida3Iv;

    /**
     * The last three fields are views bound only for clicks; they have no matching field on the
     * target.
     */
    View daodibuIv;

    View daoshangbuIv;

    View questionCancelIv;

    /**
     * Stores only the target; the View fields stay null until bind assigns them, so calling unbind
     * before bind has finished would fail on a null view.
     */
    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Checking first means a second unbind throws before touching any field, rather than failing
      // later on a null target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // The clearing runs while target is still set; target is nulled only after it completes, so
      // if unbind(target) throws, target stays non-null.
      unbind(target);
      target = null;
    }

    /**
     * For each clickable view, the listener is removed through the stored view before the matching
     * target field is nulled; views without a listener only have their field set to null.
     */
    protected void unbind(T target) {
      target.mTitleBar = null;
      target.mChatListView = null;
      // Setting the listener to null drops the anonymous listener, which holds a reference to the
      // target, so the view no longer reaches the activity through it.
      textVoiceIv.setOnClickListener(null);
      target.mTextVoiceIv = null;
      target.mTextET = null;
      target.mTextLL = null;
      voiceIv.setOnClickListener(null);
      target.mVoiceIv = null;
      voiceLl.setOnClickListener(null);
      target.mVoiceLL = null;
      moreIv.setOnClickListener(null);
      target.mMoreIv = null;
      sendIv.setOnClickListener(null);
      target.mSendIv = null;
      target.mChatBottomLayout = null;
      photoLl.setOnClickListener(null);
      target.mPhotoLl = null;
      sucaiLl.setOnClickListener(null);
      target.mSucaiLl = null;
      target.mMenuLl = null;
      target.mChatVoiceingLL = null;
      target.mChatVoiceCancelLL = null;
      target.mChatVoiceingVountdownTV = null;
      target.mChatVoiceingVolumeIV = null;
      danmuCountTv.setOnClickListener(null);
      target.mDMCountTv = null;
      danmuSwitchIv.setOnClickListener(null);
      target.mDMSwitchIv = null;
      target.mDMContent1Tv = null;
      target.mDMHead1Iv = null;
      danmuContent1Ll.setOnClickListener(null);
      target.mDMContent1Ll = null;
      target.mDMContent2Tv = null;
      target.mDMHead2Iv = null;
      danmuContent2Ll.setOnClickListener(null);
      target.mDMContent2Ll = null;
      target.mDMContent3Tv = null;
      target.mDMHead3Iv = null;
      danmuContent3Ll.setOnClickListener(null);
      target.mDMContent3Ll = null;
      target.mDMContentLl = null;
      target.mDMRootLl = null;
      yhContentEt.setOnClickListener(null);
      target.mYHContentEt = null;
      yhHintTv.setOnClickListener(null);
      target.mYHHintTv = null;
      target.mYHQuestionCb = null;
      yhSendIv.setOnClickListener(null);
      target.mYHSendIv = null;
      target.mYHLayout = null;
      dashangIv.setOnClickListener(null);
      target.mDashangIv = null;
      tipQuestionGif.setOnClickListener(null);
      target.mTipQuestionIV = null;
      huida1Iv.setOnClickListener(null);
      target.mHuida1Iv = null;
      huida2Iv.setOnClickListener(null);
      target.mHuida2Iv = null;
      huida3Iv.setOnClickListener(null);
      target.mHuida3Iv = null;
      target.mQuestionTV = null;
      target.mQuestionFL = null;
      target.mOnlineUserCountTV = null;
      // These three views have no target field, so removing their listeners is all unbind does for
      // them; the unbinder's own View fields are not cleared here.
      daodibuIv.setOnClickListener(null);
      daoshangbuIv.setOnClickListener(null);
      questionCancelIv.setOnClickListener(null);
    }
  }
}
