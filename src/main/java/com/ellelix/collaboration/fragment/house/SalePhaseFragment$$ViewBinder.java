/*
 * Binds the phaseLv list view of a SalePhaseFragment from a source view, and returns an unbinder
 * that clears that field again.
 */
package com.ellelix.collaboration.fragment.house;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.airport.R;

public class SalePhaseFragment$$ViewBinder<T extends SalePhaseFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    FragmentUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws when the id is absent, so the fragment's layout must contain
    // R.id.phaseLv.
    view = finder.findRequiredView(source, R.id.phaseLv, "field 'phaseLv'");
    target.phaseLv = finder.castView(view, R.id.phaseLv, "field 'phaseLv'");
    return unbinder;
  }

  protected FragmentUnbinder<T> createUnbinder(T target) {
    return new FragmentUnbinder<T>(target);
  }

  protected static class FragmentUnbinder<T extends SalePhaseFragment> implements Unbinder {
    private T target;

    protected FragmentUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }

    protected void releaseViews(T target) {
      target.phaseLv = null;
    }
  }
}
