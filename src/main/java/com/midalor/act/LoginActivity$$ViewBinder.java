/*
 * Wires the login screen's views into a LoginActivity. Each required view is looked up in the
 * source, cast, and stored in the matching target field. The three image buttons also get
 * debounced listeners that all forward to target.onClick. bind returns an InnerUnbinder that keeps
 * those three clickable views, so a single later unbind can detach their listeners and null the
 * target's fields.
 */
package com.midalor.act;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.core.OverrideImageView;
import com.core.view.ActionBar;
import com.midalor.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ViewBinder<T> {

    @Override public Unbinder bind(final Finder finder, final T target, Object source) {
        // The unbinder is made first so each clickable view can be stored on it as soon as it is
        // found.
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // findRequiredView fails if the id is absent from source; the quoted text only labels that
        // error.
        view = finder.findRequiredView(source, R.id.login_titlebar_TB, "field 'mTitleBar'");
        target.mTitleBar = (ActionBar) finder.castView(view, R.id.login_titlebar_TB, "field 'mTitleBar'");
        view = finder.findRequiredView(source, R.id.WX_IV, "field 'mWXIV' and method 'onClick'");
        target.mWXIV = (OverrideImageView) finder.castView(view, R.id.WX_IV, "field 'mWXIV'");
        // Kept so unbind can remove this listener after the target field has been nulled.
        unbinder.wxView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.phone_IV, "field 'mphoneIV' and method 'onClick'");
        target.mphoneIV = (OverrideImageView) finder.castView(view, R.id.phone_IV, "field 'mphoneIV'");
        unbinder.phoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.QQ_IV, "field 'mQQIV' and method 'onClick'");
        target.mQQIV = (OverrideImageView) finder.castView(view, R.id.QQ_IV, "field 'mQQIV'");
        unbinder.qqView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        return unbinder;
    }

    /**
     * Protected hook so a subclass binder can return its own InnerUnbinder subclass.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends LoginActivity> implements Unbinder {
        private T target;

        View          wxView;
        View          phoneView;
        View          qqView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        /**
         * Final so the once-only guard holds: target is null after the first call, so a second
         * call throws.
         */
        @Override public final void unbind() {
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        /**
         * Only the three image buttons had listeners, so only they need setOnClickListener(null);
         * the title bar is just nulled.
         */
        protected void unbind(T target) {
            target.mTitleBar = null;

            wxView.setOnClickListener(null);
            target.mWXIV = null;
            phoneView.setOnClickListener(null);
            target.mphoneIV = null;
            qqView.setOnClickListener(null);
            target.mQQIV = null;
        }
    }
}
