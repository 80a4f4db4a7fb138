/*
 * Binds the thirteen view fields of WorkContactBillParentAdapter.ChildViewHolder to views found by
 * id in a source, and returns an Unbinder that sets them back to null. ButterKnife.bind, called in
 * the holder's constructor, finds this class by its name. bind looks each id up with
 * findRequiredView and casts it to the field's type with castView, passing a field description
 * that ends up in any error message. The unbinder keeps the holder until unbind clears its fields,
 * and a second unbind fails.
 */
package com.ellelix.collaboration.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.airport.R;

/**
 * The type bound allows the same binder to fill any subclass of ChildViewHolder.
 */
public class WorkContactBillParentAdapter$ChildViewHolder$$ViewBinder<T extends WorkContactBillParentAdapter.ChildViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any lookup and keeps the target until unbind is called.
    WorkContactBillParentAdapter$ChildViewHolder$$ViewBinder.ChildViewHolderUnbinder<T>
        unbinder = createUnbinder(target);
    // findRequiredView raises an exception naming the field if the id is missing from the row, and
    // castView raises one if the view is of another type than the field.
    target.customerNameTv = finder.castView(finder.findRequiredView(source, R.id.customerNameTv,
        "field 'customerNameTv'"), R.id.customerNameTv, "field 'customerNameTv'");
    target.phoneTv = finder.castView(finder.findRequiredView(source, R.id.phoneTv, "field 'phoneTv'"), R.id.phoneTv, "field 'phoneTv'");
    target.saleGroupTv = finder.castView(finder.findRequiredView(source, R.id.saleGroupTv, "field 'saleGroupTv'"), R.id.saleGroupTv, "field 'saleGroupTv'");
    target.saleTv = finder.castView(finder.findRequiredView(source, R.id.saleTv, "field 'saleTv'"), R.id.saleTv, "field 'saleTv'");
    target.locationTv = finder.castView(finder.findRequiredView(source, R.id.locationTv, "field 'locationTv'"), R.id.locationTv, "field 'locationTv'");
    target.areaTv = finder.castView(finder.findRequiredView(source, R.id.areaTv, "field 'areaTv'"), R.id.areaTv, "field 'areaTv'");
    target.priceTv = finder.castView(finder.findRequiredView(source, R.id.priceTv, "field 'priceTv'"), R.id.priceTv, "field 'priceTv'");
    target.freeRentTimeTv = finder.castView(finder.findRequiredView(source, R.id.freeRentTimeTv, "field 'freeRentTimeTv'"), R.id.freeRentTimeTv, "field 'freeRentTimeTv'");
    target.rentYearTv = finder.castView(finder.findRequiredView(source, R.id.rentYearTv, "field 'rentYearTv'"), R.id.rentYearTv, "field 'rentYearTv'");
    target.dateTv = finder.castView(finder.findRequiredView(source, R.id.dateTv, "field 'dateTv'"), R.id.dateTv, "field 'dateTv'");
    // The three load-more views are required too, so every child row layout must contain them, not
    // just the last row of a group.
    target.loadmoreProgress = finder.castView(finder.findRequiredView(source, R.id.loadmoreProgress, "field 'loadmoreProgress'"), R.id.loadmoreProgress, "field 'loadmoreProgress'");
    target.loadmoreTv = finder.castView(finder.findRequiredView(source, R.id.loadmoreTv, "field 'loadmoreTv'"), R.id.loadmoreTv, "field 'loadmoreTv'");
    target.loadmoreLinear = finder.castView(finder.findRequiredView(source, R.id.loadmoreLinear, "field 'loadmoreLinear'"), R.id.loadmoreLinear, "field 'loadmoreLinear'");
    return unbinder;
  }

  /**
   * A protected hook, so a subclass binder can return its own unbinder that clears further fields.
   */
  protected WorkContactBillParentAdapter$ChildViewHolder$$ViewBinder.ChildViewHolderUnbinder<T> createUnbinder(
      T target) {
    return new WorkContactBillParentAdapter$ChildViewHolder$$ViewBinder.ChildViewHolderUnbinder<T>(target);
  }

  protected static class ChildViewHolderUnbinder<T extends WorkContactBillParentAdapter.ChildViewHolder> implements Unbinder {
    private T target;

    protected ChildViewHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // The target is nulled after the first unbind, so calling unbind again ends up here and
      // throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      // Dropping the reference lets the holder be collected even while the unbinder is still kept.
      this.target = null;
    }

    /**
     * Clears exactly the fields bind sets; a field added to bind needs a matching line here.
     */
    protected void clearFields(T target) {
      target.customerNameTv = null;
      target.phoneTv = null;
      target.saleGroupTv = null;
      target.saleTv = null;
      target.locationTv = null;
      target.areaTv = null;
      target.priceTv = null;
      target.freeRentTimeTv = null;
      target.rentYearTv = null;
      target.dateTv = null;
      target.loadmoreProgress = null;
      target.loadmoreTv = null;
      target.loadmoreLinear = null;
    }
  }
}
