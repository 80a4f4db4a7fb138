/*
 * Binds the two widgets of a CustomerFragment.FilterViewHolder, a text view and an image, from a
 * header view by id. It returns an Unbinder that nulls them again. There are no click handlers, so
 * the binding only needs to remember the target.
 */
package com.ellelix.collaboration.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.airport.R;

public class CustomerFragment$FilterViewHolder$$ViewBinder<T extends CustomerFragment.FilterViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Both ids must exist in source, or findRequiredView fails before anything is returned.
    FilterViewHolderBinding<T> unbinder = createBinding(target);
    target.shaiGroupTo = finder.castView(finder.findRequiredView(source, R.id.shai_group_to, "field 'shaiGroupTo'"), R.id.shai_group_to, "field 'shaiGroupTo'");
    target.shaiGroupIcon = finder.castView(finder.findRequiredView(source, R.id.shai_group_Icon, "field 'shaiGroupIcon'"), R.id.shai_group_Icon, "field 'shaiGroupIcon'");
    return unbinder;
  }

  protected FilterViewHolderBinding<T> createBinding(T target) {
    return new FilterViewHolderBinding<T>(target);
  }

  protected static class FilterViewHolderBinding<T extends CustomerFragment.FilterViewHolder> implements Unbinder {
    private T target;

    protected FilterViewHolderBinding(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // The target is cleared after the fields, so a repeated unbind throws rather than running
      // twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindFields(target);
      this.target = null;
    }

    protected void unbindFields(T target) {
      target.shaiGroupTo = null;
      target.shaiGroupIcon = null;
    }
  }
}
