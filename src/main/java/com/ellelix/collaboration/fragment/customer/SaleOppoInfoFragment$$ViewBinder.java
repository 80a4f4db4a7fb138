/*
 * Wires SaleOppoInfoFragment's edit row: it looks up editLinear by id, stores it in the target and
 * attaches a debouncing click listener that calls the fragment's onClick. The Binding remembers
 * that view so unbind can remove the listener and null the field.
 */
package com.ellelix.collaboration.fragment.customer;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.airport.R;

public class SaleOppoInfoFragment$$ViewBinder<T extends com.ellelix.collaboration.fragment.customer.SaleOppoInfoFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    Binding<T> binding = createBinding(target);
    View view;
    view = finder.findRequiredView(source, R.id.editLinear, "field 'editLinear' and method 'onClick'");
    target.editLinear = finder.castView(view, R.id.editLinear, "field 'editLinear'");
    binding.clickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    return binding;
  }

  protected Binding<T> createBinding(T target) {
    return new Binding<>(target);
  }

  protected static class Binding<T extends com.ellelix.collaboration.fragment.customer.SaleOppoInfoFragment> implements Unbinder {
    private T target;

    View clickView;

    protected Binding(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // Unbinding twice throws, since target is nulled after the first clear.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      this.target = null;
    }

    protected void clearFields(T target) {
      // Removing the listener drops the listener's reference to the fragment along with the field.
      this.clickView.setOnClickListener(null);
      target.editLinear = null;
    }
  }
}
