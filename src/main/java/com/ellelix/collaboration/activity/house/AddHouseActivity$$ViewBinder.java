/*
 * Connects the activity's title bar and form container to fields of the target activity, and sends
 * clicks on the two title-bar containers to its onClick(View). bind looks up each required view by
 * id in the source, casts it into the target's field and returns an unbinder that keeps the two
 * clickable views. unbind removes their listeners and nulls every bound field, and a second unbind
 * call throws.
 */
package com.ellelix.collaboration.activity.house;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.airport.R;
import com.zhy.autolayout.AutoLinearLayout;

public class AddHouseActivity$$ViewBinder<T extends AddHouseActivity> implements ViewBinder<T> {
  /**
   * The description strings passed to findRequiredView and castView name the field, and the method
   * where one is wired, for the error raised when a view is missing or has another type.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    ViewUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.title_leftlinear, "field 'titleLeftlinear' and method 'onClick'");
    target.titleLeftlinear = (AutoLinearLayout) finder.castView(view, R.id.title_leftlinear, "field 'titleLeftlinear'");
    unbinder.titleLeftlinearView = view;
    // DebouncingOnClickListener drops rapid repeat taps, so a quick double tap on back or save
    // leads to one onClick call.
    view.setOnClickListener(new DebouncingOnClickListener(){
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.title_Text, "field 'titleText'");
    target.titleText = (TextView) finder.castView(view, R.id.title_Text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.title_right, "field 'titleRight'");
    target.titleRight = (TextView) finder.castView(view, R.id.title_right, "field 'titleRight'");
    view = finder.findRequiredView(source, R.id.title_rightlinear, "field 'titleRightlinear' and method 'onClick'");
    target.titleRightlinear = (AutoLinearLayout) finder.castView(view, R.id.title_rightlinear, "field 'titleRightlinear'");
    unbinder.titleRightlinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener(){
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.titleLine, "field 'titleLine'");
    // titleLine is a plain View, so no cast is needed.
    target.titleLine = view;
    view = finder.findRequiredView(source, R.id.containerLinear, "field 'containerLinear'");
    target.containerLinear = (LinearLayout) finder.castView(view, R.id.containerLinear, "field 'containerLinear'");
    return unbinder;
  }

  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<T>(target);
  }

  protected static class ViewUnbinder<T extends AddHouseActivity> implements Unbinder {
    private T target;

    /**
     * Kept here so unbind can still reach the view to clear its listener, because the target's own
     * field is nulled in the same pass.
     */
    View titleLeftlinearView;

    View titleRightlinearView;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // target doubles as the "still bound" flag: it is nulled after the first unbind, so a second
      // call fails at once and touches no views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Listeners are cleared through the saved views, and then every view reference the target
     * holds is dropped.
     */
    protected void unbind(T target) {
      titleLeftlinearView.setOnClickListener(null);
      target.titleLeftlinear = null;
      target.titleText = null;
      target.titleRight = null;
      titleRightlinearView.setOnClickListener(null);
      target.titleRightlinear = null;
      target.titleLine = null;
      target.containerLinear = null;
    }
  }
}
