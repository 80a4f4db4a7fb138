/*
 * Binds each view field of a CustomerChooseActivity to its layout view by resource id, and sends
 * clicks on six of those views to the activity's single onClick method through debouncing
 * listeners. bind finds every view with findRequiredView and casts it to the field's type. It also
 * keeps the six clickable views on an ActivityUnbinder so their listeners can be removed later.
 * Calling unbind on that object nulls every bound field and detaches the listeners, and it may be
 * called only once per bind.
 */
package com.ellelix.collaboration.activity.tools;

import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.airport.R;
import com.ellelix.collaboration.weight.PinnedHeaderExpandableListView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

// Generated code from Butter Knife. Do not modify!
public class CustomerChooseActivity$$ViewBinder<T extends CustomerChooseActivity> implements ViewBinder<T> {
  /**
   * Every lookup is required, so a layout missing any of these ids fails here instead of leaving a
   * null field; the description string names the field in that failure.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    ActivityUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.title_left, "field 'titleLeft'");
    target.titleLeft = finder.castView(view, R.id.title_left, "field 'titleLeft'");
    // The clickable view is also stored on the unbinder, so unbindViews can detach its listener
    // through its own reference, apart from the target's field.
    view = finder.findRequiredView(source, R.id.title_leftlinear, "field 'titleLeftlinear' and method 'onClick'");
    target.titleLeftlinear = finder.castView(view, R.id.title_leftlinear, "field 'titleLeftlinear'");
    unbinder.titleLeftView = view;
    // The debouncing listener collapses rapid repeated clicks, so a double tap does not run the
    // activity's onClick twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_Text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_Text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.title_right, "field 'titleRight'");
    target.titleRight = finder.castView(view, R.id.title_right, "field 'titleRight'");
    view = finder.findRequiredView(source, R.id.title_rightlinear, "field 'titleRightlinear' and method 'onClick'");
    target.titleRightlinear = finder.castView(view, R.id.title_rightlinear, "field 'titleRightlinear'");
    unbinder.titleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.searchEt, "field 'searchEt'");
    target.searchEt = finder.castView(view, R.id.searchEt, "field 'searchEt'");
    view = finder.findRequiredView(source, R.id.clearIv, "field 'clearIv' and method 'onClick'");
    target.clearIv = finder.castView(view, R.id.clearIv, "field 'clearIv'");
    unbinder.clearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.customerLv, "field 'customerLv'");
    target.customerLv = finder.castView(view, R.id.customerLv, "field 'customerLv'");
    view = finder.findRequiredView(source, R.id.filterExLv, "field 'filterExLv'");
    target.filterExLv = finder.castView(view, R.id.filterExLv, "field 'filterExLv'");
    view = finder.findRequiredView(source, R.id.filterReset, "field 'filterReset' and method 'onClick'");
    target.filterReset = finder.castView(view, R.id.filterReset, "field 'filterReset'");
    unbinder.filterResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.filterSure, "field 'filterSure' and method 'onClick'");
    target.filterSure = finder.castView(view, R.id.filterSure, "field 'filterSure'");
    unbinder.filterSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sureTv, "field 'sureTv' and method 'onClick'");
    target.sureTv = finder.castView(view, R.id.sureTv, "field 'sureTv'");
    unbinder.sureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.drawerLayout, "field 'drawerLayout'");
    target.drawerLayout = finder.castView(view, R.id.drawerLayout, "field 'drawerLayout'");
    return unbinder;
  }

  /**
   * Protected factory so a subclass binder can supply its own unbinder subtype.
   */
  protected ActivityUnbinder<T> createUnbinder(T target) {
    return new ActivityUnbinder<>(target);
  }

  /**
   * Holds the target and the six clickable views from one bind call; target turns null after
   * unbind, which is how a repeat call is detected.
   */
  protected static class ActivityUnbinder<T extends CustomerChooseActivity> implements Unbinder {
    private T target;

    View titleLeftView;

    View titleRightView;

    View clearView;

    View filterResetView;

    View filterSureView;

    View sureView;

    protected ActivityUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws instead of touching the views again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      unbindViews(target);

      this.target = null;
    }

    /**
     * Nulls every field that bind set and removes the six click listeners, so the views no longer
     * hold the target through the anonymous listeners.
     */
    protected void unbindViews(T target) {
      target.titleLeft = null;
      titleLeftView.setOnClickListener(null);
      target.titleLeftlinear = null;
      target.titleText = null;
      target.titleRight = null;
      titleRightView.setOnClickListener(null);
      target.titleRightlinear = null;
      target.searchEt = null;
      clearView.setOnClickListener(null);
      target.clearIv = null;
      target.refreshLayout = null;
      target.customerLv = null;
      target.filterExLv = null;
      filterResetView.setOnClickListener(null);
      target.filterReset = null;
      filterSureView.setOnClickListener(null);
      target.filterSure = null;
      sureView.setOnClickListener(null);
      target.sureTv = null;
      target.drawerLayout = null;
    }
  }
}
