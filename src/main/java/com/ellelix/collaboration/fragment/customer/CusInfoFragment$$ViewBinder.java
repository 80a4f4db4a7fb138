/*
 * Binds a CusInfoFragment's edit row by id to its editLinear field and sends debounced clicks on
 * it to the fragment's onClick. The unbinder keeps that view so unbind can remove the click
 * listener before clearing the field. Calling unbind twice throws IllegalStateException, because
 * the target is cleared after the first call.
 */
package com.ellelix.collaboration.fragment.customer;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.airport.R;

public class CusInfoFragment$$ViewBinder<T extends CusInfoFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    CusInfoViewUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.editLinear, "field 'editLinear' and method 'onClick'");
    target.editLinear = finder.castView(view, R.id.editLinear, "field 'editLinear'");
    // The unbinder keeps its own reference to the row instead of reading it back from the fragment
    // when it detaches the listener.
    unbinder.view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick();
      }
    });
    return unbinder;
  }

  protected CusInfoViewUnbinder<T> createUnbinder(T target) {
    return new CusInfoViewUnbinder<T>(target);
  }

  protected static class CusInfoViewUnbinder<T extends CusInfoFragment> implements Unbinder {
    private T target;

    View view;

    protected CusInfoViewUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindFields(target);
      this.target = null;
    }

    protected void unbindFields(T target) {
      view.setOnClickListener(null);
      target.editLinear = null;
    }
  }
}
