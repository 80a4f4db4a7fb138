/*
 * Binds the msgLv list of a MsgFragment from a source view, and returns an unbinder that nulls it
 * again.
 */
package com.ellelix.collaboration.fragment.message;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.airport.R;

public class MsgFragment$$ViewBinder<T extends MsgFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    FragmentUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // R.id.msgLv must exist in the layout, or findRequiredView throws.
    view = finder.findRequiredView(source, R.id.msgLv, "field 'msgLv'");
    target.msgLv = finder.castView(view, R.id.msgLv, "field 'msgLv'");
    return unbinder;
  }

  protected FragmentUnbinder<T> createUnbinder(T target) {
    return new FragmentUnbinder<T>(target);
  }

  protected static class FragmentUnbinder<T extends MsgFragment> implements Unbinder {
    private T target;

    protected FragmentUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Only one unbind is allowed; once target is null, a further call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }

    protected void releaseViews(T target) {
      target.msgLv = null;
    }
  }
}
