/*
 * Binds InviteCardActivity's views when ButterKnife.bind runs. It looks up the title bar and card
 * image into the activity's fields and attaches a debounced click listener on the invite text that
 * calls onClick(). The returned InnerUnbinder keeps the clicked view, so unbind can clear that
 * listener along with the fields.
 */
package com.midalor.v5.act;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.core.view.ActionBar;
import com.midalor.R;

public class InviteCardActivity$$ViewBinder<T extends InviteCardActivity> implements ViewBinder<T> {
  /**
   * findRequiredView throws, quoting the given description, when the id is missing from the
   * layout. The target fields are assigned directly, so they cannot be private.
   */
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.titleBar, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.titleBar, "field 'mTitleBar'");
    view = finder.findRequiredView(source, R.id.invite_iv, "field 'mInviteIv'");
    target.mInviteIv = finder.castView(view, R.id.invite_iv, "field 'mInviteIv'");
    view = finder.findRequiredView(source, R.id.invite_tv, "method 'onClick'");
    unbinder.inviteTvView = view;
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
    return unbinder;
  }

  /**
   * Subclasses can override this hook to supply their own unbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends InviteCardActivity> implements Unbinder {
    private T target;

    View inviteTvView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * A second call throws because target is set to null after the first call completes.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mTitleBar = null;
      target.mInviteIv = null;

      // Clearing the listener drops the anonymous DebouncingOnClickListener that holds a reference
      // to the activity.
      inviteTvView.setOnClickListener(null);
    }
  }
}
