/*
 * Connects the rent overview fragment's fields to the views of its inflated layout, and sends
 * clicks on fourteen of those views to the fragment's single onClick method. bind looks up each
 * view by resource id through the Finder, casts it to the field's type and stores it on the
 * target. Views that need a click handler are also kept in a BindingHolder, which bind returns.
 * Calling unbind on that holder later removes the listeners and nulls the fragment's fields. So
 * bind must run once per inflated layout before the fragment reads any of these fields, and unbind
 * may run at most once after it.
 */
package com.ellelix.collaboration.fragment;

import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.bigkoo.pickerview.lib.WheelView;
import com.ellelix.airport.R;
import com.ellelix.collaboration.weight.ColorArcProgressBar;
import com.zhy.autolayout.AutoLinearLayout;

/**
 * The type bound lets the same binder serve RentFragment and any subclass, since every field it
 * writes is declared on RentFragment.
 */
public class RentFragment$$ViewBinder<T extends RentFragment> implements ViewBinder<T> {
  /**
   * source is the root that the Finder searches. findRequiredView throws when an id is absent, and
   * its message includes the quoted description. Binding stops at the first missing id, so every
   * field after it stays unassigned. The holder is created first so each listener view can be
   * recorded as soon as it is found.
   */
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    BindingHolder<T> holder = createHolder(target);
    View view;
    view = finder.findRequiredView(source, R.id.projecttv, "field 'projecttv'");
    target.projecttv = finder.castView(view, R.id.projecttv, "field 'projecttv'");
    view = finder.findRequiredView(source, R.id.projectiv, "field 'projectiv'");
    target.projectiv = finder.castView(view, R.id.projectiv, "field 'projectiv'");
    // The description names both the field and the method because this view is stored and also
    // receives clicks; the text only shows up in the error raised for a missing id.
    view = finder.findRequiredView(source, R.id.projectlinear, "field 'projectlinear' and method 'onClick'");
    target.projectlinear = finder.castView(view, R.id.projectlinear, "field 'projectlinear'");
    // Keeping the view in the holder is what lets releaseViews remove this listener later, even
    // though the fragment's own field is nulled in the same pass.
    holder.projectLinearView = view;
    // Every listener forwards to the same target.onClick, which tells the views apart by id.
    // DebouncingOnClickListener ignores a click that arrives while an earlier click's re-enable is
    // still posted on the main thread. The flag behind this is shared by all these listeners, so a
    // fast double tap on any two of them runs onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.datetv, "field 'datetv'");
    target.datetv = finder.castView(view, R.id.datetv, "field 'datetv'");
    view = finder.findRequiredView(source, R.id.dateiv, "field 'dateiv'");
    target.dateiv = finder.castView(view, R.id.dateiv, "field 'dateiv'");
    view = finder.findRequiredView(source, R.id.datelinear, "field 'datelinear' and method 'onClick'");
    target.datelinear = finder.castView(view, R.id.datelinear, "field 'datelinear'");
    holder.dateLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ywytv, "field 'ywytv'");
    target.ywytv = finder.castView(view, R.id.ywytv, "field 'ywytv'");
    view = finder.findRequiredView(source, R.id.ywyiv, "field 'ywyiv'");
    target.ywyiv = finder.castView(view, R.id.ywyiv, "field 'ywyiv'");
    view = finder.findRequiredView(source, R.id.ywylinear, "field 'ywylinear' and method 'onClick'");
    target.ywylinear = finder.castView(view, R.id.ywylinear, "field 'ywylinear'");
    holder.ywyLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.itemIcon, "field 'itemIcon'");
    target.itemIcon = finder.castView(view, R.id.itemIcon, "field 'itemIcon'");
    view = finder.findRequiredView(source, R.id.itemName, "field 'itemName'");
    target.itemName = finder.castView(view, R.id.itemName, "field 'itemName'");
    view = finder.findRequiredView(source, R.id.colorArcProgressBar, "field 'colorArcProgressBar'");
    target.colorArcProgressBar = finder.castView(view, R.id.colorArcProgressBar, "field 'colorArcProgressBar'");
    // Layout ids and field names differ here: id salePlanTv fills emptyTv and saleFinishTv fills
    // rentedTv. The description strings name the field, so an error for a missing id reports the
    // field name and not the id.
    view = finder.findRequiredView(source, R.id.salePlanTv, "field 'emptyTv'");
    target.emptyTv = finder.castView(view, R.id.salePlanTv, "field 'emptyTv'");
    view = finder.findRequiredView(source, R.id.saleFinishTv, "field 'rentedTv'");
    target.rentedTv = finder.castView(view, R.id.saleFinishTv, "field 'rentedTv'");
    view = finder.findRequiredView(source, R.id.signlinear, "field 'signlinear'");
    target.signlinear = finder.castView(view, R.id.signlinear, "field 'signlinear'");
    view = finder.findRequiredView(source, R.id.rentMoneyTv, "field 'rentMoneyTv'");
    target.rentMoneyTv = finder.castView(view, R.id.rentMoneyTv, "field 'rentMoneyTv'");
    view = finder.findRequiredView(source, R.id.dlMoneyTv, "field 'dlMoneyTv'");
    target.dlMoneyTv = finder.castView(view, R.id.dlMoneyTv, "field 'dlMoneyTv'");
    view = finder.findRequiredView(source, R.id.signAreaTv, "field 'signAreaTv'");
    target.signAreaTv = finder.castView(view, R.id.signAreaTv, "field 'signAreaTv'");
    view = finder.findRequiredView(source, R.id.signCountTv, "field 'signCountTv'");
    target.signCountTv = finder.castView(view, R.id.signCountTv, "field 'signCountTv'");
    view = finder.findRequiredView(source, R.id.newHouseProgressBar, "field 'newHouseProgressBar'");
    target.newHouseProgressBar = finder.castView(view, R.id.newHouseProgressBar, "field 'newHouseProgressBar'");
    view = finder.findRequiredView(source, R.id.newCustomerProgressBar, "field 'newCustomerProgressBar'");
    target.newCustomerProgressBar = finder.castView(view, R.id.newCustomerProgressBar, "field 'newCustomerProgressBar'");
    view = finder.findRequiredView(source, R.id.newHouseCountTv, "field 'newHouseCountTv'");
    target.newHouseCountTv = finder.castView(view, R.id.newHouseCountTv, "field 'newHouseCountTv'");
    view = finder.findRequiredView(source, R.id.houseCountTv, "field 'houseCountTv'");
    target.houseCountTv = finder.castView(view, R.id.houseCountTv, "field 'houseCountTv'");
    view = finder.findRequiredView(source, R.id.newCusCountTv, "field 'newCusCountTv'");
    target.newCusCountTv = finder.castView(view, R.id.newCusCountTv, "field 'newCusCountTv'");
    view = finder.findRequiredView(source, R.id.cusCountTv, "field 'cusCountTv'");
    target.cusCountTv = finder.castView(view, R.id.cusCountTv, "field 'cusCountTv'");
    view = finder.findRequiredView(source, R.id.expireCountTv, "field 'expireCountTv'");
    target.expireCountTv = finder.castView(view, R.id.expireCountTv, "field 'expireCountTv'");
    view = finder.findRequiredView(source, R.id.expireLinear, "field 'expireLinear' and method 'onClick'");
    target.expireLinear = finder.castView(view, R.id.expireLinear, "field 'expireLinear'");
    holder.expireLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.districtCountTv, "field 'districtCountTv'");
    target.districtCountTv = finder.castView(view, R.id.districtCountTv, "field 'districtCountTv'");
    view = finder.findRequiredView(source, R.id.districtLinear, "field 'districtLinear' and method 'onClick'");
    target.districtLinear = finder.castView(view, R.id.districtLinear, "field 'districtLinear'");
    holder.districtLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.searchProjectIv, "field 'searchProjectIv'");
    target.searchProjectIv = finder.castView(view, R.id.searchProjectIv, "field 'searchProjectIv'");
    view = finder.findRequiredView(source, R.id.projectTagRecycler, "field 'projectTagRecycler'");
    target.projectTagRecycler = finder.castView(view, R.id.projectTagRecycler, "field 'projectTagRecycler'");
    view = finder.findRequiredView(source, R.id.popProjectLinear, "field 'popProjectLinear'");
    target.popProjectLinear = finder.castView(view, R.id.popProjectLinear, "field 'popProjectLinear'");
    // popStartDate and popEndDate show a date and also act as buttons. Clicking either one reaches
    // onClick in the same way as the tab headers.
    view = finder.findRequiredView(source, R.id.popStartDate, "field 'popStartDate' and method 'onClick'");
    target.popStartDate = finder.castView(view, R.id.popStartDate, "field 'popStartDate'");
    holder.popStartDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.startLinear, "field 'startLinear'");
    target.startLinear = finder.castView(view, R.id.startLinear, "field 'startLinear'");
    view = finder.findRequiredView(source, R.id.popEndDate, "field 'popEndDate' and method 'onClick'");
    target.popEndDate = finder.castView(view, R.id.popEndDate, "field 'popEndDate'");
    holder.popEndDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.endLinear, "field 'endLinear'");
    target.endLinear = finder.castView(view, R.id.endLinear, "field 'endLinear'");
    view = finder.findRequiredView(source, R.id.popDateSure, "field 'popDateSure' and method 'onClick'");
    target.popDateSure = finder.castView(view, R.id.popDateSure, "field 'popDateSure'");
    holder.popDateSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.dateTagRecycler, "field 'dateTagRecycler'");
    target.dateTagRecycler = finder.castView(view, R.id.dateTagRecycler, "field 'dateTagRecycler'");
    view = finder.findRequiredView(source, R.id.year, "field 'year'");
    target.year = finder.castView(view, R.id.year, "field 'year'");
    view = finder.findRequiredView(source, R.id.month, "field 'month'");
    target.month = finder.castView(view, R.id.month, "field 'month'");
    view = finder.findRequiredView(source, R.id.day, "field 'day'");
    target.day = finder.castView(view, R.id.day, "field 'day'");
    view = finder.findRequiredView(source, R.id.timepicker, "field 'timepicker'");
    target.timepicker = finder.castView(view, R.id.timepicker, "field 'timepicker'");
    view = finder.findRequiredView(source, R.id.dateCancel, "field 'dateCancel'");
    target.dateCancel = finder.castView(view, R.id.dateCancel, "field 'dateCancel'");
    view = finder.findRequiredView(source, R.id.dateSure, "field 'dateSure'");
    target.dateSure = finder.castView(view, R.id.dateSure, "field 'dateSure'");
    view = finder.findRequiredView(source, R.id.popDateLinear, "field 'popDateLinear'");
    target.popDateLinear = finder.castView(view, R.id.popDateLinear, "field 'popDateLinear'");
    view = finder.findRequiredView(source, R.id.ywzlist, "field 'ywzlist'");
    target.ywzlist = finder.castView(view, R.id.ywzlist, "field 'ywzlist'");
    view = finder.findRequiredView(source, R.id.saleTagRecycler, "field 'saleTagRecycler'");
    target.saleTagRecycler = finder.castView(view, R.id.saleTagRecycler, "field 'saleTagRecycler'");
    view = finder.findRequiredView(source, R.id.popSalelinear, "field 'popSalelinear'");
    target.popSalelinear = finder.castView(view, R.id.popSalelinear, "field 'popSalelinear'");
    view = finder.findRequiredView(source, R.id.filterCancel, "field 'filterCancel' and method 'onClick'");
    target.filterCancel = finder.castView(view, R.id.filterCancel, "field 'filterCancel'");
    holder.filterCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.filterSure, "field 'filterSure' and method 'onClick'");
    target.filterSure = finder.castView(view, R.id.filterSure, "field 'filterSure'");
    holder.filterSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.popFilterSure, "field 'popFilterSure'");
    target.popFilterSure = finder.castView(view, R.id.popFilterSure, "field 'popFilterSure'");
    // filterLinear is both a stored field and a click target. A tap on it reaches onClick just
    // like the buttons placed inside it.
    view = finder.findRequiredView(source, R.id.filterLinear, "field 'filterLinear' and method 'onClick'");
    target.filterLinear = finder.castView(view, R.id.filterLinear, "field 'filterLinear'");
    holder.filterLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // datePicker is declared as a plain View, so the found view is assigned without a cast. The
    // fragment hands it to the date wheel setup as a container.
    view = finder.findRequiredView(source, R.id.datePicker, "field 'datePicker'");
    target.datePicker = view;
    view = finder.findRequiredView(source, R.id.swipeLayout, "field 'swipeLayout'");
    target.swipeLayout = finder.castView(view, R.id.swipeLayout, "field 'swipeLayout'");
    view = finder.findRequiredView(source, R.id.appBarLayout, "field 'appBarLayout'");
    target.appBarLayout = finder.castView(view, R.id.appBarLayout, "field 'appBarLayout'");
    // These three views have no field on the fragment and are bound only for their click handler.
    // The holder reference is their only retained handle, which is why the description mentions
    // just the method.
    view = finder.findRequiredView(source, R.id.signCountLinear, "method 'onClick'");
    holder.signCountLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.newHouseLinear, "method 'onClick'");
    holder.newHouseLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.newCusLinear, "method 'onClick'");
    holder.newCusLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The caller must keep the returned holder in order to unbind later, because it alone holds
    // the listener views.
    return holder;
  }

  /**
   * Subclass binders can override this to return a holder subclass whose releaseViews also clears
   * their own bindings. bind always obtains its holder through this method and never constructs
   * one directly.
   */
  protected BindingHolder<T> createHolder(T target) {
    return new BindingHolder<>(target);
  }

  /**
   * Holds the views that got click listeners, so they can be released again on unbind.
   */
  protected static class BindingHolder<T extends RentFragment> implements Unbinder {
    /**
     * Non-null from construction until the first unbind; after that, the null value marks the
     * bindings as released.
     */
    private T target;
    /**
     * These views are kept only so their click listeners can be removed. They are set in bind, and
     * unbind does not clear them.
     */
    View projectLinearView;
    View dateLinearView;
    View ywyLinearView;
    View expireLinearView;
    View districtLinearView;
    View popStartDateView;
    View popEndDateView;
    View popDateSureView;
    View filterCancelView;
    View filterSureView;
    View filterLinearView;
    View signCountLinearView;
    View newHouseLinearView;
    View newCusLinearView;

    protected BindingHolder(T target) {
      this.target = target;
    }

    /**
     * unbind is final, so subclasses change what is released through releaseViews instead. The
     * target is read into a local, checked, released, and only then cleared. A second call
     * therefore throws IllegalStateException instead of touching a fragment whose fields are
     * already null.
     */
    @Override
    public final void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      releaseViews(target);

      this.target = null;
    }

    /**
     * Follows the same order as bind. Each listener view loses its listener next to its field
     * being nulled, and every field that bind assigned is set back to null. Code that reads a
     * field after unbind sees null, not a view from the discarded layout.
     */
    protected void releaseViews(T target) {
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
      target.itemIcon = null;
      target.itemName = null;
      target.colorArcProgressBar = null;
      target.emptyTv = null;
      target.rentedTv = null;
      target.signlinear = null;
      target.rentMoneyTv = null;
      target.dlMoneyTv = null;
      target.signAreaTv = null;
      target.signCountTv = null;
      target.newHouseProgressBar = null;
      target.newCustomerProgressBar = null;
      target.newHouseCountTv = null;
      target.houseCountTv = null;
      target.newCusCountTv = null;
      target.cusCountTv = null;
      target.expireCountTv = null;
      expireLinearView.setOnClickListener(null);
      target.expireLinear = null;
      target.districtCountTv = null;
      districtLinearView.setOnClickListener(null);
      target.districtLinear = null;
      target.searchProjectIv = null;
      target.projectTagRecycler = null;
      target.popProjectLinear = null;
      popStartDateView.setOnClickListener(null);
      target.popStartDate = null;
      target.startLinear = null;
      popEndDateView.setOnClickListener(null);
      target.popEndDate = null;
      target.endLinear = null;
      popDateSureView.setOnClickListener(null);
      target.popDateSure = null;
      target.dateTagRecycler = null;
      target.year = null;
      target.month = null;
      target.day = null;
      target.timepicker = null;
      target.dateCancel = null;
      target.dateSure = null;
      target.popDateLinear = null;
      target.ywzlist = null;
      target.saleTagRecycler = null;
      target.popSalelinear = null;
      filterCancelView.setOnClickListener(null);
      target.filterCancel = null;
      filterSureView.setOnClickListener(null);
      target.filterSure = null;
      target.popFilterSure = null;
      filterLinearView.setOnClickListener(null);
      target.filterLinear = null;
      target.datePicker = null;
      target.swipeLayout = null;
      target.appBarLayout = null;
      // The three method-only views have no fragment field to null, so removing their listeners is
      // all they need.
      signCountLinearView.setOnClickListener(null);
      newHouseLinearView.setOnClickListener(null);
      newCusLinearView.setOnClickListener(null);
    }
  }
}
