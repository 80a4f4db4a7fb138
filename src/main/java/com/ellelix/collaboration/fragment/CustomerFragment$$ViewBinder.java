/*
 * Binds CustomerFragment's widget fields and click handlers to the views in a layout, and hands
 * back an object that undoes that binding. bind looks up each required view by id, casts it to the
 * field's type and stores it on the target. Where a view also has a click handler, bind keeps that
 * view in the returned CustomerFragmentBinding and attaches a debouncing listener that forwards
 * every click to target.onClick. unbind later uses the kept views to detach those listeners and
 * sets the fields back to null. It can run only once per binding.
 */
package com.ellelix.collaboration.fragment;

import com.ellelix.airport.R;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.collaboration.weight.PinnedHeaderExpandableListView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class CustomerFragment$$ViewBinder<T extends CustomerFragment> implements ViewBinder<T> {
  /**
   * findRequiredView fails when an id is absent from source, so the layout must contain every view
   * named here. The last argument of each lookup is only the description used in that failure
   * message.
   */
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The binding is created first so that each clickable view can be recorded on it as it is
    // found. unbindFields needs those references to clear the listeners.
    CustomerFragmentBinding<T> unbinder = createBinding(target);
    target.title = finder.castView(finder.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
    View view;
    // Clickable views are looked up once into the shared local view. That one reference is used
    // for the field, for the binding's record and for the listener.
    view = finder.findRequiredView(source, com.ellelix.airport.R.id.titlelinear, "field 'titlelinear' and method 'onClick'");
    target.titlelinear = finder.castView(view, com.ellelix.airport.R.id.titlelinear, "field 'titlelinear'");
    unbinder.titleLinearView = view;
    // Each click view gets its own DebouncingOnClickListener. All of them call the same
    // target.onClick, which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, com.ellelix.airport.R.id.searchLinear, "field 'searchLinear' and method 'onClick'");
    target.searchLinear = finder.castView(view, com.ellelix.airport.R.id.searchLinear, "field 'searchLinear'");
    unbinder.searchLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Plain field bindings keep no view on the binding, because unbinding them only nulls the
    // field.
    target.sortTv = finder.castView(finder.findRequiredView(source, com.ellelix.airport.R.id.sortTv, "field 'sortTv'"), com.ellelix.airport.R.id.sortTv, "field 'sortTv'");
    target.sortIv = finder.castView(finder.findRequiredView(source, com.ellelix.airport.R.id.sortIv, "field 'sortIv'"), com.ellelix.airport.R.id.sortIv, "field 'sortIv'");
    view = finder.findRequiredView(source, com.ellelix.airport.R.id.sortLinear, "field 'sortLinear' and method 'onClick'");
    target.sortLinear = finder.castView(view, com.ellelix.airport.R.id.sortLinear, "field 'sortLinear'");
    unbinder.sortLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, com.ellelix.airport.R.id.filterLinear, "field 'filterLinear' and method 'onClick'");
    target.filterLinear = finder.castView(view, com.ellelix.airport.R.id.filterLinear, "field 'filterLinear'");
    unbinder.filterLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.threeLinear = finder.castView(finder.findRequiredView(source, com.ellelix.airport.R.id.threeLinear, "field 'threeLinear'"), com.ellelix.airport.R.id.threeLinear, "field 'threeLinear'");
    target.keywordEt = finder.castView(finder.findRequiredView(source, com.ellelix.airport.R.id.keywordEt, "field 'keywordEt'"), com.ellelix.airport.R.id.keywordEt, "field 'keywordEt'");
    view = finder.findRequiredView(source, com.ellelix.airport.R.id.keywordClear, "field 'keywordClear' and method 'onClick'");
    target.keywordClear = finder.castView(view, com.ellelix.airport.R.id.keywordClear, "field 'keywordClear'");
    unbinder.keywordClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, com.ellelix.airport.R.id.queryCancel, "field 'queryCancel' and method 'onClick'");
    target.queryCancel = finder.castView(view, com.ellelix.airport.R.id.queryCancel, "field 'queryCancel'");
    unbinder.queryCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.keywordlinear = finder.castView(finder.findRequiredView(source, com.ellelix.airport.R.id.keywordlinear, "field 'keywordlinear'"), com.ellelix.airport.R.id.keywordlinear, "field 'keywordlinear'");
    target.levelElv = finder.castView(finder.findRequiredView(source, com.ellelix.airport.R.id.levelElv, "field 'levelElv'"), com.ellelix.airport.R.id.levelElv, "field 'levelElv'");
    target.refreshLayout = finder.castView(finder.findRequiredView(source, com.ellelix.airport.R.id.refreshLayout, "field 'refreshLayout'"), com.ellelix.airport.R.id.refreshLayout, "field 'refreshLayout'");
    target.customerLv = finder.castView(finder.findRequiredView(source, com.ellelix.airport.R.id.customerLv, "field 'customerLv'"), com.ellelix.airport.R.id.customerLv, "field 'customerLv'");
    view = finder.findRequiredView(source, com.ellelix.airport.R.id.addIv, "field 'addIv' and method 'onClick'");
    target.addIv = finder.castView(view, com.ellelix.airport.R.id.addIv, "field 'addIv'");
    unbinder.addIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.filterExLv = finder.castView(finder.findRequiredView(source, com.ellelix.airport.R.id.filterExLv, "field 'filterExLv'"), com.ellelix.airport.R.id.filterExLv, "field 'filterExLv'");
    view = finder.findRequiredView(source, com.ellelix.airport.R.id.filterReset, "field 'filterReset' and method 'onClick'");
    target.filterReset = finder.castView(view, com.ellelix.airport.R.id.filterReset, "field 'filterReset'");
    unbinder.filterResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.checkMode = finder.castView(finder.findRequiredView(source, com.ellelix.airport.R.id.checkMode, "field 'checkMode'"), com.ellelix.airport.R.id.checkMode, "field 'checkMode'");
    view = finder.findRequiredView(source, com.ellelix.airport.R.id.filterSure, "field 'filterSure' and method 'onClick'");
    target.filterSure = finder.castView(view, com.ellelix.airport.R.id.filterSure, "field 'filterSure'");
    unbinder.filterSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, com.ellelix.airport.R.id.district, "field 'district' and method 'onClick'");
    target.district = finder.castView(view, com.ellelix.airport.R.id.district, "field 'district'");
    unbinder.districtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.drawerLayout = finder.castView(finder.findRequiredView(source, com.ellelix.airport.R.id.drawerLayout, "field 'drawerLayout'"), com.ellelix.airport.R.id.drawerLayout, "field 'drawerLayout'");
    view = finder.findRequiredView(source, com.ellelix.airport.R.id.mapLinear, "field 'mapLinear' and method 'onClick'");
    target.mapLinear = finder.castView(view, com.ellelix.airport.R.id.mapLinear, "field 'mapLinear'");
    unbinder.mapLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.right = finder.castView(finder.findRequiredView(source, R.id.right, "field 'right'"), R.id.right, "field 'right'");
    // title_leftlinear has a click handler but no field. The binding's reference is the only way
    // unbind can reach this view again.
    view = finder.findRequiredView(source, com.ellelix.airport.R.id.title_leftlinear, "method 'onClick'");
    unbinder.titleLeftLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The caller keeps this Unbinder and calls unbind when the views go away.
    return unbinder;
  }

  /**
   * An overridable factory, so a subclass can return its own binding type with extra fields to
   * clear.
   */
  protected CustomerFragmentBinding<T> createBinding(T target) {
    return new CustomerFragmentBinding<T>(target);
  }

  /**
   * Holds the target plus every view that received a click listener in bind. Each of these fields
   * is set before its listener is attached.
   */
  protected static class CustomerFragmentBinding<T extends CustomerFragment> implements Unbinder {
    private T target;

    /**
     * Each View field matches one setOnClickListener call in bind and is cleared in unbindFields.
     */
    View titleLinearView;

    View searchLinearView;

    View sortLinearView;

    View filterLinearView;

    View keywordClearView;

    View queryCancelView;

    View addIvView;

    View filterResetView;

    View filterSureView;

    View districtView;

    View mapLinearView;

    View titleLeftLinearView;

    protected CustomerFragmentBinding(T target) {
      this.target = target;
    }

    /**
     * Setting target to null after clearing makes a second call throw IllegalStateException
     * instead of clearing the fields twice.
     */
    @Override
    public final void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindFields(target);
      this.target = null;
    }

    /**
     * Fields are nulled and listeners removed in the same order they were bound. Views that have
     * no field, such as titleLeftLinearView, only lose their listener.
     */
    protected void unbindFields(T target) {
      target.title = null;
      titleLinearView.setOnClickListener(null);
      target.titlelinear = null;
      searchLinearView.setOnClickListener(null);
      target.searchLinear = null;
      target.sortTv = null;
      target.sortIv = null;
      sortLinearView.setOnClickListener(null);
      target.sortLinear = null;
      filterLinearView.setOnClickListener(null);
      target.filterLinear = null;
      target.threeLinear = null;
      target.keywordEt = null;
      keywordClearView.setOnClickListener(null);
      target.keywordClear = null;
      queryCancelView.setOnClickListener(null);
      target.queryCancel = null;
      target.keywordlinear = null;
      target.levelElv = null;
      target.refreshLayout = null;
      target.customerLv = null;
      addIvView.setOnClickListener(null);
      target.addIv = null;
      target.filterExLv = null;
      filterResetView.setOnClickListener(null);
      target.filterReset = null;
      target.checkMode = null;
      filterSureView.setOnClickListener(null);
      target.filterSure = null;
      districtView.setOnClickListener(null);
      target.district = null;
      target.drawerLayout = null;
      mapLinearView.setOnClickListener(null);
      target.mapLinear = null;
      target.right = null;
      titleLeftLinearView.setOnClickListener(null);
    }
  }
}
