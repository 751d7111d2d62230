/*
 * Binds the three row views of a ContractAdapter.ViewHolder by resource id and returns an Unbinder
 * that later clears them. bind looks up each view in the source, casts it to the field's type and
 * stores it on the holder. The returned InnerUnbinder keeps the holder until unbind nulls those
 * same fields.
 */
package com.midalor.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.core.view.CircleImageView;
import com.midalor.R;

public class ContractAdapter$ViewHolder$$ViewBinder<T extends ContractAdapter.ViewHolder> implements ViewBinder<T> {
    /**
     * Every lookup is required, so a layout that lacks any of the three ids fails here instead of
     * leaving a null field. The quoted field name is used in that error.
     */
    @Override public Unbinder bind(final Finder finder, final T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        view = (View) finder.findRequiredView(source, R.id.contract_face_IV, "field 'faceIV'");
        target.faceIV = (CircleImageView) finder.castView(view, R.id.contract_face_IV, "field 'faceIV'");
        view = (View) finder.findRequiredView(source, R.id.contract_nick_TV, "field 'nickTV'");
        target.nickTV = (TextView) finder.castView(view, R.id.contract_nick_TV, "field 'nickTV'");
        view = (View) finder.findRequiredView(source, R.id.contract_info_TV, "field 'infoTV'");
        target.infoTV = (TextView) finder.castView(view, R.id.contract_info_TV, "field 'infoTV'");
        return unbinder;
    }

    /**
     * This is a separate method so a subclass can return an unbinder that clears extra fields.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
      return new InnerUnbinder<T>(target);
    }

    protected static class InnerUnbinder<T extends ContractAdapter.ViewHolder> implements Unbinder {
      private T target;

      protected InnerUnbinder(T target) {
        this.target = target;
      }

      /**
       * Works once: the target is dropped after its fields are cleared, so a second call throws.
       */
      @Override public final void unbind() {
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        unbind(target);
        target = null;
      }

      protected void unbind(T target) {
        target.faceIV = null;
        target.nickTV = null;
        target.infoTV = null;
      }
    }
  }
