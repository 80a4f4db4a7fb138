/*
 * Binds ConstructionProjectRegisterActivity's view fields to views in its layout and sends clicks
 * on four views to the activity's onViewClicked. bind looks up each id in source, casts it to the
 * field's type and assigns it. For each clickable view it also stores the view in a Bindings
 * object and attaches a debouncing listener. The Bindings object it returns later clears those
 * fields and listeners, and it can do this only once. getApply2Tv is bound for clicks only and has
 * no field.
 */
package com.ellelix.collaboration.washing.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.airport.R;
import com.zhy.autolayout.AutoLinearLayout;

/**
 * The type parameter lets the same binder serve subclasses of the activity.
 */
public class ConstructionProjectRegisterActivity$$ViewBinder<T extends com.ellelix.collaboration.washing.activity.ConstructionProjectRegisterActivity>
    implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Created first so each clickable view can be recorded in it as soon as it is found.
    Bindings<T> unbinder = createBindings(target);
    View view;
    // findRequiredView fails when the id is not in the layout, and castView fails when the view
    // does not match the field type. Both report the quoted description.
    target.titleLeft = finder.castView(view = finder.findRequiredView(source, R.id.title_left, "field 'titleLeft'"), R.id.title_left, "field 'titleLeft'");
    target.titleLeftlinear = finder.castView(view = finder.findRequiredView(source, R.id.title_leftlinear, "field 'titleLeftlinear'"), R.id.title_leftlinear, "field 'titleLeftlinear'");
    target.titleText = finder.castView(view = finder.findRequiredView(source, R.id.title_Text, "field 'titleText'"), R.id.title_Text, "field 'titleText'");
    target.titleRight = finder.castView(view = finder.findRequiredView(source, R.id.title_right, "field 'titleRight'"), R.id.title_right, "field 'titleRight'");
    target.titleRightlinear = finder.castView(view = finder.findRequiredView(source, R.id.title_rightlinear, "field 'titleRightlinear'"), R.id.title_rightlinear, "field 'titleRightlinear'");
    // titleLine is a plain View, so no cast is needed.
    target.titleLine = view = finder.findRequiredView(source, R.id.titleLine, "field 'titleLine'");
    target.idTv = finder.castView(view = finder.findRequiredView(source, R.id.idTv, "field 'idTv'"), R.id.idTv, "field 'idTv'");
    target.voucherIdTv = finder.castView(view = finder.findRequiredView(source, R.id.voucherIdTv, "field 'voucherIdTv'"), R.id.voucherIdTv, "field 'voucherIdTv'");
    // The description names both the field and the method, so a missing view is reported for both
    // uses.
    view = finder.findRequiredView(source, R.id.getApplyTv, "field 'getApplyTv' and method 'onViewClicked'");
    target.getApplyTv = finder.castView(view, R.id.getApplyTv, "field 'getApplyTv'");
    // Kept so unbind can remove this view's listener.
    unbinder.applyButton = view;
    // The debouncing listener drops rapid repeated clicks before they reach the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        // All four click targets share onViewClicked, which tells them apart by view id.
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.scanIv, "field 'scanIv' and method 'onViewClicked'");
    target.scanIv = finder.castView(view, R.id.scanIv, "field 'scanIv'");
    unbinder.scanButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    target.buildUnitTv = finder.castView(view = finder.findRequiredView(source, R.id.buildUnitTv, "field 'buildUnitTv'"), R.id.buildUnitTv, "field 'buildUnitTv'");
    target.unit2Tv = finder.castView(view = finder.findRequiredView(source, R.id.unit2Tv, "field 'unit2Tv'"), R.id.unit2Tv, "field 'unit2Tv'");
    view = finder.findRequiredView(source, R.id.loginTv, "field 'loginTv' and method 'onViewClicked'");
    target.loginTv = finder.castView(view, R.id.loginTv, "field 'loginTv'");
    unbinder.loginButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    target.companyLinear = finder.castView(view = finder.findRequiredView(source, R.id.companyLinear, "field 'companyLinear'"), R.id.companyLinear, "field 'companyLinear'");
    // This view has no field on the activity, so the Bindings reference is the only one kept for
    // clearing its listener.
    unbinder.apply2Button = view = finder.findRequiredView(source, R.id.getApply2Tv, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    return unbinder;
  }

  /** Creates a unbinder for the specified target. */
  protected Bindings<T> createBindings(T target) {
    return new Bindings<>(target);
  }

  /**
   * Simple unbinder that holds references to the views that have been bound and cleans them up when
   * unbound.
   */
  protected static class Bindings<T extends com.ellelix.collaboration.washing.activity.ConstructionProjectRegisterActivity>
      implements Unbinder {
    /**
     * These four views are set only by bind, so unbind assumes bind has completed.
     */
    View applyButton;

    View scanButton;

    View loginButton;

    View apply2Button;

    private T target;

    protected Bindings(final T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is null after the first unbind, so a second call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // Fields are cleared through the still-held target before the reference is dropped.
      unbind(target);
      target = null;
    }

    /**
     * Nulls every field bind assigned and removes every listener bind attached, in the same order.
     */
    protected void unbind(final T target) {
      target.titleLeft = null;
      target.titleLeftlinear = null;
      target.titleText = null;
      target.titleRight = null;
      target.titleRightlinear = null;
      target.titleLine = null;
      target.idTv = null;
      target.voucherIdTv = null;
      // Removing the listener stops the view from keeping the activity reachable through the
      // anonymous listener.
      applyButton.setOnClickListener(null);
      target.getApplyTv = null;
      scanButton.setOnClickListener(null);
      target.scanIv = null;
      target.buildUnitTv = null;
      target.unit2Tv = null;
      loginButton.setOnClickListener(null);
      target.loginTv = null;
      target.companyLinear = null;
      apply2Button.setOnClickListener(null);
    }
  }
}
