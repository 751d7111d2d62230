/*
 * Wires the phone-login screen into a LoginMobileActivity. The title bar and the account and
 * password fields are bound as fields only. The forgot-password row and login text are bound as
 * fields with click handling, and the register text gets click handling with no field. Every click
 * goes through a debounced listener to target.onClick. The returned InnerUnbinder keeps the three
 * clickable views so a single unbind can detach their listeners and null the fields.
 */
package com.midalor.act;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.core.OverrideEditText;
import com.core.OverrideLinearLayout;
import com.core.OverrideTextView;
import com.core.view.ActionBar;
import com.midalor.R;

public class LoginMobileActivity$$ViewBinder<T extends LoginMobileActivity> implements ViewBinder<T> {

    @Override public Unbinder bind(final Finder finder, final T target, Object source) {
        // Created up front so each clickable view can be stored on it as soon as it is found.
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // findRequiredView fails if the id is missing from source; the quoted text only labels
        // that error.
        view = finder.findRequiredView(source, R.id.login_titlebar_TB, "field 'mTitleBar'");
        target.mTitleBar = (ActionBar) finder.castView(view, R.id.login_titlebar_TB, "field 'mTitleBar'");
        view = finder.findRequiredView(source, R.id.login_account_ET, "field 'mAccountET'");
        target.mAccountET = (OverrideEditText) finder.castView(view, R.id.login_account_ET, "field 'mAccountET'");
        view = finder.findRequiredView(source, R.id.login_pwd_ET, "field 'mPwdET'");
        target.mPwdET = (OverrideEditText) finder.castView(view, R.id.login_pwd_ET, "field 'mPwdET'");
        view = finder.findRequiredView(source, R.id.forget_PW, "field 'mForgetPWTV' and method 'onClick'");
        target.mForgetPWTV = (OverrideLinearLayout) finder.castView(view, R.id.forget_PW, "field 'mForgetPWTV'");
        unbinder.forgetPwdView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.login_TV, "field 'mLoginTV' and method 'onClick'");
        target.mLoginTV = (OverrideTextView) finder.castView(view, R.id.login_TV, "field 'mLoginTV'");
        unbinder.loginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // register_TV has no field on the target, so registerView on the unbinder is the only
        // reference kept to it.
        view = finder.findRequiredView(source, R.id.register_TV, "method 'onClick'");
        unbinder.registerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        return unbinder;
    }

    /**
     * Protected so a subclass binder can supply its own InnerUnbinder subclass.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends LoginMobileActivity> implements Unbinder {
        private T target;

        View forgetPwdView;
        View loginView;
        View registerView;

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
         * The title bar and both edit texts had no listener, so they are only nulled. The register
         * view has no field and only loses its listener.
         */
        protected void unbind(T target) {
            target.mTitleBar = null;

            target.mAccountET = null;
            target.mPwdET = null;
            forgetPwdView.setOnClickListener(null);
            target.mForgetPWTV = null;
            loginView.setOnClickListener(null);
            target.mLoginTV = null;

            registerView.setOnClickListener(null);
        }
    }
}
