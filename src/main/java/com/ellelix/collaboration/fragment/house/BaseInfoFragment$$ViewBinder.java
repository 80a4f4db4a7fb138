/*
 * Binds the infoRecycler view of a BaseInfoFragment from the given source and returns an unbinder
 * that sets it back to null. bind finds the required view and casts it, and createBinding supplies
 * the unbinder object.
 */
package com.ellelix.collaboration.fragment.house;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.airport.R;

public class BaseInfoFragment$$ViewBinder<T extends BaseInfoFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    BaseInfoBinding<T> binding = createBinding(target);
    target.infoRecycler = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.infoRecycler, "field 'infoRecycler'"), R.id.infoRecycler, "field 'infoRecycler'");
    return binding;
  }

  protected BaseInfoBinding<T> createBinding(T target) {
    return new BaseInfoBinding<>(target);
  }

  protected static class BaseInfoBinding<T extends BaseInfoFragment> implements Unbinder {
    private T target;

    protected BaseInfoBinding(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Unbinding twice throws, because target is set to null after the views are released.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }

    protected void releaseViews(T target) {
      target.infoRecycler = null;
    }
  }
}
