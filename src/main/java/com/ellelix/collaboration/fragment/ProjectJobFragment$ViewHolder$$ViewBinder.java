/*
 * Fills the icon, title and value fields of a ProjectJobFragment.ViewHolder from the given source.
 * It fails with an exception if any of the three ids is missing or points to a view of the wrong
 * type. None of these views gets a listener, so the Unbinder only nulls the three fields, and
 * calling unbind a second time throws IllegalStateException.
 */
package com.ellelix.collaboration.fragment;

import com.ellelix.airport.R;
import android.view.View;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class ProjectJobFragment$ViewHolder$$ViewBinder<T extends ProjectJobFragment.ViewHolder>
    implements ViewBinder<T> {
  @Override public butterknife.Unbinder bind(Finder finder, final T target, Object source) {
    Unbinder<T> unbinder = createUnbinder(target);
    // icon and title are looked up with com.ellelix.airport.R ids, while value uses the app's R.
    // The header layout must use those ids.
    target.icon = finder.castView((View) finder.findRequiredView(source, R.id.icon, "field 'icon'"), R.id.icon, "field 'icon'");
    target.title = finder.castView((View) finder.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
    target.value = finder.castView((View) finder.findRequiredView(source, com.ellelix.airport.R.id.value, "field 'value'"), com.ellelix.airport.R.id.value, "field 'value'");
    return unbinder;
  }

  protected Unbinder<T> createUnbinder(T target) {
    return new Unbinder<>(target);
  }

  protected static class Unbinder<T extends ProjectJobFragment.ViewHolder> implements butterknife.Unbinder {
    private T target;

    protected Unbinder(T target) {
      this.target = target;
    }

    /**
     * target also serves as the released flag: it becomes null after the first unbind.
     */
    @Override public final void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      releaseViews(target);

      this.target = null;
    }

    protected void releaseViews(T target) {
      target.icon = null;
      target.title = null;
      target.value = null;
    }
  }
}
