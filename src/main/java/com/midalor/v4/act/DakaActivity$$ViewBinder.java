/*
 * Binds the DakaActivity view fields and click handlers to the views found in a source, and
 * returns an object that undoes that binding. bind looks up each required view by resource id and
 * casts it into the matching target field. For four of the views it also attaches a debounced
 * click listener that forwards to target.onClick, and it keeps those four views in the unbinder so
 * the listeners can be removed later. Unbinding clears every bound field and listener, then drops
 * the target, so it can run only once.
 */
package com.midalor.v4.act;

import android.support.v4.view.ViewPager;
import android.view.View;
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

public class DakaActivity$$ViewBinder<T extends DakaActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // Created first so that each clickable view can be recorded in it as soon as it is found;
    // subclasses can supply their own unbinder through createUnbinder.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails if the id is absent from source, and the quoted text names the field
    // in that failure; castView then converts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.viewpager, "field 'mViewpager'");
    target.mViewpager = finder.castView(view, R.id.viewpager, "field 'mViewpager'");
    view = finder.findRequiredView(source, R.id.daka_time_tv, "field 'mTimeTV'");
    target.mTimeTV = finder.castView(view, R.id.daka_time_tv, "field 'mTimeTV'");
    view = finder.findRequiredView(source, R.id.listView, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.listView, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.daka_back_ll, "field 'mBackLL' and method 'onClick'");
    target.mBackLL = finder.castView(view, R.id.daka_back_ll, "field 'mBackLL'");
    // Kept so that unbind can still remove this listener after target.mBackLL has been nulled.
    unbinder.view1 = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap runs onClick once; all
    // four listeners call the same handler, which tells the views apart by id.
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
    view = finder.findRequiredView(source, R.id.daka_right_iv, "field 'mRightIV' and method 'onClick'");
    target.mRightIV = finder.castView(view, R.id.daka_right_iv, "field 'mRightIV'");
    unbinder.view2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.root_LL, "field 'mRootLL'");
    target.mRootLL = finder.castView(view, R.id.root_LL, "field 'mRootLL'");
    view = finder.findRequiredView(source, R.id.daka_tianjia_iv, "field 'mTianjiaIV' and method 'onClick'");
    target.mTianjiaIV = finder.castView(view, R.id.daka_tianjia_iv, "field 'mTianjiaIV'");
    unbinder.view3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.daka_tip_ll, "field 'mTipLl'");
    target.mTipLl = finder.castView(view, R.id.daka_tip_ll, "field 'mTipLl'");
    view = finder.findRequiredView(source, R.id.daka_refresh_iv, "field 'mRefreshIv' and method 'onClick'");
    target.mRefreshIv = finder.castView(view, R.id.daka_refresh_iv, "field 'mRefreshIv'");
    unbinder.view4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target and the four clickable views so that the binding can be reversed.
   */
  protected static class InnerUnbinder<T extends DakaActivity> implements Unbinder {
    private T target;

    View view1;

    View view2;

    View view3;

    View view4;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws, because target is set to null after the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Each clickable view has its listener removed through the stored reference before its field
     * is nulled; the other fields are simply nulled.
     */
    protected void unbind(T target) {
      target.mViewpager = null;
      target.mTimeTV = null;
      target.mListView = null;
      view1.setOnClickListener(null);
      target.mBackLL = null;
      target.mHeadIV = null;
      target.mNicerTV = null;
      view2.setOnClickListener(null);
      target.mRightIV = null;
      target.mRootLL = null;
      view3.setOnClickListener(null);
      target.mTianjiaIV = null;
      target.mTipLl = null;
      view4.setOnClickListener(null);
      target.mRefreshIv = null;
    }
  }
}
