/*
 * Binds and clears the two view fields of CreateLessonActivity. bind finds the views with ids
 * titleBar and webView in the source, casts each to its field's type and stores it on the target.
 * The returned InnerUnbinder later sets both fields back to null. Because it clears its own target
 * after the first unbind, a second call throws IllegalStateException.
 */
package com.midalor.act.mine;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.core.view.ActionBar;
import com.midalor.R;

public class CreateLessonActivity$$ViewBinder<T extends CreateLessonActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        
        View view;
        // findRequiredView fails instead of returning null when the id is absent, and the text
        // names the field in that error.
        view = finder.findRequiredView(source, R.id.titleBar, "field 'mTitleBar'");
        target.mTitleBar = finder.castView(view, R.id.titleBar, "field 'mTitleBar'");
        view = finder.findRequiredView(source, R.id.webView, "field 'mWebView'");
        target.mWebView = finder.castView(view, R.id.webView, "field 'mWebView'");
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<T>(target);
    }

    protected static class InnerUnbinder<T extends CreateLessonActivity> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        protected void unbind(T target) {
            target.mTitleBar = null;
            target.mWebView = null;
        }
    }
}
