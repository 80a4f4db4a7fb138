/*
 * Fills FilterViewHolder's text and icon fields with views found by id, and returns an unbinder
 * that nulls those two fields again. No listeners are attached, so unbinding only clears fields,
 * and a second unbind throws IllegalStateException.
 */
package com.ellelix.collaboration.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.airport.R;

public class Home2Fragment$FilterViewHolder$$ViewBinder<T extends com.ellelix.collaboration.fragment.Home2Fragment.FilterViewHolder>
        implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    FilterViewHolderUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Both lookups are required, so the header view passed to the holder must contain both ids or
    // binding fails.
    view = finder.findRequiredView(source, R.id.shai_group_to, "field 'shaiGroupTo'");
    target.shaiGroupTo = finder.castView(view, R.id.shai_group_to, "field 'shaiGroupTo'");
    view = finder.findRequiredView(source, R.id.shai_group_Icon, "field 'shaiGroupIcon'");
    target.shaiGroupIcon = finder.castView(view, R.id.shai_group_Icon, "field 'shaiGroupIcon'");
    return unbinder;
  }

  protected FilterViewHolderUnbinder<T> createUnbinder(T target) {
    return new FilterViewHolderUnbinder(target);
  }

  protected static class FilterViewHolderUnbinder<T extends com.ellelix.collaboration.fragment.Home2Fragment.FilterViewHolder> implements Unbinder {
    private T target;

    protected FilterViewHolderUnbinder(T target) {
      this.target = target;
    }

    /**
     * Clearing happens before target is nulled, and the null target is what marks the unbinder as
     * used.
     */
    @Override public final void unbind() {
      if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      this.target = null;
    }

    protected void clearViews(T target) {
      target.shaiGroupTo = null;
      target.shaiGroupIcon = null;
    }
  }
}
