/*
 * Connects a plan screen fragment to the views in its layout by looking up each view by resource
 * id, storing it in a field of the fragment, and attaching click handlers that all forward to the
 * fragment's single onViewClicked method. bind performs every lookup in one pass and returns a
 * FragmentUnbinder that remembers the views which received listeners. Calling unbind on that
 * object later removes those listeners and nulls every field bind set, so the fragment no longer
 * holds the layout's views. The lookups rely on ButterKnife's Finder, which raises an error naming
 * the field when a required view is missing or has the wrong type.
 */
package com.ellelix.collaboration.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.airport.R;

/**
 * Binder for BasePlanFragment or any subclass of it; the type bound lets bind write the fragment's
 * view fields directly and lets the unbinder clear them with the same types.
 */
public class BasePlanFragment$$ViewBinder<T extends BasePlanFragment> implements ViewBinder<T> {
  /**
   * Walks the layout under source in a fixed sequence, assigning each field and wiring each
   * clickable view; only when every required view is found does the caller receive the unbinder,
   * and a failure partway leaves the earlier fields assigned with no unbinder to clear them.
   */
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Created before any lookup so that each clickable view can be recorded in it the moment its
    // listener is attached.
    BasePlanFragment$$ViewBinder.FragmentUnbinder<T> unbinder = createUnbinder(target);
    // Reused for each clickable view: it holds the found view long enough to cast it, record it
    // and attach its listener.
    View view;
    // findRequiredView fails if the id is absent, and castView fails if the view is not of the
    // field's declared type; the quoted text names the field in either error.
    target.titleLeft = finder.castView(finder.findRequiredView(source, R.id.title_left, "field 'titleLeft'"), R.id.title_left, "field 'titleLeft'");
    // The description names both the field and the click method because this one view serves both
    // bindings, so an error points at both.
    view = finder.findRequiredView(source, R.id.title_leftlinear, "field 'titleLeftlinear' and method 'onViewClicked'");
    target.titleLeftlinear = finder.castView(view, R.id.title_leftlinear, "field 'titleLeftlinear'");
    // Kept in the unbinder as well as in the fragment, so clearFields can still reach the view to
    // remove its listener.
    unbinder.titleLeftlinearView = view;
    // The debouncing listener drops clicks that arrive while an earlier click from such a listener
    // is still being handled, so a double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every clickable view in this binder forwards here, so the fragment can tell the sources
        // apart only through the view passed in v.
        target.onViewClicked(v);
      }
    });
    target.titleText = finder.castView(finder.findRequiredView(source, R.id.title_Text, "field 'titleText'"), R.id.title_Text, "field 'titleText'");
    target.titleRight = finder.castView(finder.findRequiredView(source, R.id.title_right, "field 'titleRight'"), R.id.title_right, "field 'titleRight'");
    // Stored without castView, so the field receives the plain View and no type check is made.
    target.titleLine = finder.findRequiredView(source, R.id.titleLine, "field 'titleLine'");
    view = finder.findRequiredView(source, R.id.title_sortlinear, "field 'titleSortlinear' and method 'onViewClicked'");
    target.titleSortlinear = finder.castView(view, R.id.title_sortlinear, "field 'titleSortlinear'");
    unbinder.titleSortlinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // sortTv is looked up but gets no click listener; only views whose description mentions
    // onViewClicked are wired for clicks.
    target.sortTv = finder.castView(finder.findRequiredView(source, R.id.sortTv, "field 'sortTv'"), R.id.sortTv, "field 'sortTv'");
    view = finder.findRequiredView(source, R.id.wkslinear, "field 'wkslinear' and method 'onViewClicked'");
    target.wkslinear = finder.castView(view, R.id.wkslinear, "field 'wkslinear'");
    unbinder.wkslinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.yjyqlinear, "field 'yjyqlinear' and method 'onViewClicked'");
    target.yjyqlinear = finder.castView(view, R.id.yjyqlinear, "field 'yjyqlinear'");
    unbinder.yjyqlinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Each of the groups wks, yjyq, zxz, ywc and yq binds an Rb view and a Count view without
    // listeners; clicks for a group are taken only by its linear container.
    target.wksRb = finder.castView(finder.findRequiredView(source, R.id.wks_rb, "field 'wksRb'"), R.id.wks_rb, "field 'wksRb'");
    target.wksCount = finder.castView(finder.findRequiredView(source, R.id.wks_count, "field 'wksCount'"), R.id.wks_count, "field 'wksCount'");
    target.yjyqRb = finder.castView(finder.findRequiredView(source, R.id.yjyq_rb, "field 'yjyqRb'"), R.id.yjyq_rb, "field 'yjyqRb'");
    target.yjyqCount = finder.castView(finder.findRequiredView(source, R.id.yjyq_count, "field 'yjyqCount'"), R.id.yjyq_count, "field 'yjyqCount'");
    target.zxzRb = finder.castView(finder.findRequiredView(source, R.id.zxz_rb, "field 'zxzRb'"), R.id.zxz_rb, "field 'zxzRb'");
    target.zxzCount = finder.castView(finder.findRequiredView(source, R.id.zxz_count, "field 'zxzCount'"), R.id.zxz_count, "field 'zxzCount'");
    view = finder.findRequiredView(source, R.id.zxzlinear, "field 'zxzlinear' and method 'onViewClicked'");
    target.zxzlinear = finder.castView(view, R.id.zxzlinear, "field 'zxzlinear'");
    unbinder.zxzlinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ywcRb = finder.castView(finder.findRequiredView(source, R.id.ywc_rb, "field 'ywcRb'"), R.id.ywc_rb, "field 'ywcRb'");
    target.ywcCount = finder.castView(finder.findRequiredView(source, R.id.ywc_count, "field 'ywcCount'"), R.id.ywc_count, "field 'ywcCount'");
    view = finder.findRequiredView(source, R.id.ywclinear, "field 'ywclinear' and method 'onViewClicked'");
    target.ywclinear = finder.castView(view, R.id.ywclinear, "field 'ywclinear'");
    unbinder.ywclinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.yqRb = finder.castView(finder.findRequiredView(source, R.id.yq_rb, "field 'yqRb'"), R.id.yq_rb, "field 'yqRb'");
    target.yqCount = finder.castView(finder.findRequiredView(source, R.id.yq_count, "field 'yqCount'"), R.id.yq_count, "field 'yqCount'");
    view = finder.findRequiredView(source, R.id.yqlinear, "field 'yqlinear' and method 'onViewClicked'");
    target.yqlinear = finder.castView(view, R.id.yqlinear, "field 'yqlinear'");
    unbinder.yqlinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The search field is bound for reading only; its clear and confirm buttons below carry the
    // click handling.
    target.searchEt = finder.castView(finder.findRequiredView(source, R.id.search_et, "field 'searchEt'"), R.id.search_et, "field 'searchEt'");
    view = finder.findRequiredView(source, R.id.search_clear, "field 'searchClear' and method 'onViewClicked'");
    target.searchClear = finder.castView(view, R.id.search_clear, "field 'searchClear'");
    unbinder.searchClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.search_sure, "field 'searchSure' and method 'onViewClicked'");
    target.searchSure = finder.castView(view, R.id.search_sure, "field 'searchSure'");
    unbinder.searchSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // List, refresh and pinned list views are bound for the fragment's own use and get no
    // listeners here.
    target.rvPlan = finder.castView(finder.findRequiredView(source, R.id.rv_plan, "field 'rvPlan'"), R.id.rv_plan, "field 'rvPlan'");
    target.refreshLayout = finder.castView(finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'"), R.id.refreshLayout, "field 'refreshLayout'");
    target.sortRefreshLayout = finder.castView(finder.findRequiredView(source, R.id.sortRefreshLayout, "field 'sortRefreshLayout'"), R.id.sortRefreshLayout, "field 'sortRefreshLayout'");
    target.pinnedListView = finder.castView(finder.findRequiredView(source, R.id.pinnedListView, "field 'pinnedListView'"), R.id.pinnedListView, "field 'pinnedListView'");
    // Status, date and real start date views are clickable, each recorded in the unbinder so its
    // listener can be removed later.
    view = finder.findRequiredView(source, R.id.statusTv, "field 'statusTv' and method 'onViewClicked'");
    target.statusTv = finder.castView(view, R.id.statusTv, "field 'statusTv'");
    unbinder.statusTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.dateTv, "field 'dateTv' and method 'onViewClicked'");
    target.dateTv = finder.castView(view, R.id.dateTv, "field 'dateTv'");
    unbinder.dateTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.realStartDateTv, "field 'realStartDateTv' and method 'onViewClicked'");
    target.realStartDateTv = finder.castView(view, R.id.realStartDateTv, "field 'realStartDateTv'");
    unbinder.realStartDateTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // progressTv is bound without a listener, unlike the submitTv next to it.
    target.progressTv = finder.castView(finder.findRequiredView(source, R.id.progressTv, "field 'progressTv'"), R.id.progressTv, "field 'progressTv'");
    view = finder.findRequiredView(source, R.id.submitTv, "field 'submitTv' and method 'onViewClicked'");
    target.submitTv = finder.castView(view, R.id.submitTv, "field 'submitTv'");
    unbinder.submitTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.contentTv = finder.castView(finder.findRequiredView(source, R.id.contentTv, "field 'contentTv'"), R.id.contentTv, "field 'contentTv'");
    view = finder.findRequiredView(source, R.id.ccPersionTv, "field 'ccPersionTv' and method 'onViewClicked'");
    target.ccPersionTv = finder.castView(view, R.id.ccPersionTv, "field 'ccPersionTv'");
    unbinder.ccPersionTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // linear is assigned the found View directly, with no castView, while still getting a click
    // listener and an unbinder entry.
    view = finder.findRequiredView(source, R.id.linear, "field 'linear' and method 'onViewClicked'");
    target.linear = view;
    unbinder.linearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The urge views follow the same order as the content, copy person and submit views above:
    // content text first, then the clickable person and submit views, then the container.
    target.urgeContentTv = finder.castView(finder.findRequiredView(source, R.id.urge_contentTv, "field 'urgeContentTv'"), R.id.urge_contentTv, "field 'urgeContentTv'");
    view = finder.findRequiredView(source, R.id.urge_ccPersionTv, "field 'urgeCcPersionTv' and method 'onViewClicked'");
    target.urgeCcPersionTv = finder.castView(view, R.id.urge_ccPersionTv, "field 'urgeCcPersionTv'");
    unbinder.urgeCcPersionTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.urge_submitTv, "field 'urgeSubmitTv' and method 'onViewClicked'");
    target.urgeSubmitTv = finder.castView(view, R.id.urge_submitTv, "field 'urgeSubmitTv'");
    unbinder.urgeSubmitTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.urgelinear, "field 'urgelinear' and method 'onViewClicked'");
    // As with linear, the container is stored as a plain View with no cast.
    target.urgelinear = view;
    unbinder.urgelinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Both flow layouts are bound without listeners.
    target.persionFlowLayout = finder.castView(finder.findRequiredView(source, R.id.persionFlowLayout, "field 'persionFlowLayout'"), R.id.persionFlowLayout, "field 'persionFlowLayout'");
    target.urgePersionFlowLayout = finder.castView(finder.findRequiredView(source, R.id.urge_persionFlowLayout, "field 'urgePersionFlowLayout'"), R.id.urge_persionFlowLayout, "field 'urgePersionFlowLayout'");
    // The attachment container is a plain View with no listener, while attachmentTv below is a
    // plain View that does take clicks.
    target.attachmentLinear = finder.findRequiredView(source, R.id.attachmentLinear, "field 'attachmentLinear'");
    view = finder.findRequiredView(source, R.id.attachmentTv, "field 'attachmentTv' and method 'onViewClicked'");
    target.attachmentTv = view;
    unbinder.attachmentTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.attachmentLv = finder.castView(finder.findRequiredView(source, R.id.attachmentLv, "field 'attachmentLv'"), R.id.attachmentLv, "field 'attachmentLv'");
    // Only the delay classification view is clickable in the delay feedback block; the reason and
    // measure views after it are display fields.
    view = finder.findRequiredView(source, R.id.delayClassfiyTv, "field 'delayClassfiyTv' and method 'onViewClicked'");
    target.delayClassfiyTv = finder.castView(view, R.id.delayClassfiyTv, "field 'delayClassfiyTv'");
    unbinder.delayClassfiyTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.delayReasonTv = finder.castView(finder.findRequiredView(source, R.id.delayReasonTv, "field 'delayReasonTv'"), R.id.delayReasonTv, "field 'delayReasonTv'");
    target.remedialMeasureTv = finder.castView(finder.findRequiredView(source, R.id.remedialMeasureTv, "field 'remedialMeasureTv'"), R.id.remedialMeasureTv, "field 'remedialMeasureTv'");
    target.feedbackDelayLinear = finder.castView(finder.findRequiredView(source, R.id.feedbackDelayLinear, "field 'feedbackDelayLinear'"), R.id.feedbackDelayLinear, "field 'feedbackDelayLinear'");
    // The filter list and its reset and confirm buttons belong to the filter panel; the two
    // buttons also report to onViewClicked.
    target.filterExLv = finder.castView(finder.findRequiredView(source, R.id.filterExLv, "field 'filterExLv'"), R.id.filterExLv, "field 'filterExLv'");
    view = finder.findRequiredView(source, R.id.filterReset, "field 'filterReset' and method 'onViewClicked'");
    target.filterReset = finder.castView(view, R.id.filterReset, "field 'filterReset'");
    unbinder.filterResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.filterSure, "field 'filterSure' and method 'onViewClicked'");
    target.filterSure = finder.castView(view, R.id.filterSure, "field 'filterSure'");
    unbinder.filterSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The drawer layout is bound last among the fields; it has no listener.
    target.drawerLayout = finder.castView(finder.findRequiredView(source, R.id.drawerLayout, "field 'drawerLayout'"), R.id.drawerLayout, "field 'drawerLayout'");
    // This view only takes a click handler and sets no fragment field, so the unbinder's reference
    // is the only way to reach it when listeners are removed.
    view = finder.findRequiredView(source, R.id.title_rightlinear, "method 'onViewClicked'");
    unbinder.titleRightlinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Returned only after every lookup succeeded, so every view field in the unbinder is set at
    // this point.
    return unbinder;
  }

  /**
   * Protected factory used by bind; because it is overridable, a subclass of this binder can
   * return its own FragmentUnbinder subclass without rewriting bind.
   */
  protected FragmentUnbinder<T> createUnbinder(T target) {
    return new FragmentUnbinder<T>(target);
  }

  /**
   * Holds one reference per clickable view plus the fragment, and undoes the bindings once.
   */
  protected static class FragmentUnbinder<T extends BasePlanFragment> implements Unbinder {
    // Views carrying click listeners, released on unbind
    View titleLeftlinearView;

    View titleSortlinearView;

    View wkslinearView;

    View yjyqlinearView;

    View zxzlinearView;

    View ywclinearView;

    View yqlinearView;

    View searchClearView;

    View searchSureView;

    View statusTvView;

    View dateTvView;

    View realStartDateTvView;

    View submitTvView;

    View ccPersionTvView;

    View linearView;

    View urgeCcPersionTvView;

    View urgeSubmitTvView;

    View urgelinearView;

    View attachmentTvView;

    View delayClassfiyTvView;

    View filterResetView;

    View filterSureView;

    View titleRightlinearView;

    /**
     * Set by the constructor and reset to null by unbind, which is how a second unbind call is
     * detected.
     */
    private T target;

    /**
     * Protected, so only this binder, its subclasses and same-package code can create one; bind
     * passes the fragment it is filling.
     */
    protected FragmentUnbinder(T target) {
      this.target = target;
    }

    /**
     * Final so the single-use check and the release of the fragment cannot be skipped; subclasses
     * change what is cleared through clearFields instead.
     */
    @Override
    public final void unbind() {
      // Read into a local so the null check and the clearFields call use the same value.
      T target = this.target;
      // A second call finds target already null and fails instead of clearing again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // Runs before target is nulled, because clearFields needs the fragment to reset its fields.
      clearFields(target);
      // Dropping the reference keeps this unbinder from holding the fragment after unbinding.
      this.target = null;
    }

    /**
     * Mirrors the order of bind: for each clickable view the listener is removed through the
     * stored view first, then the fragment's field is nulled; every stored view is expected to be
     * set, as bind sets them all before returning.
     */
    protected void clearFields(T target) {
      target.titleLeft = null;
      // Removing the listener matters beyond nulling the field, since the view itself would
      // otherwise keep the listener and through it the fragment.
      titleLeftlinearView.setOnClickListener(null);
      target.titleLeftlinear = null;
      target.titleText = null;
      target.titleRight = null;
      target.titleLine = null;
      titleSortlinearView.setOnClickListener(null);
      target.titleSortlinear = null;
      target.sortTv = null;
      wkslinearView.setOnClickListener(null);
      target.wkslinear = null;
      yjyqlinearView.setOnClickListener(null);
      target.yjyqlinear = null;
      target.wksRb = null;
      target.wksCount = null;
      target.yjyqRb = null;
      target.yjyqCount = null;
      target.zxzRb = null;
      target.zxzCount = null;
      zxzlinearView.setOnClickListener(null);
      target.zxzlinear = null;
      target.ywcRb = null;
      target.ywcCount = null;
      ywclinearView.setOnClickListener(null);
      target.ywclinear = null;
      target.yqRb = null;
      target.yqCount = null;
      yqlinearView.setOnClickListener(null);
      target.yqlinear = null;
      // Fields without listeners, such as the search field, need only be nulled.
      target.searchEt = null;
      searchClearView.setOnClickListener(null);
      target.searchClear = null;
      searchSureView.setOnClickListener(null);
      target.searchSure = null;
      target.rvPlan = null;
      target.refreshLayout = null;
      target.sortRefreshLayout = null;
      target.pinnedListView = null;
      statusTvView.setOnClickListener(null);
      target.statusTv = null;
      dateTvView.setOnClickListener(null);
      target.dateTv = null;
      realStartDateTvView.setOnClickListener(null);
      target.realStartDateTv = null;
      target.progressTv = null;
      submitTvView.setOnClickListener(null);
      target.submitTv = null;
      target.contentTv = null;
      ccPersionTvView.setOnClickListener(null);
      target.ccPersionTv = null;
      linearView.setOnClickListener(null);
      target.linear = null;
      target.urgeContentTv = null;
      urgeCcPersionTvView.setOnClickListener(null);
      target.urgeCcPersionTv = null;
      urgeSubmitTvView.setOnClickListener(null);
      target.urgeSubmitTv = null;
      urgelinearView.setOnClickListener(null);
      target.urgelinear = null;
      target.persionFlowLayout = null;
      target.urgePersionFlowLayout = null;
      // attachmentLinear had no listener, so it is nulled without an unbinder entry, unlike
      // attachmentTv after it.
      target.attachmentLinear = null;
      attachmentTvView.setOnClickListener(null);
      target.attachmentTv = null;
      target.attachmentLv = null;
      delayClassfiyTvView.setOnClickListener(null);
      target.delayClassfiyTv = null;
      target.delayReasonTv = null;
      target.remedialMeasureTv = null;
      target.feedbackDelayLinear = null;
      target.filterExLv = null;
      filterResetView.setOnClickListener(null);
      target.filterReset = null;
      filterSureView.setOnClickListener(null);
      target.filterSure = null;
      // drawerLayout is the last field bind assigned, so after this line every fragment field set
      // by bind is null.
      target.drawerLayout = null;
      // The title right container set no fragment field, so only its listener is removed here.
      titleRightlinearView.setOnClickListener(null);
    }
  }
}
