/*
 * Connects InspectionActivity's view fields to views in the layout and sends clicks on the
 * location, repair and back views to its onViewClicked method. bind looks up each view by id,
 * assigns it to the activity's field, and attaches a click listener where one is needed. It
 * returns a holder that keeps the three clickable views, so that unbind can later detach their
 * listeners and null the fields. The holder can be unbound only once.
 */
package com.ellelix.collaboration.washing.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.airport.R;

public class InspectionActivity$$ViewBinder<T extends InspectionActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The holder is created first so that each clickable view can be recorded on it as soon as it
    // is found.
    BindingHolder<T> bindingHolder = createHolder(target);
    View view;
    // Each lookup is a required one, and the description string names the field or method that
    // needed the view.
    view = finder.findRequiredView(source, R.id.line, "field 'line'");
    target.line = view;
    view = finder.findRequiredView(source, R.id.locationTv, "field 'locationTv' and method 'onViewClicked'");
    target.locationTv = finder.castView(view, R.id.locationTv, "field 'locationTv'");
    bindingHolder.locationView = view;
    // The debouncing listener drops rapid repeated clicks instead of running onViewClicked once
    // for each of them.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.repairTv, "field 'repairTv' and method 'onViewClicked'");
    target.repairTv = finder.castView(view, R.id.repairTv, "field 'repairTv'");
    bindingHolder.repairView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cleanlinessRecycler, "field 'cleanlinessRecycler'");
    target.cleanlinessRecycler = finder.castView(view, R.id.cleanlinessRecycler, "field 'cleanlinessRecycler'");
    view = finder.findRequiredView(source, R.id.settingQuestRecycler, "field 'settingQuestRecycler'");
    target.settingQuestRecycler = finder.castView(view, R.id.settingQuestRecycler, "field 'settingQuestRecycler'");
    // backTv gets a click handler but no field on the activity, so the holder is the only place
    // that keeps a reference to this view.
    view = finder.findRequiredView(source, R.id.backTv, "method 'onViewClicked'");
    bindingHolder.backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    return bindingHolder;
  }

  protected BindingHolder<T> createHolder(T target) {
    return new BindingHolder<T>(target);
  }

  /**
   * Holds the bound activity and the clickable views until unbind is called.
   */
  protected static class BindingHolder<T extends InspectionActivity> implements Unbinder {
    private T target;

    View locationView;

    View repairView;

    View backView;

    protected BindingHolder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // target is set to null after the first unbind, so a second call fails here instead of
      // clearing fields twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      unbindFields(target);

      this.target = null;
    }

    protected void unbindFields(T target) {
      target.line = null;

      // The anonymous listeners capture the activity, so they are removed before its fields are
      // cleared.
      locationView.setOnClickListener(null);
      target.locationTv = null;

      repairView.setOnClickListener(null);
      target.repairTv = null;

      target.cleanlinessRecycler = null;

      target.settingQuestRecycler = null;

      backView.setOnClickListener(null);
    }
  }
}
