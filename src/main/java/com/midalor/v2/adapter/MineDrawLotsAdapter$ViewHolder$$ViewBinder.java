/*
 * Binds the ten views of a draw-lots list row to a MineDrawLotsAdapter.ViewHolder: a root layout,
 * four text views, a hidden-answer text, and two arrow containers each holding an arrow image.
 * bind creates the InnerUnbinder first. It then finds each required view by resource ID in source,
 * casts it to the field's declared type and stores it. unbind nulls all ten fields and drops the
 * holder. Calling unbind a second time throws.
 */
package com.midalor.v2.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.core.OverrideImageView;
import com.core.OverrideLinearLayout;
import com.midalor.R;

/**
 * ButterKnife
 */

public class MineDrawLotsAdapter$ViewHolder$$ViewBinder<T extends MineDrawLotsAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder wraps the target before any field is filled, and is returned once all ten
    // lookups succeed.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails rather than returning null when an ID is missing. The quoted field
    // name labels that failure.
    view = finder.findRequiredView(source, R.id.adapter_draw_lots_root_LL, "field 'rootLL'");
    target.rootLL = finder.castView(view, R.id.adapter_draw_lots_root_LL, "field 'rootLL'"); 
    view = finder.findRequiredView(source, R.id.adapter_draw_lots_num_TV, "field 'numTV'");
    target.numTV = finder.castView(view, R.id.adapter_draw_lots_num_TV, "field 'numTV'"); 
    view = finder.findRequiredView(source, R.id.adapter_draw_lots_title_TV, "field 'titleTV'");
    target.titleTV = finder.castView(view, R.id.adapter_draw_lots_title_TV, "field 'titleTV'"); 
    view = finder.findRequiredView(source, R.id.adapter_draw_lots_time_TV, "field 'timeTV'");
    target.timeTV = finder.castView(view, R.id.adapter_draw_lots_time_TV, "field 'timeTV'"); 
    view = finder.findRequiredView(source, R.id.adapter_draw_lots_name_TV, "field 'nameTV'");
    target.nameTV = finder.castView(view, R.id.adapter_draw_lots_name_TV, "field 'nameTV'"); 
    // jieQianTV is bound like the other text views. Its visibility is driven later by the arrow
    // clicks in the adapter.
    view = finder.findRequiredView(source, R.id.adapter_draw_lots_jieqian_TV, "field 'jieQianTV'");
    target.jieQianTV = finder.castView(view, R.id.adapter_draw_lots_jieqian_TV, "field 'jieQianTV'"); 
    // Both the clickable containers and the arrow images inside them are bound. The adapter hides
    // the containers, and it checks the first image's visibility before expanding.
    view = finder.findRequiredView(source, R.id.adapter_draw_lots_arrow_ll, "field 'mArrowLL'");
    target.mArrowLL = finder.castView(view, R.id.adapter_draw_lots_arrow_ll, "field 'mArrowLL'"); 
    view = finder.findRequiredView(source, R.id.adapter_draw_lots_arrow_iv, "field 'arrowIV'");
    target.arrowIV = finder.castView(view, R.id.adapter_draw_lots_arrow_iv, "field 'arrowIV'"); 
    view = finder.findRequiredView(source, R.id.adapter_draw_lots_arrow2_ll, "field 'mArrow2LL'");
    target.mArrow2LL = finder.castView(view, R.id.adapter_draw_lots_arrow2_ll, "field 'mArrow2LL'"); 
    view = finder.findRequiredView(source, R.id.adapter_draw_lots_arrow2_iv, "field 'arrow2IV'");
    target.arrow2IV = finder.castView(view, R.id.adapter_draw_lots_arrow2_iv, "field 'arrow2IV'"); 
    return unbinder;
  }

  /**
   * Protected factory, so a subclass can return its own unbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the bound holder until unbind, then drops it so a second unbind can be detected.
   */
  protected static class InnerUnbinder<T extends MineDrawLotsAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is null only after a previous unbind, so repeating the call throws instead of
      // silently passing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears all ten fields in the order bind set them. A field added to bind must be added here
     * too.
     */
    protected void unbind(T target) {
      target.rootLL = null;
      target.numTV = null;
      target.titleTV = null;
      target.timeTV = null;
      target.nameTV = null;
      target.jieQianTV = null;
      target.mArrowLL = null;
      target.arrowIV = null;
      target.mArrow2LL = null;
      target.arrow2IV = null;
    }
  }
}
