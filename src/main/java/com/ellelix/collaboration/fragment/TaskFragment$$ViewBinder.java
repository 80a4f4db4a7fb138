/*
 * Binds five views of a TaskFragment from a source by resource id and returns an unbinder that can
 * null them again. bind looks up each required view through the Finder, casts it to the field's
 * type and assigns it on the target. createUnbinder is the protected hook that supplies the
 * unbinder. Unbinding may happen only once, because the unbinder drops its target after clearing.
 */
package com.ellelix.collaboration.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.airport.R;

public class TaskFragment$$ViewBinder<T extends TaskFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is made first and holds the target; the description string passed with each id
    // names the field in the Finder's error when a required view is missing.
    TaskFragmentUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.title_leftlinear, "field 'titleLeftlinear'");
    target.titleLeftlinear = finder.castView(view, R.id.title_leftlinear, "field 'titleLeftlinear'");
    view = finder.findRequiredView(source, R.id.title_Text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_Text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.title_right, "field 'titleRight'");
    target.titleRight = finder.castView(view, R.id.title_right, "field 'titleRight'");
    view = finder.findRequiredView(source, R.id.title_rightlinear, "field 'titleRightlinear'");
    target.titleRightlinear = finder.castView(view, R.id.title_rightlinear, "field 'titleRightlinear'");
    view = finder.findRequiredView(source, R.id.fragmentContainer, "field 'fragmentContainer'");
    target.fragmentContainer = finder.castView(view, R.id.fragmentContainer, "field 'fragmentContainer'");
    return unbinder;
  }

  /**
   * Protected factory, so a subclass binder can return an unbinder that overrides clearFields to
   * clear more fields.
   */
  protected TaskFragmentUnbinder<T> createUnbinder(T target) {
    return new TaskFragmentUnbinder<>(target);
  }

  protected static class TaskFragmentUnbinder<T extends TaskFragment> implements Unbinder {
    private T target;

    protected TaskFragmentUnbinder(T target) {
      this.target = target;
    }

    /**
     * Copies the target to a local, rejects a second call with IllegalStateException, clears the
     * fields, and then drops the reference so the unbinder no longer holds the fragment.
     */
    @Override public final void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      clearFields(target);

      this.target = null;
    }

    protected void clearFields(T target) {
      target.titleLeftlinear = null;
      target.titleText = null;
      target.titleRight = null;
      target.titleRightlinear = null;
      target.fragmentContainer = null;
    }
  }
}
