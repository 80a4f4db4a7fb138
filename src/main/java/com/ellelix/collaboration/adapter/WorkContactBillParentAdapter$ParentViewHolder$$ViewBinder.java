/*
 * Binds the four view fields of WorkContactBillParentAdapter.ParentViewHolder by id and returns an
 * Unbinder that nulls them again. Each view is required and cast to its field's type, so a missing
 * id or wrong type fails at bind time with the field named in the message.
 */
package com.ellelix.collaboration.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.airport.R;
import com.ellelix.collaboration.weight.CircleView;

public class WorkContactBillParentAdapter$ParentViewHolder$$ViewBinder<T extends WorkContactBillParentAdapter.ParentViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Made before the lookups so it holds the target from the start.
    WorkContactBillParentAdapter$ParentViewHolder$$ViewBinder.ParentViewHolderUnbinder<T>
        unbinder = createUnbinder(target);
    target.colorView = finder.castView(finder.findRequiredView(source, R.id.colorView, "field 'colorView'"), R.id.colorView, "field 'colorView'");
    target.groupIcon = finder.castView(finder.findRequiredView(source, R.id.groupIcon, "field 'groupIcon'"), R.id.groupIcon, "field 'groupIcon'");
    target.groupto = finder.castView(finder.findRequiredView(source, R.id.groupto, "field 'groupto'"), R.id.groupto, "field 'groupto'");
    // The layout id group_count is mapped to the field groupCount; the two names differ, so
    // renaming either needs this line changed.
    target.groupCount = finder.castView(finder.findRequiredView(source, R.id.group_count, "field 'groupCount'"), R.id.group_count, "field 'groupCount'");
    return unbinder;
  }

  /**
   * Overridable so a subclass binder can supply an unbinder that clears more fields.
   */
  protected WorkContactBillParentAdapter$ParentViewHolder$$ViewBinder.ParentViewHolderUnbinder<T> createUnbinder(
      T target) {
    return new WorkContactBillParentAdapter$ParentViewHolder$$ViewBinder.ParentViewHolderUnbinder<T>(target);
  }

  protected static class ParentViewHolderUnbinder<T extends WorkContactBillParentAdapter.ParentViewHolder> implements Unbinder {
    private T target;

    protected ParentViewHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // A second unbind finds the target already null and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      this.target = null;
    }

    /**
     * Must list the same four fields bind sets.
     */
    protected void clearFields(T target) {
      target.colorView = null;
      target.groupIcon = null;
      target.groupto = null;
      target.groupCount = null;
    }
  }
}
