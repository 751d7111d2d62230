/*
 * Binds the twelve views of the picture header to PictureHeaderView's fields, searched inside that
 * header's inflated view. These are eight photo slots, the title and content texts, and two photo
 * containers. The activity's loadData then shows one slot, a row of up to three, or a 2x2 grid,
 * depending on the photo count, and uses the containers to reveal a row or the grid. The returned
 * unbinder nulls all twelve fields and allows one unbind() call.
 */
package com.midalor.v3.act.team;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.core.OverrideImageView;
import com.midalor.R;

public class TrendsDetailsActivity$PictureHeaderView$$ViewBinder<T extends TrendsDetailsActivity.PictureHeaderView> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    // All eight photo slots are required lookups, even when a post carries fewer pictures. The
    // layout must keep every slot id, and hiding is left to loadData.
    view = finder.findRequiredView(source, R.id.trends_photo1_iv, "field 'photo1IV'");
    target.photo1IV = finder.castView(view, R.id.trends_photo1_iv, "field 'photo1IV'");
    view = finder.findRequiredView(source, R.id.trends_photo2_iv, "field 'photo2IV'");
    target.photo2IV = finder.castView(view, R.id.trends_photo2_iv, "field 'photo2IV'");
    view = finder.findRequiredView(source, R.id.trends_photo3_iv, "field 'photo3IV'");
    target.photo3IV = finder.castView(view, R.id.trends_photo3_iv, "field 'photo3IV'");
    view = finder.findRequiredView(source, R.id.trends_photo4_iv, "field 'photo4IV'");
    target.photo4IV = finder.castView(view, R.id.trends_photo4_iv, "field 'photo4IV'");
    view = finder.findRequiredView(source, R.id.trends_photo5_iv, "field 'photo5IV'");
    target.photo5IV = finder.castView(view, R.id.trends_photo5_iv, "field 'photo5IV'");
    view = finder.findRequiredView(source, R.id.trends_photo6_iv, "field 'photo6IV'");
    target.photo6IV = finder.castView(view, R.id.trends_photo6_iv, "field 'photo6IV'");
    view = finder.findRequiredView(source, R.id.trends_photo7_iv, "field 'photo7IV'");
    target.photo7IV = finder.castView(view, R.id.trends_photo7_iv, "field 'photo7IV'");
    view = finder.findRequiredView(source, R.id.trends_photo8_iv, "field 'photo8IV'");
    target.photo8IV = finder.castView(view, R.id.trends_photo8_iv, "field 'photo8IV'");
    // trends_title_tv and trends_content_tv also appear in the text header binder. The ids do not
    // clash because each lookup searches only the header view given as source.
    view = finder.findRequiredView(source, R.id.trends_title_tv, "field 'titleTV'");
    target.titleTV = finder.castView(view, R.id.trends_title_tv, "field 'titleTV'");
    view = finder.findRequiredView(source, R.id.trends_content_tv, "field 'contentTV'");
    target.contentTV = finder.castView(view, R.id.trends_content_tv, "field 'contentTV'");
    // The two containers are looked up like the photo slots. loadData makes photoContainer1RL
    // visible for two or three photos and photoContainer2RL visible for four.
    view = finder.findRequiredView(source, R.id.photos_container1_rl, "field 'photoContainer1RL'");
    target.photoContainer1RL = finder.castView(view, R.id.photos_container1_rl, "field 'photoContainer1RL'");
    view = finder.findRequiredView(source, R.id.photos_container2_rl, "field 'photoContainer2RL'");
    target.photoContainer2RL = finder.castView(view, R.id.photos_container2_rl, "field 'photoContainer2RL'");
    // The unbinder is returned only after all twelve lookups succeed. The first missing or
    // mistyped id ends binding with an exception.
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends TrendsDetailsActivity.PictureHeaderView> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is set to null after the first call, so a repeated unbind() throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls all twelve fields that bind assigned.
     */
    protected void unbind(T target) {
      target.photo1IV = null;
      target.photo2IV = null;
      target.photo3IV = null;
      target.photo4IV = null;
      target.photo5IV = null;
      target.photo6IV = null;
      target.photo7IV = null;
      target.photo8IV = null;
      target.titleTV = null;
      target.contentTV = null;
      target.photoContainer1RL = null;
      target.photoContainer2RL = null;
    }
  }
}
