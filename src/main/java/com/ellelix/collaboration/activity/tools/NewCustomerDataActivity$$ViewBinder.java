/*
 * Binds the views of NewCustomerDataActivity's layout to the activity's fields and wires five of
 * them to its onClick(View). bind looks up each id through the Finder, casts the view to the
 * field's type and assigns it. The clickable views are also recorded on an ActivityUnbinder so
 * their listeners can be removed later. Calling the returned unbinder nulls every bound field and
 * detaches those listeners, and calling it a second time throws.
 */
package com.ellelix.collaboration.activity.tools;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.airport.R;
import com.ellelix.collaboration.weight.PinnedHeaderExpandableListView;
import com.ellelix.collaboration.weight.linechart.SuitLines;
import com.zhy.autolayout.AutoLinearLayout;

public class NewCustomerDataActivity$$ViewBinder<T extends NewCustomerDataActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created first so that each clickable view can be recorded on it as soon as
    // it is found.
    ActivityUnbinder<T> unbinder = createUnbinder(target);
    target.drawerLayout = finder.castView(finder.findRequiredView(source, R.id.drawerLayout, "field 'drawerLayout'"), R.id.drawerLayout, "field 'drawerLayout'");
    target.titleLeft = finder.castView(finder.findRequiredView(source, R.id.title_left, "field 'titleLeft'"), R.id.title_left, "field 'titleLeft'");
    View view;
    // Clickable views go through the shared local so that one instance is cast into the field,
    // saved on the unbinder for later cleanup and given a listener.
    view = finder.findRequiredView(source, R.id.title_leftlinear, "field 'titleLeftlinear' and method 'onClick'");
    target.titleLeftlinear = finder.castView(view, R.id.title_leftlinear, "field 'titleLeftlinear'");
    unbinder.titleLeftlinearView = view;
    // ButterKnife's debouncing listener drops repeated clicks that arrive in quick succession,
    // then passes the view to the activity's single onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.title = finder.castView(finder.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.titlelinear, "field 'titlelinear' and method 'onClick'");
    target.titlelinear = finder.castView(view, R.id.titlelinear, "field 'titlelinear'");
    unbinder.titlelinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rightIv = finder.castView(finder.findRequiredView(source, R.id.rightIv, "field 'rightIv'"), R.id.rightIv, "field 'rightIv'");
    view = finder.findRequiredView(source, R.id.right, "field 'right' and method 'onClick'");
    target.right = finder.castView(view, R.id.right, "field 'right'");
    unbinder.rightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.titleRightSure = finder.castView(finder.findRequiredView(source, R.id.title_rightSure, "field 'titleRightSure'"), R.id.title_rightSure, "field 'titleRightSure'");
    target.mapLinear = finder.castView(finder.findRequiredView(source, R.id.mapLinear, "field 'mapLinear'"), R.id.mapLinear, "field 'mapLinear'");
    // There is no cast here because titleLine is declared as a plain View.
    target.titleLine = finder.findRequiredView(source, R.id.titleLine, "field 'titleLine'");
    target.salesRecycler = finder.castView(finder.findRequiredView(source, R.id.salesRecycler, "field 'salesRecycler'"), R.id.salesRecycler, "field 'salesRecycler'");
    target.dateTv = finder.castView(finder.findRequiredView(source, R.id.dateTv, "field 'dateTv'"), R.id.dateTv, "field 'dateTv'");
    target.lineChart = finder.castView(finder.findRequiredView(source, R.id.lineChart, "field 'lineChart'"), R.id.lineChart, "field 'lineChart'");
    target.itemlinear = finder.castView(finder.findRequiredView(source, R.id.itemlinear, "field 'itemlinear'"), R.id.itemlinear, "field 'itemlinear'");
    target.listRecycler = finder.castView(finder.findRequiredView(source, R.id.listRecycler, "field 'listRecycler'"), R.id.listRecycler, "field 'listRecycler'");
    target.filterExLv = finder.castView(finder.findRequiredView(source, R.id.filterExLv, "field 'filterExLv'"), R.id.filterExLv, "field 'filterExLv'");
    view = finder.findRequiredView(source, R.id.filterReset, "field 'filterReset' and method 'onClick'");
    target.filterReset = finder.castView(view, R.id.filterReset, "field 'filterReset'");
    unbinder.filterResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.filterSure, "field 'filterSure' and method 'onClick'");
    target.filterSure = finder.castView(view, R.id.filterSure, "field 'filterSure'");
    unbinder.filterSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * A subclass binder can override this to return its own unbinder type.
   */
  protected ActivityUnbinder<T> createUnbinder(T target) {
    return new ActivityUnbinder<T>(target);
  }

  /**
   * Holds the target and the five views that received click listeners, because those listeners
   * must be cleared on the views themselves and not only on the fields.
   */
  protected static class ActivityUnbinder<T extends NewCustomerDataActivity> implements Unbinder {
    private T target;

    View titleLeftlinearView;

    View titlelinearView;

    View rightView;

    View filterResetView;

    View filterSureView;

    protected ActivityUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks an unbinder that has already run, so a second unbind fails instead of
      // touching a released activity.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      // Dropping the reference lets the activity be collected and arms the check above.
      target = null;
    }

    /**
     * Each listener is cleared through the saved view reference before the matching field is
     * nulled, so cleanup reaches the originally bound view even if the field was later reassigned.
     */
    protected void unbindViews(T target) {
      target.drawerLayout = null;
      target.titleLeft = null;
      
      titleLeftlinearView.setOnClickListener(null);
      target.titleLeftlinear = null;
      target.title = null;
      
      titlelinearView.setOnClickListener(null);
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
      target.itemlinear = null;
      target.listRecycler = null;
      target.filterExLv = null;
      
      filterResetView.setOnClickListener(null);
      target.filterReset = null;
      
      filterSureView.setOnClickListener(null);
      target.filterSure = null;
    }
  }
}
