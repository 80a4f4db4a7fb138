/*
 * Looks up the month plan urge fragment's list and refresh views in a given source and stores them
 * in its fields. It returns a BindingReleaser that later sets both fields back to null.
 */
package com.ellelix.collaboration.fragment.monthplan;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.airport.R;

public class MonthPlanUrgeFragment$$ViewBinder<T extends MonthPlanUrgeFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    Unbinder unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails if no view has this id, and the quoted field text is used only to
    // describe that failure. castView then assigns the view to the field's type.
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    return unbinder;
  }

  protected BindingReleaser<T> createUnbinder(T target) {
    return new BindingReleaser<T>(target);
  }

  protected static class BindingReleaser<T extends MonthPlanUrgeFragment> implements Unbinder {
    private T target;

    protected BindingReleaser(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call throws, because the first one cleared target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      target = null;
    }

    protected void clearViews(T target) {
      target.recyclerView = null;
      target.refreshLayout = null;
    }
  }
}
