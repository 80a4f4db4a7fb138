/*
 * Binds the views of a CustomerTraceReportActivity to its fields and routes clicks on five of them
 * to the activity's single onClick(View). bind looks up each view in the source through the
 * Finder, casts it to the field's type and assigns it. For each clickable view it also records the
 * view in the unbinder and attaches a DebouncingOnClickListener. The returned ActivityUnbinder
 * keeps those five views so that unbind can detach their listeners and null every bound field. It
 * works only once: a second unbind throws.
 */
package com.ellelix.collaboration.activity.tools;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.airport.R;
import com.ellelix.collaboration.weight.PinnedHeaderExpandableListView;
import com.ellelix.collaboration.weight.linechart.SuitLines;
import com.zhy.autolayout.AutoLinearLayout;

/**
 * The type bound T may be the activity or a subclass of it, so one binder serves both.
 */
public class CustomerTraceReportActivity$$ViewBinder<T extends CustomerTraceReportActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so that each clickable view can be stored in it as
    // soon as it is found.
    ActivityUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // A required lookup fails with an error naming the quoted field instead of leaving the field
    // null, so the layout must contain every id below.
    view = finder.findRequiredView(source, R.id.title_left, "field 'titleLeft'");
    target.titleLeft = finder.castView(view, R.id.title_left, "field 'titleLeft'");
    // The description names both the field and the click method because this one view serves both
    // bindings.
    view = finder.findRequiredView(source, R.id.title_leftlinear, "field 'titleLeftlinear' and method 'onClick'");
    target.titleLeftlinear = finder.castView(view, R.id.title_leftlinear, "field 'titleLeftlinear'");
    // The raw view is kept apart from the target field because unbind nulls the field but still
    // needs the view to remove its listener.
    unbinder.titleLeftView = view;
    // The debouncing listener drops clicks that arrive in rapid succession, so a double tap
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five listeners forward to the same onClick, which tells the views apart by id.
        target.onClick(p0);
      }
    });
    // The fully qualified R names the same class as the imported R.
    view = finder.findRequiredView(source, com.ellelix.airport.R.id.title, "field 'title'");
    target.title = finder.castView(view, com.ellelix.airport.R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.titlelinear, "field 'titlelinear' and method 'onClick'");
    target.titlelinear = finder.castView(view, R.id.titlelinear, "field 'titlelinear'");
    unbinder.titleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rightIv, "field 'rightIv'");
    target.rightIv = finder.castView(view, R.id.rightIv, "field 'rightIv'");
    view = finder.findRequiredView(source, com.ellelix.airport.R.id.right, "field 'right' and method 'onClick'");
    target.right = finder.castView(view, com.ellelix.airport.R.id.right, "field 'right'");
    unbinder.rightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_rightSure, "field 'titleRightSure'");
    target.titleRightSure = finder.castView(view, R.id.title_rightSure, "field 'titleRightSure'");
    view = finder.findRequiredView(source, R.id.mapLinear, "field 'mapLinear'");
    target.mapLinear = finder.castView(view, R.id.mapLinear, "field 'mapLinear'");
    view = finder.findRequiredView(source, R.id.titleLine, "field 'titleLine'");
    // titleLine is declared as a plain View, so the found view is assigned without a cast.
    target.titleLine = view;
    view = finder.findRequiredView(source, R.id.salesRecycler, "field 'salesRecycler'");
    target.salesRecycler = finder.castView(view, R.id.salesRecycler, "field 'salesRecycler'");
    view = finder.findRequiredView(source, R.id.dateTv, "field 'dateTv'");
    target.dateTv = finder.castView(view, R.id.dateTv, "field 'dateTv'");
    view = finder.findRequiredView(source, R.id.lineChart, "field 'lineChart'");
    target.lineChart = finder.castView(view, R.id.lineChart, "field 'lineChart'");
    view = finder.findRequiredView(source, R.id.customerChart, "field 'customerChart'");
    target.customerChart = finder.castView(view, R.id.customerChart, "field 'customerChart'");
    view = finder.findRequiredView(source, R.id.filterExLv, "field 'filterExLv'");
    target.filterExLv = finder.castView(view, R.id.filterExLv, "field 'filterExLv'");
    view = finder.findRequiredView(source, R.id.filterReset, "field 'filterReset' and method 'onClick'");
    target.filterReset = finder.castView(view, R.id.filterReset, "field 'filterReset'");
    unbinder.resetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.filterSure, "field 'filterSure' and method 'onClick'");
    target.filterSure = finder.castView(view, R.id.filterSure, "field 'filterSure'");
    unbinder.sureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.drawerLayout, "field 'drawerLayout'");
    target.drawerLayout = finder.castView(view, R.id.drawerLayout, "field 'drawerLayout'");
    // The caller keeps this unbinder and calls unbind when the views are torn down.
    return unbinder;
  }

  /**
   * Subclass binders can override this to supply their own unbinder subclass that clears extra
   * fields.
   */
  protected ActivityUnbinder<T> createUnbinder(T target) {
    return new ActivityUnbinder<T>(target);
  }

  /**
   * Holds the target and the five clickable views until unbind releases them.
   */
  protected static class ActivityUnbinder<T extends CustomerTraceReportActivity> implements Unbinder {
    private T target;

    View titleLeftView;

    View titleView;

    View rightView;

    View resetView;

    View sureView;

    protected ActivityUnbinder(T target) {
      this.target = target;
    }
    @Override
    public final void unbind() {
      // A null target means unbind has already run, so a second call fails instead of touching
      // cleared fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Dropping the target lets the activity be collected and arms the guard above.
      target = null;
    }

    protected void unbind(T target) {
      target.titleLeft = null;
      // Each listener is cleared on the stored view, not the target field, because the field may
      // already be null.
      titleLeftView.setOnClickListener(null);
      target.titleLeftlinear = null;
      target.title = null;
      titleView.setOnClickListener(null);
      target.titlelinear = null;
      target.rightIv = null;
      rightView.setOnClickListener(null);
      target.right = null;
      target.titleRightSure = null;
      target.mapLinear = null;
      target.titleLine = null;
      target.salesRecycler = null;
      target.dateTv = null;
      target.lineChart = null;
      target.customerChart = null;
      target.filterExLv = null;
      resetView.setOnClickListener(null);
      target.filterReset = null;
      sureView.setOnClickListener(null);
      target.filterSure = null;
      target.drawerLayout = null;
    }
  }
}
