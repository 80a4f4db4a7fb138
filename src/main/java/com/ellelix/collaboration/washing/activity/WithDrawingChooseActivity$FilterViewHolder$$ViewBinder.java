/*
 * Binds the group title text and the arrow icon of a pinned-header row onto a FilterViewHolder.
 * FilterViewHolder triggers this by calling ButterKnife.bind from its constructor. The returned
 * unbinder nulls both fields and can be used only once.
 */
package com.ellelix.collaboration.washing.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.airport.R;

public class WithDrawingChooseActivity$FilterViewHolder$$ViewBinder<T extends WithDrawingChooseActivity.FilterViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    FilterViewHolderUnbinder<T> unbinder = createUnbinder(target);
    // Both ids are required, so a header layout missing either view makes binding throw.
    target.shaiGroupTo = finder.castView(finder.findRequiredView(source, R.id.shai_group_to, "field 'shaiGroupTo'"), R.id.shai_group_to, "field 'shaiGroupTo'");
    target.shaiGroupIcon = finder.castView(finder.findRequiredView(source, R.id.shai_group_Icon, "field 'shaiGroupIcon'"), R.id.shai_group_Icon, "field 'shaiGroupIcon'");
    return unbinder;
  }

  protected FilterViewHolderUnbinder<T> createUnbinder(T target) {
    return new FilterViewHolderUnbinder<T>(target);
  }

  protected static class FilterViewHolderUnbinder<T extends WithDrawingChooseActivity.FilterViewHolder> implements Unbinder {
    private T target;

    protected FilterViewHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // A null target means this unbinder was already used.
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
