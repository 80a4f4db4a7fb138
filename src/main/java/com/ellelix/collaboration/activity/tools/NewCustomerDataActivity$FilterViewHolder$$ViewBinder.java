/*
 * Binds the two header views of a FilterViewHolder and clears them again on unbind. The holder's
 * constructor triggers this binding through ButterKnife.bind, and because neither view is
 * clickable, the unbinder tracks only the holder.
 */
package com.ellelix.collaboration.activity.tools;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.airport.R;

public class NewCustomerDataActivity$FilterViewHolder$$ViewBinder<T extends NewCustomerDataActivity.FilterViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    FilterViewHolderUnbinder<T> unbinder = createUnbinder(target);
    // Both views are required, so a header layout that lacks either id fails at bind time.
    target.shaiGroupTo = finder.castView(finder.findRequiredView(source, R.id.shai_group_to, "field 'shaiGroupTo'"), R.id.shai_group_to, "field 'shaiGroupTo'");
    target.shaiGroupIcon = finder.castView(finder.findRequiredView(source, R.id.shai_group_Icon, "field 'shaiGroupIcon'"), R.id.shai_group_Icon, "field 'shaiGroupIcon'");
    return unbinder;
  }

  protected FilterViewHolderUnbinder<T> createUnbinder(T target) {
    return new FilterViewHolderUnbinder<T>(target);
  }

  protected static class FilterViewHolderUnbinder<T extends NewCustomerDataActivity.FilterViewHolder> implements Unbinder {
    private T target;

    protected FilterViewHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws, because the first call sets the target to null.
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
