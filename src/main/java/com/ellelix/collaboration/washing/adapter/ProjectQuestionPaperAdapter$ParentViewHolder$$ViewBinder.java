/*
 * Fills the four view fields of ProjectQuestionPaperAdapter.ParentViewHolder from a group-row view
 * and returns an Unbinder that can later null them. bind creates the unbinder first. It then looks
 * up each id in source with findRequiredView, casts the view to the field's type and assigns it.
 * The quoted field name is passed along for the message ButterKnife raises when a view is absent.
 * The unbinder holds the target until its single permitted unbind call.
 */
package com.ellelix.collaboration.washing.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.airport.R;
import com.ellelix.collaboration.weight.CircleView;

public class ProjectQuestionPaperAdapter$ParentViewHolder$$ViewBinder<T extends ProjectQuestionPaperAdapter.ParentViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    ProjectParentViewHolderUnbinder<T> unbinder = createUnbinder(target);
    target.colorView = (CircleView) finder.castView((View) finder.findRequiredView(source, R.id.colorView, "field 'colorView'"), R.id.colorView, "field 'colorView'");
    target.groupIcon = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.groupIcon, "field 'groupIcon'"), R.id.groupIcon, "field 'groupIcon'");
    target.groupto = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.groupto, "field 'groupto'"), R.id.groupto, "field 'groupto'");
    target.groupCount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.group_count, "field 'groupCount'"), R.id.group_count, "field 'groupCount'");
    return unbinder;
  }

  protected ProjectParentViewHolderUnbinder<T> createUnbinder(T target) {
    return new ProjectParentViewHolderUnbinder<>(target);
  }

  protected static class ProjectParentViewHolderUnbinder<T extends ProjectQuestionPaperAdapter.ParentViewHolder> implements Unbinder {
    private T target;

    protected ProjectParentViewHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind finds target already null and throws, so each Unbinder clears its holder
      // exactly once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      clearViews(target);
      target = null;
    }

    /**
     * Nulls the same four fields that bind assigned, so the holder no longer keeps the row's
     * views.
     */
    protected void clearViews(T target) {
      target.colorView = null;
      target.groupIcon = null;
      target.groupto = null;
      target.groupCount = null;
    }
  }
}
