/*
 * Binds HtDetailFragment's list view through ButterKnife. bind looks up the required htDetailList
 * view by id, casts it and stores it on the fragment, then returns an unbinder that holds the
 * fragment. unbind later nulls that field and may run only once per bind.
 */
package com.ellelix.collaboration.fragment.home;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.airport.R;
import com.ellelix.collaboration.weight.swipe.RefreshSwipeMenuListView;

public class HtDetailFragment$$ViewBinder<T extends HtDetailFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    ViewBinderUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The field description is passed so that, if the layout lacks this id, the lookup failure
    // names htDetailList.
    view = finder.findRequiredView(source, R.id.htDetailList, "field 'htDetailList'");
    target.htDetailList = (RefreshSwipeMenuListView) finder.castView(view, R.id.htDetailList, "field 'htDetailList'");
    return unbinder;
  }

  protected ViewBinderUnbinder<T> createUnbinder(T target) {
    return new ViewBinderUnbinder<>(target);
  }

  protected static class ViewBinderUnbinder<T extends HtDetailFragment> implements Unbinder {
    private T target;

    protected ViewBinderUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      this.target = null;
    }

    /**
     * unbind calls this before dropping target, so a subclass that binds more views can override
     * it to clear them too.
     */
    protected void releaseViews(T target) {
      target.htDetailList = null;
    }
  }
}
