/*
 * Binds the historyLv list view of a CusHistoryFragment from the given source and returns an
 * unbinder that clears that field. bind finds the required view and casts it, and createBinding
 * supplies the unbinder.
 */
package com.ellelix.collaboration.fragment.house;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.airport.R;

public class CusHistoryFragment$$ViewBinder<T extends CusHistoryFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    CusHistoryBinding<T> binding = createBinding(target);
    target.historyLv = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.historyLv, "field 'historyLv'"), R.id.historyLv, "field 'historyLv'");
    return binding;
  }

  protected CusHistoryBinding<T> createBinding(T target) {
    return new CusHistoryBinding<>(target);
  }

  protected static class CusHistoryBinding<T extends CusHistoryFragment> implements Unbinder {
    private T target;

    protected CusHistoryBinding(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Calling unbind a second time throws, since target is set to null after the views are
      // released.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }

    protected void releaseViews(T target) {
      target.historyLv = null;
    }
  }
}
