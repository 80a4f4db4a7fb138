/*
 * Binds the fragment's interestRecycler from a given source and returns a BindingReleaser that
 * clears the field on unbind. InterestFragment.onCreateView triggers it through ButterKnife.bind.
 */
package com.ellelix.collaboration.fragment.tools;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.airport.R;

public class InterestFragment$$ViewBinder<T extends InterestFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    Unbinder unbinder = createUnbinder(target);
    View view;
    // The required lookup fails when the id is absent, and the field text appears only in that
    // failure. castView assigns the result to the field's type.
    view = finder.findRequiredView(source, R.id.interestRecycler, "field 'interestRecycler'");
    target.interestRecycler = finder.castView(view, R.id.interestRecycler, "field 'interestRecycler'");
    return unbinder;
  }

  protected BindingReleaser<T> createUnbinder(T target) {
    return new BindingReleaser<T>(target);
  }

  protected static class BindingReleaser<T extends InterestFragment> implements Unbinder {
    private T target;

    protected BindingReleaser(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws because target is already null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      target = null;
    }

    protected void clearViews(T target) {
      target.interestRecycler = null;
    }
  }
}
