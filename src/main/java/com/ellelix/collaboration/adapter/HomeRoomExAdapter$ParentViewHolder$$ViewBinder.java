/*
 * Fills the four view fields of a HomeRoomExAdapter.ParentViewHolder (colorView, groupIcon,
 * groupto, groupCount) from a group row view. It returns an Unbinder bound to the same target that
 * nulls them once. A missing id or a view of the wrong type makes bind throw. The layout id
 * group_count is stored in the field groupCount.
 */
package com.ellelix.collaboration.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.airport.R;

public class HomeRoomExAdapter$ParentViewHolder$$ViewBinder<T extends HomeRoomExAdapter.ParentViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    HomeRoomExAdapter$ParentViewHolder$$ViewBinder.HomeRoomParentUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.colorView, "field 'colorView'");
    target.colorView = finder.castView(view, R.id.colorView, "field 'colorView'");
    view = finder.findRequiredView(source, R.id.groupIcon, "field 'groupIcon'");
    target.groupIcon = finder.castView(view, R.id.groupIcon, "field 'groupIcon'");
    view = finder.findRequiredView(source, R.id.groupto, "field 'groupto'");
    target.groupto = finder.castView(view, R.id.groupto, "field 'groupto'");
    view = finder.findRequiredView(source, R.id.group_count, "field 'groupCount'");
    target.groupCount = finder.castView(view, R.id.group_count, "field 'groupCount'");
    return unbinder;
  }

  protected HomeRoomParentUnbinder<T> createUnbinder(T target) {
    return new HomeRoomParentUnbinder<>(target);
  }

  /**
   * Keeps target only until unbind. clearFields clears the same four fields that bind set.
   */
  protected static class HomeRoomParentUnbinder<T extends HomeRoomExAdapter.ParentViewHolder> implements Unbinder {
    private T target;

    protected HomeRoomParentUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The first unbind leaves target null, so any repeated call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    protected void clearFields(T target) {
      target.colorView = null;
      target.groupIcon = null;
      target.groupto = null;
      target.groupCount = null;
    }
  }
}
