/*
 * Generated ButterKnife binder for Daka2Activity: bind looks up each annotated view by id in the
 * source, casts it into the matching target field and wires the back layout's click to
 * target.onClick. The returned InnerUnbinder keeps the target and the clicked view so that unbind
 * can later null every field and detach the listener; it can run only once.
 */
package com.midalor.v4.act;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.core.OverrideLinearLayout;
import com.core.OverrideTextView;
import com.core.view.CircleImageView;
import com.core.view.ListViewForScrollView;
import com.midalor.R;
import com.midalor.v4.DaKaView;

public class Daka2Activity$$ViewBinder<T extends com.midalor.v4.act.Daka2Activity> implements ViewBinder<T> {
  @Override
  @SuppressWarnings("unchecked")
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so the clickable view can be stored on it while
    // binding.
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with an error naming the field when the id is absent from the layout,
    // so every view here must exist.
    view = finder.findRequiredView(source, R.id.daka_time_tv, "field 'mTimeTV'");
    target.mTimeTV = finder.castView(view, R.id.daka_time_tv, "field 'mTimeTV'");
    view = finder.findRequiredView(source, R.id.listView, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.listView, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.daka_back_ll, "field 'mBackLL' and method 'onClick'");
    target.mBackLL = finder.castView(view, R.id.daka_back_ll, "field 'mBackLL'");
    // Kept so unbind can clear the listener even after target.mBackLL has been nulled.
    unbinder.view2131624393 = view;
    // The debouncing listener drops rapid repeat clicks before forwarding to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.daka_head_iv, "field 'mHeadIV'");
    target.mHeadIV = finder.castView(view, R.id.daka_head_iv, "field 'mHeadIV'");
    view = finder.findRequiredView(source, R.id.daka_nicer_tv, "field 'mNicerTV'");
    target.mNicerTV = finder.castView(view, R.id.daka_nicer_tv, "field 'mNicerTV'");
    view = finder.findRequiredView(source, R.id.root_LL, "field 'mRootLL'");
    target.mRootLL = finder.castView(view, R.id.root_LL, "field 'mRootLL'");
    view = finder.findRequiredView(source, R.id.daka_xiguan_dk, "field 'mXiguanDk'");
    target.mXiguanDk = finder.castView(view, R.id.daka_xiguan_dk, "field 'mXiguanDk'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends com.midalor.v4.act.Daka2Activity> implements Unbinder {
    private T target;

    View view2131624393;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws, since the target reference is dropped after the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    protected void unbind(T target) {
      target.mTimeTV = null;
      target.mListView = null;
      // The listener is removed before the field is cleared so the view no longer calls back into
      // the activity.
      view2131624393.setOnClickListener(null);
      target.mBackLL = null;
      target.mHeadIV = null;
      target.mNicerTV = null;
      target.mRootLL = null;
      target.mXiguanDk = null;
    }
  }
}
