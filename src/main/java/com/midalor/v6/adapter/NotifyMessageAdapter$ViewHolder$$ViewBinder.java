package com.midalor.v6.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.midalor.R;

public class NotifyMessageAdapter$ViewHolder$$ViewBinder<T extends NotifyMessageAdapter.ViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any lookup, through the overridable factory, so each subclass
    // gets its own unbinder type.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.adapter_notify_message_head_iv, "field 'headIV'");
    target.headIV = finder.castView(view, R.id.adapter_notify_message_head_iv, "field 'headIV'");
    view = finder.findRequiredView(source, R.id.adapter_notify_message_name_tv, "field 'nameTV'");
    target.nameTV = finder.castView(view, R.id.adapter_notify_message_name_tv, "field 'nameTV'");
    view = finder.findRequiredView(source, R.id.adapter_notify_message_comment_tv, "field 'commentTV'");
    target.commentTV = finder.castView(view, R.id.adapter_notify_message_comment_tv, "field 'commentTV'");
    view = finder.findRequiredView(source, R.id.adapter_notify_message_love_iv, "field 'loveIV'");
    target.loveIV = finder.castView(view, R.id.adapter_notify_message_love_iv, "field 'loveIV'");
    view = finder.findRequiredView(source, R.id.adapter_notify_message_time_tv, "field 'timeTV'");
    target.timeTV = finder.castView(view, R.id.adapter_notify_message_time_tv, "field 'timeTV'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends NotifyMessageAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // The target reference also records whether unbinding has happened: a second call finds it
      // null and throws instead of clearing again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Subclass overrides call this first and then null their own fields.
     */
    protected void unbind(T target) {
      target.headIV = null;
      target.nameTV = null;
      target.commentTV = null;
      target.loveIV = null;
      target.timeTV = null;
    }
  }
}
