/*
 * Binds the two views of a filter-group header, its title text and its icon, into a
 * FilterViewHolder and returns an Unbinder that nulls them again. No click listeners are attached,
 * so the holder keeps only the target.
 */
package com.ellelix.collaboration.activity.transcation;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.airport.R;

public class ReserveActivity$FilterViewHolder$$ViewBinder<T extends ReserveActivity.FilterViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    FilterViewsHolder<T> viewsHolder = createHolder(target);
    View view;
    // Both ids are required, so a header layout that lacks either one fails the bind.
    view = finder.findRequiredView(source, R.id.shai_group_to, "field 'shaiGroupTo'");
    target.shaiGroupTo = finder.castView(view, R.id.shai_group_to, "field 'shaiGroupTo'");
    view = finder.findRequiredView(source, R.id.shai_group_Icon, "field 'shaiGroupIcon'");
    target.shaiGroupIcon = finder.castView(view, R.id.shai_group_Icon, "field 'shaiGroupIcon'");
    return viewsHolder;
  }

  protected FilterViewsHolder<T> createHolder(T target) {
    return new FilterViewsHolder<T>(target);
  }

  /**
   * Simple implementation of {@link Unbinder} that just implements the {@link #unbind()} method.
   */
  protected static class FilterViewsHolder<T extends ReserveActivity.FilterViewHolder> implements Unbinder {
    private T target;

    protected FilterViewsHolder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws, and the target reference is dropped only after its fields are
      // cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    protected void unbindViews(T target) {
      target.shaiGroupTo = null;
      target.shaiGroupIcon = null;
    }
  }
}
