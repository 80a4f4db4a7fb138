/*
 * Connects HouseSearchFragment to its inflated layout. bind looks up thirteen views by id through
 * the Finder and casts each one into the matching target field. It also gives six of them a
 * debouncing click listener that forwards to target.onClick. Those six clickable views are kept in
 * a ViewHolderBindings, which bind returns as the Unbinder. A later unbind removes the listeners
 * and nulls every field bind set, and a second unbind call throws.
 */
package com.ellelix.collaboration.fragment.house;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.ViewBinder;

import com.ellelix.airport.R;

public class HouseSearchFragment$$ViewBinder<T extends HouseSearchFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // The holder is created first so that each clickable view can be stored in it as soon as it is
    // found.
    ViewHolderBindings viewHolderBindings = createHolder(target);
    // findRequiredView fails with the quoted description if the id is absent, so every one of
    // these ids must exist in the layout passed as source.
    View view = finder.findRequiredView(source, R.id.searchLinear, "field 'searchLinear' and method 'onClick'");
    target.searchLinear = finder.castView(view, R.id.searchLinear, "field 'searchLinear'");
    viewHolderBindings.searchLinearView = view;
    // DebouncingOnClickListener collapses rapid repeated clicks into a single doClick, so a double
    // tap does not run onClick twice. All six listeners call the one target.onClick, which
    // switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sortLinear, "field 'sortLinear' and method 'onClick'");
    target.sortLinear = finder.castView(view, R.id.sortLinear, "field 'sortLinear'");
    viewHolderBindings.sortLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // A view with no click handler is only assigned to the target and is not kept in the holder,
    // because there is no listener to remove later.
    view = finder.findRequiredView(source, R.id.sortTv, "field 'sortTv'");
    target.sortTv = finder.castView(view, R.id.sortTv, "field 'sortTv'");
    view = finder.findRequiredView(source, R.id.sortIv, "field 'sortIv'");
    target.sortIv = finder.castView(view, R.id.sortIv, "field 'sortIv'");
    view = finder.findRequiredView(source, R.id.filterLinear, "field 'filterLinear' and method 'onClick'");
    target.filterLinear = finder.castView(view, R.id.filterLinear, "field 'filterLinear'");
    viewHolderBindings.filterLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.threeLinear, "field 'threeLinear'");
    target.threeLinear = finder.castView(view, R.id.threeLinear, "field 'threeLinear'");
    view = finder.findRequiredView(source, R.id.keywordEt, "field 'keywordEt'");
    target.keywordEt = finder.castView(view, R.id.keywordEt, "field 'keywordEt'");
    view = finder.findRequiredView(source, R.id.keywordClear, "field 'keywordClear' and method 'onClick'");
    target.keywordClear = finder.castView(view, R.id.keywordClear, "field 'keywordClear'");
    viewHolderBindings.keywordClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.queryCancel, "field 'queryCancel' and method 'onClick'");
    target.queryCancel = finder.castView(view, R.id.queryCancel, "field 'queryCancel'");
    viewHolderBindings.queryCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.keywordlinear, "field 'keywordlinear'");
    target.keywordlinear = finder.castView(view, R.id.keywordlinear, "field 'keywordlinear'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.roomLv, "field 'roomLv'");
    target.roomLv = finder.castView(view, R.id.roomLv, "field 'roomLv'");
    view = finder.findRequiredView(source, R.id.sortType, "field 'sortType' and method 'onClick'");
    target.sortType = finder.castView(view, R.id.sortType, "field 'sortType'");
    viewHolderBindings.sortTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return viewHolderBindings;
  }

  /** Creates the unbinder that keeps the bound target and its clickable views. */
  protected ViewHolderBindings<T> createHolder(final T target) {
    return new ViewHolderBindings(target);
  }

  /**
   * Holds the target reference until unbind. Its View fields exist only so that releaseViews can
   * detach the listeners that bind attached.
   */
  protected static class ViewHolderBindings<T extends HouseSearchFragment> implements Unbinder {
    private T target;

    View searchLinearView;

    View sortLinearView;

    View filterLinearView;

    View keywordClearView;

    View queryCancelView;

    View sortTypeView;

    protected ViewHolderBindings(final T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // A null target means the bindings were already released, so a second unbind throws instead
      // of touching the views again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      // The target is cleared only after releaseViews returns, so if the release throws, the
      // holder still counts as bound.
      this.target = null;
    }

    /**
     * Detaches every listener and nulls every target field that bind set, so the fragment keeps no
     * references to views from a layout that is being torn down.
     */
    protected void releaseViews(T target) {
      searchLinearView.setOnClickListener(null);
      target.searchLinear = null;
      sortLinearView.setOnClickListener(null);
      target.sortLinear = null;
      target.sortTv = null;
      target.sortIv = null;
      filterLinearView.setOnClickListener(null);
      target.filterLinear = null;
      target.threeLinear = null;
      target.keywordEt = null;
      keywordClearView.setOnClickListener(null);
      target.keywordClear = null;
      queryCancelView.setOnClickListener(null);
      target.queryCancel = null;
      target.keywordlinear = null;
      target.refreshLayout = null;
      target.roomLv = null;
      sortTypeView.setOnClickListener(null);
      target.sortType = null;
    }
  }
}
