/*
 * Finds each required view of a contract row by resource ID, casts it to the type of the matching
 * ChildViewHolder field and stores it there. bind builds the unbinder first and returns it after
 * all seven fields are set. The unbinder keeps the holder until unbind, which nulls those same
 * seven fields and then drops the holder, so unbind works only once.
 */
package com.ellelix.collaboration.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.airport.R;
import com.ellelix.collaboration.weight.BorderTextView;
import com.zhy.autolayout.AutoLinearLayout;

public class SaleContactExpandableAdapter$ChildViewHolder$$ViewBinder<T extends com.ellelix.collaboration.adapter.SaleContactExpandableAdapter.ChildViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder only keeps the target here, so it can clear the fields later.
    ChildViewHolderUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails if the row layout lacks this ID, and the quoted text names the field
    // in the error.
    view = finder.findRequiredView(source, R.id.itemTv1, "field 'itemTv1'");
    // castView casts the found view to the field's declared type, so a view of the wrong class
    // fails here.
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

  /**
   * This is an overridable factory, and bind returns whatever it builds.
   */
  protected ChildViewHolderUnbinder<T> createUnbinder(T target) {
    return new ChildViewHolderUnbinder<T>(target);
  }

  protected static class ChildViewHolderUnbinder<T extends com.ellelix.collaboration.adapter.SaleContactExpandableAdapter.ChildViewHolder> implements Unbinder {
    /**
     * This stays non-null from construction until the first unbind.
     */
    private T target;

    protected ChildViewHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind finds target already null and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    /**
     * Clears exactly the fields bind assigned, so the holder no longer refers to the row's views.
     */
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
