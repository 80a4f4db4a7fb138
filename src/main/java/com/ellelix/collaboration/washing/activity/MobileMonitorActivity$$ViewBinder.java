/*
 * Binds the monitoring-plan screen's views to the activity with Butter Knife. bind looks up each
 * required view by id in the source, casts it to the type of the matching activity field and
 * stores it there. The seven clickable views also get a debouncing click listener that forwards to
 * the activity's single onViewClicked handler, and each of them is recorded in the unbinder that
 * bind returns. Calling unbind on that unbinder detaches those listeners and nulls every bound
 * field; it works once and refuses any later call.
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

/**
 * The binder is typed on the activity or a subclass of it, so it can assign the activity's
 * non-private view fields directly.
 */
public class MobileMonitorActivity$$ViewBinder<T extends MobileMonitorActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any lookup so that each clickable view can be recorded in it
    // as soon as it is found.
    ActivityUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string is used only in the error raised when the id is not found in the
    // source, because findRequiredView fails instead of returning null.
    view = finder.findRequiredView(source, R.id.title_leftlinear, "field 'titleLeftlinear' and method 'onViewClicked'");
    target.titleLeftlinear = finder.castView(view, R.id.title_leftlinear, "field 'titleLeftlinear'");
    // The raw view is kept in the unbinder so its listener can still be removed after the activity
    // field has been set to null.
    unbinder.titleLeftView = view;
    // Clicks that arrive in quick succession are collapsed into one, and every surviving click is
    // passed to the activity's onViewClicked handler, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views that have no click handler are only assigned to their field and are not recorded in
    // the unbinder.
    target.titleText = finder.castView(finder.findRequiredView(source, R.id.title_Text, "field 'titleText'"), R.id.title_Text, "field 'titleText'");
    target.listRecycler = finder.castView(finder.findRequiredView(source, R.id.listRecycler, "field 'listRecycler'"), R.id.listRecycler, "field 'listRecycler'");
    target.refreshLayout = finder.castView(finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'"), R.id.refreshLayout, "field 'refreshLayout'");
    // The shared local variable is reused for each clickable view, so each listener must be
    // attached right after that view's own lookup.
    view = finder.findRequiredView(source, R.id.startDateTv, "field 'startDateTv' and method 'onViewClicked'");
    target.startDateTv = finder.castView(view, R.id.startDateTv, "field 'startDateTv'");
    unbinder.startDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.endDateTv, "field 'endDateTv' and method 'onViewClicked'");
    target.endDateTv = finder.castView(view, R.id.endDateTv, "field 'endDateTv'");
    unbinder.endDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.queryTv, "field 'queryTv' and method 'onViewClicked'");
    target.queryTv = finder.castView(view, R.id.queryTv, "field 'queryTv'");
    unbinder.queryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.filterExLv = finder.castView(finder.findRequiredView(source, R.id.filterExLv, "field 'filterExLv'"), R.id.filterExLv, "field 'filterExLv'");
    view = finder.findRequiredView(source, R.id.filterReset, "field 'filterReset' and method 'onViewClicked'");
    target.filterReset = finder.castView(view, R.id.filterReset, "field 'filterReset'");
    unbinder.filterResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.filterSure, "field 'filterSure' and method 'onViewClicked'");
    target.filterSure = finder.castView(view, R.id.filterSure, "field 'filterSure'");
    unbinder.filterSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.drawerLayout = finder.castView(finder.findRequiredView(source, R.id.drawerLayout, "field 'drawerLayout'"), R.id.drawerLayout, "field 'drawerLayout'");
    target.titleRight = finder.castView(finder.findRequiredView(source, R.id.title_right, "field 'titleRight'"), R.id.title_right, "field 'titleRight'");
    view = finder.findRequiredView(source, R.id.title_rightlinear, "field 'titleRightlinear' and method 'onViewClicked'");
    target.titleRightlinear = finder.castView(view, R.id.title_rightlinear, "field 'titleRightlinear'");
    unbinder.titleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The caller keeps this object and calls unbind on it to undo every assignment and listener
    // made above.
    return unbinder;
  }

  /**
   * This factory method is protected so that a binder for a subclass can supply its own unbinder
   * type.
   */
  protected ActivityUnbinder<T> createUnbinder(T target) {
    return new ActivityUnbinder<T>(target);
  }

  /**
   * The unbinder holds the target activity and the seven views that received listeners, which are
   * exactly the ones unbindViews detaches.
   */
  protected static class ActivityUnbinder<T extends MobileMonitorActivity> implements Unbinder {
    /**
     * A null target marks the bindings as already cleared, and unbind checks it first.
     */
    private T target;

    View titleLeftView;

    View startDateView;

    View endDateView;

    View queryView;

    View filterResetView;

    View filterSureView;

    View titleRightView;

    protected ActivityUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // A second call to unbind throws here instead of acting on views that have already been
      // released.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      unbindViews(target);

      // The target is cleared only after unbindViews has run, because unbindViews needs the target
      // to null its fields.
      this.target = null;
    }

    protected void unbindViews(T target) {
      // Removing each listener drops the anonymous listener that refers to the activity, and the
      // activity field is then nulled. The views held here are not themselves released.
      titleLeftView.setOnClickListener(null);
      target.titleLeftlinear = null;
      target.titleText = null;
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
      target.titleRight = null;
      titleRightView.setOnClickListener(null);
      target.titleRightlinear = null;
    }
  }
}
