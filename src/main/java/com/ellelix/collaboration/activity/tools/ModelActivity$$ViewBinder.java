/*
 * Wires ModelActivity's views to its fields. bind looks up each view by resource id through the
 * Finder, casts it to the field's type and stores it on the target. It gives the two title
 * containers debounced click listeners that forward to the activity's onClick. The returned
 * unbinder keeps the target and those two clickable views, so unbind can detach the listeners and
 * null every field bound here. Unbind can succeed only once.
 */
package com.ellelix.collaboration.activity.tools;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.airport.R;

public class ModelActivity$$ViewBinder<T extends ModelActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Created first so the clickable views can be recorded on it as they are bound.
    ViewBindingUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.title_left, "field 'titleLeft'");
    target.titleLeft = finder.castView(view, R.id.title_left, "field 'titleLeft'");
    view = finder.findRequiredView(source, R.id.title_leftlinear, "field 'titleLeftlinear' and method 'onClick'");
    target.titleLeftlinear = finder.castView(view, R.id.title_leftlinear, "field 'titleLeftlinear'");
    // Kept on the unbinder because clearFields needs this view to remove its listener.
    unbinder.titleLeftlinearView = view;
    // DebouncingOnClickListener ignores clicks that come right after a handled one, so a quick
    // double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, com.ellelix.airport.R.id.title, "field 'title'");
    target.title = finder.castView(view, com.ellelix.airport.R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.titlelinear, "field 'titlelinear' and method 'onClick'");
    target.titlelinear = finder.castView(view, R.id.titlelinear, "field 'titlelinear'");
    unbinder.titlelinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, com.ellelix.airport.R.id.right, "field 'right'");
    target.right = finder.castView(view, com.ellelix.airport.R.id.right, "field 'right'");
    view = finder.findRequiredView(source, R.id.modelGv, "field 'modelGv'");
    target.modelGv = finder.castView(view, R.id.modelGv, "field 'modelGv'");
    view = finder.findRequiredView(source, R.id.titleLine, "field 'titleLine'");
    // No cast is needed here because the field is a plain View.
    target.titleLine = view;
    view = finder.findRequiredView(source, R.id.modelPullToRefresh, "field 'modelPullToRefresh'");
    target.modelPullToRefresh = finder.castView(view, R.id.modelPullToRefresh, "field 'modelPullToRefresh'");
    return unbinder;
  }

  protected ViewBindingUnbinder<T> createUnbinder(T target) {
    return new ViewBindingUnbinder<>(target);
  }

  protected static class ViewBindingUnbinder<T extends ModelActivity> implements Unbinder {
    private T target;

    View titleLeftlinearView;

    View titlelinearView;

    protected ViewBindingUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind finds target null and fails instead of touching the views again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      clearFields(target);

      this.target = null;
    }

    protected void clearFields(T target) {
      target.titleLeft = null;
      // Detaching the listener drops the anonymous listener's captured reference to the target.
      titleLeftlinearView.setOnClickListener(null);
      target.titleLeftlinear = null;
      target.title = null;
      titlelinearView.setOnClickListener(null);
      target.titlelinear = null;
      target.right = null;
      target.modelGv = null;
      target.titleLine = null;
      target.modelPullToRefresh = null;
    }
  }
}
