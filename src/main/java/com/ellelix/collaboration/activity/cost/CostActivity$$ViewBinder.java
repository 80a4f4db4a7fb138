/*
 * Binds the cost screen's views to the matching fields of a CostActivity and routes clicks on six
 * of them to its onViewClicked method. bind looks up each view by id from the given source, casts
 * it to the field's type and stores it on the target. Views that get a click listener are also
 * kept in a ViewsUnbinder. That ViewsUnbinder is returned, and its unbind call later removes those
 * listeners and clears every bound field on the target, so unbind should only run after bind.
 */
package com.ellelix.collaboration.activity.cost;

import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.airport.R;
import com.ellelix.collaboration.weight.PinnedHeaderExpandableListView;

public class CostActivity$$ViewBinder<T extends CostActivity> implements ViewBinder<T> {
  /**
   * Binding order follows the field order; a lookup that fails stops binding partway, leaving
   * earlier fields set and later ones null.
   */
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created first so each clickable view can be recorded on it as soon as it is
    // found.
    ViewsUnbinder<T> viewsUnbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is absent from the source, and the description string
    // names the field and method for that error message.
    view = finder.findRequiredView(source, R.id.filterIv, "field 'filterIv' and method 'onViewClicked'");
    target.filterIv = finder.castView(view, R.id.filterIv, "field 'filterIv'");
    viewsUnbinder.filterIvView = view;
    // Each DebouncingOnClickListener drops a click that arrives too soon after another, so rapid
    // double taps reach onViewClicked once; target is final so these anonymous listeners can
    // capture it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.menuIv, "field 'menuIv' and method 'onViewClicked'");
    target.menuIv = finder.castView(view, R.id.menuIv, "field 'menuIv'");
    viewsUnbinder.menuIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // topline is a plain View, so no cast is needed and, having no click handler, it is not kept
    // for unbinding.
    view = finder.findRequiredView(source, R.id.topline, "field 'topline'");
    target.topline = view;
    view = finder.findRequiredView(source, R.id.contractRbt, "field 'contractRbt' and method 'onViewClicked'");
    target.contractRbt = finder.castView(view, R.id.contractRbt, "field 'contractRbt'");
    viewsUnbinder.contractRbtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.costRbt, "field 'costRbt' and method 'onViewClicked'");
    target.costRbt = finder.castView(view, R.id.costRbt, "field 'costRbt'");
    viewsUnbinder.costRbtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // viewPager, filterKeywordEt, filterExLv and drawerLayout have no click handlers, so they are
    // only assigned to the target and not recorded on the unbinder.
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.filterKeywordEt, "field 'filterKeywordEt'");
    target.filterKeywordEt = finder.castView(view, R.id.filterKeywordEt, "field 'filterKeywordEt'");
    view = finder.findRequiredView(source, R.id.filterExLv, "field 'filterExLv'");
    target.filterExLv = finder.castView(view, R.id.filterExLv, "field 'filterExLv'");
    view = finder.findRequiredView(source, R.id.filterReset, "field 'filterReset' and method 'onViewClicked'");
    target.filterReset = finder.castView(view, R.id.filterReset, "field 'filterReset'");
    viewsUnbinder.filterResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.filterSure, "field 'filterSure' and method 'onViewClicked'");
    target.filterSure = finder.castView(view, R.id.filterSure, "field 'filterSure'");
    viewsUnbinder.filterSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.drawerLayout, "field 'drawerLayout'");
    target.drawerLayout = finder.castView(view, R.id.drawerLayout, "field 'drawerLayout'");
    return viewsUnbinder;
  }

  protected ViewsUnbinder<T> createUnbinder(T target) {
    return new ViewsUnbinder<T>(target);
  }

  /**
   * Holds the target plus the six views that got click listeners, so unbind can detach exactly
   * those listeners.
   */
  protected static class ViewsUnbinder<T extends CostActivity> implements Unbinder {
    private T target;

    View filterIvView;

    View menuIvView;

    View contractRbtView;

    View costRbtView;

    View filterResetView;

    View filterSureView;

    protected ViewsUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // A second unbind call, or one after the target was cleared, fails here instead of touching
      // the views again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      this.target = null;
    }

    /**
     * Listeners are removed before the matching fields are nulled; the stored view references stay
     * valid, so this works even though the target's fields are being cleared.
     */
    protected void unbindViews(T target) {
      filterIvView.setOnClickListener(null);
      target.filterIv = null;
      menuIvView.setOnClickListener(null);
      target.menuIv = null;
      target.topline = null;
      contractRbtView.setOnClickListener(null);
      target.contractRbt = null;
      costRbtView.setOnClickListener(null);
      target.costRbt = null;
      target.viewPager = null;
      target.filterKeywordEt = null;
      target.filterExLv = null;
      filterResetView.setOnClickListener(null);
      target.filterReset = null;
      filterSureView.setOnClickListener(null);
      target.filterSure = null;
      target.drawerLayout = null;
    }
  }
}
