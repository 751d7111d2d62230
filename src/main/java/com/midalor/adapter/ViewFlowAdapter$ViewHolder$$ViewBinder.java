/*
 * Binds the photo and tip image views of a ViewFlowAdapter.ViewHolder by resource id and returns
 * an Unbinder that clears them. Both lookups are required, and each found view is cast to its
 * field's type before it is stored on the holder.
 */
package com.midalor.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.core.OverrideImageView;
import com.midalor.R;

public class ViewFlowAdapter$ViewHolder$$ViewBinder<T extends ViewFlowAdapter.ViewHolder> implements ViewBinder<T> {
    @Override public Unbinder bind(final Finder finder, final T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        view = (View) finder.findRequiredView(source, R.id.adapter_banner_photo_iv, "field 'photoIV'");
        target.photoIV = (OverrideImageView) finder.castView(view, R.id.adapter_banner_photo_iv, "field 'photoIV'");
        view = (View) finder.findRequiredView(source, R.id.adapter_banner_tip_iv, "field 'tipIV'");
        target.tipIV = (ImageView) finder.castView(view, R.id.adapter_banner_tip_iv, "field 'tipIV'");
        return unbinder;
    }

    /**
     * Can be overridden, so a subclass can supply an unbinder that clears further fields.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
      return new InnerUnbinder<T>(target);
    }

    protected static class InnerUnbinder<T extends ViewFlowAdapter.ViewHolder> implements Unbinder {
      private T target;

      protected InnerUnbinder(T target) {
        this.target = target;
      }

      /**
       * The target is released after its fields are cleared, so calling unbind twice throws
       * IllegalStateException.
       */
      @Override public final void unbind() {
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        unbind(target);
        target = null;
      }

      protected void unbind(T target) {
        target.photoIV = null;
        target.tipIV = null;
      }
    }
  }
