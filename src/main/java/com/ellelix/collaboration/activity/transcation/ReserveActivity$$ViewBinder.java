/*
 * Binds the views of ReserveActivity's layout into the activity's fields and routes clicks on
 * seven of them to the activity's onViewClicked, then returns an Unbinder that reverses both
 * steps. bind looks up each id through the Finder, casts the view to the field's type, records
 * every clickable view in a ViewsHolder and gives it a debouncing click listener.
 * ViewsHolder.unbind later removes those listeners and nulls the same sixteen fields. It can run
 * only once after bind, because a second call throws.
 */
package com.ellelix.collaboration.activity.transcation;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.airport.R;

public class ReserveActivity$$ViewBinder<T extends ReserveActivity> implements ViewBinder<T> {
  /**
   * Each required id is found, cast and stored in turn. A missing id or a view of the wrong type
   * fails the bind at that view, and the quoted description names the field and method in that
   * failure. The lookups are independent of each other, so their order does not matter.
   */
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The holder is created before any lookup so each clickable view can be recorded in it as soon
    // as it is found.
    ViewsHolder<T> viewsHolder = createHolder(target);
    View view;
    view = finder.findRequiredView(source, R.id.title_left, "field 'titleLeft'");
    target.titleLeft = finder.castView(view, R.id.title_left, "field 'titleLeft'");
    view = finder.findRequiredView(source, R.id.title_leftlinear, "field 'titleLeftlinear' and method 'onViewClicked'");
    target.titleLeftlinear = finder.castView(view, R.id.title_leftlinear, "field 'titleLeftlinear'");
    // The raw view is kept in the holder as well as on the target, because unbind needs it to
    // detach the listener however the target's field has changed.
    viewsHolder.titleLeftLinearView = view;
    // DebouncingOnClickListener ignores a click that arrives before the main thread has re-enabled
    // clicks after the previous one, so a fast double tap reaches onViewClicked once. All seven
    // listeners forward to that single method, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.titlelinear, "field 'titlelinear' and method 'onViewClicked'");
    target.titlelinear = finder.castView(view, R.id.titlelinear, "field 'titlelinear'");
    viewsHolder.titleLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, com.ellelix.airport.R.id.title, "field 'titleText'");
    target.titleText = finder.castView(view, com.ellelix.airport.R.id.title, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.rightIv, "field 'titleRight'");
    target.titleRight = finder.castView(view, R.id.rightIv, "field 'titleRight'");
    view = finder.findRequiredView(source, com.ellelix.airport.R.id.right, "field 'titleRightlinear' and method 'onViewClicked'");
    target.titleRightlinear = finder.castView(view, com.ellelix.airport.R.id.right, "field 'titleRightlinear'");
    viewsHolder.titleRightLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.titleLine, "field 'titleLine'");
    // titleLine is declared as a plain View, so the found view is stored without a cast.
    target.titleLine = view;
    view = finder.findRequiredView(source, R.id.keywordEt, "field 'keywordEt'");
    target.keywordEt = finder.castView(view, R.id.keywordEt, "field 'keywordEt'");
    view = finder.findRequiredView(source, R.id.keywordClear, "field 'keywordClear' and method 'onViewClicked'");
    target.keywordClear = finder.castView(view, R.id.keywordClear, "field 'keywordClear'");
    viewsHolder.keywordClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.listRecycler, "field 'listRecycler'");
    target.listRecycler = finder.castView(view, R.id.listRecycler, "field 'listRecycler'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.addIv, "field 'addIv' and method 'onViewClicked'");
    target.addIv = finder.castView(view, R.id.addIv, "field 'addIv'");
    viewsHolder.addIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.filterExLv, "field 'filterExLv'");
    target.filterExLv = finder.castView(view, R.id.filterExLv, "field 'filterExLv'");
    view = finder.findRequiredView(source, R.id.filterReset, "field 'filterReset' and method 'onViewClicked'");
    target.filterReset = finder.castView(view, R.id.filterReset, "field 'filterReset'");
    viewsHolder.filterResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.filterSure, "field 'filterSure' and method 'onViewClicked'");
    target.filterSure = finder.castView(view, R.id.filterSure, "field 'filterSure'");
    viewsHolder.filterSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.drawerLayout, "field 'drawerLayout'");
    target.drawerLayout = finder.castView(view, R.id.drawerLayout, "field 'drawerLayout'");
    // The returned holder is the only handle that can later clear these bindings and detach the
    // listeners.
    return viewsHolder;
  }

  /**
   * Subclasses can override this to return a holder with extra unbinding steps, since unbindViews
   * is protected.
   */
  protected ViewsHolder<T> createHolder(T target) {
    return new ViewsHolder<T>(target);
  }

  /**
   * Simple implementation of {@link Unbinder} that just implements the {@link #unbind()} method.
   */
  protected static class ViewsHolder<T extends ReserveActivity> implements Unbinder {
    /**
     * Set to null by unbind, which also marks the bindings as already cleared.
     */
    private T target;

    /**
     * These seven fields hold the views that got click listeners in bind, kept apart from the
     * target's own fields.
     */
    View titleLeftLinearView;

    View titleLinearView;

    View titleRightLinearView;

    View keywordClearView;

    View addIvView;

    View filterResetView;

    View filterSureView;

    protected ViewsHolder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call throws instead of repeating the work, so callers must unbind exactly once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    /**
     * Detaches each click listener through the holder's copy of the view and nulls every field
     * that bind assigned, so the activity no longer refers to the layout afterwards.
     */
    protected void unbindViews(T target) {
      target.titleLeft = null;
      titleLeftLinearView.setOnClickListener(null);
      target.titleLeftlinear = null;
      titleLinearView.setOnClickListener(null);
      target.titlelinear = null;
      target.titleText = null;
      target.titleRight = null;
      titleRightLinearView.setOnClickListener(null);
      target.titleRightlinear = null;
      target.titleLine = null;
      target.keywordEt = null;
      keywordClearView.setOnClickListener(null);
      target.keywordClear = null;
      target.listRecycler = null;
      target.refreshLayout = null;
      addIvView.setOnClickListener(null);
      target.addIv = null;
      target.filterExLv = null;
      filterResetView.setOnClickListener(null);
      target.filterReset = null;
      filterSureView.setOnClickListener(null);
      target.filterSure = null;
      target.drawerLayout = null;
    }
  }
}
