/*
 * Connects the cost fragment's five view fields to views in its layout by resource id, and returns
 * an unbinder that holds the fragment. unbind nulls those same five fields and drops the
 * reference, so the views can be released when the fragment's view goes away. Calling unbind a
 * second time throws.
 */
package com.ellelix.collaboration.fragment.cost;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.airport.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class CostCostFragment$$ViewBinder<T extends CostCostFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder comes from createUnbinder, a protected hook a subclass may override to return
    // its own unbinder.
    CostFragmentUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView throws, naming the field, when no view with this id exists in the source,
    // so the layout must contain every id used here.
    target.costAmountTv = finder.castView((View) finder.findRequiredView(source, R.id.costAmountTv, "field 'costAmountTv'"), R.id.costAmountTv, "field 'costAmountTv'");
    target.payedAmountTv = finder.castView((View) finder.findRequiredView(source, R.id.payedAmountTv, "field 'payedAmountTv'"), R.id.payedAmountTv, "field 'payedAmountTv'");
    target.recyclerView = finder.castView((View) finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'"), R.id.recyclerView, "field 'recyclerView'");
    target.nestedScrollView = finder.castView((View) finder.findRequiredView(source, R.id.nestedScrollView, "field 'nestedScrollView'"), R.id.nestedScrollView, "field 'nestedScrollView'");
    target.refreshLayout = finder.castView((View) finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'"), R.id.refreshLayout, "field 'refreshLayout'");
    return unbinder;
  }

  protected CostFragmentUnbinder<T> createUnbinder(T target) {
    return new CostFragmentUnbinder<T>(target);
  }

  protected static class CostFragmentUnbinder<T extends CostCostFragment> implements Unbinder {
    private T target;

    protected CostFragmentUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // Rejects a repeated unbind. The target reference is dropped only after its fields are
      // cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      this.target = null;
    }

    protected void clearFields(T target) {
      target.costAmountTv = null;
      target.payedAmountTv = null;
      target.recyclerView = null;
      target.nestedScrollView = null;
      target.refreshLayout = null;
    }
  }
}
