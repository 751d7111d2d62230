/*
 * Binds InviteFriend2Activity's title bar and image fields from the layout and wires the invite_tv
 * view to the activity's onClick. It returns an unbinder that undoes both, and that unbinder may
 * be used once.
 */
package com.midalor.v3.act;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.core.view.ActionBar;
import com.midalor.R;

public class InviteFriend2Activity$$ViewBinder<T extends InviteFriend2Activity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Required lookups fail instead of leaving a field null, so a layout missing any of these
    // three ids stops binding here.
    view = finder.findRequiredView(source, R.id.titleBar, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.titleBar, "field 'mTitleBar'");
    view = finder.findRequiredView(source, R.id.invite_iv, "field 'mInviteIv'");
    target.mInviteIv = finder.castView(view, R.id.invite_iv, "field 'mInviteIv'");
    view = finder.findRequiredView(source, R.id.invite_tv, "method 'onClick'");
    // Kept so unbind can detach the click listener installed next.
    unbinder.inviteTvView = view;
    // The debouncing listener suppresses a rapid second click before calling target.onClick().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends InviteFriend2Activity> implements Unbinder {
    private T target;

    View inviteTvView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first call, so a second unbind throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mTitleBar = null;
      target.mInviteIv = null;

      inviteTvView.setOnClickListener(null);
    }
  }
}
