/*
 * Binds the views of the sales fragment's layout into its fields and hooks nine clickable views to
 * the fragment's single onClick. The returned holder can undo this later. bind first creates a
 * BindingHolder. For each id it then calls Finder.findRequiredView, which throws when the id is
 * absent, casts the result to the field's type and stores it on the target. For each clickable
 * view it also keeps the raw View in the holder and attaches a debouncing listener. Calling unbind
 * on the holder nulls every field, removes those listeners, and throws if called a second time.
 */
package com.ellelix.collaboration.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.airport.R;

/**
 * Binding for SaleFragment and its subclasses; T lets the holder write the fragment's
 * package-visible fields directly.
 */
public class SaleFragment$$ViewBinder<T extends SaleFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The holder is created before any lookup so that each clickable view can be recorded in it as
    // soon as it is found.
    BindingHolder<T> holder = createHolder(target);
    // The description string is used only in the error raised when the view is missing or its type
    // does not match the field.
    target.projecttv = finder.castView((View) finder.findRequiredView(source, R.id.projecttv, "field 'projecttv'"), R.id.projecttv, "field 'projecttv'");
    target.projectiv = finder.castView((View) finder.findRequiredView(source, R.id.projectiv, "field 'projectiv'"), R.id.projectiv, "field 'projectiv'");
    // One local variable is reused for every clickable view; it is needed because the same View is
    // cast into the field, kept in the holder and given a listener.
    View view;
    // The message names both the field and the onClick method, because this view feeds both a
    // binding and a click handler.
    view = (View) finder.findRequiredView(source, R.id.projectlinear, "field 'projectlinear' and method 'onClick'");
    target.projectlinear = finder.castView(view, R.id.projectlinear, "field 'projectlinear'");
    // The raw View is kept apart from the fragment's field so that clearFields can still reach it
    // to remove the listener.
    holder.projectLinearView = view;
    // ButterKnife's debouncing listener drops a second click that arrives before the first one has
    // been handled, so a double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          // All nine listeners call the same onClick, which chooses what to do by switching on
          // view.getId().
          target.onClick(view);
        }
      });
    target.datetv = finder.castView((View) finder.findRequiredView(source, R.id.datetv, "field 'datetv'"), R.id.datetv, "field 'datetv'");
    target.dateiv = finder.castView((View) finder.findRequiredView(source, R.id.dateiv, "field 'dateiv'"), R.id.dateiv, "field 'dateiv'");
    view = (View) finder.findRequiredView(source, R.id.datelinear, "field 'datelinear' and method 'onClick'");
    target.datelinear = finder.castView(view, R.id.datelinear, "field 'datelinear'");
    holder.dateLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
    target.ywytv = finder.castView((View) finder.findRequiredView(source, R.id.ywytv, "field 'ywytv'"), R.id.ywytv, "field 'ywytv'");
    target.ywyiv = finder.castView((View) finder.findRequiredView(source, R.id.ywyiv, "field 'ywyiv'"), R.id.ywyiv, "field 'ywyiv'");
    view = (View) finder.findRequiredView(source, R.id.ywylinear, "field 'ywylinear' and method 'onClick'");
    target.ywylinear = finder.castView(view, R.id.ywylinear, "field 'ywylinear'");
    holder.ywyLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
    target.saleProgressBar = finder.castView((View) finder.findRequiredView(source, R.id.saleProgressBar, "field 'saleProgressBar'"), R.id.saleProgressBar, "field 'saleProgressBar'");
    target.paymentProgressBar = finder.castView((View) finder.findRequiredView(source, R.id.paymentProgressBar, "field 'paymentProgressBar'"), R.id.paymentProgressBar, "field 'paymentProgressBar'");
    target.salePlanTv = finder.castView((View) finder.findRequiredView(source, R.id.salePlanTv, "field 'salePlanTv'"), R.id.salePlanTv, "field 'salePlanTv'");
    target.saleFinishTv = finder.castView((View) finder.findRequiredView(source, R.id.saleFinishTv, "field 'saleFinishTv'"), R.id.saleFinishTv, "field 'saleFinishTv'");
    target.paymentPlanTv = finder.castView((View) finder.findRequiredView(source, R.id.paymentPlanTv, "field 'paymentPlanTv'"), R.id.paymentPlanTv, "field 'paymentPlanTv'");
    target.paymentFinishTv = finder.castView((View) finder.findRequiredView(source, R.id.paymentFinishTv, "field 'paymentFinishTv'"), R.id.paymentFinishTv, "field 'paymentFinishTv'");
    target.saleRecycler = finder.castView((View) finder.findRequiredView(source, R.id.saleRecycler, "field 'saleRecycler'"), R.id.saleRecycler, "field 'saleRecycler'");
    target.searchProjectIv = finder.castView((View) finder.findRequiredView(source, R.id.searchProjectIv, "field 'searchProjectIv'"), R.id.searchProjectIv, "field 'searchProjectIv'");
    target.projectTagRecycler = finder.castView((View) finder.findRequiredView(source, R.id.projectTagRecycler, "field 'projectTagRecycler'"), R.id.projectTagRecycler, "field 'projectTagRecycler'");
    target.popProjectLinear = finder.castView((View) finder.findRequiredView(source, R.id.popProjectLinear, "field 'popProjectLinear'"), R.id.popProjectLinear, "field 'popProjectLinear'");
    view = (View) finder.findRequiredView(source, R.id.popStartDate, "field 'popStartDate' and method 'onClick'");
    target.popStartDate = finder.castView(view, R.id.popStartDate, "field 'popStartDate'");
    holder.popStartDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.popEndDate, "field 'popEndDate' and method 'onClick'");
    target.popEndDate = finder.castView(view, R.id.popEndDate, "field 'popEndDate'");
    holder.popEndDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
    target.startLinear = finder.castView((View) finder.findRequiredView(source, R.id.startLinear, "field 'startLinear'"), R.id.startLinear, "field 'startLinear'");
    target.endLinear = finder.castView((View) finder.findRequiredView(source, R.id.endLinear, "field 'endLinear'"), R.id.endLinear, "field 'endLinear'");
    target.dateTagRecycler = finder.castView((View) finder.findRequiredView(source, R.id.dateTagRecycler, "field 'dateTagRecycler'"), R.id.dateTagRecycler, "field 'dateTagRecycler'");
    view = (View) finder.findRequiredView(source, R.id.popDateSure, "field 'popDateSure' and method 'onClick'");
    target.popDateSure = finder.castView(view, R.id.popDateSure, "field 'popDateSure'");
    holder.popDateSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
    target.popDateLinear = finder.castView((View) finder.findRequiredView(source, R.id.popDateLinear, "field 'popDateLinear'"), R.id.popDateLinear, "field 'popDateLinear'");
    target.ywzlist = finder.castView((View) finder.findRequiredView(source, R.id.ywzlist, "field 'ywzlist'"), R.id.ywzlist, "field 'ywzlist'");
    target.saleTagRecycler = finder.castView((View) finder.findRequiredView(source, R.id.saleTagRecycler, "field 'saleTagRecycler'"), R.id.saleTagRecycler, "field 'saleTagRecycler'");
    target.popSalelinear = finder.castView((View) finder.findRequiredView(source, R.id.popSalelinear, "field 'popSalelinear'"), R.id.popSalelinear, "field 'popSalelinear'");
    view = (View) finder.findRequiredView(source, R.id.filterSure, "field 'filterSure' and method 'onClick'");
    target.filterSure = finder.castView(view, R.id.filterSure, "field 'filterSure'");
    holder.filterSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.filterCancel, "field 'filterCancel' and method 'onClick'");
    target.filterCancel = finder.castView(view, R.id.filterCancel, "field 'filterCancel'");
    holder.filterCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.filterLinear, "field 'filterLinear' and method 'onClick'");
    target.filterLinear = finder.castView(view, R.id.filterLinear, "field 'filterLinear'");
    holder.filterLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
    // The field is declared as plain View, so no cast step is needed and the lookup result is
    // assigned as it is.
    target.datePicker = (View) finder.findRequiredView(source, R.id.datePicker, "field 'datePicker'");
    target.timepicker = finder.castView((View) finder.findRequiredView(source, R.id.timepicker, "field 'timepicker'"), R.id.timepicker, "field 'timepicker'");
    target.swipeLayout = finder.castView((View) finder.findRequiredView(source, R.id.swipeLayout, "field 'swipeLayout'"), R.id.swipeLayout, "field 'swipeLayout'");
    target.appBarLayout = finder.castView((View) finder.findRequiredView(source, R.id.appBarLayout, "field 'appBarLayout'"), R.id.appBarLayout, "field 'appBarLayout'");
    target.toolbarLayout = finder.castView((View) finder.findRequiredView(source, R.id.toolbarLayout, "field 'toolbarLayout'"), R.id.toolbarLayout, "field 'toolbarLayout'");
    // The caller must keep this holder and call unbind on it when the fragment's views go away;
    // nothing else removes these references.
    return holder;
  }

  /**
   * Protected factory for the holder. A subclass can override it to return its own holder that
   * clears extra fields.
   */
  protected BindingHolder<T> createHolder(T target) {
    return new BindingHolder<T>(target);
  }

  /**
   * Records the target and the nine views that got click listeners, so teardown can reverse
   * exactly what bind did.
   */
  protected static class BindingHolder<T extends com.ellelix.collaboration.fragment.SaleFragment> implements Unbinder {
    /**
     * Package-visible fields written directly by bind, one for each view that has a click
     * listener.
     */
    View projectLinearView;
    View dateLinearView;
    View ywyLinearView;
    View popStartDateView;
    View popEndDateView;
    View popDateSureView;
    View filterSureView;
    View filterCancelView;
    View filterLinearView;

    /**
     * A non-null target means the bindings are live. Null means unbind has already run.
     */
    private T target;

    protected BindingHolder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The field is read into a local first, so the check and the clearing below work on the same
      // reference.
      T target = this.target;
      // A repeated unbind is rejected with an exception instead of being ignored.
      if (target == null){
        throw new IllegalStateException("Bindings already cleared.");
      }
      // Fields are cleared before the target reference is dropped, because clearFields needs the
      // target to null its fields.
      clearFields(target);
      this.target = null;
    }

    /**
     * Goes through the fields in the order bind set them. Each stored clickable view has its
     * listener set to null before the matching field is nulled, so the view tree no longer points
     * back at the fragment through a listener.
     */
    protected void clearFields(T target) {
      target.projecttv = null;
      target.projectiv = null;
      projectLinearView.setOnClickListener(null);
      target.projectlinear = null;
      target.datetv = null;
      target.dateiv = null;
      dateLinearView.setOnClickListener(null);
      target.datelinear = null;
      target.ywytv = null;
      target.ywyiv = null;
      ywyLinearView.setOnClickListener(null);
      target.ywylinear = null;
      target.saleProgressBar = null;
      target.paymentProgressBar = null;
      target.salePlanTv = null;
      target.saleFinishTv = null;
      target.paymentPlanTv = null;
      target.paymentFinishTv = null;
      target.saleRecycler = null;
      target.searchProjectIv = null;
      target.projectTagRecycler = null;
      target.popProjectLinear = null;
      popStartDateView.setOnClickListener(null);
      target.popStartDate = null;
      popEndDateView.setOnClickListener(null);
      target.popEndDate = null;
      target.startLinear = null;
      target.endLinear = null;
      target.dateTagRecycler = null;
      popDateSureView.setOnClickListener(null);
      target.popDateSure = null;
      target.popDateLinear = null;
      target.ywzlist = null;
      target.saleTagRecycler = null;
      target.popSalelinear = null;
      filterSureView.setOnClickListener(null);
      target.filterSure = null;
      filterCancelView.setOnClickListener(null);
      target.filterCancel = null;
      filterLinearView.setOnClickListener(null);
      target.filterLinear = null;
      target.datePicker = null;
      target.timepicker = null;
      target.swipeLayout = null;
      target.appBarLayout = null;
      target.toolbarLayout = null;
    }
  }
}
