/*
 * Binds six views from the LessonsAudioActivity layout into the activity's fields, and clears them
 * again later. bind finds each view id through the Finder, casts it to the field's type and
 * assigns it, then returns an unbinder that holds the target. unbind sets the same six fields to
 * null and drops the target, so calling unbind a second time throws IllegalStateException.
 * createUnbinder is a hook where a subclass can supply its own unbinder.
 */
package com.midalor.v5.act;

import android.view.View;
import android.widget.SeekBar;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.core.OverrideImageView;
import com.core.OverrideTextView;
import com.core.view.ActionBar;
import com.core.view.ListViewForScrollView;
import com.midalor.R;

public class LessonsAudioActivity$$ViewBinder<T extends LessonsAudioActivity> implements ViewBinder<T> {

  /**
   * The unbinder is created before any lookup is made. findRequiredView fails with the quoted
   * field description when an id is missing from the source, so the fields after a missing id are
   * never assigned.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);

    View view;
    view = (View) finder.findRequiredView(source, R.id.titleBar, "field 'mTitleBar'");
    target.mTitleBar = (ActionBar) finder.castView(view, R.id.titleBar, "field 'mTitleBar'");

    view = (View) finder.findRequiredView(source, R.id.lessons_album_iv, "field 'mAlbumIv'");
    target.mAlbumIv = (OverrideImageView) finder.castView(view, R.id.lessons_album_iv, "field 'mAlbumIv'");

    view = (View) finder.findRequiredView(source, R.id.lessons_current_tv, "field 'mCurrentPosition'");
    target.mCurrentPosition = (OverrideTextView) finder.castView(view, R.id.lessons_current_tv, "field 'mCurrentPosition'");

    view = (View) finder.findRequiredView(source, R.id.lessons_duration_tv, "field 'mDurationTv'");
    target.mDurationTv = (OverrideTextView) finder.castView(view, R.id.lessons_duration_tv, "field 'mDurationTv'");

    view = (View) finder.findRequiredView(source, R.id.listView, "field 'mListView'");
    target.mListView = (ListViewForScrollView) finder.castView(view, R.id.listView, "field 'mListView'");

    view = (View) finder.findRequiredView(source, R.id.lessons_progress_SB, "field 'mProgressSB'");
    target.mProgressSB = (SeekBar) finder.castView(view, R.id.lessons_progress_SB, "field 'mProgressSB'");

    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends LessonsAudioActivity> implements Unbinder {
    private T target;
    protected InnerUnbinder(T target){
      this.target = target;
    }
    @Override
    public final void unbind() {
      // target also serves as the bound flag: it is non-null only while the bindings are live.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }
    /**
     * Clears exactly the six fields that bind assigned. A field added to bind must also be nulled
     * here.
     */
    protected void unbind(T target) {
      target.mTitleBar = null;
      target.mAlbumIv = null;
      target.mCurrentPosition = null;
      target.mDurationTv = null;
      target.mListView = null;
      target.mProgressSB = null;
    }
  }
}
