/*
 * Binds a CusPhaseFragment's phase list by id to its phaseLv field and returns an unbinder that
 * clears the field again. No click listener is attached here, so the unbinder holds only the
 * target. unbind throws IllegalStateException if it is called a second time.
 */
package com.ellelix.collaboration.fragment.customer;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.airport.R;

public class CusPhaseFragment$$ViewBinder<T extends CusPhaseFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    CusPhaseViewUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.phaseLv, "field 'phaseLv'");
    target.phaseLv = finder.castView(view, R.id.phaseLv, "field 'phaseLv'");
    return unbinder;
  }

  protected CusPhaseViewUnbinder<T> createUnbinder(T target) {
    return new CusPhaseViewUnbinder<T>(target);
  }

  protected static class CusPhaseViewUnbinder<T extends CusPhaseFragment> implements Unbinder {
    private T target;

    protected CusPhaseViewUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      T target = this.target;
      // The target is nulled after the first unbind, so any repeat fails here instead of clearing
      // the field again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindFields(target);
      this.target = null;
    }

    protected void unbindFields(T target) {
      target.phaseLv = null;
    }
  }
}
