/*
 * Finds the characterLv list view in a given source and stores it in the fragment's field. It
 * returns a BindingReleaser that sets the field back to null on unbind.
 */
package com.ellelix.collaboration.fragment.tools;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.airport.R;

public class CharacterFragment$$ViewBinder<T extends CharacterFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    Unbinder unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the view is missing, and the field text only names the field in
    // that failure.
    view = finder.findRequiredView(source, R.id.characterLv, "field 'characterLv'");
    target.characterLv = finder.castView(view, R.id.characterLv, "field 'characterLv'");
    return unbinder;
  }

  protected BindingReleaser<T> createUnbinder(T target) {
    return new BindingReleaser<T>(target);
  }

  protected static class BindingReleaser<T extends CharacterFragment> implements Unbinder {
    private T target;

    protected BindingReleaser(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Unbinding twice throws, because the first call leaves target null, which also stops the
      // releaser from holding the fragment.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      target = null;
    }

    protected void clearViews(T target) {
      target.characterLv = null;
    }
  }
}
