/*
 * Connects the views of a ProjectMapActivity layout to that activity's fields, and later clears
 * them, using ButterKnife's Finder and Unbinder contracts. bind looks up each required view by
 * resource id and casts it into the matching target field. It also wires the two clickable title
 * containers to target.onClick through a debouncing listener. The returned unbinder keeps
 * references to those two clickable views so unbind can remove their listeners. bind has to run
 * before unbind, and unbind works only once.
 */
package com.ellelix.collaboration.activity.house;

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

public class ProjectMapActivity$$ViewBinder<T extends ProjectMapActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created first so each clickable view can be recorded on it as soon as it is
    // bound. createUnbinder is the hook a subclass can override to supply its own unbinder.
    com.ellelix.collaboration.activity.house.ProjectMapActivity$$ViewBinder.ProjectMapUnbinder<T> unbinder = createUnbinder(target);

    target.titleLeft = finder.castView(
        (View) finder.findRequiredView(source, R.id.title_left, "field 'titleLeft'"),
        R.id.title_left, "field 'titleLeft'");
    View view;
    // findRequiredView fails with a message naming this field and method when the id is absent
    // from the layout, so binding stops here for such a layout.
    view = (View) finder.findRequiredView(source, R.id.title_leftlinear, "field 'titleLeftlinear' and method 'onClick'");
    target.titleLeftlinear = finder.castView(view, R.id.title_leftlinear, "field 'titleLeftlinear'");
    // Recorded so unbindViews can detach the listener later; nulling the target field alone would
    // leave the listener attached to the view.
    unbinder.leftClickView = view;
    // The debouncing listener guards against rapid repeated taps reaching onClick more than once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.title = finder.castView(
        (View) finder.findRequiredView(source, com.ellelix.airport.R.id.title, "field 'title'"),
        com.ellelix.airport.R.id.title, "field 'title'");
    view = (View) finder.findRequiredView(source, R.id.titlelinear, "field 'titlelinear' and method 'onClick'");
    target.titlelinear = finder.castView(view, R.id.titlelinear, "field 'titlelinear'");
    unbinder.titleClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.right = finder.castView(
        (View) finder.findRequiredView(source, com.ellelix.airport.R.id.right, "field 'right'"),
        com.ellelix.airport.R.id.right, "field 'right'");
    target.titleRightSure = finder.castView(
        (View) finder.findRequiredView(source, R.id.title_rightSure, "field 'titleRightSure'"),
        R.id.title_rightSure, "field 'titleRightSure'");
    // titleLine is declared as a plain View, so no cast step is needed.
    target.titleLine = (View) finder.findRequiredView(source, R.id.titleLine, "field 'titleLine'");
    target.mapView = finder.castView(
        (View) finder.findRequiredView(source, R.id.mapView, "field 'mapView'"),
        R.id.mapView, "field 'mapView'");
    return unbinder;
  }

  protected ProjectMapUnbinder<T> createUnbinder(T target) {
    return new ProjectMapUnbinder<T>(target);
  }

  /**
   * Holds the target only until unbind; nulling it afterwards is what lets a second unbind be
   * detected.
   */
  protected static class ProjectMapUnbinder<T extends ProjectMapActivity> implements Unbinder {
    private T target;

    View leftClickView;

    View titleClickView;

    protected ProjectMapUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call finds target already null and throws instead of touching released views.
      if (target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }
      unbindViews(target);

      target = null;
    }

    /**
     * Listeners are removed from the recorded views alongside clearing the fields. leftClickView
     * and titleClickView are set only in bind, so this requires bind to have run first.
     */
    protected void unbindViews(T target) {
      target.titleLeft = null;
      leftClickView.setOnClickListener(null);
      target.titleLeftlinear = null;
      target.title = null;
      titleClickView.setOnClickListener(null);
      target.titlelinear = null;
      target.right = null;
      target.titleRightSure = null;
      target.titleLine = null;
      target.mapView = null;
    }
  }
}
