/*
 * Connects KnowledgeFragment's layout views to its fields and sends their clicks to its single
 * onClick method. bind looks up each id with Finder.findRequiredView and casts the result into the
 * matching field. For every clickable view it stores the view in an InnerUnbinder field and
 * attaches a DebouncingOnClickListener that forwards to target.onClick. The returned InnerUnbinder
 * must be unbound once, after which the fragment holds none of these views; a second unbind
 * throws.
 */
package com.midalor.v8.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.core.OverrideImageView;
import com.core.OverrideTextView;
import com.midalor.R;
import com.midalor.widget.AudioRecordImageView;

/**
 * Type-parameterised on KnowledgeFragment so a subclass of the fragment can be bound with the same
 * code, since every field written here is declared on KnowledgeFragment.
 */
public class KnowledgeFragment$$ViewBinder<T extends KnowledgeFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so each clickable view can be stored in it as soon
    // as its listener is set.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is missing from source; the description text names the
    // field and method that needed it, for that failure report.
    view = finder.findRequiredView(source, R.id.knowledge_switcher_iv, "field 'mSwitcherIv' and method 'onClick'");
    target.mSwitcherIv = finder.castView(view, R.id.knowledge_switcher_iv, "field 'mSwitcherIv'");
    // Keeping the view in the unbinder lets unbind remove the listener even though
    // target.mSwitcherIv is nulled in the same pass.
    unbinder.view2131625249 = view;
    // ButterKnife's DebouncingOnClickListener ignores a second click that arrives in quick
    // succession, so one tap cannot start two actions such as two sends or two dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener calls the same target.onClick; the fragment tells the views apart by
        // view.getId().
        target.onClick(p0);
      }
    });
    // Views bound only as fields get no listener, so the unbinder does not keep them and unbind
    // only nulls the field.
    view = finder.findRequiredView(source, R.id.knowledge_input_ed, "field 'mTextET'");
    target.mTextET = finder.castView(view, R.id.knowledge_input_ed, "field 'mTextET'");
    view = finder.findRequiredView(source, R.id.knowledge_input_LL, "field 'mTextLL'");
    target.mTextLL = finder.castView(view, R.id.knowledge_input_LL, "field 'mTextLL'");
    view = finder.findRequiredView(source, R.id.knowledge_more_iv, "field 'mMoreIv' and method 'onClick'");
    target.mMoreIv = finder.castView(view, R.id.knowledge_more_iv, "field 'mMoreIv'");
    unbinder.view2131625252 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.knowledge_send_iv, "field 'mSendIv' and method 'onClick'");
    target.mSendIv = finder.castView(view, R.id.knowledge_send_iv, "field 'mSendIv'");
    unbinder.view2131625253 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.knowledge_container_LL, "field 'knowledgeContainerLL'");
    target.knowledgeContainerLL = finder.castView(view, R.id.knowledge_container_LL, "field 'knowledgeContainerLL'");
    view = finder.findRequiredView(source, R.id.knowledge_menu_ll, "field 'mMenuLl'");
    target.mMenuLl = finder.castView(view, R.id.knowledge_menu_ll, "field 'mMenuLl'");
    view = finder.findRequiredView(source, R.id.record_click_tip_TV, "field 'mClickTipTV'");
    target.mClickTipTV = finder.castView(view, R.id.record_click_tip_TV, "field 'mClickTipTV'");
    view = finder.findRequiredView(source, R.id.record_click_duration_TV, "field 'mClickDurationTV'");
    target.mClickDurationTV = finder.castView(view, R.id.record_click_duration_TV, "field 'mClickDurationTV'");
    view = finder.findRequiredView(source, R.id.record_click_cancel_TV, "field 'mClickCancelTV' and method 'onClick'");
    target.mClickCancelTV = finder.castView(view, R.id.record_click_cancel_TV, "field 'mClickCancelTV'");
    unbinder.view2131625262 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.record_click_record_IV, "field 'mClickRecordIV' and method 'onClick'");
    target.mClickRecordIV = finder.castView(view, R.id.record_click_record_IV, "field 'mClickRecordIV'");
    unbinder.view2131625264 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.record_click_container_LL, "field 'mClickContainerLL'");
    target.mClickContainerLL = finder.castView(view, R.id.record_click_container_LL, "field 'mClickContainerLL'");
    view = finder.findRequiredView(source, R.id.record_longclick_tip_TV, "field 'mLongClickTipTV'");
    target.mLongClickTipTV = finder.castView(view, R.id.record_longclick_tip_TV, "field 'mLongClickTipTV'");
    view = finder.findRequiredView(source, R.id.record_longclick_duration_TV, "field 'mLongClickDurationTV'");
    target.mLongClickDurationTV = finder.castView(view, R.id.record_longclick_duration_TV, "field 'mLongClickDurationTV'");
    view = finder.findRequiredView(source, R.id.record_longclick_record_IV, "field 'mLongClickRecordIV'");
    target.mLongClickRecordIV = finder.castView(view, R.id.record_longclick_record_IV, "field 'mLongClickRecordIV'");
    view = finder.findRequiredView(source, R.id.record_longclick_container_LL, "field 'mLongClickContainerLL'");
    target.mLongClickContainerLL = finder.castView(view, R.id.record_longclick_container_LL, "field 'mLongClickContainerLL'");
    view = finder.findRequiredView(source, R.id.record_type_click_TV, "field 'mTypeClickTV' and method 'onClick'");
    target.mTypeClickTV = finder.castView(view, R.id.record_type_click_TV, "field 'mTypeClickTV'");
    unbinder.view2131625271 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.record_type_long_click_TV, "field 'mTypeLongClickTV' and method 'onClick'");
    target.mTypeLongClickTV = finder.castView(view, R.id.record_type_long_click_TV, "field 'mTypeLongClickTV'");
    unbinder.view2131625272 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.record_type_LL, "field 'mRecordTypeLL'");
    target.mRecordTypeLL = finder.castView(view, R.id.record_type_LL, "field 'mRecordTypeLL'");
    view = finder.findRequiredView(source, R.id.knowledge_question_tv, "field 'mQuestionTV'");
    target.mQuestionTV = finder.castView(view, R.id.knowledge_question_tv, "field 'mQuestionTV'");
    view = finder.findRequiredView(source, R.id.knowledge_question_fl, "field 'mQuestionContainerFL'");
    target.mQuestionContainerFL = finder.castView(view, R.id.knowledge_question_fl, "field 'mQuestionContainerFL'");
    view = finder.findRequiredView(source, R.id.record_container_LL, "field 'recordContainerLL'");
    target.recordContainerLL = finder.castView(view, R.id.record_container_LL, "field 'recordContainerLL'");
    view = finder.findRequiredView(source, R.id.record_click_back_IV, "field 'mClickBackIV' and method 'onClick'");
    target.mClickBackIV = finder.castView(view, R.id.record_click_back_IV, "field 'mClickBackIV'");
    unbinder.view2131625263 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.record_longclick_back_IV, "field 'mLongclickBackIV' and method 'onClick'");
    target.mLongclickBackIV = finder.castView(view, R.id.record_longclick_back_IV, "field 'mLongclickBackIV'");
    unbinder.view2131625268 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This view and the three after it are bound for clicks only; with no target field, the
    // unbinder field is the only reference kept to them.
    view = finder.findRequiredView(source, R.id.knowledge_photo_ll, "method 'onClick'");
    unbinder.view2131625255 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.knowledge_resource_ll, "method 'onClick'");
    unbinder.view2131625256 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.knowledge_question_cancel_iv, "method 'onClick'");
    unbinder.view2131625247 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.knowledge_file_ll, "method 'onClick'");
    unbinder.view2131625257 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Thirteen views get click listeners, matching the thirteen ids listed in the fragment's
    // @OnClick annotation.
    return unbinder;
  }

  /**
   * Protected so a subclass binder can return its own InnerUnbinder subtype that clears extra
   * bindings.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the bound target plus each view that received a click listener, so unbind can reach them
   * after the fragment's fields are gone.
   */
  protected static class InnerUnbinder<T extends KnowledgeFragment> implements Unbinder {
    /**
     * Set to null after the first unbind and used as the already-cleared flag.
     */
    private T target;

    View view2131625249;

    View view2131625252;

    View view2131625253;

    View view2131625262;

    View view2131625264;

    View view2131625271;

    View view2131625272;

    View view2131625263;

    View view2131625268;

    View view2131625255;

    View view2131625256;

    View view2131625247;

    View view2131625257;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Guards against a second unbind; after the first one the target reference is gone.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // The target is passed in before the field is nulled, because the protected unbind(T) needs
      // it to clear the fields.
      unbind(target);
      target = null;
    }

    /**
     * Follows the same order as bind: each stored view loses its click listener and each target
     * field is set to null.
     */
    protected void unbind(T target) {
      view2131625249.setOnClickListener(null);
      target.mSwitcherIv = null;
      target.mTextET = null;
      target.mTextLL = null;
      view2131625252.setOnClickListener(null);
      target.mMoreIv = null;
      view2131625253.setOnClickListener(null);
      target.mSendIv = null;
      target.knowledgeContainerLL = null;
      target.mMenuLl = null;
      target.mClickTipTV = null;
      target.mClickDurationTV = null;
      view2131625262.setOnClickListener(null);
      target.mClickCancelTV = null;
      view2131625264.setOnClickListener(null);
      target.mClickRecordIV = null;
      target.mClickContainerLL = null;
      target.mLongClickTipTV = null;
      target.mLongClickDurationTV = null;
      target.mLongClickRecordIV = null;
      target.mLongClickContainerLL = null;
      view2131625271.setOnClickListener(null);
      target.mTypeClickTV = null;
      view2131625272.setOnClickListener(null);
      target.mTypeLongClickTV = null;
      target.mRecordTypeLL = null;
      target.mQuestionTV = null;
      target.mQuestionContainerFL = null;
      target.recordContainerLL = null;
      view2131625263.setOnClickListener(null);
      target.mClickBackIV = null;
      view2131625268.setOnClickListener(null);
      target.mLongclickBackIV = null;
      // These four views have no target field, so only their listeners are removed.
      view2131625255.setOnClickListener(null);
      view2131625256.setOnClickListener(null);
      view2131625247.setOnClickListener(null);
      view2131625257.setOnClickListener(null);
    }
  }
}
