/*
 * Binds every annotated view field of a TaskActivity to its layout view, wires click handling, and
 * returns an unbinder that can undo both. bind looks up each id in the source with a required
 * lookup, casts the view to the field's type and stores it on the target. For the eighteen
 * clickable row containers it also installs a debouncing listener that forwards to the target's
 * onClick, and records the container view on the unbinder. The unbinder later clears those
 * listeners and nulls every field, and it can be used only once.
 */
package com.midalor.v2.act.mine;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.core.OverrideImageView;
import com.core.OverrideRelativeLayout;
import com.core.OverrideTextView;
import com.core.view.ActionBar;
import com.midalor.R;

/**
 * The type parameter needs only the fields and the onClick that TaskActivity declares, so this
 * binder works for TaskActivity and its subclasses. The fields are package-private and this class
 * shares their package, which is what makes the direct assignments below compile.
 */
public class TaskActivity$$ViewBinder<T extends TaskActivity> implements ViewBinder<T> {
  /**
   * Runs every lookup in sequence and stops at the first failure, so an exception here leaves the
   * target with only the fields bound before it. The quoted description strings end up in the
   * error message when a view is absent or has the wrong type, which is how a missing id in the
   * layout is reported.
   */
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Created first so that each clickable container can be recorded on it as soon as it is bound.
    // Going through createUnbinder lets a binder subclass substitute its own unbinder type.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // One local is reused for every lookup. Only the clickable blocks read it after the cast, to
    // hand the same view to the unbinder and to attach the listener.
    View view;
    // findRequiredView throws instead of returning null when the id is not in the source, so every
    // field assigned below is non-null once bind returns.
    view = finder.findRequiredView(source, R.id.titleBar, "field 'mTitleBar'");
    // castView casts to the field's declared type, here ActionBar. A layout view of another class
    // fails here, and the message names the field.
    target.mTitleBar = finder.castView(view, R.id.titleBar, "field 'mTitleBar'");
    // One of only two bindings outside the per-task rows; the activity writes its running total
    // into this text view.
    view = finder.findRequiredView(source, R.id.task_mine_putizi_TV, "field 'mMinePutiziTV'");
    target.mMinePutiziTV = finder.castView(view, R.id.task_mine_putizi_TV, "field 'mMinePutiziTV'");
    // Each task row has four bindings: an image visible while the task is not done, a text made
    // visible once it is done, the clickable container, and a reward text. The activity toggles
    // the first two by visibility.
    view = finder.findRequiredView(source, R.id.task_qiandao_no_IV, "field 'mQiandaoNoIV'");
    target.mQiandaoNoIV = finder.castView(view, R.id.task_qiandao_no_IV, "field 'mQiandaoNoIV'");
    view = finder.findRequiredView(source, R.id.task_qiandao_yes_TV, "field 'mQiandaoYesTV'");
    target.mQiandaoYesTV = finder.castView(view, R.id.task_qiandao_yes_TV, "field 'mQiandaoYesTV'");
    // The description mentions both the field and onClick because this one view serves both
    // bindings, so a missing id makes both fail together.
    view = finder.findRequiredView(source, R.id.task_qiandao_RL, "field 'mQiandaoRL' and method 'onClick'");
    // The field assignment and the listener use the same view object, so the row the activity
    // modifies is the same one that receives clicks.
    target.mQiandaoRL = finder.castView(view, R.id.task_qiandao_RL, "field 'mQiandaoRL'");
    // Kept on the unbinder as its own reference, so unbind can detach the listener from the exact
    // view bound here even if the activity later reassigns mQiandaoRL.
    unbinder.qiandaoRLView = view;
    // The anonymous listener captures target, which is declared final for that reason, so it keeps
    // the activity reachable until unbind removes it. DebouncingOnClickListener filters out rapid
    // repeat clicks and only then calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view through unchanged. The activity's onClick tells rows apart by
        // view.getId(), so every container bound in this method routes to the same method.
        target.onClick(p0);
      }
    });
    // Non-clickable views are only cast and assigned. The unbinder keeps no reference to them
    // because unbind only needs to null the field.
    view = finder.findRequiredView(source, R.id.task_qiandao_putizi_TV, "field 'mQiandaoPutiziTV'");
    target.mQiandaoPutiziTV = finder.castView(view, R.id.task_qiandao_putizi_TV, "field 'mQiandaoPutiziTV'");
    view = finder.findRequiredView(source, R.id.task_qifu_no_IV, "field 'mQifuNoIV'");
    target.mQifuNoIV = finder.castView(view, R.id.task_qifu_no_IV, "field 'mQifuNoIV'");
    view = finder.findRequiredView(source, R.id.task_qifu_yes_TV, "field 'mQifuYesTV'");
    target.mQifuYesTV = finder.castView(view, R.id.task_qifu_yes_TV, "field 'mQifuYesTV'");
    // Follows the same four steps as the previous clickable row: look up, cast and assign, record
    // on the unbinder, attach the forwarding listener.
    view = finder.findRequiredView(source, R.id.task_qifu_RL, "field 'mQifuRL' and method 'onClick'");
    target.mQifuRL = finder.castView(view, R.id.task_qifu_RL, "field 'mQifuRL'");
    unbinder.qifuRLView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.task_qifu_putizi_TV, "field 'mQifuPutiziTV'");
    target.mQifuPutiziTV = finder.castView(view, R.id.task_qifu_putizi_TV, "field 'mQifuPutiziTV'");
    view = finder.findRequiredView(source, R.id.task_chouqian_no_IV, "field 'mChouqianNoIV'");
    target.mChouqianNoIV = finder.castView(view, R.id.task_chouqian_no_IV, "field 'mChouqianNoIV'");
    view = finder.findRequiredView(source, R.id.task_chouqian_yes_TV, "field 'mChouqianYesTV'");
    target.mChouqianYesTV = finder.castView(view, R.id.task_chouqian_yes_TV, "field 'mChouqianYesTV'");
    view = finder.findRequiredView(source, R.id.task_chouqian_RL, "field 'mChouqianRL' and method 'onClick'");
    target.mChouqianRL = finder.castView(view, R.id.task_chouqian_RL, "field 'mChouqianRL'");
    unbinder.chouqianRLView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.task_chouqian_putizi_TV, "field 'mChouqianPutiziTV'");
    target.mChouqianPutiziTV = finder.castView(view, R.id.task_chouqian_putizi_TV, "field 'mChouqianPutiziTV'");
    view = finder.findRequiredView(source, R.id.task_zhuce_no_IV, "field 'mZhuceNoIV'");
    target.mZhuceNoIV = finder.castView(view, R.id.task_zhuce_no_IV, "field 'mZhuceNoIV'");
    view = finder.findRequiredView(source, R.id.task_zhuce_yes_TV, "field 'mZhuceYesTV'");
    target.mZhuceYesTV = finder.castView(view, R.id.task_zhuce_yes_TV, "field 'mZhuceYesTV'");
    view = finder.findRequiredView(source, R.id.task_zhuce_RL, "field 'mZhuceRL' and method 'onClick'");
    target.mZhuceRL = finder.castView(view, R.id.task_zhuce_RL, "field 'mZhuceRL'");
    unbinder.zhuceRLView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.task_zhuce_putizi_TV, "field 'mZhucePutiziTV'");
    target.mZhucePutiziTV = finder.castView(view, R.id.task_zhuce_putizi_TV, "field 'mZhucePutiziTV'");
    view = finder.findRequiredView(source, R.id.task_touxiang_no_IV, "field 'mTouxiangNoIV'");
    target.mTouxiangNoIV = finder.castView(view, R.id.task_touxiang_no_IV, "field 'mTouxiangNoIV'");
    view = finder.findRequiredView(source, R.id.task_touxiang_yes_TV, "field 'mTouxiangYesTV'");
    target.mTouxiangYesTV = finder.castView(view, R.id.task_touxiang_yes_TV, "field 'mTouxiangYesTV'");
    view = finder.findRequiredView(source, R.id.task_touxiang_RL, "field 'mTouxiangRL' and method 'onClick'");
    target.mTouxiangRL = finder.castView(view, R.id.task_touxiang_RL, "field 'mTouxiangRL'");
    unbinder.touxiangRLView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.task_touxiang_putizi_TV, "field 'mTouxiangPutiziTV'");
    target.mTouxiangPutiziTV = finder.castView(view, R.id.task_touxiang_putizi_TV, "field 'mTouxiangPutiziTV'");
    view = finder.findRequiredView(source, R.id.task_shoujihao_no_IV, "field 'mShoujihaoNoIV'");
    target.mShoujihaoNoIV = finder.castView(view, R.id.task_shoujihao_no_IV, "field 'mShoujihaoNoIV'");
    view = finder.findRequiredView(source, R.id.task_shoujihao_yes_TV, "field 'mShoujihaoYesTV'");
    target.mShoujihaoYesTV = finder.castView(view, R.id.task_shoujihao_yes_TV, "field 'mShoujihaoYesTV'");
    view = finder.findRequiredView(source, R.id.task_shoujihao_RL, "field 'mShoujihaoRL' and method 'onClick'");
    target.mShoujihaoRL = finder.castView(view, R.id.task_shoujihao_RL, "field 'mShoujihaoRL'");
    unbinder.shoujihaoRLView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.task_shoujihao_putizi_TV, "field 'mShoujihaoPutiziTV'");
    target.mShoujihaoPutiziTV = finder.castView(view, R.id.task_shoujihao_putizi_TV, "field 'mShoujihaoPutiziTV'");
    // From this row on, the reward text is looked up before the icons. Each lookup is independent,
    // so the order only decides which missing id is reported first.
    view = finder.findRequiredView(source, R.id.task_share_putizi_TV, "field 'mSharePutiziTV'");
    target.mSharePutiziTV = finder.castView(view, R.id.task_share_putizi_TV, "field 'mSharePutiziTV'");
    view = finder.findRequiredView(source, R.id.task_share_no_IV, "field 'mShareNoIV'");
    target.mShareNoIV = finder.castView(view, R.id.task_share_no_IV, "field 'mShareNoIV'");
    view = finder.findRequiredView(source, R.id.task_share_yes_TV, "field 'mShareYesTV'");
    target.mShareYesTV = finder.castView(view, R.id.task_share_yes_TV, "field 'mShareYesTV'");
    view = finder.findRequiredView(source, R.id.task_share_RL, "field 'mShareRL' and method 'onClick'");
    target.mShareRL = finder.castView(view, R.id.task_share_RL, "field 'mShareRL'");
    unbinder.shareRLView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.task_freind_putizi_TV, "field 'mFreindPutiziTV'");
    target.mFreindPutiziTV = finder.castView(view, R.id.task_freind_putizi_TV, "field 'mFreindPutiziTV'");
    view = finder.findRequiredView(source, R.id.task_freind_no_IV, "field 'mFreindNoIV'");
    target.mFreindNoIV = finder.castView(view, R.id.task_freind_no_IV, "field 'mFreindNoIV'");
    view = finder.findRequiredView(source, R.id.task_freind_yes_TV, "field 'mFreindYesTV'");
    target.mFreindYesTV = finder.castView(view, R.id.task_freind_yes_TV, "field 'mFreindYesTV'");
    view = finder.findRequiredView(source, R.id.task_freind_RL, "field 'mFreindRL' and method 'onClick'");
    target.mFreindRL = finder.castView(view, R.id.task_freind_RL, "field 'mFreindRL'");
    unbinder.freindRLView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.task_comment_putizi_TV, "field 'mCommentPutiziTV'");
    target.mCommentPutiziTV = finder.castView(view, R.id.task_comment_putizi_TV, "field 'mCommentPutiziTV'");
    view = finder.findRequiredView(source, R.id.task_comment_no_IV, "field 'mCommentNoIV'");
    target.mCommentNoIV = finder.castView(view, R.id.task_comment_no_IV, "field 'mCommentNoIV'");
    view = finder.findRequiredView(source, R.id.task_comment_yes_TV, "field 'mCommentYesTV'");
    target.mCommentYesTV = finder.castView(view, R.id.task_comment_yes_TV, "field 'mCommentYesTV'");
    view = finder.findRequiredView(source, R.id.task_comment_RL, "field 'mCommentRL' and method 'onClick'");
    target.mCommentRL = finder.castView(view, R.id.task_comment_RL, "field 'mCommentRL'");
    unbinder.commentRLView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.task_collection_putizi_TV, "field 'mCollectionPutiziTV'");
    target.mCollectionPutiziTV = finder.castView(view, R.id.task_collection_putizi_TV, "field 'mCollectionPutiziTV'");
    view = finder.findRequiredView(source, R.id.task_collection_no_IV, "field 'mCollectionNoIV'");
    target.mCollectionNoIV = finder.castView(view, R.id.task_collection_no_IV, "field 'mCollectionNoIV'");
    view = finder.findRequiredView(source, R.id.task_collection_yes_TV, "field 'mCollectionYesTV'");
    target.mCollectionYesTV = finder.castView(view, R.id.task_collection_yes_TV, "field 'mCollectionYesTV'");
    view = finder.findRequiredView(source, R.id.task_collection_RL, "field 'mCollectionRL' and method 'onClick'");
    target.mCollectionRL = finder.castView(view, R.id.task_collection_RL, "field 'mCollectionRL'");
    unbinder.collectionRLView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.task_gender_putizi_TV, "field 'mGenderPutiziTV'");
    target.mGenderPutiziTV = finder.castView(view, R.id.task_gender_putizi_TV, "field 'mGenderPutiziTV'");
    view = finder.findRequiredView(source, R.id.task_gender_no_IV, "field 'mGenderNoIV'");
    target.mGenderNoIV = finder.castView(view, R.id.task_gender_no_IV, "field 'mGenderNoIV'");
    view = finder.findRequiredView(source, R.id.task_gender_yes_TV, "field 'mGenderYesTV'");
    target.mGenderYesTV = finder.castView(view, R.id.task_gender_yes_TV, "field 'mGenderYesTV'");
    view = finder.findRequiredView(source, R.id.task_gender_RL, "field 'mGenderRL' and method 'onClick'");
    target.mGenderRL = finder.castView(view, R.id.task_gender_RL, "field 'mGenderRL'");
    unbinder.genderRLView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.task_age_putizi_TV, "field 'mAgePutiziTV'");
    target.mAgePutiziTV = finder.castView(view, R.id.task_age_putizi_TV, "field 'mAgePutiziTV'");
    view = finder.findRequiredView(source, R.id.task_age_no_IV, "field 'mAgeNoIV'");
    target.mAgeNoIV = finder.castView(view, R.id.task_age_no_IV, "field 'mAgeNoIV'");
    view = finder.findRequiredView(source, R.id.task_age_yes_TV, "field 'mAgeYesTV'");
    target.mAgeYesTV = finder.castView(view, R.id.task_age_yes_TV, "field 'mAgeYesTV'");
    view = finder.findRequiredView(source, R.id.task_age_RL, "field 'mAgeRL' and method 'onClick'");
    target.mAgeRL = finder.castView(view, R.id.task_age_RL, "field 'mAgeRL'");
    unbinder.ageRLView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.task_area_putizi_TV, "field 'mAreaPutiziTV'");
    target.mAreaPutiziTV = finder.castView(view, R.id.task_area_putizi_TV, "field 'mAreaPutiziTV'");
    view = finder.findRequiredView(source, R.id.task_area_no_IV, "field 'mAreaNoIV'");
    target.mAreaNoIV = finder.castView(view, R.id.task_area_no_IV, "field 'mAreaNoIV'");
    view = finder.findRequiredView(source, R.id.task_area_yes_TV, "field 'mAreaYesTV'");
    target.mAreaYesTV = finder.castView(view, R.id.task_area_yes_TV, "field 'mAreaYesTV'");
    view = finder.findRequiredView(source, R.id.task_area_RL, "field 'mAreaRL' and method 'onClick'");
    target.mAreaRL = finder.castView(view, R.id.task_area_RL, "field 'mAreaRL'");
    unbinder.areaRLView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.task_dongtai_putizi_TV, "field 'mDongtaiPutiziTV'");
    target.mDongtaiPutiziTV = finder.castView(view, R.id.task_dongtai_putizi_TV, "field 'mDongtaiPutiziTV'");
    view = finder.findRequiredView(source, R.id.task_dongtai_no_IV, "field 'mDongtaiNoIV'");
    target.mDongtaiNoIV = finder.castView(view, R.id.task_dongtai_no_IV, "field 'mDongtaiNoIV'");
    view = finder.findRequiredView(source, R.id.task_dongtai_yes_TV, "field 'mDongtaiYesTV'");
    target.mDongtaiYesTV = finder.castView(view, R.id.task_dongtai_yes_TV, "field 'mDongtaiYesTV'");
    view = finder.findRequiredView(source, R.id.task_dongtai_RL, "field 'mDongtaiRL' and method 'onClick'");
    target.mDongtaiRL = finder.castView(view, R.id.task_dongtai_RL, "field 'mDongtaiRL'");
    unbinder.dongtaiRLView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.task_daka_putizi_TV, "field 'mDakaPutiziTV'");
    target.mDakaPutiziTV = finder.castView(view, R.id.task_daka_putizi_TV, "field 'mDakaPutiziTV'");
    view = finder.findRequiredView(source, R.id.task_daka_no_IV, "field 'mDakaNoIV'");
    target.mDakaNoIV = finder.castView(view, R.id.task_daka_no_IV, "field 'mDakaNoIV'");
    view = finder.findRequiredView(source, R.id.task_daka_yes_TV, "field 'mDakaYesTV'");
    target.mDakaYesTV = finder.castView(view, R.id.task_daka_yes_TV, "field 'mDakaYesTV'");
    view = finder.findRequiredView(source, R.id.task_daka_RL, "field 'mDakaRL' and method 'onClick'");
    target.mDakaRL = finder.castView(view, R.id.task_daka_RL, "field 'mDakaRL'");
    unbinder.dakaRLView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.task_canjiahuodong_putizi_TV, "field 'mCanjiahuodongPutiziTV'");
    target.mCanjiahuodongPutiziTV = finder.castView(view, R.id.task_canjiahuodong_putizi_TV, "field 'mCanjiahuodongPutiziTV'");
    view = finder.findRequiredView(source, R.id.task_canjiahuodong_no_IV, "field 'mCanjiahuodongNoIV'");
    target.mCanjiahuodongNoIV = finder.castView(view, R.id.task_canjiahuodong_no_IV, "field 'mCanjiahuodongNoIV'");
    view = finder.findRequiredView(source, R.id.task_canjiahuodong_yes_TV, "field 'mCanjiahuodongYesTV'");
    target.mCanjiahuodongYesTV = finder.castView(view, R.id.task_canjiahuodong_yes_TV, "field 'mCanjiahuodongYesTV'");
    view = finder.findRequiredView(source, R.id.task_canjiahuodong_RL, "field 'mCanjiahuodongRL' and method 'onClick'");
    target.mCanjiahuodongRL = finder.castView(view, R.id.task_canjiahuodong_RL, "field 'mCanjiahuodongRL'");
    unbinder.canjiahuodongRLView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.task_xiguan_putizi_TV, "field 'mXiguanPutiziTV'");
    target.mXiguanPutiziTV = finder.castView(view, R.id.task_xiguan_putizi_TV, "field 'mXiguanPutiziTV'");
    view = finder.findRequiredView(source, R.id.task_xiguan_no_IV, "field 'mXiguanNoIV'");
    target.mXiguanNoIV = finder.castView(view, R.id.task_xiguan_no_IV, "field 'mXiguanNoIV'");
    view = finder.findRequiredView(source, R.id.task_xiguan_yes_TV, "field 'mXiguanYesTV'");
    target.mXiguanYesTV = finder.castView(view, R.id.task_xiguan_yes_TV, "field 'mXiguanYesTV'");
    view = finder.findRequiredView(source, R.id.task_xiguan_RL, "field 'mXiguanRL' and method 'onClick'");
    target.mXiguanRL = finder.castView(view, R.id.task_xiguan_RL, "field 'mXiguanRL'");
    unbinder.xiguanRLView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.task_team_putizi_TV, "field 'mTeamPutiziTV'");
    target.mTeamPutiziTV = finder.castView(view, R.id.task_team_putizi_TV, "field 'mTeamPutiziTV'");
    view = finder.findRequiredView(source, R.id.task_team_no_IV, "field 'mTeamNoIV'");
    target.mTeamNoIV = finder.castView(view, R.id.task_team_no_IV, "field 'mTeamNoIV'");
    view = finder.findRequiredView(source, R.id.task_team_yes_TV, "field 'mTeamYesTV'");
    target.mTeamYesTV = finder.castView(view, R.id.task_team_yes_TV, "field 'mTeamYesTV'");
    view = finder.findRequiredView(source, R.id.task_team_RL, "field 'mTeamRL' and method 'onClick'");
    target.mTeamRL = finder.castView(view, R.id.task_team_RL, "field 'mTeamRL'");
    // The last clickable row. Its view joins the other seventeen on the unbinder, matching the
    // eighteen view fields declared on InnerUnbinder.
    unbinder.teamRLView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // By this point every field has been assigned and all eighteen containers have listeners.
    // Releasing them later requires calling unbind on this returned object.
    return unbinder;
  }

  /**
   * Protected factory, called once per bind. A binder subclass can override it to return an
   * InnerUnbinder subclass whose unbind(T) clears extra bindings.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target and the clickable container views, so unbinding needs nothing from the binder
   * that created it.
   */
  protected static class InnerUnbinder<T extends TaskActivity> implements Unbinder {
    /**
     * Non-null from construction until the first unbind. Setting it to null is what marks the
     * bindings as cleared.
     */
    private T target;

    /**
     * One field per clickable row. Each is set during bind to the same view stored in the matching
     * target field, and each is read only to remove that row's listener.
     */
    View qiandaoRLView;

    View dongtaiRLView;

    View dakaRLView;

    View qifuRLView;

    View chouqianRLView;

    View teamRLView;

    View shareRLView;

    View commentRLView;

    View freindRLView;

    View collectionRLView;

    View genderRLView;

    View ageRLView;

    View areaRLView;

    View zhuceRLView;

    View shoujihaoRLView;

    View touxiangRLView;

    View xiguanRLView;

    View canjiahuodongRLView;

    /**
     * Protected, so only the binder and its subclasses create instances. The target passed in must
     * be the object that bind is filling.
     */
    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Final so the one-shot check always runs; subclasses extend unbind(T) instead.
     */
    @Override
    public final void unbind() {
      // A second call finds target null and throws. That stops the fields from being cleared twice
      // and stops stored views from being touched after release.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // Passes the stored field rather than a caller's argument, so the hook always receives the
      // instance that bind filled.
      unbind(target);
      // Cleared after the hook, so the unbinder no longer keeps the activity reachable.
      target = null;
    }

    /**
     * Clears the bindings in the order bind created them. Each container's listener is set to null
     * before its field is nulled, which drops the target reference captured by the anonymous
     * listener.
     */
    protected void unbind(T target) {
      target.mTitleBar = null;
      target.mMinePutiziTV = null;
      target.mQiandaoNoIV = null;
      target.mQiandaoYesTV = null;
      // Dereferences the stored view without a null check. That holds after a completed bind,
      // because the required lookup never yields null for these containers.
      qiandaoRLView.setOnClickListener(null);
      target.mQiandaoRL = null;
      target.mQiandaoPutiziTV = null;
      target.mQifuNoIV = null;
      target.mQifuYesTV = null;
      qifuRLView.setOnClickListener(null);
      target.mQifuRL = null;
      target.mQifuPutiziTV = null;
      target.mChouqianNoIV = null;
      target.mChouqianYesTV = null;
      chouqianRLView.setOnClickListener(null);
      target.mChouqianRL = null;
      target.mChouqianPutiziTV = null;
      target.mZhuceNoIV = null;
      target.mZhuceYesTV = null;
      zhuceRLView.setOnClickListener(null);
      target.mZhuceRL = null;
      target.mZhucePutiziTV = null;
      target.mTouxiangNoIV = null;
      target.mTouxiangYesTV = null;
      touxiangRLView.setOnClickListener(null);
      target.mTouxiangRL = null;
      target.mTouxiangPutiziTV = null;
      target.mShoujihaoNoIV = null;
      target.mShoujihaoYesTV = null;
      shoujihaoRLView.setOnClickListener(null);
      target.mShoujihaoRL = null;
      target.mShoujihaoPutiziTV = null;
      target.mSharePutiziTV = null;
      target.mShareNoIV = null;
      target.mShareYesTV = null;
      shareRLView.setOnClickListener(null);
      target.mShareRL = null;
      target.mFreindPutiziTV = null;
      target.mFreindNoIV = null;
      target.mFreindYesTV = null;
      freindRLView.setOnClickListener(null);
      target.mFreindRL = null;
      target.mCommentPutiziTV = null;
      target.mCommentNoIV = null;
      target.mCommentYesTV = null;
      commentRLView.setOnClickListener(null);
      target.mCommentRL = null;
      target.mCollectionPutiziTV = null;
      target.mCollectionNoIV = null;
      target.mCollectionYesTV = null;
      collectionRLView.setOnClickListener(null);
      target.mCollectionRL = null;
      target.mGenderPutiziTV = null;
      target.mGenderNoIV = null;
      target.mGenderYesTV = null;
      genderRLView.setOnClickListener(null);
      target.mGenderRL = null;
      target.mAgePutiziTV = null;
      target.mAgeNoIV = null;
      target.mAgeYesTV = null;
      ageRLView.setOnClickListener(null);
      target.mAgeRL = null;
      target.mAreaPutiziTV = null;
      target.mAreaNoIV = null;
      target.mAreaYesTV = null;
      areaRLView.setOnClickListener(null);
      target.mAreaRL = null;
      target.mDongtaiPutiziTV = null;
      target.mDongtaiNoIV = null;
      target.mDongtaiYesTV = null;
      dongtaiRLView.setOnClickListener(null);
      target.mDongtaiRL = null;
      target.mDakaPutiziTV = null;
      target.mDakaNoIV = null;
      target.mDakaYesTV = null;
      dakaRLView.setOnClickListener(null);
      target.mDakaRL = null;
      target.mCanjiahuodongPutiziTV = null;
      target.mCanjiahuodongNoIV = null;
      target.mCanjiahuodongYesTV = null;
      canjiahuodongRLView.setOnClickListener(null);
      target.mCanjiahuodongRL = null;
      target.mXiguanPutiziTV = null;
      target.mXiguanNoIV = null;
      target.mXiguanYesTV = null;
      xiguanRLView.setOnClickListener(null);
      target.mXiguanRL = null;
      target.mTeamPutiziTV = null;
      target.mTeamNoIV = null;
      target.mTeamYesTV = null;
      teamRLView.setOnClickListener(null);
      // The last binding is cleared. After this, the target no longer references any view that
      // this unbinder's bind call assigned.
      target.mTeamRL = null;
    }
  }
}
