/*
 * Binds HouseDataActivity's view fields to views found by resource id in the source, and routes
 * clicks on nine of those views to the activity's onClick. For each binding, bind looks up a
 * required view and casts it into the target field. Each clickable view is also stored on the
 * unbinder, so its listener can be removed later. The returned unbinder clears all of this once,
 * and a second unbind call throws.
 */
package com.ellelix.collaboration.activity.house;

import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.airport.R;
import com.ellelix.collaboration.weight.PinnedHeaderExpandableListView;

public class HouseDataActivity$$ViewBinder<T extends HouseDataActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any lookup so that each clickable view can be recorded on it
    // as soon as it is found.
    ActivityUnbinder<T> unbinder = createUnbinder(target);
    target.titleLeft = finder.castView(finder.findRequiredView(source, R.id.title_left, "field 'titleLeft'"), R.id.title_left, "field 'titleLeft'");
    // This one local is reused for every view that needs both a field and a click listener; the
    // plain fields are looked up inline instead.
    View view;
    // The description names both the field and the onClick method, so a missing view is reported
    // against both bindings.
    view = finder.findRequiredView(source, R.id.title_leftlinear, "field 'titleLeftlinear' and method 'onClick'");
    target.titleLeftlinear = finder.castView(view, R.id.title_leftlinear, "field 'titleLeftlinear'");
    unbinder.titleLeftlinearView = view;
    // The debouncing listener suppresses rapid repeated clicks before they reach onClick, and
    // every clickable view here shares the same activity method.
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
    target.right = finder.castView(finder.findRequiredView(source, R.id.right, "field 'right'"), R.id.right, "field 'right'");
    view = finder.findRequiredView(source, R.id.title_rightSure, "field 'titleRightSure' and method 'onClick'");
    target.titleRightSure = finder.castView(view, R.id.title_rightSure, "field 'titleRightSure'");
    unbinder.titleRightSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // titleLine is assigned as a plain View, so no cast is needed.
    target.titleLine = finder.findRequiredView(source, R.id.titleLine, "field 'titleLine'");
    target.fragmentContainer = finder.castView(finder.findRequiredView(source, R.id.fragmentContainer, "field 'fragmentContainer'"), R.id.fragmentContainer, "field 'fragmentContainer'");
    view = finder.findRequiredView(source, R.id.houseState, "field 'houseState' and method 'onClick'");
    target.houseState = finder.castView(view, R.id.houseState, "field 'houseState'");
    unbinder.houseStateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.dataType, "field 'dataType' and method 'onClick'");
    target.dataType = finder.castView(view, R.id.dataType, "field 'dataType'");
    unbinder.dataTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.addHouse, "field 'addHouse' and method 'onClick'");
    target.addHouse = finder.castView(view, R.id.addHouse, "field 'addHouse'");
    unbinder.addHouseView = view;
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
    target.houseDrawerLayout = finder.castView(finder.findRequiredView(source, R.id.house_drawerLayout, "field 'houseDrawerLayout'"), R.id.house_drawerLayout, "field 'houseDrawerLayout'");
    view = finder.findRequiredView(source, R.id.mapLinear, "field 'mapLinear' and method 'onClick'");
    target.mapLinear = finder.castView(view, R.id.mapLinear, "field 'mapLinear'");
    unbinder.mapLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // The caller must keep this unbinder to release the views and listeners later.
    return unbinder;
  }

  /**
   * Subclasses can override this to supply an unbinder that clears extra bindings.
   */
  protected ActivityUnbinder<T> createUnbinder(T target) {
    return new ActivityUnbinder<T>(target);
  }

  /**
   * Holds the bound activity and its nine clickable views. clearViews can then detach listeners
   * through its own references rather than through the activity's fields, which it sets to null.
   */
  protected static class ActivityUnbinder<T extends HouseDataActivity> implements Unbinder {
    private T target;

    View titleLeftlinearView;

    View titlelinearView;

    View titleRightSureView;

    View houseStateView;

    View dataTypeView;

    View addHouseView;

    View filterResetView;

    View filterSureView;

    View mapLinearView;

    protected ActivityUnbinder(T target) {
      this.target = target;
    }

    /**
     * This method is final so the once-only check cannot be skipped. The target is nulled only
     * after clearViews, so a second call hits the null check and throws.
     */
    @Override
    public final void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      clearViews(target);

      this.target = null;
    }

    /**
     * For each clickable view, the listener is removed before the matching activity field is
     * nulled, so the activity no longer receives clicks from views it has let go.
     */
    protected void clearViews(T target) {
      target.titleLeft = null;
      this.titleLeftlinearView.setOnClickListener(null);
      target.titleLeftlinear = null;
      target.title = null;
      this.titlelinearView.setOnClickListener(null);
      target.titlelinear = null;
      target.right = null;
      this.titleRightSureView.setOnClickListener(null);
      target.titleRightSure = null;
      target.titleLine = null;
      target.fragmentContainer = null;
      this.houseStateView.setOnClickListener(null);
      target.houseState = null;
      this.dataTypeView.setOnClickListener(null);
      target.dataType = null;
      this.addHouseView.setOnClickListener(null);
      target.addHouse = null;
      target.filterExLv = null;
      this.filterResetView.setOnClickListener(null);
      target.filterReset = null;
      this.filterSureView.setOnClickListener(null);
      target.filterSure = null;
      target.houseDrawerLayout = null;
      this.mapLinearView.setOnClickListener(null);
      target.mapLinear = null;
    }
  }
}
