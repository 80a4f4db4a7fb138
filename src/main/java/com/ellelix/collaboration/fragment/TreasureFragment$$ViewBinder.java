/*
 * Connects the fragment's layout views to its fields and click handler through Butterknife's
 * Finder, and later releases them. bind looks up each required view by resource id in the source,
 * casts it to the field's type and stores it on the target. Six views get debouncing click
 * listeners that all forward to target.onViewClicked, and each of these is also recorded on a
 * Bindings object. bind returns that Bindings as the Unbinder. Its unbind nulls the target's
 * fields and removes those listeners, so it must run after bind, and only once.
 */
package com.ellelix.collaboration.fragment;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.github.mikephil.charting.charts.PieChart;
import com.ellelix.airport.R;
import com.ellelix.collaboration.weight.PinnedHeaderExpandableListView;
import com.zhy.autolayout.AutoLinearLayout;

/**
 * Generic over T so that any subclass of the fragment can be bound with the same set of fields.
 */
public class TreasureFragment$$ViewBinder<T extends com.ellelix.collaboration.fragment.TreasureFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Bindings is created first so that each view given a listener can be recorded on it as soon
    // as it is bound; unbind later needs those references to clear the listeners.
    Bindings<T> unbinder = createBindings(target);
    View view;
    // findRequiredView reports an error naming the quoted field when the id is absent from the
    // source, instead of handing back null.
    view = finder.findRequiredView(source, R.id.projectPieChart, "field 'projectPieChart'");
    // castView checks the found view against the field type, so a layout whose projectPieChart is
    // some other widget fails here at bind time rather than at first use.
    target.projectPieChart = (PieChart) finder.castView(view, R.id.projectPieChart, "field 'projectPieChart'");
    view = finder.findRequiredView(source, R.id.projectCountTv, "field 'projectCountTv'");
    target.projectCountTv = (TextView) finder.castView(view, R.id.projectCountTv, "field 'projectCountTv'");
    view = finder.findRequiredView(source, R.id.traceCountTv, "field 'traceCountTv'");
    target.traceCountTv = (TextView) finder.castView(view, R.id.traceCountTv, "field 'traceCountTv'");
    view = finder.findRequiredView(source, R.id.projectRecycler, "field 'projectRecycler'");
    target.projectRecycler = (RecyclerView) finder.castView(view, R.id.projectRecycler, "field 'projectRecycler'");
    view = finder.findRequiredView(source, R.id.numberPieChart, "field 'numberPieChart'");
    target.numberPieChart = (PieChart) finder.castView(view, R.id.numberPieChart, "field 'numberPieChart'");
    view = finder.findRequiredView(source, R.id.signAreaTv, "field 'signAreaTv'");
    target.signAreaTv = (TextView) finder.castView(view, R.id.signAreaTv, "field 'signAreaTv'");
    view = finder.findRequiredView(source, R.id.signNumberTv, "field 'signNumberTv'");
    target.signNumberTv = (TextView) finder.castView(view, R.id.signNumberTv, "field 'signNumberTv'");
    view = finder.findRequiredView(source, R.id.numberRecycler, "field 'numberRecycler'");
    target.numberRecycler = (RecyclerView) finder.castView(view, R.id.numberRecycler, "field 'numberRecycler'");
    view = finder.findRequiredView(source, R.id.rankRecycler, "field 'rankRecycler'");
    target.rankRecycler = (RecyclerView) finder.castView(view, R.id.rankRecycler, "field 'rankRecycler'");
    view = finder.findRequiredView(source, R.id.toolbarLayout, "field 'toolbarLayout'");
    target.toolbarLayout = (CollapsingToolbarLayout) finder.castView(view, R.id.toolbarLayout, "field 'toolbarLayout'");
    view = finder.findRequiredView(source, R.id.appBarLayout, "field 'appBarLayout'");
    target.appBarLayout = (AppBarLayout) finder.castView(view, R.id.appBarLayout, "field 'appBarLayout'");
    view = finder.findRequiredView(source, R.id.departmentRb, "field 'departmentRb'");
    target.departmentRb = (RadioButton) finder.castView(view, R.id.departmentRb, "field 'departmentRb'");
    view = finder.findRequiredView(source, R.id.personRb, "field 'personRb'");
    target.personRb = (RadioButton) finder.castView(view, R.id.personRb, "field 'personRb'");
    view = finder.findRequiredView(source, R.id.radioGroup, "field 'radioGroup'");
    target.radioGroup = (RadioGroup) finder.castView(view, R.id.radioGroup, "field 'radioGroup'");
    view = finder.findRequiredView(source, R.id.title_left, "field 'titleLeft'");
    target.titleLeft = (TextView) finder.castView(view, R.id.title_left, "field 'titleLeft'");
    view = finder.findRequiredView(source, R.id.title_leftlinear, "field 'titleLeftlinear'");
    target.titleLeftlinear = (AutoLinearLayout) finder.castView(view, R.id.title_leftlinear, "field 'titleLeftlinear'");
    view = finder.findRequiredView(source, R.id.title_Text, "field 'titleText'");
    target.titleText = (TextView) finder.castView(view, R.id.title_Text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.title_rightlinear, "field 'titleRightlinear'");
    target.titleRightlinear = (AutoLinearLayout) finder.castView(view, R.id.title_rightlinear, "field 'titleRightlinear'");
    view = finder.findRequiredView(source, R.id.titleLine, "field 'titleLine'");
    // titleLine is a plain View field, so no cast is needed.
    target.titleLine = view;
    view = finder.findRequiredView(source, R.id.filterKeywordEt, "field 'filterKeywordEt'");
    target.filterKeywordEt = (EditText) finder.castView(view, R.id.filterKeywordEt, "field 'filterKeywordEt'");
    view = finder.findRequiredView(source, R.id.filterExLv, "field 'filterExLv'");
    target.filterExLv = (PinnedHeaderExpandableListView) finder.castView(view, R.id.filterExLv, "field 'filterExLv'");
    // The description names both the field and the method because this view is assigned to a field
    // and also receives a click listener.
    view = finder.findRequiredView(source, R.id.filterReset, "field 'filterReset' and method 'onViewClicked'");
    target.filterReset = (TextView) finder.castView(view, R.id.filterReset, "field 'filterReset'");
    // Kept on the Bindings because the target field is nulled during unbind, and this reference is
    // the one used to remove the listener.
    unbinder.filterResetView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks. Every listener in this method
    // forwards to the same onViewClicked, which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.filterSure, "field 'filterSure' and method 'onViewClicked'");
    target.filterSure = (TextView) finder.castView(view, R.id.filterSure, "field 'filterSure'");
    unbinder.filterSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.drawerLayout, "field 'drawerLayout'");
    target.drawerLayout = (DrawerLayout) finder.castView(view, R.id.drawerLayout, "field 'drawerLayout'");
    view = finder.findRequiredView(source, R.id.numberChartLinear, "field 'numberChartLinear' and method 'onViewClicked'");
    // numberChartLinear is held as a plain View, and the same view is stored on the Bindings for
    // listener removal.
    target.numberChartLinear = view;
    unbinder.numberChartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.projectChartLinear, "field 'projectChartLinear' and method 'onViewClicked'");
    target.projectChartLinear = view;
    unbinder.projectChartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // filterIv and shareIv have no field on the target, so the Bindings references are the only
    // handles kept for them.
    view = finder.findRequiredView(source, R.id.filterIv, "method 'onViewClicked'");
    unbinder.filterIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.shareIv, "method 'onViewClicked'");
    unbinder.shareIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The returned Unbinder holds on to the target until unbind is called.
    return unbinder;
  }

  /**
   * Overridable, so a subclass can return a Bindings subclass whose unbindViews clears extra
   * fields.
   */
  protected Bindings<T> createBindings(T target) {
    return new Bindings<>(target);
  }

  /**
   * Holds the target and the six clickable views so that unbind can reverse what bind did.
   */
  protected static class Bindings<T extends com.ellelix.collaboration.fragment.TreasureFragment> implements Unbinder {
    /**
     * Set to null by unbind; null here marks the bindings as already cleared.
     */
    private T target;

    View filterResetView;

    View filterSureView;

    View numberChartView;

    View projectChartView;

    View filterIconView;

    View shareIconView;

    protected Bindings(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // A second unbind call throws instead of clearing the fields twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // Fields are cleared before target is dropped, because unbindViews needs the target.
      unbindViews(target);

      this.target = null;
    }

    /**
     * Nulls every field that bind assigned and sets the click listener of each stored view to
     * null. After this, the detached views no longer reference the fragment through their
     * listeners. bind must have run first, because the stored view fields are dereferenced here.
     */
    protected void unbindViews(T target) {
      target.projectPieChart = null;
      target.projectCountTv = null;
      target.traceCountTv = null;
      target.projectRecycler = null;
      target.numberPieChart = null;
      target.signAreaTv = null;
      target.signNumberTv = null;
      target.numberRecycler = null;
      target.rankRecycler = null;
      target.toolbarLayout = null;
      target.appBarLayout = null;
      target.departmentRb = null;
      target.personRb = null;
      target.radioGroup = null;
      target.titleLeft = null;
      target.titleLeftlinear = null;
      target.titleText = null;
      target.titleRightlinear = null;
      target.titleLine = null;
      target.filterKeywordEt = null;
      target.filterExLv = null;
      filterResetView.setOnClickListener(null);
      target.filterReset = null;
      filterSureView.setOnClickListener(null);
      target.filterSure = null;
      target.drawerLayout = null;
      numberChartView.setOnClickListener(null);
      target.numberChartLinear = null;
      projectChartView.setOnClickListener(null);
      target.projectChartLinear = null;
      // filterIv and shareIv only have listeners to clear, since they have no target fields.
      filterIconView.setOnClickListener(null);
      shareIconView.setOnClickListener(null);
    }
  }
}
