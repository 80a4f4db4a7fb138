/*
 * Looks up the tab strip and view pager in a given source and stores them in
 * SaleProgressContainerFragment's fields. It returns a BindingReleaser that nulls both on unbind.
 */
package com.ellelix.collaboration.fragment.tools;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.airport.R;

public class SaleProgressContainerFragment$$ViewBinder<T extends SaleProgressContainerFragment>
    implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    Unbinder unbinder = createUnbinder(target);
    View view;
    // Each required lookup fails when its id is absent, naming the field only in that failure.
    // castView assigns the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.tabLayout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tabLayout, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
    return unbinder;
  }

  /**
   * Protected so a subclass can return its own releaser.
   */
  protected BindingReleaser<T> createUnbinder(T target) {
    return new BindingReleaser<T>(target);
  }

  protected static class BindingReleaser<T extends SaleProgressContainerFragment> implements Unbinder {
    private T target;

    protected BindingReleaser(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // unbind may run once; a second call throws because target is null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      target = null;
    }

    protected void clearViews(T target) {
      target.tabLayout = null;
      target.viewPager = null;
    }
  }
}
