/*
 * Binds the fragment's layout views into its package-visible fields and later clears them. bind
 * looks up each of the nine ids in the source with findRequiredView. Where the field type is
 * narrower than View it also casts the result. It then returns the unbinder that createUnbinder
 * makes. Calling unbind on that unbinder sets the same nine fields back to null, and it may be
 * called only once.
 */
package com.ellelix.collaboration.fragment.house;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.airport.R;
import com.ellelix.collaboration.weight.ListViewForHScrollView;
import com.ellelix.collaboration.weight.ListViewForScrollView;
import com.ellelix.collaboration.weight.SlidingTabLayout;

public class HouseTableFragment$$ViewBinder<T extends HouseTableFragment> implements ViewBinder<T> {
  /**
   * Each lookup is required, so a layout that lacks one of these ids makes binding fail instead of
   * leaving a null field. The description string names the field in that failure.
   */
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    Unbinder unbinder = createUnbinder(target);
    target.buildingTabLayout = finder.castView((View) finder.findRequiredView(source, R.id.buildingTabLayout, "field 'buildingTabLayout'"), R.id.buildingTabLayout, "field 'buildingTabLayout'");
    target.buildingMore = finder.castView((View) finder.findRequiredView(source, R.id.buildingMore, "field 'buildingMore'"), R.id.buildingMore, "field 'buildingMore'");
    target.popline = (View) finder.findRequiredView(source, R.id.popline, "field 'popline'");
    target.stateRecycler = finder.castView((View) finder.findRequiredView(source, R.id.stateRecycler, "field 'stateRecycler'"), R.id.stateRecycler, "field 'stateRecycler'");
    target.unionTabLayout = finder.castView((View) finder.findRequiredView(source, R.id.unionTabLayout, "field 'unionTabLayout'"), R.id.unionTabLayout, "field 'unionTabLayout'");
    target.floorLv = finder.castView((View) finder.findRequiredView(source, R.id.floorLv, "field 'floorLv'"), R.id.floorLv, "field 'floorLv'");
    target.roomLv = finder.castView((View) finder.findRequiredView(source, R.id.roomLv, "field 'roomLv'"), R.id.roomLv, "field 'roomLv'");
    target.formatType1 = (View) finder.findRequiredView(source, R.id.formatType1, "field 'formatType1'");
    target.formatType2 = (View) finder.findRequiredView(source, R.id.formatType2, "field 'formatType2'");
    return unbinder;
  }

  /**
   * Protected, so a subclass can return its own unbinder that also clears extra fields.
   */
  protected Unbinder createUnbinder(T target) {
    return new BindingUnbinder<>(target);
  }

  protected static class BindingUnbinder<T extends HouseTableFragment> implements Unbinder {
    private T target;

    protected BindingUnbinder(T target) {
      this.target = target;
    }

    /**
     * The target reference is cleared after the fields, so a second call hits the null check and
     * throws rather than silently repeating the work.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    protected void unbindViews(T target) {
      target.buildingTabLayout = null;
      target.buildingMore = null;
      target.popline = null;
      target.stateRecycler = null;
      target.unionTabLayout = null;
      target.floorLv = null;
      target.roomLv = null;
      target.formatType1 = null;
      target.formatType2 = null;
    }
  }
}
