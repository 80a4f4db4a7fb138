/*
 * Binds the activity's views by resource id into the target's fields and sends clicks on three
 * containers (left title, right title, new level row) to the target's single onClick. bind creates
 * the unbinder first and records each clickable view in it while binding. A later unbind call uses
 * those records to detach the listeners and clear every field. Each binding is meant to be unbound
 * once, since a second unbind throws.
 */
package com.ellelix.collaboration.activity.customer;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.airport.R;

public class AdjustLevelActivity$$ViewBinder<T extends AdjustLevelActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // Created before any lookup so each clickable view can be stored in it as soon as it is found.
    ActivityUnbinder<T> unbinder = createUnbinder(target);
    // Reused for each of the three clickable views, which must be both stored in a field and given
    // a listener.
    View view;
    // findRequiredView throws at once if the layout lacks the id, using the quoted description in
    // the message; castView then converts the view to the field's type.
    target.titleLeft = finder.castView(finder.findRequiredView(source, R.id.title_left, "field 'titleLeft'"), R.id.title_left, "field 'titleLeft'");
    view = finder.findRequiredView(source, R.id.title_leftlinear, "field 'titleLeftlinear' and method 'onClick'");
    target.titleLeftlinear = finder.castView(view, R.id.title_leftlinear, "field 'titleLeftlinear'");
    // The unbinder keeps its own reference so it can remove the listener without reading the
    // target's field.
    unbinder.titleLeftView = view;
    // The debouncing listener lets only the first of several rapid taps through, so a double tap
    // cannot fire onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three listeners call the same method, which tells the sources apart by view id.
        target.onClick(p0);
      }
    });
    target.titleText = finder.castView(finder.findRequiredView(source, R.id.title_Text, "field 'titleText'"), R.id.title_Text, "field 'titleText'");
    target.titleRight = finder.castView(finder.findRequiredView(source, R.id.title_right, "field 'titleRight'"), R.id.title_right, "field 'titleRight'");
    view = finder.findRequiredView(source, R.id.title_rightlinear, "field 'titleRightlinear' and method 'onClick'");
    target.titleRightlinear = finder.castView(view, R.id.title_rightlinear, "field 'titleRightlinear'");
    unbinder.titleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.cusName = finder.castView(finder.findRequiredView(source, R.id.cusName, "field 'cusName'"), R.id.cusName, "field 'cusName'");
    target.project = finder.castView(finder.findRequiredView(source, R.id.project, "field 'project'"), R.id.project, "field 'project'");
    target.oidLevel = finder.castView(finder.findRequiredView(source, R.id.oidLevel, "field 'oidLevel'"), R.id.oidLevel, "field 'oidLevel'");
    target.newLevel = finder.castView(finder.findRequiredView(source, R.id.newLevel, "field 'newLevel'"), R.id.newLevel, "field 'newLevel'");
    view = finder.findRequiredView(source, R.id.newLevelLineaer, "field 'newLevelLineaer' and method 'onClick'");
    target.newLevelLineaer = finder.castView(view, R.id.newLevelLineaer, "field 'newLevelLineaer'");
    unbinder.newLevelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.adjustRemark = finder.castView(finder.findRequiredView(source, R.id.adjustRemark, "field 'adjustRemark'"), R.id.adjustRemark, "field 'adjustRemark'");
    return unbinder;
  }

  /**
   * Protected so a subclass binder could return its own unbinder type.
   */
  protected ActivityUnbinder<T> createUnbinder(T target) {
    return new ActivityUnbinder<T>(target);
  }

  /**
   * Holds the target until unbind, plus the three clickable views whose listeners must be removed.
   */
  protected static class ActivityUnbinder<T extends AdjustLevelActivity> implements Unbinder {
    private T target;

    View titleLeftView;

    View titleRightView;

    View newLevelView;

    protected ActivityUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // The target is cleared after the first unbind, so any later call ends up here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      this.target = null;
    }

    /**
     * Clears each field that bind set and removes the three click listeners, so the activity no
     * longer holds its views and the views no longer call back into it.
     */
    protected void releaseViews(T target) {
      target.titleLeft = null;
      titleLeftView.setOnClickListener(null);
      target.titleLeftlinear = null;
      target.titleText = null;
      target.titleRight = null;
      titleRightView.setOnClickListener(null);
      target.titleRightlinear = null;
      target.cusName = null;
      target.project = null;
      target.oidLevel = null;
      target.newLevel = null;
      newLevelView.setOnClickListener(null);
      target.newLevelLineaer = null;
      target.adjustRemark = null;
    }
  }
}
