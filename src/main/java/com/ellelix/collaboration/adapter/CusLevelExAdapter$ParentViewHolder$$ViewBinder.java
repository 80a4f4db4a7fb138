/*
 * Does the same binding job for CusLevelExAdapter.ParentViewHolder, the group header row. It fills
 * four fields with the colour dot, the expand icon, the title text and the count text, and returns
 * an Unbinder that nulls them again. A second unbind throws IllegalStateException.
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

public class CusLevelExAdapter$ParentViewHolder$$ViewBinder<T extends CusLevelExAdapter.ParentViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    ParentBindingUnbinder<T> unbinder = createUnbinder(target);
    target.colorView = finder.castView(finder.<CircleView>findRequiredView(source, R.id.colorView, "field 'colorView'"), R.id.colorView, "field 'colorView'");
    target.groupIcon = finder.castView(finder.<ImageView>findRequiredView(source, R.id.groupIcon, "field 'groupIcon'"), R.id.groupIcon, "field 'groupIcon'");
    target.groupto = finder.castView(finder.<TextView>findRequiredView(source, R.id.groupto, "field 'groupto'"), R.id.groupto, "field 'groupto'");
    // Unlike the other three fields, this one differs from its layout id: groupCount is found
    // under R.id.group_count.
    target.groupCount = finder.castView(finder.<TextView>findRequiredView(source, R.id.group_count, "field 'groupCount'"), R.id.group_count, "field 'groupCount'");
    return unbinder;
  }

  protected ParentBindingUnbinder<T> createUnbinder(T target) {
    return new ParentBindingUnbinder<>(target);
  }

  protected static class ParentBindingUnbinder<T extends CusLevelExAdapter.ParentViewHolder> implements Unbinder {
    private T target;

    protected ParentBindingUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target is cleared after the fields are nulled, so only the first unbind call does
      // work.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      this.target = null;
    }

    /**
     * Nulls the same four fields that bind sets; the two lists must stay in step.
     */
    protected void clearFields(T target) {
      target.colorView = null;
      target.groupIcon = null;
      target.groupto = null;
      target.groupCount = null;
    }
  }
}
