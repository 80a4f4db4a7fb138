/*
 * Fills a SaleOpporunityMessageFragment's msgLv and refreshLayout fields with views looked up by
 * id in the given source. It returns an unbinder that holds the fragment until unbind nulls those
 * same two fields. bind has to run before the fragment uses either field, and the unbinder works
 * only once.
 */
package com.ellelix.collaboration.fragment.message;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.airport.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class SaleOpporunityMessageFragment$$ViewBinder<T extends SaleOpporunityMessageFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    BoundUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each lookup is followed by a cast to the field's declared type. The quoted text names the
    // field in any error the finder raises for a missing or wrongly typed view.
    view = finder.findRequiredView(source, R.id.msgLv, "field 'msgLv'");
    target.msgLv = finder.castView(view, R.id.msgLv, "field 'msgLv'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    return unbinder;
  }

  /**
   * This is a protected hook, so a subclass binder can return an unbinder that also clears its own
   * fields.
   */
  protected BoundUnbinder<T> createUnbinder(T target) {
    return new BoundUnbinder<T>(target);
  }

  protected static class BoundUnbinder<T extends SaleOpporunityMessageFragment> implements Unbinder {
    private T target;

    protected BoundUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // target is nulled after the first clear, so a second unbind call fails here instead of
      // clearing again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    protected void clearFields(T target) {
      target.msgLv = null;
      target.refreshLayout = null;
    }
  }
}
