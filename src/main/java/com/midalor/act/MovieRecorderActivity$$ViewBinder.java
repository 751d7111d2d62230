/*
 * Butter Knife view binder for MovieRecorderActivity: bind looks up the recorder view and the
 * shoot button in source by id, casts them into the activity's fields, and returns an unbinder
 * that later sets those same two fields back to null.
 */
package com.midalor.act;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.midalor.R;
import com.midalor.widget.MovieRecorderView;

public class MovieRecorderActivity$$ViewBinder<T extends MovieRecorderActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails on a missing id, and the quoted field name goes into its error
    // message.
    view = finder.findRequiredView(source, R.id.movieRecorderView, "field 'mRecorderView'");
    target.mRecorderView = finder.castView(view, R.id.movieRecorderView, "field 'mRecorderView'");
    view = finder.findRequiredView(source, R.id.shoot_button, "field 'mShootButton'");
    target.mShootButton = finder.castView(view, R.id.shoot_button, "field 'mShootButton'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends MovieRecorderActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Works only once: the first call nulls target, so a second call throws instead of clearing
     * the fields again.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mRecorderView = null;
      target.mShootButton = null;
    }
  }
}
