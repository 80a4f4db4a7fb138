/*
 * Puts the icon, title and value widgets of a group header row into the matching ParentViewHolder
 * fields, and returns an unbinder that sets them back to null. A binding must happen before its
 * unbinder is used, and each unbinder clears its fields once.
 */
package com.ellelix.collaboration.adapter;

import com.ellelix.airport.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class PinnderExpandableAdapter$ParentViewHolder$$ViewBinder<T extends PinnderExpandableAdapter.ParentViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    ParentViewHolderUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView fails when an id is missing, so the layout must contain icon, title and
    // value. castView then converts each view to the type of the field it is stored in.
    target.icon = finder.castView(finder.findRequiredView(source, R.id.icon, "field 'icon'"), R.id.icon, "field 'icon'");
    target.title = finder.castView(finder.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
    target.value = finder.castView(finder.findRequiredView(source, com.ellelix.airport.R.id.value, "field 'value'"), com.ellelix.airport.R.id.value, "field 'value'");
    return unbinder;
  }

  protected ParentViewHolderUnbinder<T> createUnbinder(T target) {
    return new ParentViewHolderUnbinder<T>(target);
  }

  protected static class ParentViewHolderUnbinder<T extends PinnderExpandableAdapter.ParentViewHolder> implements Unbinder {
    private T target;

    protected ParentViewHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The first unbind sets target to null, so a second call on the same unbinder reaches this
      // check and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      this.target = null;
    }

    protected void clearFields(T target) {
      target.icon = null;
      target.title = null;
      target.value = null;
    }
  }
}
