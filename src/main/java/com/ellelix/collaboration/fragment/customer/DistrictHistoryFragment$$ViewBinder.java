/*
 * Binds the three views DistrictHistoryFragment needs, the list, the refresh layout and the
 * empty-state text, by looking each up by resource id in source and casting it into the target's
 * package-private field. The returned Binding keeps the target so unbind can null those fields
 * again.
 */
package com.ellelix.collaboration.fragment.customer;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.airport.R;

public class DistrictHistoryFragment$$ViewBinder<T extends com.ellelix.collaboration.fragment.customer.DistrictHistoryFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    Binding<T> binding = createBinding(target);
    View view;
    // findRequiredView fails with the given description when the id is absent, so all three ids
    // must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.districtLv, "field 'districtLv'");
    target.districtLv = finder.castView(view, R.id.districtLv, "field 'districtLv'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
    target.emptyView = finder.castView(view, R.id.emptyView, "field 'emptyView'");
    return binding;
  }

  protected Binding<T> createBinding(T target) {
    return new Binding<>(target);
  }

  protected static class Binding<T extends com.ellelix.collaboration.fragment.customer.DistrictHistoryFragment> implements Unbinder {
    private T target;

    protected Binding(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // A second unbind throws rather than passing quietly, because target is set to null after
      // the first clear.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      this.target = null;
    }

    protected void clearFields(T target) {
      target.districtLv = null;
      target.refreshLayout = null;
      target.emptyView = null;
    }
  }
}
