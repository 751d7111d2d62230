/*
 * Binds the activity's title bar view into its mTitleBar field and returns an unbinder that clears
 * it later. bind finds the required view by id through the Finder, casts it to ActionBar and
 * stores it on the target. The InnerUnbinder keeps the target until its single unbind call nulls
 * the field.
 */
package com.midalor.v3.act;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.core.view.ActionBar;
import com.midalor.R;

public class TeacherLessonsActivity$$ViewBinder<T extends TeacherLessonsActivity> implements ViewBinder<T> {

    public Unbinder bind(final Finder finder, final T target, Object source) {
        TeacherLessonsActivity$$ViewBinder.InnerUnbinder unbinder = this.createUnbinder(target);
        View view = (View)finder.findRequiredView(source, R.id.titleBar, "field \'mTitleBar\'");
        target.mTitleBar = (ActionBar)finder.castView(view, R.id.titleBar, "field \'mTitleBar\'");
        return unbinder;
    }

    protected TeacherLessonsActivity$$ViewBinder.InnerUnbinder<T> createUnbinder(T target) {
        return new TeacherLessonsActivity$$ViewBinder.InnerUnbinder(target);
    }

    protected static class InnerUnbinder<T extends TeacherLessonsActivity> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        public final void unbind() {
            // A null target means unbind has already run, so a second call throws instead of
            // passing silently.
            if(this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                this.unbind(this.target);
                this.target = null;
            }
        }

        protected void unbind(T target) {
            target.mTitleBar = null;
        }
    }
}
