/*
 * Binds the fields of PictureSelectorActivity to views in its inflated layout and sends clicks on
 * five of them to the activity's onClick. bind looks up each view under source, casts it to the
 * field's declared type, and assigns it. For each clickable view it also keeps the raw View in an
 * InnerUnbinder and attaches a debouncing click listener. The returned unbinder later nulls every
 * field and removes those listeners. bind must therefore run before any bound field is read, and
 * unbind may run only once.
 */
package com.midalor.v6.act;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.midalor.R;

public class PictureSelectorActivity$$ViewBinder<T extends PictureSelectorActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        // The unbinder is created first so each clickable view can be recorded in it as soon as
        // that view is bound; createUnbinder is the protected hook for supplying it.
        InnerUnbinder<T> innerUnbinder = createUnbinder(target);
        View view;
        // The quoted description names the field, and for clickable views also the click method,
        // that this lookup serves.
        view = finder.findRequiredView(source, R.id.titleBar, "field 'mTitleBar'");
        target.mTitleBar = finder.castView(view, R.id.titleBar, "field 'mTitleBar'");
        view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
        view = finder.findRequiredView(source, R.id.time_display, "field 'mChronometer'");
        target.mChronometer = finder.castView(view, R.id.time_display, "field 'mChronometer'");
        view = finder.findRequiredView(source, R.id.audio_recorder_cancel_iv, "field 'mAudioCancelIv' and method 'onClick'");
        target.mAudioCancelIv = finder.castView(view, R.id.audio_recorder_cancel_iv, "field 'mAudioCancelIv'");
        // The raw view is kept here so unbind can clear its listener even after the typed field on
        // the target has been nulled.
        innerUnbinder.cancelIvView = view;
        // The debouncing listener forwards a tap to target.onClick with the tapped view, and
        // onClick then dispatches on the view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.audio_recorder_controll_iv, "field 'mAudioControllIv' and method 'onClick'");
        target.mAudioControllIv = finder.castView(view, R.id.audio_recorder_controll_iv, "field 'mAudioControllIv'");
        innerUnbinder.controllIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.audio_recorder_ok_iv, "field 'mAudioOkIv' and method 'onClick'");
        target.mAudioOkIv = finder.castView(view, R.id.audio_recorder_ok_iv, "field 'mAudioOkIv'");
        innerUnbinder.okIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // This view gets a listener like the others, but onClick has an empty case for its id.
        view = finder.findRequiredView(source, R.id.audio_recorder_container_ll, "field 'mAudioContainerLl' and method 'onClick'");
        target.mAudioContainerLl = finder.castView(view, R.id.audio_recorder_container_ll, "field 'mAudioContainerLl'");
        innerUnbinder.containerLlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.publish_content_et, "field 'mContentET'");
        target.mContentET = finder.castView(view, R.id.publish_content_et, "field 'mContentET'");
        view = finder.findRequiredView(source, R.id.audio_duration_TV, "field 'mAudioDurationTV'");
        target.mAudioDurationTV = finder.castView(view, R.id.audio_duration_TV, "field 'mAudioDurationTV'");
        view = finder.findRequiredView(source, R.id.audio_delete_iv, "field 'mAudioDeleteIv' and method 'onClick'");
        target.mAudioDeleteIv = finder.castView(view, R.id.audio_delete_iv, "field 'mAudioDeleteIv'");
        innerUnbinder.deleteIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.audio_result_rl, "field 'mAudioResultRl'");
        target.mAudioResultRl = finder.castView(view, R.id.audio_result_rl, "field 'mAudioResultRl'");
        // The unbinder now holds the target and the five clickable views, ready for a later
        // unbind.
        return innerUnbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<T>(target);
    }

    /**
     * Holds the target until unbind runs, plus the five views whose click listeners must be
     * removed then.
     */
    protected static class InnerUnbinder<T extends PictureSelectorActivity> implements Unbinder {
        private T target;
        View cancelIvView;
        View controllIvView;
        View okIvView;
        View containerLlView;
        View deleteIvView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // After the first unbind the target is null, so a second call throws instead of
            // touching a released activity.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        /**
         * Nulls every bound field. For the five clickable views it first removes the listener
         * through the stored view, so the views no longer point back at the target.
         */
        protected void unbind(T target) {
            target.mTitleBar = null;
            target.mRecyclerView = null;
            target.mChronometer = null;

            cancelIvView.setOnClickListener(null);
            target.mAudioCancelIv = null;

            controllIvView.setOnClickListener(null);
            target.mAudioControllIv = null;

            okIvView.setOnClickListener(null);
            target.mAudioOkIv = null;

            containerLlView.setOnClickListener(null);
            target.mAudioContainerLl = null;

            target.mContentET = null;
            target.mAudioDurationTV = null;

            deleteIvView.setOnClickListener(null);
            target.mAudioDeleteIv = null;

            target.mAudioResultRl = null;
        }
    }
}
