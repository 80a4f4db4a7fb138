/*
 * Binds WashingActivity's layout views to its fields and wires two of them to its click handler,
 * then returns an unbinder that undoes both. bind finds each required view by id in the source,
 * casts it to the field's type and assigns it to the target. The room label and back icon views
 * are also kept in the unbinder, because clearing must reach both to drop their listeners. A
 * second call to unbind fails, since the target reference is nulled by the first.
 */
package com.ellelix.collaboration.washing.activity;

import android.support.annotation.CallSuper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.ViewBinder;

import com.ellelix.airport.R;
import com.ellelix.collaboration.washing.HotClickView;

public class WashingActivity$$ViewBinder<T extends WashingActivity> implements ViewBinder<T> {

  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so the clickable views can be recorded in it as they are
    // found.
    ViewBinderUnbinder<T> unbinder = createUnbinder(target);

    View view;
    target.line = finder.findRequiredView(source, R.id.line, "field 'line'");
    view = finder.findRequiredView(source, R.id.washRoomTv, "field 'washRoomTv' and method 'onViewClicked'");
    target.washRoomTv = finder.castView(view, R.id.washRoomTv, "field 'washRoomTv'");
    unbinder.washRoomView = view;
    // Butter Knife's debouncing listener drops clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onViewClicked();
      }
    });
    target.dateTv = finder.castView(finder.findRequiredView(source, R.id.dateTv, "field 'dateTv'"), R.id.dateTv, "field 'dateTv'");
    target.hotview = finder.castView(finder.findRequiredView(source, R.id.hotview, "field 'hotview'"), R.id.hotview, "field 'hotview'");
    target.otherSettingRv = finder.castView(finder.findRequiredView(source, R.id.otherSettingRv, "field 'otherSettingRv'"), R.id.otherSettingRv, "field 'otherSettingRv'");
    // The back icon has no field on the target, so only its listener is bound, and the unbinder is
    // the one place that still holds the view.
    view = finder.findRequiredView(source, R.id.backIv, "method 'onViewClicked'");
    unbinder.backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onViewClicked();
      }
    });
    return unbinder;
  }

  protected ViewBinderUnbinder<T> createUnbinder(T target) {
    ViewBinderUnbinder<T> unbinder = new ViewBinderUnbinder<T>(target);
    return unbinder;
  }

  protected static class ViewBinderUnbinder<T extends WashingActivity> implements Unbinder {
    private T target;

    View washRoomView;;
    View backView;;

    protected ViewBinderUnbinder(T target) {
      this.target = target;
    }

    @CallSuper
    @Override public final void unbind() {
      // The null target marks an unbinder that has already run.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      this.target = null;
    }

    protected void clearFields(T target) {
      target.line = null;
      // Removing the listeners stops these views from calling back into the activity once it has
      // been unbound.
      washRoomView.setOnClickListener(null);
      target.washRoomTv = null;
      target.dateTv = null;
      target.hotview = null;
      target.otherSettingRv = null;
      backView.setOnClickListener(null);
    }
  }
}
