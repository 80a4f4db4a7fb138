/*
 * Connects six views of the cost-subject layout to the fields of a CbSubjectFragment and returns
 * an object that later disconnects them. bind looks up each id in the source, casts the view to
 * the field's type and stores it on the target. The returned FragmentBinding keeps the target
 * until unbind nulls those same six fields.
 */
package com.ellelix.collaboration.fragment.home;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.airport.R;
import com.ellelix.collaboration.weight.swipe.RefreshSwipeMenuListView;

public class CbSubjectFragment$$ViewBinder<T extends CbSubjectFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    CbSubjectFragment$$ViewBinder.FragmentBinding<T> viewBinding = createBinding(target);
    View view;
    // findRequiredView fails with the quoted field description when the id is absent, so the
    // source must contain all six ids.
    view = finder.findRequiredView(source, R.id.cb_subject, "field 'cbSubject'");
    target.cbSubject = finder.castView(view, R.id.cb_subject, "field 'cbSubject'");
    view = finder.findRequiredView(source, R.id.cb_goal, "field 'cbGoal'");
    target.cbGoal = finder.castView(view, R.id.cb_goal, "field 'cbGoal'");
    view = finder.findRequiredView(source, R.id.cb_dynamic, "field 'cbDynamic'");
    target.cbDynamic = finder.castView(view, R.id.cb_dynamic, "field 'cbDynamic'");
    view = finder.findRequiredView(source, R.id.cb_change, "field 'cbChange'");
    target.cbChange = finder.castView(view, R.id.cb_change, "field 'cbChange'");
    view = finder.findRequiredView(source, R.id.cb_changeRate, "field 'cbChangeRate'");
    target.cbChangeRate = finder.castView(view, R.id.cb_changeRate, "field 'cbChangeRate'");
    view = finder.findRequiredView(source, R.id.cbSubjectList, "field 'cbSubjectList'");
    target.cbSubjectList = finder.castView(view, R.id.cbSubjectList, "field 'cbSubjectList'");
    return viewBinding;
  }

  protected CbSubjectFragment$$ViewBinder.FragmentBinding<T> createBinding(T target) {
    return new CbSubjectFragment$$ViewBinder.FragmentBinding<>(target);
  }

  /**
   * Holds the target only between bind and unbind, and unbind may run only once.
   */
  protected static class FragmentBinding<T extends CbSubjectFragment> implements Unbinder {
    private T target;

    protected FragmentBinding(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind already ran, so a second call throws instead of passing
      // silently.
      if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(this.target);
      this.target = null;
    }

    /**
     * Lists the same fields that bind assigns, so no bound view is kept after unbind.
     */
    protected void clearFields(T target) {
      target.cbSubject = null;
      target.cbGoal = null;
      target.cbDynamic = null;
      target.cbChange = null;
      target.cbChangeRate = null;
      target.cbSubjectList = null;
    }
  }
}
