/*
 * Binds ModifyActivity's title bar, recycler and scroll view fields through ButterKnife's Finder,
 * and gives the two title containers debounced click listeners that forward to the activity's
 * onClick. bind returns a ViewUnbinder that keeps the two clickable views. Its unbind call removes
 * their listeners and nulls every bound field, and calling unbind a second time throws.
 */
package com.ellelix.collaboration.activity.customer;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.airport.R;

public class ModifyActivity$$ViewBinder<T extends ModifyActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // createUnbinder is protected, so a subclass can supply its own ViewUnbinder subclass, for
    // example one that overrides unbindViews.
    ViewUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is absent from the source, and the description string is
    // used in that failure's message.
    view = finder.findRequiredView(source, R.id.title_leftlinear, "field 'titleLeftlinear' and method 'onClick'");
    target.titleLeftlinear = finder.castView(view, R.id.title_leftlinear, "field 'titleLeftlinear'");
    // The unbinder keeps the clickable view so that unbind can later detach the listener installed
    // here.
    unbinder.titleLeftView = view;
    // ButterKnife's DebouncingOnClickListener drops rapid repeat clicks, so a double tap reaches
    // onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.title_Text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_Text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.title_right, "field 'titleRight'");
    target.titleRight = finder.castView(view, R.id.title_right, "field 'titleRight'");
    view = finder.findRequiredView(source, R.id.title_rightlinear, "field 'titleRightlinear' and method 'onClick'");
    target.titleRightlinear = finder.castView(view, R.id.title_rightlinear, "field 'titleRightlinear'");
    unbinder.titleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.infoRecycler, "field 'infoRecycler'");
    target.infoRecycler = finder.castView(view, R.id.infoRecycler, "field 'infoRecycler'");
    view = finder.findRequiredView(source, R.id.mainView, "field 'mainView'");
    target.mainView = finder.castView(view, R.id.mainView, "field 'mainView'");
    return unbinder;
  }

  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<>(target);
  }

  /**
   * Holds the bound activity until unbind runs. Clearing it afterwards is what lets a second
   * unbind be detected.
   */
  protected static class ViewUnbinder<T extends ModifyActivity> implements Unbinder {
    private T activity;

    View titleLeftView;

    View titleRightView;

    protected ViewUnbinder(T activity) {
      this.activity = activity;
    }

    @Override public final void unbind() {
      // activity is set to null after the first unbind, so any later call lands here.
      if (activity == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(activity);

      activity = null;
    }

    /**
     * Undoes bind in the same order: listeners are cleared on the views kept by the unbinder, then
     * every field bind assigned is nulled.
     */
    protected void unbindViews(T target) {
      titleLeftView.setOnClickListener(null);
      target.titleLeftlinear = null;
      target.titleText = null;
      target.titleRight = null;
      titleRightView.setOnClickListener(null);
      target.titleRightlinear = null;
      target.infoRecycler = null;
      target.mainView = null;
    }
  }
}
