/*
 * Wires DistributeActivity's view fields to layout views by id and sends clicks on the left title
 * bar, the right title bar and the new-project row to its onClick(View). The returned unbinder
 * later removes those listeners and nulls the fields. bind finds each required view in source
 * through the Finder, casts it to the field's type and assigns it to the target. It also keeps the
 * three clickable views on the unbinder so their listeners can still be reached at unbind time.
 * unbind works once per bind; a second call finds the target cleared and throws.
 */
package com.ellelix.collaboration.activity.customer;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.airport.R;

/**
 * Generic over T, so any subclass of DistributeActivity gets the same bindings.
 */
public class DistributeActivity$$ViewBinder<T extends DistributeActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so that each clickable view can be stored on it as soon as it
    // is found.
    DistributeActivityUnbinder<T> unbinder = createUnbinder(target);
    target.titleLeft = finder.castView(finder.findRequiredView(source, R.id.title_left, "field 'titleLeft'"), R.id.title_left, "field 'titleLeft'");
    // The found View is held in a local because it serves both the field and the click listener;
    // the same local is reused for the other two clickable rows.
    View view = finder.findRequiredView(source, R.id.title_leftlinear, "field 'titleLeftlinear' and method 'onClick'");
    target.titleLeftlinear = finder.castView(view, R.id.title_leftlinear, "field 'titleLeftlinear'");
    unbinder.titleLeftlinearView = view;
    // DebouncingOnClickListener hands the click to doClick. All three listeners call the same
    // onClick, which branches on the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.titleText = finder.castView(finder.findRequiredView(source, R.id.title_Text, "field 'titleText'"), R.id.title_Text, "field 'titleText'");
    target.titleRight = finder.castView(finder.findRequiredView(source, R.id.title_right, "field 'titleRight'"), R.id.title_right, "field 'titleRight'");
    view = finder.findRequiredView(source, R.id.title_rightlinear, "field 'titleRightlinear' and method 'onClick'");
    target.titleRightlinear = finder.castView(view, R.id.title_rightlinear, "field 'titleRightlinear'");
    unbinder.titleRightlinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.customerTv = finder.castView(finder.findRequiredView(source, R.id.customerTv, "field 'customerTv'"), R.id.customerTv, "field 'customerTv'");
    target.oldProject = finder.castView(finder.findRequiredView(source, R.id.oldProject, "field 'oldProject'"), R.id.oldProject, "field 'oldProject'");
    target.oldGroup = finder.castView(finder.findRequiredView(source, R.id.oldGroup, "field 'oldGroup'"), R.id.oldGroup, "field 'oldGroup'");
    target.oldsale = finder.castView(finder.findRequiredView(source, R.id.oldsale, "field 'oldsale'"), R.id.oldsale, "field 'oldsale'");
    target.newProject = finder.castView(finder.findRequiredView(source, R.id.newProject, "field 'newProject'"), R.id.newProject, "field 'newProject'");
    view = finder.findRequiredView(source, R.id.newProjectLinear, "field 'newProjectLinear' and method 'onClick'");
    target.newProjectLinear = finder.castView(view, R.id.newProjectLinear, "field 'newProjectLinear'");
    unbinder.newProjectLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.topLinear = finder.castView(finder.findRequiredView(source, R.id.topLinear, "field 'topLinear'"), R.id.topLinear, "field 'topLinear'");
    target.groupLv = finder.castView(finder.findRequiredView(source, R.id.groupLv, "field 'groupLv'"), R.id.groupLv, "field 'groupLv'");
    target.saleLv = finder.castView(finder.findRequiredView(source, R.id.saleLv, "field 'saleLv'"), R.id.saleLv, "field 'saleLv'");
    return unbinder;
  }

  /**
   * A subclass binder can override this to return an unbinder that clears more fields.
   */
  protected DistributeActivityUnbinder<T> createUnbinder(T target) {
    return new DistributeActivityUnbinder<>(target);
  }

  /**
   * Holds the target and the clickable views, so unbind can still reach them after bind has
   * returned.
   */
  protected static class DistributeActivityUnbinder<T extends DistributeActivity> implements Unbinder {
    private T target;

    View titleLeftlinearView;

    View titleRightlinearView;

    View newProjectLinearView;

    protected DistributeActivityUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks a finished unbind, so a repeated call fails at once instead of
      // touching cleared views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      target = null;
    }

    protected void clearViews(T target) {
      target.titleLeft = null;
      // The listener is removed through the view stored at bind time, because the matching target
      // field is nulled on the next line.
      titleLeftlinearView.setOnClickListener(null);
      target.titleLeftlinear = null;
      target.titleText = null;
      target.titleRight = null;
      titleRightlinearView.setOnClickListener(null);
      target.titleRightlinear = null;
      target.customerTv = null;
      target.oldProject = null;
      target.oldGroup = null;
      target.oldsale = null;
      target.newProject = null;
      newProjectLinearView.setOnClickListener(null);
      target.newProjectLinear = null;
      target.topLinear = null;
      target.groupLv = null;
      target.saleLv = null;
    }
  }
}
