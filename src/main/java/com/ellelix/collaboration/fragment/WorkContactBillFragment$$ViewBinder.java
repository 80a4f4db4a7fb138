/*
 * Looks up each view of the fragment's layout by id, casts it to the type of the matching fragment
 * field and assigns it. It also gives eight of those views a click listener that forwards to the
 * fragment's single onViewClicked handler. bind does all the lookups in one pass and returns a
 * Bindings object that keeps the eight clickable views. Calling unbind on that object later
 * detaches those listeners and nulls every field bind set, and it may be called only once per
 * bind.
 */
package com.ellelix.collaboration.fragment;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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
 * Writes the fragment's package-private fields directly, which compiles because the binder and the
 * fragment share a package; T lets any subclass of the fragment be the target.
 */
public class WorkContactBillFragment$$ViewBinder<T extends WorkContactBillFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The Bindings is created before any lookup so that each clickable view can be recorded on it
    // as soon as it is bound. createUnbinder is the hook a subclass can override to supply its own
    // Bindings.
    Bindings<T> viewBinding = createUnbinder(target);
    View view;
    // findRequiredView fails with an error carrying this description if the id is absent from
    // source, so every one of these views must exist in the layout. For clickable views the
    // description names both the field and the click method.
    view = finder.findRequiredView(source, R.id.searchLinear, "field 'searchLinear' and method 'onViewClicked'");
    // castView checks the found view against the field's declared type, here AutoLinearLayout, and
    // fails with a descriptive error on a mismatch.
    target.searchLinear = finder.castView(view, R.id.searchLinear, "field 'searchLinear'");
    // Kept on the Bindings so that clearFields can remove this listener later.
    viewBinding.searchLinearView = view;
    // The debouncing listener drops a second click that arrives before it re-enables itself, so a
    // fast double tap reaches onViewClicked once. The handler tells the eight views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sortTv, "field 'sortTv'");
    target.sortTv = finder.castView(view, R.id.sortTv, "field 'sortTv'");
    view = finder.findRequiredView(source, R.id.sortIv, "field 'sortIv'");
    target.sortIv = finder.castView(view, R.id.sortIv, "field 'sortIv'");
    view = finder.findRequiredView(source, R.id.sortLinear, "field 'sortLinear' and method 'onViewClicked'");
    target.sortLinear = finder.castView(view, R.id.sortLinear, "field 'sortLinear'");
    viewBinding.sortLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.filterLinear, "field 'filterLinear' and method 'onViewClicked'");
    target.filterLinear = finder.castView(view, R.id.filterLinear, "field 'filterLinear'");
    viewBinding.filterLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.threeLinear, "field 'threeLinear'");
    target.threeLinear = finder.castView(view, R.id.threeLinear, "field 'threeLinear'");
    view = finder.findRequiredView(source, R.id.keywordEt, "field 'keywordEt'");
    target.keywordEt = finder.castView(view, R.id.keywordEt, "field 'keywordEt'");
    view = finder.findRequiredView(source, R.id.keywordClear, "field 'keywordClear' and method 'onViewClicked'");
    target.keywordClear = finder.castView(view, R.id.keywordClear, "field 'keywordClear'");
    viewBinding.keywordClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.queryCancel, "field 'queryCancel' and method 'onViewClicked'");
    target.queryCancel = finder.castView(view, R.id.queryCancel, "field 'queryCancel'");
    viewBinding.queryCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.keywordlinear, "field 'keywordlinear'");
    target.keywordlinear = finder.castView(view, R.id.keywordlinear, "field 'keywordlinear'");
    view = finder.findRequiredView(source, R.id.sortLine, "field 'sortLine'");
    // sortLine, topline, titleLine and line are plain View fields, so they are assigned without a
    // cast.
    target.sortLine = view;
    view = finder.findRequiredView(source, R.id.levelElv, "field 'levelElv'");
    target.levelElv = finder.castView(view, R.id.levelElv, "field 'levelElv'");
    view = finder.findRequiredView(source, R.id.listRecycler, "field 'listRecycler'");
    target.listRecycler = finder.castView(view, R.id.listRecycler, "field 'listRecycler'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.filterKeywordEt, "field 'filterKeywordEt'");
    target.filterKeywordEt = finder.castView(view, R.id.filterKeywordEt, "field 'filterKeywordEt'");
    view = finder.findRequiredView(source, R.id.filterExLv, "field 'filterExLv'");
    target.filterExLv = finder.castView(view, R.id.filterExLv, "field 'filterExLv'");
    view = finder.findRequiredView(source, R.id.filterReset, "field 'filterReset' and method 'onViewClicked'");
    target.filterReset = finder.castView(view, R.id.filterReset, "field 'filterReset'");
    viewBinding.filterResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.filterSure, "field 'filterSure' and method 'onViewClicked'");
    target.filterSure = finder.castView(view, R.id.filterSure, "field 'filterSure'");
    viewBinding.filterSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.drawerLayout, "field 'drawerLayout'");
    target.drawerLayout = finder.castView(view, R.id.drawerLayout, "field 'drawerLayout'");
    view = finder.findRequiredView(source, R.id.topline, "field 'topline'");
    target.topline = view;
    view = finder.findRequiredView(source, R.id.title_left, "field 'titleLeft'");
    target.titleLeft = finder.castView(view, R.id.title_left, "field 'titleLeft'");
    // titleLeftlinear is the only title-bar view given a click listener; titleRightlinear is bound
    // without one.
    view = finder.findRequiredView(source, R.id.title_leftlinear, "field 'titleLeftlinear' and method 'onViewClicked'");
    target.titleLeftlinear = finder.castView(view, R.id.title_leftlinear, "field 'titleLeftlinear'");
    viewBinding.titleLeftlinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_Text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_Text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.title_right, "field 'titleRight'");
    target.titleRight = finder.castView(view, R.id.title_right, "field 'titleRight'");
    view = finder.findRequiredView(source, R.id.title_rightlinear, "field 'titleRightlinear'");
    target.titleRightlinear = finder.castView(view, R.id.title_rightlinear, "field 'titleRightlinear'");
    view = finder.findRequiredView(source, R.id.titleLine, "field 'titleLine'");
    target.titleLine = view;
    view = finder.findRequiredView(source, R.id.line, "field 'line'");
    target.line = view;
    // The caller needs this object to call unbind later.
    return viewBinding;
  }

  /**
   * Called once per bind. Overriding it in a subclass swaps in a Bindings subclass.
   */
  protected Bindings<T> createUnbinder(T target) {
    return new Bindings<T>(target);
  }

  /**
   * Holds the target and the eight views that received listeners. A null target marks these
   * bindings as already cleared.
   */
  protected static class Bindings<T extends WorkContactBillFragment> implements Unbinder {
    private T target;

    /**
     * Each of these eight fields mirrors a view bound with a click listener and is read only by
     * clearFields.
     */
    View searchLinearView;

    View sortLinearView;

    View filterLinearView;

    View keywordClearView;

    View queryCancelView;

    View filterResetView;

    View filterSureView;

    View titleLeftlinearView;

    protected Bindings(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind finds target null and throws, rather than touching fields that are already
      // null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      // Dropped only after clearFields has run, because clearFields needs the target to null its
      // fields.
      target = null;
    }

    /**
     * Follows the same order as bind. Each clickable view's listener is set to null before the
     * matching target field is nulled, so no view still holds a listener that captured the
     * fragment.
     */
    protected void clearFields(T target) {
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
      target.sortLine = null;
      target.levelElv = null;
      target.listRecycler = null;
      target.refreshLayout = null;
      target.filterKeywordEt = null;
      target.filterExLv = null;
      filterResetView.setOnClickListener(null);
      target.filterReset = null;
      filterSureView.setOnClickListener(null);
      target.filterSure = null;
      target.drawerLayout = null;
      target.topline = null;
      target.titleLeft = null;
      titleLeftlinearView.setOnClickListener(null);
      target.titleLeftlinear = null;
      target.titleText = null;
      target.titleRight = null;
      target.titleRightlinear = null;
      target.titleLine = null;
      target.line = null;
    }
  }
}
