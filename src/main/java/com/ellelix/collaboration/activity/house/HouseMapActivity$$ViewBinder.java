/*
 * Binds the map screen's views and click handlers onto a HouseMapActivity, and returns an object
 * that later clears them. bind looks up each required view by resource id through the Finder and
 * casts it into the matching target field. For each of the six clickable containers it also stores
 * the view in the unbinder and installs a listener that forwards to target.onClick. The returned
 * unbinder may be used once: unbind clears every field and listener, then drops its target, so a
 * second call throws IllegalStateException.
 */
package com.ellelix.collaboration.activity.house;

import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.baidu.mapapi.map.MapView;
import com.ellelix.airport.R;
import com.ellelix.collaboration.weight.PinnedHeaderExpandableListView;

public class HouseMapActivity$$ViewBinder<T extends HouseMapActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so each clickable view can be recorded in it as it is bound;
    // clearViews needs those references to remove the listeners.
    HouseMapUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails, quoting this description, when the id is not found in source, so
    // every view listed here must exist in the layout.
    target.titleLeft = finder.castView(finder.findRequiredView(source, R.id.title_left, "field 'titleLeft'"), R.id.title_left, "field 'titleLeft'");
    view = finder.findRequiredView(source, R.id.title_leftlinear, "field 'titleLeftlinear' and method 'onClick'");
    target.titleLeftlinear = finder.castView(view, R.id.title_leftlinear, "field 'titleLeftlinear'");
    unbinder.titleLeftlinearView = view;
    // ButterKnife's debouncing listener filters near-simultaneous repeat clicks before calling
    // doClick; all six listeners share target.onClick, which dispatches on view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.title = finder.castView(finder.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.titlelinear, "field 'titlelinear' and method 'onClick'");
    target.titlelinear = finder.castView(view, R.id.titlelinear, "field 'titlelinear'");
    unbinder.titlelinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.rightIv = finder.castView(finder.findRequiredView(source, R.id.rightIv, "field 'rightIv'"), R.id.rightIv, "field 'rightIv'");
    view = finder.findRequiredView(source, R.id.right, "field 'right' and method 'onClick'");
    target.right = finder.castView(view, R.id.right, "field 'right'");
    unbinder.rightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.mapView = finder.castView(finder.findRequiredView(source, R.id.mapView, "field 'mapView'"), R.id.mapView, "field 'mapView'");
    view = finder.findRequiredView(source, R.id.rentalTypeIv, "field 'rentalTypeIv' and method 'onClick'");
    target.rentalTypeIv = finder.castView(view, R.id.rentalTypeIv, "field 'rentalTypeIv'");
    unbinder.rentalTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.filterExLv = finder.castView(finder.findRequiredView(source, R.id.filterExLv, "field 'filterExLv'"), R.id.filterExLv, "field 'filterExLv'");
    view = finder.findRequiredView(source, R.id.filterReset, "field 'filterReset' and method 'onClick'");
    target.filterReset = finder.castView(view, R.id.filterReset, "field 'filterReset'");
    unbinder.filterResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.filterSure, "field 'filterSure' and method 'onClick'");
    target.filterSure = finder.castView(view, R.id.filterSure, "field 'filterSure'");
    unbinder.filterSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.drawerLayout = finder.castView(finder.findRequiredView(source, R.id.drawerLayout, "field 'drawerLayout'"), R.id.drawerLayout, "field 'drawerLayout'");
    return unbinder;
  }

  /**
   * Protected factory so a subclass binder can supply its own unbinder, for example one whose
   * clearViews also clears extra fields.
   */
  protected HouseMapUnbinder<T> createUnbinder(T target) {
    return new HouseMapUnbinder<T>(target);
  }

  /**
   * Keeps the target plus the views that received listeners, so unbind can detach those listeners
   * without reading them back from the target.
   */
  protected static class HouseMapUnbinder<T extends HouseMapActivity> implements Unbinder {
    private T target;

    View titleLeftlinearView;

    View titlelinearView;

    View rightView;

    View rentalTypeView;

    View filterResetView;

    View filterSureView;

    protected HouseMapUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // A null target means unbind already ran; a repeat call is rejected instead of silently
      // ignored.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      clearViews(target);

      // Dropping the reference releases the activity and marks the bindings as cleared.
      this.target = null;
    }

    /**
     * Listeners are removed through the views held here, so the activity's fields can be nulled in
     * any order.
     */
    protected void clearViews(T target) {
      target.titleLeft = null;
      titleLeftlinearView.setOnClickListener(null);
      target.titleLeftlinear = null;
      target.title = null;
      titlelinearView.setOnClickListener(null);
      target.titlelinear = null;
      target.rightIv = null;
      rightView.setOnClickListener(null);
      target.right = null;
      target.mapView = null;
      rentalTypeView.setOnClickListener(null);
      target.rentalTypeIv = null;
      target.filterExLv = null;
      filterResetView.setOnClickListener(null);
      target.filterReset = null;
      filterSureView.setOnClickListener(null);
      target.filterSure = null;
      target.drawerLayout = null;
    }
  }
}
