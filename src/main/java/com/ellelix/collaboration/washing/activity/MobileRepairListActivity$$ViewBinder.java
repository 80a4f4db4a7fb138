/*
 * Connects MobileRepairListActivity's view fields to the views in its layout through ButterKnife's
 * Finder, and routes clicks on the two title-bar containers and the two filter buttons to the
 * activity's single onViewClicked method. bind looks up each required view by resource id and
 * casts it to the field's type. For each clickable view it also installs a
 * DebouncingOnClickListener and records the view in a RepairListBindings holder. That holder is
 * the returned Unbinder: its unbind detaches those four listeners and nulls every bound field, and
 * it may run only once per bind.
 */
package com.ellelix.collaboration.washing.activity;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.airport.R;
import com.ellelix.collaboration.weight.PinnedHeaderExpandableListView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.zhy.autolayout.AutoLinearLayout;

public class MobileRepairListActivity$$ViewBinder<T extends com.ellelix.collaboration.washing.activity.MobileRepairListActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The holder is made before any lookup so each clickable view can be stored in it as soon as
    // it is found; createHolder is the hook where a subclass can supply its own holder type.
    RepairListBindings<T> viewBinding = createHolder(target);
    View view;
    // findRequiredView fails with the given description if the id is absent, so every id used here
    // must exist in the activity's layout.
    view = finder.findRequiredView(source, R.id.title_leftlinear, "field 'titleLeftlinear' and method 'onViewClicked'");
    target.titleLeftlinear = (AutoLinearLayout)finder.castView(view, R.id.title_leftlinear, "field 'titleLeftlinear'");
    // The raw view is kept in the holder so unbind can remove its listener without relying on the
    // activity's field.
    viewBinding.titleLeftView = view;
    // The debouncing listener suppresses clicks that arrive in rapid succession, so a quick double
    // tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are only cast and assigned; they are not kept in the holder
    // because unbind just needs to null the fields.
    target.titleText = (TextView)finder.castView(finder.findRequiredView(source, R.id.title_Text, "field 'titleText'"), R.id.title_Text, "field 'titleText'");
    target.titleRight = (TextView)finder.castView(finder.findRequiredView(source, R.id.title_right, "field 'titleRight'"), R.id.title_right, "field 'titleRight'");
    view = finder.findRequiredView(source, R.id.title_rightlinear, "field 'titleRightlinear' and method 'onViewClicked'");
    target.titleRightlinear = (AutoLinearLayout)finder.castView(view, R.id.title_rightlinear, "field 'titleRightlinear'");
    viewBinding.titleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // titleLine is declared as a plain View, so no cast by id is needed.
    target.titleLine = (View)finder.findRequiredView(source, R.id.titleLine, "field 'titleLine'");
    target.listRecycler = (RecyclerView)finder.castView(finder.findRequiredView(source, R.id.listRecycler, "field 'listRecycler'"), R.id.listRecycler, "field 'listRecycler'");
    target.refreshLayout = (TwinklingRefreshLayout)finder.castView(finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'"), R.id.refreshLayout, "field 'refreshLayout'");
    target.filterKeywordEt = (EditText)finder.castView(finder.findRequiredView(source, R.id.filterKeywordEt, "field 'filterKeywordEt'"), R.id.filterKeywordEt, "field 'filterKeywordEt'");
    target.filterExLv = (PinnedHeaderExpandableListView)finder.castView(finder.findRequiredView(source, R.id.filterExLv, "field 'filterExLv'"), R.id.filterExLv, "field 'filterExLv'");
    view = finder.findRequiredView(source, R.id.filterReset, "field 'filterReset' and method 'onViewClicked'");
    target.filterReset = (TextView)finder.castView(view, R.id.filterReset, "field 'filterReset'");
    viewBinding.filterResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.filterSure, "field 'filterSure' and method 'onViewClicked'");
    target.filterSure = (TextView)finder.castView(view, R.id.filterSure, "field 'filterSure'");
    viewBinding.filterSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.drawerLayout = (DrawerLayout)finder.castView(finder.findRequiredView(source, R.id.drawerLayout, "field 'drawerLayout'"), R.id.drawerLayout, "field 'drawerLayout'");
    // The caller must keep this holder and call unbind once to release the references set above.
    return viewBinding;
  }

  protected RepairListBindings<T> createHolder(T target) {
    return new RepairListBindings<T>(target);
  }

  /**
   * Remembers the target and the four clickable views so unbind can reverse what bind did.
   */
  protected static class RepairListBindings<T extends com.ellelix.collaboration.washing.activity.MobileRepairListActivity> implements Unbinder {
    private T target;

    View titleLeftView;

    View titleRightView;

    View filterResetView;

    View filterSureView;

    protected RepairListBindings(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // A null target means unbind already ran, so a second call throws instead of touching
      // released views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      // Clearing the target last marks this holder as used, which is what the check above reads.
      this.target = null;
    }

    /**
     * Follows bind's order: for each clickable view the listener is removed, and every field that
     * bind set is reset to null so the activity no longer holds its views.
     */
    protected void unbindViews(T target) {
      titleLeftView.setOnClickListener(null);
      target.titleLeftlinear = null;
      target.titleText = null;
      target.titleRight = null;
      titleRightView.setOnClickListener(null);
      target.titleRightlinear = null;
      target.titleLine = null;
      target.listRecycler = null;
      target.refreshLayout = null;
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
