/*
 * Looks up the activity's views by id, stores each in the matching activity field, and routes six
 * clickable views to the activity's onClick; the returned unbinder later undoes both. bind finds
 * each id as a required view and casts it to the field's type. For each clickable view it also
 * keeps the uncast view on the unbinder, so the listener can still be removed after the field is
 * nulled. unbind may run once: it clears every field and listener, then drops the target, and a
 * second call throws. createUnbinder lets a subclass supply its own unbinder.
 */
package com.ellelix.collaboration.activity.tools;

import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.airport.R;
import com.ellelix.collaboration.weight.PinnedHeaderExpandableListView;
import com.ellelix.collaboration.weight.swipe.RefreshSwipeMenuListView;
import com.zhy.autolayout.AutoLinearLayout;

@SuppressWarnings("unchecked")
public class HouseSaleInfoActivity$$ViewBinder<T extends com.ellelix.collaboration.activity.tools.HouseSaleInfoActivity> implements ViewBinder<T> {
  /**
   * findRequiredView throws with the given description as soon as an id is missing from the
   * layout, so a layout without any of these ids stops binding at that point and leaves the later
   * fields unset.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so each clickable view can be recorded on it as it
    // is bound.
    ActivityUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.drawerLayout, "field 'drawerLayout'");
    target.drawerLayout = finder.castView(view, R.id.drawerLayout, "field 'drawerLayout'");
    view = finder.findRequiredView(source, R.id.title_left, "field 'titleLeft'");
    target.titleLeft = finder.castView(view, R.id.title_left, "field 'titleLeft'");
    view = finder.findRequiredView(source, R.id.title_leftlinear, "field 'titleLeftlinear' and method 'onClick'");
    target.titleLeftlinear = finder.castView(view, R.id.title_leftlinear, "field 'titleLeftlinear'");
    // The raw view is kept because clearViews nulls target.titleLeftlinear and still needs this
    // reference to remove the listener.
    unbinder.titleLeftlinearView = view;
    // Each of the six listeners calls the same target.onClick, which picks its action by view id;
    // the debouncing base class drops a click that comes before the previous one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, com.ellelix.airport.R.id.title, "field 'title'");
    target.title = finder.castView(view, com.ellelix.airport.R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.titlelinear, "field 'titlelinear' and method 'onClick'");
    target.titlelinear = finder.castView(view, R.id.titlelinear, "field 'titlelinear'");
    unbinder.titlelinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rightIv, "field 'rightIv'");
    target.rightIv = finder.castView(view, R.id.rightIv, "field 'rightIv'");
    view = finder.findRequiredView(source, com.ellelix.airport.R.id.right, "field 'right' and method 'onClick'");
    target.right = finder.castView(view, com.ellelix.airport.R.id.right, "field 'right'");
    unbinder.rightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // titleLine is a plain View field, so it is assigned without a cast.
    view = finder.findRequiredView(source, R.id.titleLine, "field 'titleLine'");
    target.titleLine = view;
    view = finder.findRequiredView(source, R.id.refreshListView, "field 'refreshListView'");
    target.refreshListView = finder.castView(view, R.id.refreshListView, "field 'refreshListView'");
    view = finder.findRequiredView(source, R.id.filterExLv, "field 'filterExLv'");
    target.filterExLv = finder.castView(view, R.id.filterExLv, "field 'filterExLv'");
    view = finder.findRequiredView(source, R.id.filterReset, "field 'filterReset' and method 'onClick'");
    target.filterReset = finder.castView(view, R.id.filterReset, "field 'filterReset'");
    unbinder.filterResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.filterSure, "field 'filterSure' and method 'onClick'");
    target.filterSure = finder.castView(view, R.id.filterSure, "field 'filterSure'");
    unbinder.filterSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.keyword_et, "field 'keywordEt'");
    target.keywordEt = finder.castView(view, R.id.keyword_et, "field 'keywordEt'");
    view = finder.findRequiredView(source, R.id.keywordClear, "field 'keywordClear' and method 'onClick'");
    target.keywordClear = finder.castView(view, R.id.keywordClear, "field 'keywordClear'");
    unbinder.keywordClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    return unbinder;
  }

  /**
   * Override point: a subclass can return an ActivityUnbinder subclass whose clearViews also
   * clears its own bindings.
   */
  protected ActivityUnbinder<T> createUnbinder(T target) {
    return new ActivityUnbinder<>(target);
  }

  /**
   * Holds the target and the six views that received listeners; the view fields are
   * package-private so bind can fill them directly.
   */
  protected static class ActivityUnbinder<T extends com.ellelix.collaboration.activity.tools.HouseSaleInfoActivity> implements Unbinder {
    private T target;

    View titleLeftlinearView;

    View titlelinearView;

    View rightView;

    View filterResetView;

    View filterSureView;

    View keywordClearView;

    protected ActivityUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // target is set to null only by a completed unbind, so this turns a second unbind into an
      // error instead of a silent no-op.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // clearViews runs while the target is still held; nulling the target first would leave
      // nothing to clear.
      clearViews(target);
      this.target = null;
    }

    /**
     * Relies on bind having completed, because the six saved views are dereferenced without null
     * checks; each listener is removed before its field is nulled.
     */
    protected void clearViews(T target) {
      target.drawerLayout = null;
      target.titleLeft = null;
      titleLeftlinearView.setOnClickListener(null);
      target.titleLeftlinear = null;
      target.title = null;
      titlelinearView.setOnClickListener(null);
      target.titlelinear = null;
      target.rightIv = null;
      rightView.setOnClickListener(null);
      target.right = null;
      target.titleLine = null;
      target.refreshListView = null;
      target.filterExLv = null;
      filterResetView.setOnClickListener(null);
      target.filterReset = null;
      filterSureView.setOnClickListener(null);
      target.filterSure = null;
      target.keywordEt = null;
      keywordClearView.setOnClickListener(null);
      target.keywordClear = null;
    }
  }
}
