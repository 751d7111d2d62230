/*
 * Looks up each required view of MaterialManageActivity by id, casts it into the matching activity
 * field, and routes clicks on the upload layout to the activity's onClick through a debouncing
 * listener. bind returns an unbinder that keeps the upload view, so unbind can detach that
 * listener and then null every bound field. Unbinding works once; a second call throws.
 */
package com.midalor.v5.act;

import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.core.OverrideImageView;
import com.core.OverrideLinearLayout;
import com.core.view.ActionBar;
import com.midalor.R;

public class MaterialManageActivity$$ViewBinder<T extends MaterialManageActivity> implements ViewBinder<T> {
    @Override public Unbinder bind(final Finder finder, final T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // findRequiredView fails when the id is not found in source, and the quoted description
        // names the field in that failure.
        view = finder.findRequiredView(source, R.id.titleBar, "field 'mTitleBar'");
        target.mTitleBar = finder.castView(view, R.id.titleBar, "field 'mTitleBar'");
        view = finder.findRequiredView(source, R.id.gridview, "field 'mGridview'");
        target.mGridview = finder.castView(view, R.id.gridview, "field 'mGridview'");
        view = finder.findRequiredView(source, R.id.no_data_IV, "field 'noDataIV'");
        target.noDataIV = finder.castView(view, R.id.no_data_IV, "field 'noDataIV'");
        view = finder.findRequiredView(source, R.id.v5_materical_manage_upload_ll, "field 'mUploadLl' and method 'onClick'");
        target.mUploadLl = finder.castView(view, R.id.v5_materical_manage_upload_ll, "field 'mUploadLl'");
        // The unbinder keeps the view because unbind clears target.mUploadLl, yet the listener
        // still has to be removed from the view itself.
        unbinder.uploadLlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<T>(target);
    }

    protected static class InnerUnbinder<T extends MaterialManageActivity> implements Unbinder {
        private T target;

        View uploadLlView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // target doubles as the bound flag: it is set to null after the first unbind, so a
            // repeated call reaches this throw.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        protected void unbind(T target) {
            target.mTitleBar = null;
            target.mGridview = null;
            target.noDataIV = null;
            // Detaches the click listener so the view stops calling back into the activity.
            uploadLlView.setOnClickListener(null);
            target.mUploadLl = null;
        }
    }
}
