package com.ellelix.collaboration.washing.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.airport.R;

/**
 * Binds the single RecyclerView with id recycler. If the layout lacks it or it has another type,
 * binding fails with a message naming the field.
 */
public class WashExpandableListAdapter$ChildViewHolder$$ViewBinder<T extends WashExpandableListAdapter.ChildViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    WashChildViewHolderUnbinder<T> unbinder = createUnbinder(target);
    target.recycler = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recycler, "field 'recycler'"), R.id.recycler, "field 'recycler'");
    return unbinder;
  }

  protected WashChildViewHolderUnbinder<T> createUnbinder(T target) {
    return new WashChildViewHolderUnbinder<>(target);
  }

  protected static class WashChildViewHolderUnbinder<T extends WashExpandableListAdapter.ChildViewHolder> implements Unbinder {
    private T target;

    protected WashChildViewHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Unbinding works once. target is nulled after clearing, so a second call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      clearViews(target);
      target = null;
    }

    protected void clearViews(T target) {
      target.recycler = null;
    }
  }
}
