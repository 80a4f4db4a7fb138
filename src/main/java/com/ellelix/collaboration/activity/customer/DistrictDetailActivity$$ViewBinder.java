/*
 * Binds DistrictDetailActivity's title and detail label fields to layout views by id, and sends a
 * tap on the left title bar to the target's no-argument onClick. The clickable view is kept on the
 * unbinder so that unbind can remove its listener before nulling every field. Calling unbind a
 * second time throws.
 */
package com.ellelix.collaboration.activity.customer;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.airport.R;

/**
 * Generic over T, so any subclass of DistrictDetailActivity gets the same bindings.
 */
public class DistrictDetailActivity$$ViewBinder<T extends DistrictDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so that the clickable view can be stored on it right after it
    // is found.
    DistrictDetailUnbinder<T> unbinder = createUnbinder(target);
    // The left title bar is the only clickable view here, so it is the only view the unbinder
    // keeps.
    View view = finder.findRequiredView(source, R.id.title_leftlinear, "field 'titleLeftlinear' and method 'onClick'");
    target.titleLeftlinear = finder.castView(view, R.id.title_leftlinear, "field 'titleLeftlinear'");
    unbinder.titleLeftlinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The target's onClick takes no view because there is a single click target.
        target.onClick();
      }
    });
    target.titleText = finder.castView(finder.findRequiredView(source, R.id.title_Text, "field 'titleText'"), R.id.title_Text, "field 'titleText'");
    target.customerTv = finder.castView(finder.findRequiredView(source, R.id.customerTv, "field 'customerTv'"), R.id.customerTv, "field 'customerTv'");
    target.oldProject = finder.castView(finder.findRequiredView(source, R.id.oldProject, "field 'oldProject'"), R.id.oldProject, "field 'oldProject'");
    target.oldGroup = finder.castView(finder.findRequiredView(source, R.id.oldGroup, "field 'oldGroup'"), R.id.oldGroup, "field 'oldGroup'");
    target.oldsale = finder.castView(finder.findRequiredView(source, R.id.oldsale, "field 'oldsale'"), R.id.oldsale, "field 'oldsale'");
    target.newProject = finder.castView(finder.findRequiredView(source, R.id.newProject, "field 'newProject'"), R.id.newProject, "field 'newProject'");
    target.newGroup = finder.castView(finder.findRequiredView(source, R.id.newGroup, "field 'newGroup'"), R.id.newGroup, "field 'newGroup'");
    target.newsale = finder.castView(finder.findRequiredView(source, R.id.newsale, "field 'newsale'"), R.id.newsale, "field 'newsale'");
    target.districtPeople = finder.castView(finder.findRequiredView(source, R.id.districtPeople, "field 'districtPeople'"), R.id.districtPeople, "field 'districtPeople'");
    target.districtDate = finder.castView(finder.findRequiredView(source, R.id.districtDate, "field 'districtDate'"), R.id.districtDate, "field 'districtDate'");
    return unbinder;
  }

  /**
   * A subclass binder can override this to return an unbinder that clears more fields.
   */
  protected DistrictDetailUnbinder<T> createUnbinder(T target) {
    return new DistrictDetailUnbinder<>(target);
  }

  /**
   * Keeps the target until unbind runs; a null target marks the bindings as cleared.
   */
  protected static class DistrictDetailUnbinder<T extends DistrictDetailActivity> implements Unbinder {
    private T target;

    View titleLeftlinearView;

    protected DistrictDetailUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A repeated unbind fails here instead of touching fields that are already null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      target = null;
    }

    protected void clearViews(T target) {
      // The listener is removed through the stored view, since the titleLeftlinear field is nulled
      // on the next line.
      titleLeftlinearView.setOnClickListener(null);
      target.titleLeftlinear = null;
      target.titleText = null;
      target.customerTv = null;
      target.oldProject = null;
      target.oldGroup = null;
      target.oldsale = null;
      target.newProject = null;
      target.newGroup = null;
      target.newsale = null;
      target.districtPeople = null;
      target.districtDate = null;
    }
  }
}
