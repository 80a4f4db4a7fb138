/*
 * Puts the two views of a pinned filter-group header, shaiGroupTo and shaiGroupIcon, into a
 * FilterViewHolder, with no click handling. Its unbinder nulls both fields once and throws if
 * unbind is called a second time.
 */
package com.ellelix.collaboration.activity.tools;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.airport.R;

@SuppressWarnings("unchecked")
public class HouseSaleInfoActivity$FilterViewHolder$$ViewBinder<T extends com.ellelix.collaboration.activity.tools.HouseSaleInfoActivity.FilterViewHolder> implements ViewBinder<T> {
  /**
   * Both ids are required, so a header layout lacking either one fails here with the field name in
   * the message.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    FilterViewHolderUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.shai_group_to, "field 'shaiGroupTo'");
    target.shaiGroupTo = finder.castView(view, R.id.shai_group_to, "field 'shaiGroupTo'");
    view = finder.findRequiredView(source, R.id.shai_group_Icon, "field 'shaiGroupIcon'");
    target.shaiGroupIcon = finder.castView(view, R.id.shai_group_Icon, "field 'shaiGroupIcon'");
    // Nothing is saved on the unbinder because neither view receives a listener.
    return unbinder;
  }

  protected FilterViewHolderUnbinder<T> createUnbinder(T target) {
    return new FilterViewHolderUnbinder<>(target);
  }

  protected static class FilterViewHolderUnbinder<T extends com.ellelix.collaboration.activity.tools.HouseSaleInfoActivity.FilterViewHolder> implements Unbinder {
    private T target;

    protected FilterViewHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // A null target means unbind has already run.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      this.target = null;
    }

    protected void clearViews(T target) {
      target.shaiGroupTo = null;
      target.shaiGroupIcon = null;
    }
  }
}
