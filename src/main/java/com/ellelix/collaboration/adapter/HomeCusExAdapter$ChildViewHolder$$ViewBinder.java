/*
 * Fills the seven view fields of a HomeCusExAdapter.ChildViewHolder from a row view and returns an
 * Unbinder that clears them again. bind creates the unbinder first, then looks up each id in
 * source, casts the view to the field's type and stores it on target. The returned unbinder holds
 * that same target, and its unbind may run only once: it nulls every field through clearFields and
 * then drops its own reference.
 */
package com.ellelix.collaboration.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.airport.R;

public class HomeCusExAdapter$ChildViewHolder$$ViewBinder<T extends HomeCusExAdapter.ChildViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    HomeCusExAdapter$ChildViewHolder$$ViewBinder.HomeCusChildUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws an exception naming the quoted field when the id is absent from
    // source, and castView does the same when the view is not of the field's type. A row layout
    // without any one of these seven ids therefore cannot be bound.
    view = finder.findRequiredView(source, R.id.itemTv1, "field 'itemTv1'");
    target.itemTv1 = finder.castView(view, R.id.itemTv1, "field 'itemTv1'");
    view = finder.findRequiredView(source, R.id.itemTv2, "field 'itemTv2'");
    target.itemTv2 = finder.castView(view, R.id.itemTv2, "field 'itemTv2'");
    view = finder.findRequiredView(source, R.id.itemTv3, "field 'itemTv3'");
    target.itemTv3 = finder.castView(view, R.id.itemTv3, "field 'itemTv3'");
    view = finder.findRequiredView(source, R.id.itemTv4, "field 'itemTv4'");
    target.itemTv4 = finder.castView(view, R.id.itemTv4, "field 'itemTv4'");
    view = finder.findRequiredView(source, R.id.itemTv5, "field 'itemTv5'");
    target.itemTv5 = finder.castView(view, R.id.itemTv5, "field 'itemTv5'");
    view = finder.findRequiredView(source, R.id.itemTv6, "field 'itemTv6'");
    target.itemTv6 = finder.castView(view, R.id.itemTv6, "field 'itemTv6'");
    view = finder.findRequiredView(source, R.id.itemLinear, "field 'itemLinear'");
    target.itemLinear = finder.castView(view, R.id.itemLinear, "field 'itemLinear'");
    return unbinder;
  }

  protected HomeCusChildUnbinder<T> createUnbinder(T target) {
    return new HomeCusChildUnbinder<>(target);
  }

  /**
   * The subclass hook is createUnbinder. Subclasses may extend clearFields to null further fields,
   * but unbind is final, so the check for repeated calls always runs.
   */
  protected static class HomeCusChildUnbinder<T extends HomeCusExAdapter.ChildViewHolder> implements Unbinder {
    private T target;

    protected HomeCusChildUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call finds target already null and throws instead of clearing the fields twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    protected void clearFields(T target) {
      target.itemTv1 = null;
      target.itemTv2 = null;
      target.itemTv3 = null;
      target.itemTv4 = null;
      target.itemTv5 = null;
      target.itemTv6 = null;
      target.itemLinear = null;
    }
  }
}
