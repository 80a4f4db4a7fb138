/*
 * Binds FilterViewHolder's two header views and later releases them. bind looks up the views with
 * ids shai_group_to and shai_group_Icon through the Finder, casts them into the holder's fields,
 * and returns a BoundUnbinder that holds the target. Calling unbind on it nulls both fields and
 * the target, so a second unbind throws IllegalStateException.
 */
package com.ellelix.collaboration.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.airport.R;

public class ExpandFilterAdapter$FilterViewHolder$$ViewBinder<T extends ExpandFilterAdapter.FilterViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    BoundUnbinder<T> unbinder = createUnbinder(target);
    target.shaiGroupTo = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.shai_group_to,
        "field 'shaiGroupTo'"), R.id.shai_group_to, "field 'shaiGroupTo'");
    target.shaiGroupIcon = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.shai_group_Icon,
        "field 'shaiGroupIcon'"), R.id.shai_group_Icon, "field 'shaiGroupIcon'");
    return unbinder;
  }

  /**
   * Protected so a subclass can return its own BoundUnbinder whose clearBindings also clears
   * further fields.
   */
  protected BoundUnbinder<T> createUnbinder(T target) {
    return new BoundUnbinder<>(target);
  }

  protected static class BoundUnbinder<T extends ExpandFilterAdapter.FilterViewHolder> implements Unbinder {
        private T target;

    protected BoundUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // The null target doubles as the already-unbound flag.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      clearBindings(target);

      this.target = null;
    }

    protected void clearBindings(T target) {
      target.shaiGroupTo = null;
      target.shaiGroupIcon = null;
    }
  }
}
