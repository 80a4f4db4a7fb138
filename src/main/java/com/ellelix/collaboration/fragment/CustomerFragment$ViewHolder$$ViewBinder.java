/*
 * Binds the four widgets of a CustomerFragment.ViewHolder, a colour circle, an icon, a title and a
 * count, from a level header view. It returns an Unbinder that nulls those fields once. Only field
 * bindings are made, with no listeners, so unbinding is just clearing the target's references.
 */
package com.ellelix.collaboration.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.airport.R;
import com.ellelix.collaboration.weight.CircleView;

public class CustomerFragment$ViewHolder$$ViewBinder<T extends CustomerFragment.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    ViewHolderBinding<T> unbinder = createBinding(target);
    // The cast target comes from the field's declared type, so the view with id colorView must be
    // a CircleView.
    target.colorView = finder.castView(finder.findRequiredView(source, R.id.colorView, "field 'colorView'"), R.id.colorView, "field 'colorView'");
    target.groupIcon = finder.castView(finder.findRequiredView(source, R.id.groupIcon, "field 'groupIcon'"), R.id.groupIcon, "field 'groupIcon'");
    target.groupto = finder.castView(finder.findRequiredView(source, R.id.groupto, "field 'groupto'"), R.id.groupto, "field 'groupto'");
    target.groupCount = finder.castView(finder.findRequiredView(source, R.id.group_count, "field 'groupCount'"), R.id.group_count, "field 'groupCount'");
    return unbinder;
  }

  protected ViewHolderBinding<T> createBinding(T target) {
    return new ViewHolderBinding<T>(target);
  }

  protected static class ViewHolderBinding<T extends CustomerFragment.ViewHolder> implements Unbinder {
    private T target;

    protected ViewHolderBinding(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // unbind is single-use: after the first call the target is null and any further call throws
      // IllegalStateException.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindFields(target);
      this.target = null;
    }

    protected void unbindFields(T target) {
      target.colorView = null;
      target.groupIcon = null;
      target.groupto = null;
      target.groupCount = null;
    }
  }
}
