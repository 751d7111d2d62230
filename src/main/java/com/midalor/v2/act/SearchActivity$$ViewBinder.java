/*
 * Connects SearchActivity's annotated fields and click handler to the views in its layout, and
 * later disconnects them. bind looks up each required view by id and casts it into the matching
 * target field. It gives the back, clear and search-text views a debouncing listener that forwards
 * clicks to target.onClick. Those three views are kept in the returned InnerUnbinder, whose unbind
 * detaches their listeners and clears the fields, and which can be used once.
 */
package com.midalor.v2.act;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.core.OverrideEditText;
import com.core.view.GridViewInScrollView;
import com.midalor.R;

public class SearchActivity$$ViewBinder<T extends com.midalor.v2.act.SearchActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // Created before any lookup so that each clickable view can be recorded on it right after its
    // listener is attached.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.search_back_iv, "field 'mBackIv' and method 'onClick'");
    target.mBackIv = finder.castView(view, R.id.search_back_iv, "field 'mBackIv'");
    unbinder.backIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.search_key_word_et, "field 'mKeyWordET'");
    target.mKeyWordET = finder.castView(view, R.id.search_key_word_et, "field 'mKeyWordET'");
    view = finder.findRequiredView(source, R.id.search_clear_ib, "field 'mClearIB' and method 'onClick'");
    target.mClearIB = finder.castView(view, R.id.search_clear_ib, "field 'mClearIB'");
    unbinder.clearIbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.hot_key_gridview, "field 'mHotKeyGV'");
    target.mHotKeyGV = finder.castView(view, R.id.hot_key_gridview, "field 'mHotKeyGV'");
    view = finder.findRequiredView(source, R.id.search_history_lv, "field 'mHistoryLV'");
    target.mHistoryLV = finder.castView(view, R.id.search_history_lv, "field 'mHistoryLV'");
    // The search text view has no field, only the click handler, so it is looked up but never cast
    // or stored on the target.
    view = finder.findRequiredView(source, R.id.search_search_tv, "method 'onClick'");
    unbinder.searchSearchTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Keeps the views that received listeners because unbind needs those references to remove them;
   * views bound only to fields are cleared through the target instead.
   */
  protected static class InnerUnbinder<T extends com.midalor.v2.act.SearchActivity> implements Unbinder {
    private T target;

    View backIvView;

    View clearIbView;

    View searchSearchTvView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so a second call fails here instead of touching
      // fields that are already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      backIvView.setOnClickListener(null);
      target.mBackIv = null;
      target.mKeyWordET = null;
      clearIbView.setOnClickListener(null);
      target.mClearIB = null;
      target.mHotKeyGV = null;
      target.mHistoryLV = null;
      searchSearchTvView.setOnClickListener(null);
    }
  }
}
