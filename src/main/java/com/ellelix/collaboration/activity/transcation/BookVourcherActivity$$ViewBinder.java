/*
 * Wires a BookVourcherActivity's layout into the activity's view fields and sends clicks on seven
 * of those views to its single onViewClicked method. bind looks up each id with findRequiredView
 * and casts the view to the field's type. For each clickable view, it also records the view in the
 * unbinder and attaches a debouncing click listener. The returned ActivityUnbinder later removes
 * those listeners and nulls every field. It works only once: a second unbind throws
 * IllegalStateException.
 */
package com.ellelix.collaboration.activity.transcation;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.airport.R;

/**
 * T is bounded by BookVourcherActivity, so a subclass of the activity can be bound with the same
 * field assignments.
 */
public class BookVourcherActivity$$ViewBinder<T extends com.ellelix.collaboration.activity.transcation.BookVourcherActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, final Object source) {
    // The unbinder is created before any lookup so each clickable view can be stored in it as soon
    // as it is found; the protected factory lets a subclass supply its own unbinder.
    ActivityUnbinder<T> unbinder = createUnbinder(target);
    // Reused for every clickable id, because one looked-up view has to go to three places: the
    // target field, the unbinder and the listener.
    View view;
    // The description string only feeds ButterKnife's error message, which is raised when the id
    // is absent from the layout or the view cannot be cast to the field's type.
    target.drawerLayout = finder.castView((View) finder.findRequiredView(source, R.id.drawerLayout, "field 'drawerLayout'"), R.id.drawerLayout, "field 'drawerLayout'");
    target.titleLeft = finder.castView((View) finder.findRequiredView(source, R.id.title_left, "field 'titleLeft'"), R.id.title_left, "field 'titleLeft'");
    view = (View) finder.findRequiredView(source, R.id.title_leftlinear, "field 'titleLeftlinear' and method 'onViewClicked'");
    target.titleLeftlinear = finder.castView(view, R.id.title_leftlinear, "field 'titleLeftlinear'");
    unbinder.titleLeftView = view;
    // DebouncingOnClickListener lets one click through and ignores further clicks until the next
    // frame, so a fast double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All seven listeners call the same method, which tells the views apart by their id.
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.titlelinear, "field 'titlelinear' and method 'onViewClicked'");
    target.titlelinear = finder.castView(view, R.id.titlelinear, "field 'titlelinear'");
    unbinder.titleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The title text and the right title button use ids from com.ellelix.airport.R. onViewClicked
    // must switch on those same ids.
    target.titleText = finder.castView((View) finder.findRequiredView(source, com.ellelix.airport.R.id.title, "field 'titleText'"), com.ellelix.airport.R.id.title, "field 'titleText'");
    target.titleRight = finder.castView((View) finder.findRequiredView(source, R.id.rightIv, "field 'titleRight'"), R.id.rightIv, "field 'titleRight'");
    view = (View) finder.findRequiredView(source, com.ellelix.airport.R.id.right, "field 'titleRightlinear' and method 'onViewClicked'");
    target.titleRightlinear = finder.castView(view, com.ellelix.airport.R.id.right, "field 'titleRightlinear'");
    unbinder.titleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // No cast here, because titleLine is declared as a plain View.
    target.titleLine = finder.findRequiredView(source, R.id.titleLine, "field 'titleLine'");
    target.listRecycler = finder.castView((View) finder.findRequiredView(source, R.id.listRecycler, "field 'listRecycler'"), R.id.listRecycler, "field 'listRecycler'");
    target.refreshLayout = finder.castView((View) finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'"), R.id.refreshLayout, "field 'refreshLayout'");
    target.filterExLv = finder.castView((View) finder.findRequiredView(source, R.id.filterExLv, "field 'filterExLv'"), R.id.filterExLv, "field 'filterExLv'");
    view = (View) finder.findRequiredView(source, R.id.filterReset, "field 'filterReset' and method 'onViewClicked'");
    target.filterReset = finder.castView(view, R.id.filterReset, "field 'filterReset'");
    unbinder.filterResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.filterSure, "field 'filterSure' and method 'onViewClicked'");
    target.filterSure = finder.castView(view, R.id.filterSure, "field 'filterSure'");
    unbinder.filterSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.keywordEt = finder.castView((View) finder.findRequiredView(source, R.id.keywordEt, "field 'keywordEt'"), R.id.keywordEt, "field 'keywordEt'");
    view = (View) finder.findRequiredView(source, R.id.keywordClear, "field 'keywordClear' and method 'onViewClicked'");
    target.keywordClear = finder.castView(view, R.id.keywordClear, "field 'keywordClear'");
    unbinder.keywordClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.addIv, "field 'addIv' and method 'onViewClicked'");
    target.addIv = finder.castView(view, R.id.addIv, "field 'addIv'");
    unbinder.addIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Handing out the unbinder is the caller's only way to undo these bindings later.
    return unbinder;
  }

  protected ActivityUnbinder<T> createUnbinder(T target) {
    return new ActivityUnbinder<T>(target);
  }

  /**
   * Keeps its own references to the clickable views, so their listeners can still be removed even
   * though the target's fields are nulled during clearing.
   */
  protected static class ActivityUnbinder<T extends com.ellelix.collaboration.activity.transcation.BookVourcherActivity> implements Unbinder {
    private T target;

    View titleLeftView;

    View titleView;

    View titleRightView;

    View filterResetView;

    View filterSureView;

    View keywordClearView;

    View addIvView;

    protected ActivityUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target doubles as the already-unbound flag, which is why it is set to null only
      // after clearViews finishes.
      if (target == null)  throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      target = null;
    }

    /**
     * Listeners are detached through the unbinder's saved views, not through the target fields, so
     * the order in which fields are nulled does not matter.
     */
    protected void clearViews(T target) {
      target.drawerLayout = null;
      target.titleLeft = null;
      titleLeftView.setOnClickListener(null);
      target.titleLeftlinear = null;
      titleView.setOnClickListener(null);
      target.titlelinear = null;
      target.titleText = null;
      target.titleRight = null;
      titleRightView.setOnClickListener(null);
      target.titleRightlinear = null;
      target.titleLine = null;
      target.listRecycler = null;
      target.refreshLayout = null;
      target.filterExLv = null;
      filterResetView.setOnClickListener(null);
      target.filterReset = null;
      filterSureView.setOnClickListener(null);
      target.filterSure = null;
      target.keywordEt = null;
      keywordClearView.setOnClickListener(null);
      target.keywordClear = null;
      addIvView.setOnClickListener(null);
      target.addIv = null;
    }
  }
}
