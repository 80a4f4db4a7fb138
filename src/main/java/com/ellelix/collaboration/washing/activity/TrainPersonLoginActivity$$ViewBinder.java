/*
 * Connects the login screen's views to TrainPersonLoginActivity and removes that link again. bind
 * looks up each view by id in source, casts it to its field's type and stores it on the target.
 * The back area and the login button also get click listeners that forward to onViewClicked. The
 * Bindings object it returns keeps those two views so unbind can detach their listeners before it
 * nulls every field, and it can be unbound only once.
 */
package com.ellelix.collaboration.washing.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.airport.R;
import com.zhy.autolayout.AutoLinearLayout;

public class TrainPersonLoginActivity$$ViewBinder<T extends TrainPersonLoginActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Created before any lookup so each clickable view can be recorded on it as soon as it is
    // bound.
    Bindings<T> bindings = createBindings(target);
    // findRequiredView throws if the id is missing from source, and castView throws if the view is
    // not of the field's type. A layout that lacks any of these views therefore fails here, not
    // later with a null field.
    target.titleLeft = finder.castView(finder.findRequiredView(source, R.id.title_left, "field 'titleLeft'"), R.id.title_left, "field 'titleLeft'");
    View view;
    view = finder.findRequiredView(source, R.id.title_leftlinear, "field 'titleLeftlinear' and method 'onViewClicked'");
    target.titleLeftlinear = finder.castView(view, R.id.title_leftlinear, "field 'titleLeftlinear'");
    bindings.leftLinearView = view;
    // The debouncing listener drops a second click that arrives before it re-enables itself, so a
    // quick double tap cannot send two logins or call finish twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    target.titleText = finder.castView(finder.findRequiredView(source, R.id.title_Text, "field 'titleText'"), R.id.title_Text, "field 'titleText'");
    target.titleRight = finder.castView(finder.findRequiredView(source, R.id.title_right, "field 'titleRight'"), R.id.title_right, "field 'titleRight'");
    target.titleRightlinear = finder.castView(finder.findRequiredView(source, R.id.title_rightlinear, "field 'titleRightlinear'"), R.id.title_rightlinear, "field 'titleRightlinear'");
    // titleLine is declared as a plain View, so the found view is stored without a cast.
    target.titleLine = finder.findRequiredView(source, R.id.titleLine, "field 'titleLine'");
    target.unitTv = finder.castView(finder.findRequiredView(source, R.id.unitTv, "field 'unitTv'"), R.id.unitTv, "field 'unitTv'");
    target.nameTv = finder.castView(finder.findRequiredView(source, R.id.nameTv, "field 'nameTv'"), R.id.nameTv, "field 'nameTv'");
    target.identificationTv = finder.castView(finder.findRequiredView(source, R.id.identificationTv, "field 'identificationTv'"), R.id.identificationTv, "field 'identificationTv'");
    view = finder.findRequiredView(source, R.id.loginTv, "field 'loginTv' and method 'onViewClicked'");
    target.loginTv = finder.castView(view, R.id.loginTv, "field 'loginTv'");
    bindings.loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    return bindings;
  }

  /**
   * Protected so a subclass can return its own Bindings type with extra cleanup.
   */
  protected Bindings<T> createBindings(T target) {
    return new Bindings<T>(target);
  }

  protected static class Bindings<T extends TrainPersonLoginActivity> implements Unbinder {
    /**
     * Cleared by unbind; a null target marks these bindings as already used.
     */
    private T target;

    View leftLinearView;

    View loginView;

    protected Bindings(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Because target is nulled at the end of this method, a second unbind fails here instead of
      // touching the activity again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      this.target = null;
    }

    protected void unbindViews(T target) {
      target.titleLeft = null;
      // The listener is removed through the view saved at bind time, so this does not depend on
      // the target's field, which is nulled in the same pass.
      leftLinearView.setOnClickListener(null);
      target.titleLeftlinear = null;
      target.titleText = null;
      target.titleRight = null;
      target.titleRightlinear = null;
      target.titleLine = null;
      target.unitTv = null;
      target.nameTv = null;
      target.identificationTv = null;
      loginView.setOnClickListener(null);
      target.loginTv = null;
    }
  }
}
