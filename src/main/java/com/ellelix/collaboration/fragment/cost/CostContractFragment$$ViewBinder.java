/*
 * Connects the contract fragment's view fields to views in its layout, and later disconnects them.
 * bind looks up five views by resource id in the given source, casts each to its field's type and
 * stores it on the target. It then returns an unbinder that holds the target. Calling unbind on
 * that unbinder nulls the same five fields, so the views can be released once the fragment's view
 * is gone.
 */
package com.ellelix.collaboration.fragment.cost;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.github.mikephil.charting.charts.BarChart;
import com.ellelix.airport.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class CostContractFragment$$ViewBinder<T extends CostContractFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is made through createUnbinder, a protected hook that a subclass can override
    // to return its own unbinder type.
    ContractFragmentUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView throws when the source has no view with this id, naming the field in the
    // message, so every id here must exist in the inflated layout.
    target.contractNumberTv = finder.castView((View) finder.findRequiredView(source, R.id.contractNumberTv, "field 'contractNumberTv'"), R.id.contractNumberTv, "field 'contractNumberTv'");
    target.barChart = finder.castView((View) finder.findRequiredView(source, R.id.barChart, "field 'barChart'"), R.id.barChart, "field 'barChart'");
    target.recyclerView = finder.castView((View) finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'"), R.id.recyclerView, "field 'recyclerView'");
    target.nestedScrollView = finder.castView((View) finder.findRequiredView(source, R.id.nestedScrollView, "field 'nestedScrollView'"), R.id.nestedScrollView, "field 'nestedScrollView'");
    target.refreshLayout = finder.castView((View) finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'"), R.id.refreshLayout, "field 'refreshLayout'");
    return unbinder;
  }

  protected ContractFragmentUnbinder<T> createUnbinder(T target) {
    return new ContractFragmentUnbinder<T>(target);
  }

  protected static class ContractFragmentUnbinder<T extends CostContractFragment> implements Unbinder {
    private T target;

    protected ContractFragmentUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // A second unbind throws. The target is set to null only after its fields have been cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      this.target = null;
    }

    protected void clearFields(T target) {
      target.contractNumberTv = null;
      target.barChart = null;
      target.recyclerView = null;
      target.nestedScrollView = null;
      target.refreshLayout = null;
    }
  }
}
