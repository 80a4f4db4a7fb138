/*
 * Binds a ParentViewHolder's four fields to views looked up by id in a group row, and returns an
 * unbinder that later clears them. bind must run first; the returned ParentHolderUnbinder keeps
 * the holder until unbind nulls every field and drops its reference.
 */
package com.ellelix.collaboration.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.airport.R;

public class ProjectPlanGroupAdapter$ParentViewHolder$$ViewBinder<T extends ProjectPlanGroupAdapter.ParentViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // createUnbinder is protected, so a subclass can return its own unbinder type.
    ParentHolderUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each lookup fails through the ButterKnife finder if the id is absent from source, and the
    // quoted field name appears in that error.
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

  protected ParentHolderUnbinder<T> createUnbinder(T target) {
    return new ParentHolderUnbinder<>(target);
  }

  protected static class ParentHolderUnbinder<T extends ProjectPlanGroupAdapter.ParentViewHolder> implements Unbinder {
    private T target;

    protected ParentHolderUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second unbind throws; target is set to null afterwards to mark the bindings cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindFields(target);
      target = null;
    }

    protected void unbindFields(T target) {
      target.colorView = null;
      target.groupIcon = null;
      target.groupto = null;
      target.groupCount = null;
    }
  }
}
