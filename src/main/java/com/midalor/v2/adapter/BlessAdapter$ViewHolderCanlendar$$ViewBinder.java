/*
 * Binds the two views of a ViewHolderCanlendar row, rootLL and iconIV, from the bless4 ids and
 * returns an unbinder that sets both back to null. This row has no week or day text, so only these
 * two fields are looked up and cleared. unbind works a single time because the unbinder forgets
 * its target afterwards.
 */
package com.midalor.v2.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.core.OverrideImageView;
import com.core.OverrideLinearLayout;
import com.midalor.R;

public class BlessAdapter$ViewHolderCanlendar$$ViewBinder<T extends BlessAdapter.ViewHolderCanlendar> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.bless4_root_LL, "field 'rootLL'");
    target.rootLL = finder.castView(view, R.id.bless4_root_LL, "field 'rootLL'");
    view = finder.findRequiredView(source, R.id.bless4_icon_IV, "field 'iconIV'");
    target.iconIV = finder.castView(view, R.id.bless4_icon_IV, "field 'iconIV'");
    return unbinder;
  }

  /**
   * Overriding this lets a subclass binder return its own InnerUnbinder with extra cleanup.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends BlessAdapter.ViewHolderCanlendar> implements Unbinder {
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

    protected void unbind(T target) {
      target.rootLL = null;
      target.iconIV = null;
    }
  }
}
