/*
 * Fills a MonthPlanFeedBackFragment's recyclerView and refreshLayout fields with views found by id
 * in the given source. It returns an unbinder that keeps the fragment until unbind nulls both
 * fields again. The fragment must not use either field before bind, and a second unbind throws.
 */
package com.ellelix.collaboration.fragment.monthplan;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.airport.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class MonthPlanFeedBackFragment$$ViewBinder<T extends MonthPlanFeedBackFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    BoundUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The finder casts each view to the field's type. The quoted text names the field in any error
    // about a missing or mistyped view.
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    return unbinder;
  }

  protected BoundUnbinder<T> createUnbinder(T target) {
    return new BoundUnbinder<T>(target);
  }

  /**
   * Keeps the target only until unbind. Nulling it afterwards is what makes a repeat unbind throw
   * IllegalStateException.
   */
  protected static class BoundUnbinder<T extends MonthPlanFeedBackFragment> implements Unbinder {
    private T target;

    protected BoundUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    protected void clearFields(T target) {
      target.recyclerView = null;
      target.refreshLayout = null;
    }
  }
}
