/*
 * Binds five plain voice row views into a LiveAdapter.VoiceViewHolder: the playing icon, the
 * clickable bar layout, the unread mark, the length text and its unit label. The base ViewHolder
 * binder binds the shared header before these. Unbinding clears the header fields first.
 */
package com.midalor.v8.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.midalor.R;

public class LiveAdapter$VoiceViewHolder$$ViewBinder<T extends LiveAdapter.VoiceViewHolder>
    extends LiveAdapter$ViewHolder$$ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {

        // super.bind goes through the createUnbinder override below, so the returned object is
        // this class's InnerUnbinder and the cast holds.
        InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.live_received_voice_iv, "field \'voiceIV\'");
        target.voiceIV = finder.castView(view, R.id.live_received_voice_iv, "field \'voiceIV\'");

        view = finder.findRequiredView(source, R.id.live_received_voice1_ll, "field \'voiceLL\'");
        target.voiceLL = finder.castView(view, R.id.live_received_voice1_ll, "field \'voiceLL\'");

        view = finder.findRequiredView(source, R.id.live_received_voice_unread_iv, "field \'unreadIV\'");
        target.unreadIV = finder.castView(view, R.id.live_received_voice_unread_iv, "field \'unreadIV\'");

        view = finder.findRequiredView(source, R.id.live_received_voice_length_tv, "field \'lengthTV\'");
        target.lengthTV = finder.castView(view, R.id.live_received_voice_length_tv, "field \'lengthTV\'");

        // unitTV is bound only for this row type; the voice answer row has the question text in
        // its place and no unit label.
        view = finder.findRequiredView(source, R.id.live_received_voice_length_unit_tv, "field \'unitTV\'");
        target.unitTV = finder.castView(view, R.id.live_received_voice_length_unit_tv, "field \'unitTV\'");

        return unbinder;
    }

    @Override protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends LiveAdapter.VoiceViewHolder>
        extends LiveAdapter$ViewHolder$$ViewBinder.InnerUnbinder<T> {
        protected InnerUnbinder(T target) {
            super(target);
        }

        @Override protected void unbind(T target) {
            super.unbind(target);

            target.voiceIV = null;
            target.voiceLL = null;
            target.unreadIV = null;
            target.lengthTV = null;
            target.unitTV = null;
        }
    }
}
