/*
 * Connects a MaterialManageAdapter.ViewHolder to its five row views. bind finds each view by id in
 * source, casts it to the type of the matching holder field (an OverrideFrameLayout root, three
 * ImageViews and a LinearLayout) and assigns it. The returned InnerUnbinder nulls the same five
 * fields when unbind is called, and it refuses a second call.
 */
package com.midalor.v5.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.core.OverrideFrameLayout;
import com.midalor.R;

public class MaterialManageAdapter$ViewHolder$$ViewBinder<T extends com.midalor.v5.adapter.MaterialManageAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each lookup is required, so the whole bind fails at the first id missing from source.
    view = finder.findRequiredView(source, R.id.v5_adapter_material_fl, "field 'rootLL'");
    target.rootLL = finder.castView(view, R.id.v5_adapter_material_fl, "field 'rootLL'");
    view = finder.findRequiredView(source, R.id.v5_adapter_material_photo_iv, "field 'photoIV'");
    target.photoIV = finder.castView(view, R.id.v5_adapter_material_photo_iv, "field 'photoIV'");
    view = finder.findRequiredView(source, R.id.v5_adapter_material_status_iv, "field 'statusIV'");
    target.statusIV = finder.castView(view, R.id.v5_adapter_material_status_iv, "field 'statusIV'");
    view = finder.findRequiredView(source, R.id.v5_adapter_material_video_iv, "field 'videoIV'");
    target.videoIV = finder.castView(view, R.id.v5_adapter_material_video_iv, "field 'videoIV'");
    view = finder.findRequiredView(source, R.id.v5_adapter_material_delete_ll, "field 'deleteLL'");
    target.deleteLL = finder.castView(view, R.id.v5_adapter_material_delete_ll, "field 'deleteLL'");
    return unbinder;
  }

  /**
   * Protected so that a subclass can return its own InnerUnbinder whose unbind(T) clears extra
   * fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.midalor.v5.adapter.MaterialManageAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears exactly the fields that bind set, so any field added to bind needs a matching line
     * here.
     */
    protected void unbind(T target) {
      target.rootLL = null;
      target.photoIV = null;
      target.statusIV = null;
      target.videoIV = null;
      target.deleteLL = null;
    }
  }
}
