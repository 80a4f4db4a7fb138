package com.ellelix.collaboration.washing.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.airport.R;

/**
 * Binds the group title, count and expand icon from the group layout. All three are required; a
 * missing id or a wrong type fails at bind time.
 */
public class WashExpandableListAdapter$ParentViewHolder$$ViewBinder<T extends WashExpandableListAdapter.ParentViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    WashParentViewHolderUnbinder<T> unbinder = createUnbinder(target);
    target.shaiGroupTo = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.shai_group_to, "field 'shaiGroupTo'"), R.id.shai_group_to, "field 'shaiGroupTo'");
    target.shaiGroupCount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.shai_group_count, "field 'shaiGroupCount'"), R.id.shai_group_count, "field 'shaiGroupCount'");
    // The icon id is shai_group_Icon with a capital I, and ids are case-sensitive.
    target.shaiGroupIcon = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.shai_group_Icon, "field 'shaiGroupIcon'"), R.id.shai_group_Icon, "field 'shaiGroupIcon'");
    return unbinder;
  }

  protected WashParentViewHolderUnbinder<T> createUnbinder(T target) {
    return new WashParentViewHolderUnbinder<>(target);
  }

  protected static class WashParentViewHolderUnbinder<T extends WashExpandableListAdapter.ParentViewHolder> implements Unbinder {
    private T target;

    protected WashParentViewHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so a second call throws instead of clearing
      // again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      clearViews(target);
      target = null;
    }

    protected void clearViews(T target) {
      target.shaiGroupTo = null;
      target.shaiGroupCount = null;
      target.shaiGroupIcon = null;
    }
  }
}
