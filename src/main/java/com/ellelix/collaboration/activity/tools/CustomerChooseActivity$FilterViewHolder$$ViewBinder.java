/*
 * Binds the two views of a CustomerChooseActivity.FilterViewHolder, a text view and an image view,
 * by resource id, and returns an unbinder that nulls both fields, callable only once.
 */
package com.ellelix.collaboration.activity.tools;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.airport.R;

// Generated code from Butter Knife. Do not modify!
public class CustomerChooseActivity$FilterViewHolder$$ViewBinder<T extends CustomerChooseActivity.FilterViewHolder> implements ViewBinder<T> {
  /**
   * Both lookups are required, so a header layout without either id fails at bind time instead of
   * leaving a null field.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    FilterViewHolderUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.shai_group_to, "field 'shaiGroupTo'");
    target.shaiGroupTo = finder.castView(view, R.id.shai_group_to, "field 'shaiGroupTo'");
    view = finder.findRequiredView(source, R.id.shai_group_Icon, "field 'shaiGroupIcon'");
    target.shaiGroupIcon = finder.castView(view, R.id.shai_group_Icon, "field 'shaiGroupIcon'");
    return unbinder;
  }

  protected FilterViewHolderUnbinder<T> createUnbinder(T target) {
    return new FilterViewHolderUnbinder<>(target);
  }

  protected static class FilterViewHolderUnbinder<T extends CustomerChooseActivity.FilterViewHolder> implements Unbinder {
    private T target;

    protected FilterViewHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // Clearing target after the first unbind makes any later call throw here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      unbindViews(target);

      this.target = null;
    }

    protected void unbindViews(T target) {
      target.shaiGroupTo = null;
      target.shaiGroupIcon = null;
    }
  }
}
