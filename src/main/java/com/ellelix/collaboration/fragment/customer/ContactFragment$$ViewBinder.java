/*
 * Wires a ContactFragment to its inflated layout. bind looks up the contact list, the refresh
 * layout, the empty-state text and the add button by id, and assigns each to the matching field on
 * the fragment. Clicks on the add button reach the fragment's onClick through a debouncing
 * listener. The returned unbinder keeps the add button view, so unbind can remove that listener
 * and then null every bound field.
 */
package com.ellelix.collaboration.fragment.customer;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.airport.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class ContactFragment$$ViewBinder<T extends ContactFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    ContactViewUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.contactLv, "field 'contactLv'");
    target.contactLv = finder.castView(view, R.id.contactLv, "field 'contactLv'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
    target.empty = finder.castView(view, R.id.empty, "field 'empty'");
    // The add button is both a field and a click target, so its lookup description names both;
    // this is the view the unbinder later detaches.
    view = finder.findRequiredView(source, R.id.addContact, "field 'addContact' and method 'onClick'");
    target.addContact = finder.castView(view, R.id.addContact, "field 'addContact'");
    unbinder.view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick();
      }
    });
    return unbinder;
  }

  protected ContactViewUnbinder<T> createUnbinder(T target) {
    return new ContactViewUnbinder<T>(target);
  }

  protected static class ContactViewUnbinder<T extends ContactFragment> implements Unbinder {
    private T target;

    View view;

    protected ContactViewUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      T target = this.target;
      // The first call clears target, so a second unbind on the same unbinder fails here instead
      // of touching the fragment again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindFields(target);
      this.target = null;
    }

    protected void unbindFields(T target) {
      target.contactLv = null;
      target.refreshLayout = null;
      target.empty = null;
      view.setOnClickListener(null);
      target.addContact = null;
    }
  }
}
