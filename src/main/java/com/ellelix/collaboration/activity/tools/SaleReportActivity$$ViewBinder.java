/*
 * Binds the views of the sale report layout into the fields of a SaleReportActivity and sends
 * clicks on five of them to the activity's onClick. Each view is looked up by id with
 * findRequiredView and cast to its field's type with castView. For each clickable view, the raw
 * view is also stored in the unbinder so its listener can be detached later. The returned
 * ActivityUnbinder keeps the target until unbind nulls every field and listener, and a second
 * unbind throws IllegalStateException. createUnbinder is a protected hook that lets a subclass
 * supply its own unbinder type.
 */
package com.ellelix.collaboration.activity.tools;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.airport.R;

public class SaleReportActivity$$ViewBinder<T extends SaleReportActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so the clickable views can be recorded on it as
    // they are bound.
    ActivityUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is absent from source, and the quoted text names the
    // member in that failure message.
    view = finder.findRequiredView(source, R.id.drawerLayout, "field 'drawerLayout'");
    target.drawerLayout = finder.castView(view, R.id.drawerLayout, "field 'drawerLayout'");
    view = finder.findRequiredView(source, R.id.title_left, "field 'titleLeft'");
    target.titleLeft = finder.castView(view, R.id.title_left, "field 'titleLeft'");
    // The description names both the field and onClick because this one view backs a field binding
    // and a click binding.
    view = finder.findRequiredView(source, R.id.title_leftlinear, "field 'titleLeftlinear' and method 'onClick'");
    target.titleLeftlinear = finder.castView(view, R.id.title_leftlinear, "field 'titleLeftlinear'");
    // The view is kept on the unbinder so its listener can still be removed when the target's
    // field is nulled.
    unbinder.titleLeftLinearView = view;
    // The debouncing listener drops extra clicks that arrive before the previous click has been
    // processed, so a double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // All five listeners call the same onClick, which tells the views apart by id, so target
        // has to be final to be captured here.
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.titlelinear, "field 'titlelinear' and method 'onClick'");
    target.titlelinear = finder.castView(view, R.id.titlelinear, "field 'titlelinear'");
    unbinder.titleLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.rightIv, "field 'rightIv'");
    target.rightIv = finder.castView(view, R.id.rightIv, "field 'rightIv'");
    view = finder.findRequiredView(source, R.id.right, "field 'right' and method 'onClick'");
    target.right = finder.castView(view, R.id.right, "field 'right'");
    unbinder.rightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.title_rightSure, "field 'titleRightSure'");
    target.titleRightSure = finder.castView(view, R.id.title_rightSure, "field 'titleRightSure'");
    view = finder.findRequiredView(source, R.id.mapLinear, "field 'mapLinear'");
    target.mapLinear = finder.castView(view, R.id.mapLinear, "field 'mapLinear'");
    view = finder.findRequiredView(source, R.id.titleLine, "field 'titleLine'");
    // titleLine is declared as a plain View, so the found view is stored without a cast.
    target.titleLine = view;
    view = finder.findRequiredView(source, R.id.containerLinear, "field 'containerLinear'");
    target.containerLinear = finder.castView(view, R.id.containerLinear, "field 'containerLinear'");
    view = finder.findRequiredView(source, R.id.filterExLv, "field 'filterExLv'");
    target.filterExLv = finder.castView(view, R.id.filterExLv, "field 'filterExLv'");
    view = finder.findRequiredView(source, R.id.filterReset, "field 'filterReset' and method 'onClick'");
    target.filterReset = finder.castView(view, R.id.filterReset, "field 'filterReset'");
    unbinder.filterResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.filterSure, "field 'filterSure' and method 'onClick'");
    target.filterSure = finder.castView(view, R.id.filterSure, "field 'filterSure'");
    unbinder.filterSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    return unbinder;
  }

  protected ActivityUnbinder<T> createUnbinder(T target) {
    return new ActivityUnbinder<T>(target);
  }

  /**
   * Holds a strong reference to the activity until unbind, plus the five clickable views whose
   * listeners it must clear.
   */
  protected static class ActivityUnbinder<T extends SaleReportActivity> implements Unbinder {
    private T target;

    /**
     * These view fields are package-private so bind can fill them directly, and unbind reads them
     * back.
     */
    View titleLeftLinearView;

    View titleLinearView;

    View rightView;

    View filterResetView;

    View filterSureView;

    protected ActivityUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Subclasses override the protected unbind(T) to clear extra bindings, while this final
      // method keeps the once-only check.
      unbind(target);
      // Clearing target after the work makes any later call hit the IllegalStateException above.
      this.target = null;
    }

    protected void unbind(T target) {
      target.drawerLayout = null;
      target.titleLeft = null;
      // Each listener is removed through the view stored at bind time and not through the
      // activity's field, which is nulled on the next line.
      titleLeftLinearView.setOnClickListener(null);
      target.titleLeftlinear = null;
      target.title = null;
      titleLinearView.setOnClickListener(null);
      target.titlelinear = null;
      target.rightIv = null;
      rightView.setOnClickListener(null);
      target.right = null;
      target.titleRightSure = null;
      target.mapLinear = null;
      target.titleLine = null;
      target.containerLinear = null;
      target.filterExLv = null;
      filterResetView.setOnClickListener(null);
      target.filterReset = null;
      filterSureView.setOnClickListener(null);
      target.filterSure = null;
    }
  }
}
