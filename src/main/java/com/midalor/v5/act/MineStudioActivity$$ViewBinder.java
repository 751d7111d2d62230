/*
 * Looks up MineStudioActivity's title bar, list, WeChat image, WeChat text and their root layout
 * by id and casts each into the matching activity field. No click listeners are wired here. The
 * unbinder nulls the same five fields, and because it clears its stored target after the first
 * unbind, a second call throws.
 */
package com.midalor.v5.act;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.core.OverrideImageView;
import com.core.OverrideLinearLayout;
import com.core.OverrideTextView;
import com.core.view.ActionBar;
import com.midalor.R;

public class MineStudioActivity$$ViewBinder<T extends MineStudioActivity> implements ViewBinder<T> {
    @Override public Unbinder bind(final Finder finder, final T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // Every lookup is required: a missing id fails binding, and the quoted field name appears
        // in the failure.
        view = finder.findRequiredView(source, R.id.titleBar, "field 'mTitleBar'");
        target.mTitleBar = finder.castView(view, R.id.titleBar, "field 'mTitleBar'");
        view = finder.findRequiredView(source, R.id.listView, "field 'mListView'");
        target.mListView = finder.castView(view, R.id.listView, "field 'mListView'");
        view = finder.findRequiredView(source, R.id.v5_mine_studio_wx_img_iv, "field 'mWxImgIv'");
        target.mWxImgIv = finder.castView(view, R.id.v5_mine_studio_wx_img_iv, "field 'mWxImgIv'");
        view = finder.findRequiredView(source, R.id.v5_mine_studio_wx_tv, "field 'mWxTv'");
        target.mWxTv = finder.castView(view, R.id.v5_mine_studio_wx_tv, "field 'mWxTv'");
        view = finder.findRequiredView(source, R.id.v5_mine_studio_root_ll, "field 'mWXRootLl'");
        target.mWXRootLl = finder.castView(view, R.id.v5_mine_studio_root_ll, "field 'mWXRootLl'");
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<T>(target);
    }

    protected static class InnerUnbinder<T extends MineStudioActivity> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A null target means unbind has already run once.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        protected void unbind(T target) {
            target.mTitleBar = null;
            target.mListView = null;
            target.mWxImgIv = null;
            target.mWxTv = null;
            target.mWXRootLl = null;
        }
    }
}
