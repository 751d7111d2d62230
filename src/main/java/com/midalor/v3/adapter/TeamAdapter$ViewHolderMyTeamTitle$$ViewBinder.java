/*
 * Binds the two text views of the my-teams header row into a TeamAdapter.ViewHolderMyTeamTitle and
 * returns an Unbinder that nulls them again, throwing if asked to unbind twice.
 */
package com.midalor.v3.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.midalor.R;

public class TeamAdapter$ViewHolderMyTeamTitle$$ViewBinder<T extends TeamAdapter.ViewHolderMyTeamTitle> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // These ids are the same ones the recommended-teams header binder uses, so both header layouts
    // must carry views under them; a missing one throws here.
    view = finder.findRequiredView(source, R.id.adapter_team_type_TV, "field 'titlteTV'");
    target.titlteTV = finder.castView(view, R.id.adapter_team_type_TV, "field 'titlteTV'");
    view = finder.findRequiredView(source, R.id.adapter_team_all_TV, "field 'allTV'");
    target.allTV = finder.castView(view, R.id.adapter_team_all_TV, "field 'allTV'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends TeamAdapter.ViewHolderMyTeamTitle> implements Unbinder {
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
      // Exactly the fields bind filled are cleared, so the holder keeps no view references after
      // unbinding.
      target.titlteTV = null;
      target.allTV = null;
    }
  }
}
