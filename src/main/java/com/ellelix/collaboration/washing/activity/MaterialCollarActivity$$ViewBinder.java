/*
 * Binds the views of the MaterialCollarActivity layout to the activity's fields and routes clicks
 * on four of them to the activity's onViewClicked(View). For each view, bind looks it up by
 * resource id in source and casts it to the field's type. For the clickable views, bind also
 * records the raw view on the bindings object and attaches a debouncing click listener. The
 * returned MaterialCollarBindings is the only handle for undoing this: its unbind detaches those
 * listeners and nulls every bound field, and it may be called only once.
 */
package com.ellelix.collaboration.washing.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.airport.R;
import com.zhy.autolayout.AutoLinearLayout;

public class MaterialCollarActivity$$ViewBinder<T extends MaterialCollarActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // createBinding is an overridable hook. The bindings object is created before any lookup so
    // that each clickable view can be recorded on it as soon as it is found.
    MaterialCollarBindings<T> unbinder = createBinding(target);
    View view;
    // findRequiredView fails when source has no view with this id. The description string names
    // the field and method for the error it raises.
    view = finder.findRequiredView(source, R.id.title_leftlinear, "field 'titleLeftlinear' and method 'onViewClicked'");
    target.titleLeftlinear = finder.castView(view, R.id.title_leftlinear, "field 'titleLeftlinear'");
    unbinder.titleLeftView = view;
    // A DebouncingOnClickListener drops clicks that follow each other in quick succession. A
    // double tap on the back area therefore calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleText = finder.castView(finder.findRequiredView(source, R.id.title_Text, "field 'titleText'"), R.id.title_Text, "field 'titleText'");
    target.titleRightlinear = finder.castView(finder.findRequiredView(source, R.id.title_rightlinear, "field 'titleRightlinear'"), R.id.title_rightlinear, "field 'titleRightlinear'");
    // titleLine is declared as a plain View, so it is assigned without a cast.
    target.titleLine = finder.findRequiredView(source, R.id.titleLine, "field 'titleLine'");
    view = finder.findRequiredView(source, R.id.toiletTv, "field 'toiletTv' and method 'onViewClicked'");
    target.toiletTv = finder.castView(view, R.id.toiletTv, "field 'toiletTv'");
    // The view is kept on the bindings object so unbindViews can remove this listener later.
    unbinder.toiletView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.nameTv = finder.castView(finder.findRequiredView(source, R.id.nameTv, "field 'nameTv'"), R.id.nameTv, "field 'nameTv'");
    target.countTv = finder.castView(finder.findRequiredView(source, R.id.countTv, "field 'countTv'"), R.id.countTv, "field 'countTv'");
    target.rateTv = finder.castView(finder.findRequiredView(source, R.id.rateTv, "field 'rateTv'"), R.id.rateTv, "field 'rateTv'");
    target.replaceTv = finder.castView(finder.findRequiredView(source, R.id.replaceTv, "field 'replaceTv'"), R.id.replaceTv, "field 'replaceTv'");
    target.historyRecycler = finder.castView(finder.findRequiredView(source, R.id.historyRecycler, "field 'historyRecycler'"), R.id.historyRecycler, "field 'historyRecycler'");
    target.listRecycler = finder.castView(finder.findRequiredView(source, R.id.listRecycler, "field 'listRecycler'"), R.id.listRecycler, "field 'listRecycler'");
    view = finder.findRequiredView(source, R.id.sureTv, "field 'sureTv' and method 'onViewClicked'");
    target.sureTv = finder.castView(view, R.id.sureTv, "field 'sureTv'");
    unbinder.sureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.detailListTv, "field 'detailListTv' and method 'onViewClicked'");
    target.detailListTv = finder.castView(view, R.id.detailListTv, "field 'detailListTv'");
    unbinder.detailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The caller must keep this Unbinder to clear the listeners and fields when the screen goes
    // away.
    return unbinder;
  }

  protected MaterialCollarBindings<T> createBinding(T target) {
    return new MaterialCollarBindings<T>(target);
  }

  /**
   * A non-null target means the bindings are still active. The four View fields are filled by bind
   * and are read again only in unbindViews.
   */
  protected static class MaterialCollarBindings<T extends MaterialCollarActivity> implements Unbinder {
    private T target;

    View titleLeftView;

    View toiletView;

    View sureView;

    View detailView;

    protected MaterialCollarBindings(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call throws instead of silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      // Nulling target makes every later unbind call take the exception branch above.
      target = null;
    }

    /**
     * This assumes bind ran to completion, because all four recorded views are dereferenced
     * without null checks.
     */
    protected void unbindViews(T target) {
      titleLeftView.setOnClickListener(null);
      target.titleLeftlinear = null;
      target.titleText = null;
      target.titleRightlinear = null;
      target.titleLine = null;
      toiletView.setOnClickListener(null);
      target.toiletTv = null;
      target.nameTv = null;
      target.countTv = null;
      target.rateTv = null;
      target.replaceTv = null;
      target.historyRecycler = null;
      target.listRecycler = null;
      sureView.setOnClickListener(null);
      target.sureTv = null;
      detailView.setOnClickListener(null);
      target.detailListTv = null;
    }
  }
}
