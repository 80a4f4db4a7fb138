/*
 * Looks up each view that a CusLevelExAdapter.ChildViewHolder needs in a row layout and stores it
 * in the holder's fields, then returns an Unbinder that later sets the same fields back to null.
 * bind creates the unbinder first and then finds each id with findRequiredView. That call takes a
 * field description to use in its error when the view is absent. castView then turns the found
 * view into the field's type. The unbinder holds the target until its single allowed unbind call.
 */
package com.ellelix.collaboration.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.daimajia.swipe.SwipeLayout;
import com.ellelix.airport.R;

/**
 * Binds fourteen views: the row's text fields, its checkbox, the swipe container, the clickable
 * body and the load-more footer parts.
 */
public class CusLevelExAdapter$ChildViewHolder$$ViewBinder<T extends CusLevelExAdapter.ChildViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is made before any lookup, but it is returned only if every required view is
    // found.
    ChildBindingUnbinder<T> unbinder = createUnbinder(target);
    // Each lookup passes the field name twice, once for the find and once for the cast, so that
    // either failure names the field that broke.
    target.districtTv = finder.castView(finder.<TextView>findRequiredView(source, R.id.districtTv, "field 'districtTv'"), R.id.districtTv, "field 'districtTv'");
    target.cusName = finder.castView(finder.<TextView>findRequiredView(source, R.id.cusName, "field 'cusName'"), R.id.cusName, "field 'cusName'");
    target.saleName = finder.castView(finder.<TextView>findRequiredView(source, R.id.saleName, "field 'saleName'"), R.id.saleName, "field 'saleName'");
    target.oppoName = finder.castView(finder.<TextView>findRequiredView(source, R.id.oppoName, "field 'oppoName'"), R.id.oppoName, "field 'oppoName'");
    target.phaseName = finder.castView(finder.<TextView>findRequiredView(source, R.id.phaseName, "field 'phaseName'"), R.id.phaseName, "field 'phaseName'");
    target.contact = finder.castView(finder.<TextView>findRequiredView(source, R.id.contact, "field 'contact'"), R.id.contact, "field 'contact'");
    target.phone = finder.castView(finder.<TextView>findRequiredView(source, R.id.phone, "field 'phone'"), R.id.phone, "field 'phone'");
    target.date = finder.castView(finder.<TextView>findRequiredView(source, R.id.date, "field 'date'"), R.id.date, "field 'date'");
    target.checkbox = finder.castView(finder.<CheckBox>findRequiredView(source, com.ellelix.airport.R.id.checkbox, "field 'checkbox'"), com.ellelix.airport.R.id.checkbox, "field 'checkbox'");
    target.swipelayout = finder.castView(finder.<SwipeLayout>findRequiredView(source, R.id.swipelayout, "field 'swipelayout'"), R.id.swipelayout, "field 'swipelayout'");
    target.itemLinear = finder.castView(finder.<LinearLayout>findRequiredView(source, R.id.itemLinear, "field 'itemLinear'"), R.id.itemLinear, "field 'itemLinear'");
    target.loadmoreProgress = finder.castView(finder.<ProgressBar>findRequiredView(source, R.id.loadmoreProgress, "field 'loadmoreProgress'"), R.id.loadmoreProgress, "field 'loadmoreProgress'");
    target.loadmoreTv = finder.castView(finder.<TextView>findRequiredView(source, R.id.loadmoreTv, "field 'loadmoreTv'"), R.id.loadmoreTv, "field 'loadmoreTv'");
    target.loadmoreLinear = finder.castView(finder.<LinearLayout>findRequiredView(source, R.id.loadmoreLinear, "field 'loadmoreLinear'"), R.id.loadmoreLinear, "field 'loadmoreLinear'");
    return unbinder;
  }

  /**
   * Protected so a subclass can return its own unbinder, for example one that also clears extra
   * fields.
   */
  protected ChildBindingUnbinder<T> createUnbinder(T target) {
    return new ChildBindingUnbinder<>(target);
  }

  protected static class ChildBindingUnbinder<T extends CusLevelExAdapter.ChildViewHolder> implements Unbinder {
    private T target;

    protected ChildBindingUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws rather than doing nothing, because target is nulled after the first
      // call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      this.target = null;
    }

    /**
     * Must null exactly the fields that bind assigns. Any field left out keeps its view reachable
     * through the holder after unbind.
     */
    protected void clearFields(T target) {
      target.districtTv = null;
      target.cusName = null;
      target.saleName = null;
      target.oppoName = null;
      target.phaseName = null;
      target.contact = null;
      target.phone = null;
      target.date = null;
      target.checkbox = null;
      target.swipelayout = null;
      target.itemLinear = null;
      target.loadmoreProgress = null;
      target.loadmoreTv = null;
      target.loadmoreLinear = null;
    }
  }
}
