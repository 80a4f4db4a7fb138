/*
 * Fills the two header views of a FilterViewHolder, the group title text and the expand-state
 * icon, and returns an unbinder that nulls them again. No click listeners are attached, so
 * clearing only sets the fields to null. A second unbind throws IllegalStateException.
 */
package com.ellelix.collaboration.activity.transcation;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.airport.R;

public class BookVourcherActivity$FilterViewHolder$$ViewBinder<T extends com.ellelix.collaboration.activity.transcation.BookVourcherActivity.FilterViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    FilterViewHolderUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView fails with the given description if the inflated header has no view with
    // this id.
    target.shaiGroupTo = finder.castView((View) finder.findRequiredView(source, R.id.shai_group_to, "field 'shaiGroupTo'"), R.id.shai_group_to, "field 'shaiGroupTo'");
    target.shaiGroupIcon = finder.castView((View) finder.findRequiredView(source, R.id.shai_group_Icon, "field 'shaiGroupIcon'"), R.id.shai_group_Icon, "field 'shaiGroupIcon'");
    return unbinder;
  }

  protected FilterViewHolderUnbinder<T> createUnbinder(T target) {
    return new FilterViewHolderUnbinder<T>(target);
  }

  protected static class FilterViewHolderUnbinder<T extends com.ellelix.collaboration.activity.transcation.BookVourcherActivity.FilterViewHolder> implements Unbinder {
    private T target;

    protected FilterViewHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Clearing the target reference afterwards is what makes a repeated unbind detectable.
      if (target == null)  throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      target = null;
    }

    protected void clearViews(T target) {
      target.shaiGroupTo = null;
      target.shaiGroupIcon = null;
    }
  }
}
