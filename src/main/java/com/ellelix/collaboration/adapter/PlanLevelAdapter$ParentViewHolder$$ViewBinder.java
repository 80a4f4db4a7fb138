/*
 * Finds the four child views of a group row by id in the given source and casts each one to its
 * field type on the ParentViewHolder. It then returns an Unbinder that can later set those same
 * fields back to null. bind must run before unbind, and the unbinder keeps its target only until
 * its first unbind call, so the fields can be cleared once per bind.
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

public class PlanLevelAdapter$ParentViewHolder$$ViewBinder<T extends PlanLevelAdapter.ParentViewHolder> implements ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so a layout that lacks any of these ids fails during
   * binding instead of leaving a field null. The unbinder is created first, but it holds only the
   * target.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    Unbinder unbinder = createUnbinder(target);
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

  /**
   * This factory is protected, so a subclass binder can return its own unbinder that also clears
   * any extra fields.
   */
  protected ParentViewHolderUnbinder<T> createUnbinder(T target) {
    return new ParentViewHolderUnbinder<T>(target);
  }

  protected static class ParentViewHolderUnbinder<T extends PlanLevelAdapter.ParentViewHolder> implements Unbinder {
    private T target;

    protected ParentViewHolderUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      T target = this.target;
      // A second call sees the target already nulled and throws, so bindings are released at most
      // once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    protected void unbind(T target) {
      target.colorView = null;
      target.groupIcon = null;
      target.groupto = null;
      target.groupCount = null;
    }
  }
}
