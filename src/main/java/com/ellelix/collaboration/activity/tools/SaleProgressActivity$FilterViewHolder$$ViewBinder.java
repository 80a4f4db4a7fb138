/*
 * Binds the two views of a filter group header, its title text and expand icon, into a
 * FilterViewHolder. The holder only keeps the target, because neither view gets a listener, and
 * unbind just nulls both fields.
 */
package com.ellelix.collaboration.activity.tools;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.airport.R;

public class SaleProgressActivity$FilterViewHolder$$ViewBinder<T extends SaleProgressActivity.FilterViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    FilterBinderHolder<T> holder = createBinder(target);
    // Both lookups fail when the header layout lacks the id, so the layout passed in must contain
    // shai_group_to and shai_group_Icon.
    target.shaiGroupTo = finder.castView((View) finder.findRequiredView(source, R.id.shai_group_to, "field 'shaiGroupTo'"), R.id.shai_group_to, "field 'shaiGroupTo'");
    target.shaiGroupIcon = finder.castView((View) finder.findRequiredView(source, R.id.shai_group_Icon, "field 'shaiGroupIcon'"), R.id.shai_group_Icon, "field 'shaiGroupIcon'");
    return holder;
  }

  protected FilterBinderHolder<T> createBinder(T target) {
    return new FilterBinderHolder<T>(target);
  }

  protected static class FilterBinderHolder<T extends SaleProgressActivity.FilterViewHolder> implements Unbinder {
    private T target;

    protected FilterBinderHolder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // unbind is one-shot: the target is nulled after clearing, so a repeat call throws.
      if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
      this.clearFields(this.target);
      this.target = null;
    }

    protected void clearFields(T target) {
      target.shaiGroupTo = null;
      target.shaiGroupIcon = null;
    }
  }
}
