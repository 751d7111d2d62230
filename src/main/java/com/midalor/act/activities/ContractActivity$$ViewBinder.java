/*
 * Connects a ContractActivity to its layout: bind looks up the title bar, list view and
 * pull-to-refresh container by resource id, casts each one into the matching field of the
 * activity, and returns an unbinder that later sets those same three fields back to null.
 */
package com.midalor.act.activities;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.core.view.ActionBar;
import com.core.view.pulltorefresh.PullToRefreshView;
import com.midalor.R;

public class ContractActivity$$ViewBinder<T extends ContractActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // Each lookup is required, so a layout without one of these ids makes bind fail, and the
        // quoted text names the field in that error.
        view = (View) finder.findRequiredView(source, R.id.titleBar, "field 'mTitleBar'");
        target.mTitleBar = (ActionBar) finder.castView(view, R.id.titleBar, "field 'mTitleBar'");
        view = (View) finder.findRequiredView(source, R.id.listView, "field 'mListView'");
        target.mListView = (ListView) finder.castView(view, R.id.listView, "field 'mListView'");
        view = (View) finder.findRequiredView(source, R.id.pullRefreshView, "field 'mPullRefreshView'");
        target.mPullRefreshView = (PullToRefreshView) finder.castView(view, R.id.pullRefreshView, "field 'mPullRefreshView'");
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<T>(target);
    }

    protected static class InnerUnbinder<T extends ContractActivity> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A second unbind call on the same unbinder throws, because the target reference is
            // cleared after the first call.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        protected void unbind(T target) {
            target.mTitleBar = null;
            target.mListView = null;
            target.mPullRefreshView = null;
        }
    }
}
