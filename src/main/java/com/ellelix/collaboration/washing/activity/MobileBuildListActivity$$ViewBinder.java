/*
 * Wires a MobileBuildListActivity to its layout. bind looks up each required view by id through
 * the Finder and casts it into the matching activity field. For seven clickable views it also
 * installs a debouncing listener that forwards to the activity's onViewClicked. Those seven views
 * are kept on an ActivityUnbinder, which bind returns; calling unbind on it later detaches the
 * listeners and nulls all thirteen fields bind set. bind must run before the activity touches
 * these fields, and unbind may run only once.
 */
package com.ellelix.collaboration.washing.activity;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.airport.R;
import com.ellelix.collaboration.weight.PinnedHeaderExpandableListView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.zhy.autolayout.AutoLinearLayout;

public class MobileBuildListActivity$$ViewBinder<T extends com.ellelix.collaboration.washing.activity.MobileBuildListActivity> implements ViewBinder<T> {
  /**
   * Each lookup is required, so findRequiredView throws if an id is missing from source, and
   * binding stops there; the description strings only label that failure. The unbinder is created
   * first so each clickable view can be stored on it as soon as it is bound.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    ActivityUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.title_leftlinear, "field 'titleLeftlinear' and method 'onViewClicked'");
    target.titleLeftlinear = finder.<AutoLinearLayout>castView(view, R.id.title_leftlinear, "field 'titleLeftlinear'");
    // Kept on the unbinder so unbind can still reach the view to clear its listener, even after
    // the activity field has been nulled.
    unbinder.titleLeftView = view;
    // The debouncing listener ignores a click that arrives while an earlier one is still being
    // handled, so rapid taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views shown for display only get a field but no listener and no slot on the unbinder.
    view = finder.findRequiredView(source, R.id.title_Text, "field 'titleText'");
    target.titleText = finder.<TextView>castView(view, R.id.title_Text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.title_right, "field 'titleRight'");
    target.titleRight = finder.<TextView>castView(view, R.id.title_right, "field 'titleRight'");
    view = finder.findRequiredView(source, R.id.title_rightlinear, "field 'titleRightlinear' and method 'onViewClicked'");
    target.titleRightlinear = finder.<AutoLinearLayout>castView(view, R.id.title_rightlinear, "field 'titleRightlinear'");
    unbinder.titleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.listRecycler, "field 'listRecycler'");
    target.listRecycler = finder.<RecyclerView>castView(view, R.id.listRecycler, "field 'listRecycler'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.<TwinklingRefreshLayout>castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.startDateTv, "field 'startDateTv' and method 'onViewClicked'");
    target.startDateTv = finder.<TextView>castView(view, R.id.startDateTv, "field 'startDateTv'");
    unbinder.startDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.endDateTv, "field 'endDateTv' and method 'onViewClicked'");
    target.endDateTv = finder.<TextView>castView(view, R.id.endDateTv, "field 'endDateTv'");
    unbinder.endDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.queryTv, "field 'queryTv' and method 'onViewClicked'");
    target.queryTv = finder.<TextView>castView(view, R.id.queryTv, "field 'queryTv'");
    unbinder.queryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.filterExLv, "field 'filterExLv'");
    target.filterExLv = finder.<PinnedHeaderExpandableListView>castView(view, R.id.filterExLv, "field 'filterExLv'");
    view = finder.findRequiredView(source, R.id.filterReset, "field 'filterReset' and method 'onViewClicked'");
    target.filterReset = finder.<TextView>castView(view, R.id.filterReset, "field 'filterReset'");
    unbinder.filterResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.filterSure, "field 'filterSure' and method 'onViewClicked'");
    target.filterSure = finder.<TextView>castView(view, R.id.filterSure, "field 'filterSure'");
    unbinder.filterSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.drawerLayout, "field 'drawerLayout'");
    target.drawerLayout = finder.<DrawerLayout>castView(view, R.id.drawerLayout, "field 'drawerLayout'");
    // The caller must keep this object to release the bindings later.
    return unbinder;
  }

  /**
   * Hook that subclasses can override to return an unbinder subclass.
   */
  protected ActivityUnbinder<T> createUnbinder(T target) {
    return new ActivityUnbinder<>(target);
  }

  /**
   * Holds the target and the seven click-bound views. target doubles as a flag: it is non-null
   * only while the bindings are live.
   */
  protected static class ActivityUnbinder<T extends com.ellelix.collaboration.washing.activity.MobileBuildListActivity> implements Unbinder {
    private T target;

    View titleLeftView;

    View titleRightView;

    View startDateView;

    View endDateView;

    View queryView;

    View filterResetView;

    View filterSureView;

    protected ActivityUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind already ran, so a second call throws instead of touching the
      // views again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Cleared only after the fields are released, so that a repeated unbind is caught by the
      // check above.
      target = null;
    }

    /**
     * Listeners are removed before the fields are nulled, so the views stop holding the anonymous
     * listeners that capture the target.
     */
    protected void unbind(T target) {
      titleLeftView.setOnClickListener(null);
      target.titleLeftlinear = null;
      target.titleText = null;
      target.titleRight = null;
      titleRightView.setOnClickListener(null);
      target.titleRightlinear = null;
      target.listRecycler = null;
      target.refreshLayout = null;
      startDateView.setOnClickListener(null);
      target.startDateTv = null;
      endDateView.setOnClickListener(null);
      target.endDateTv = null;
      queryView.setOnClickListener(null);
      target.queryTv = null;
      target.filterExLv = null;
      filterResetView.setOnClickListener(null);
      target.filterReset = null;
      filterSureView.setOnClickListener(null);
      target.filterSure = null;
      target.drawerLayout = null;
    }
  }
}
