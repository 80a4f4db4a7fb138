/*
 * Connects five header TextViews and a ListView of the change-rate layout to the fields of a
 * ChangeRateFragment and returns a binding that clears them again. bind finds each required id in
 * the source, casts the view to the field's type and assigns it to the target. FragmentBinding
 * keeps the target until unbind nulls the same six fields.
 */
package com.ellelix.collaboration.fragment.home;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.airport.R;

public class ChangeRateFragment$$ViewBinder<T extends ChangeRateFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    ChangeRateFragment$$ViewBinder.FragmentBinding<T> viewBinding = createBinding(target);
    View view;
    // findRequiredView fails with the quoted field name when an id is missing, so the source must
    // contain all six ids.
    view = finder.findRequiredView(source, R.id.cb_subject, "field 'cbSubject'");
    target.cbSubject = finder.castView(view, R.id.cb_subject, "field 'cbSubject'");
    view = finder.findRequiredView(source, R.id.cb_goal, "field 'cbGoal'");
    target.cbGoal = finder.castView(view, R.id.cb_goal, "field 'cbGoal'");
    view = finder.findRequiredView(source, R.id.cb_actual, "field 'cbActual'");
    target.cbActual = finder.castView(view, R.id.cb_actual, "field 'cbActual'");
    view = finder.findRequiredView(source, R.id.cb_changeRate, "field 'cbChangeRate'");
    target.cbChangeRate = finder.castView(view, R.id.cb_changeRate, "field 'cbChangeRate'");
    view = finder.findRequiredView(source, R.id.cb_dynamic, "field 'cbDynamic'");
    target.cbDynamic = finder.castView(view, R.id.cb_dynamic, "field 'cbDynamic'");
    view = finder.findRequiredView(source, R.id.ChangeRateList, "field 'ChangeRateList'");
    target.ChangeRateList = finder.castView(view, R.id.ChangeRateList, "field 'ChangeRateList'");
    return viewBinding;
  }

  protected ChangeRateFragment$$ViewBinder.FragmentBinding<T> createBinding(T target) {
    return new ChangeRateFragment$$ViewBinder.FragmentBinding<>(target);
  }

  /**
   * Holds the target only from bind until the single allowed unbind.
   */
  protected static class FragmentBinding<T extends ChangeRateFragment> implements Unbinder {
    private T target;

    protected FragmentBinding(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means the fields were already cleared, so a repeat call throws.
      if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(this.target);
      this.target = null;
    }

    /**
     * Clears exactly the six fields that bind assigned.
     */
    protected void clearFields(T target) {
      target.cbSubject = null;
      target.cbGoal = null;
      target.cbActual = null;
      target.cbChangeRate = null;
      target.cbDynamic = null;
      target.ChangeRateList = null;
    }
  }
}
