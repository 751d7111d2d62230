/*
 * Wires the six view fields of the member row holder to views found in an inflated row, and
 * supports undoing that. bind looks up each id in source through the Finder, which rejects a
 * missing view with a message naming the field. Each view is cast to the field's type and
 * assigned. The unbinder it returns keeps the holder until one unbind call nulls all six fields.
 */
package com.midalor.v3.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.core.OverrideLineView;
import com.core.OverrideRelativeLayout;
import com.midalor.R;

public class MemberAdapter$ViewHolderMember$$ViewBinder<T extends MemberAdapter.ViewHolderMember> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.adapter_v3_member_root_rl, "field 'rootLL'");
    target.rootLL = finder.castView(view, R.id.adapter_v3_member_root_rl, "field 'rootLL'");
    view = finder.findRequiredView(source, R.id.adapter_v3_member_head_iv, "field 'headIV'");
    target.headIV = finder.castView(view, R.id.adapter_v3_member_head_iv, "field 'headIV'");
    // The badge id is read into jiaVIV here, while the teacher binder stores the same id in
    // roleIV; both rows inflate the same layout, which must contain it.
    view = finder.findRequiredView(source, R.id.adapter_v3_member_V_iv, "field 'jiaVIV'");
    target.jiaVIV = finder.castView(view, R.id.adapter_v3_member_V_iv, "field 'jiaVIV'");
    view = finder.findRequiredView(source, R.id.adapter_v3_member_name_tv, "field 'nameTV'");
    target.nameTV = finder.castView(view, R.id.adapter_v3_member_name_tv, "field 'nameTV'");
    view = finder.findRequiredView(source, R.id.adapter_v3_member_position_tv, "field 'positionTV'");
    target.positionTV = finder.castView(view, R.id.adapter_v3_member_position_tv, "field 'positionTV'");
    view = finder.findRequiredView(source, R.id.adapter_v3_member_line, "field 'lineV'");
    target.lineV = finder.castView(view, R.id.adapter_v3_member_line, "field 'lineV'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends MemberAdapter.ViewHolderMember> implements Unbinder {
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
     * Clears the fields in the order bind set them; a subclass may override this to clear more,
     * and unbind() calls it once per successful unbind.
     */
    protected void unbind(T target) {
      target.rootLL = null;
      target.headIV = null;
      target.jiaVIV = null;
      target.nameTV = null;
      target.positionTV = null;
      target.lineV = null;
    }
  }
}
