/*
 * Extends the binder for CommonAddInitDataActivity with MonitoringExecuteActivity's signature
 * views, and routes clicks on the signature area and both title-bar containers to onViewClicked.
 * bind lets the base class bind its fields first, then adds these lookups and debouncing
 * listeners, storing each clickable view in an ExecuteBindings holder. The cast of the base result
 * requires that the base bind builds its holder through createUnbinder, which is overridden here
 * to return ExecuteBindings. On unbind, clearFields clears the base fields first, then removes
 * these listeners and nulls the signature fields.
 */
package com.ellelix.collaboration.washing.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.CommonAddInitDataActivity$$ViewBinder;
import com.zhy.autolayout.AutoLinearLayout;

public class MonitoringExecuteActivity$$ViewBinder<T extends MonitoringExecuteActivity> extends
  CommonAddInitDataActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    ExecuteBindings<T> viewBinding = (ExecuteBindings<T>) super.bind(finder, target, source);
    View view;
    target.signatureIv = (ImageView)finder.castView(finder.findRequiredView(source, R.id.signatureIv, "field 'signatureIv'"), R.id.signatureIv, "field 'signatureIv'");
    view = finder.findRequiredView(source, R.id.signatureLinear, "field 'signatureLinear' and method 'onViewClicked'");
    target.signatureLinear = (AutoLinearLayout)finder.castView(view, R.id.signatureLinear, "field 'signatureLinear'");
    viewBinding.signatureLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The title containers are looked up only to attach a listener; setting it here replaces any
    // listener the base bind put on the same view, so their clicks reach this activity's
    // onViewClicked.
    view = finder.findRequiredView(source, R.id.title_leftlinear, "method 'onViewClicked'");
    viewBinding.leftLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_rightlinear, "method 'onViewClicked'");
    viewBinding.rightLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    return viewBinding;
  }

  @Override
  protected ExecuteBindings<T> createUnbinder(T target) {
    return new ExecuteBindings<T>(target);
  }

  protected static class ExecuteBindings<T extends MonitoringExecuteActivity> extends
    CommonAddInitDataActivity$$ViewBinder.ViewUnbinder<T> {
    View signatureLinearView;

    View leftLinearView;

    View rightLinearView;

    protected ExecuteBindings(T target) {
      super(target);
    }

    @Override
    protected void clearFields(T target) {
      super.clearFields(target);
      target.signatureIv = null;
      signatureLinearView.setOnClickListener(null);
      target.signatureLinear = null;
      leftLinearView.setOnClickListener(null);
      rightLinearView.setOnClickListener(null);
    }
  }
}
