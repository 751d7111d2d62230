/*
 * Connects a JoinActLogsActivity to its layout: bind finds the title bar, list view and
 * pull-to-refresh container by their resource ids and casts them into the activity's fields. The
 * returned unbinder clears those same fields, which are package-visible so this class can assign
 * them.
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

public class JoinActLogsActivity$$ViewBinder<T extends JoinActLogsActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // Lookups are required, so a missing id makes bind fail, and the quoted field name appears
        // in that error message; the cast step then checks the view against the field's type.
        view = (View) finder.findRequiredView(source, R.id.act_joinlogs_titlebar_TB, "field 'mTitleBar'");
        target.mTitleBar = (ActionBar) finder.castView(view, R.id.act_joinlogs_titlebar_TB, "field 'mTitleBar'");
        view = (View) finder.findRequiredView(source, R.id.act_joinlogs_list_lv, "field 'mListView'");
        target.mListView = (ListView) finder.castView(view, R.id.act_joinlogs_list_lv, "field 'mListView'");
        view = (View) finder.findRequiredView(source, R.id.act_list_pullRefreshView, "field 'mPullRefreshView'");
        target.mPullRefreshView = (PullToRefreshView) finder.castView(view, R.id.act_list_pullRefreshView, "field 'mPullRefreshView'");
        return unbinder;
    }

    /**
     * Protected so that a binder for a subclass of the activity can supply an unbinder that clears
     * extra fields.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<T>(target);
    }

    protected static class InnerUnbinder<T extends JoinActLogsActivity> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // Guards against unbinding twice, since target is null after the first call.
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
