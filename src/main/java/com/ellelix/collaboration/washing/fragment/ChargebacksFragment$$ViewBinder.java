/*
 * Binds the views a chargebacks fragment uses into its fields and wires its add icon's click, then
 * returns an Unbinder that undoes both. bind looks up each view by id in source, casts it to the
 * field's type and assigns it. It also keeps the add icon's view in the returned Bindings, so that
 * unbind can detach that listener before setting the fields back to null.
 */
package com.ellelix.collaboration.washing.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.airport.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.zhy.autolayout.AutoLinearLayout;

public class ChargebacksFragment$$ViewBinder<T extends ChargebacksFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    Bindings<T> unbinder = createBindings(target);
    View view;
    // findRequiredView throws with a message naming the quoted field when the id is absent from
    // source, so every one of these ids must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.title_leftlinear, "field 'titleLeftlinear'");
    target.titleLeftlinear = finder.castView(view, R.id.title_leftlinear, "field 'titleLeftlinear'");
    view = finder.findRequiredView(source, R.id.title_Text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_Text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.titleLine, "field 'titleLine'");
    // No cast is needed because the field is declared as a plain View.
    target.titleLine = view;
    view = finder.findRequiredView(source, R.id.recycler, "field 'recycler'");
    target.recycler = finder.castView(view, R.id.recycler, "field 'recycler'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.addIv, "field 'addIv' and method 'onViewClicked'");
    target.addIv = finder.castView(view, R.id.addIv, "field 'addIv'");
    // Captured right after the add icon lookup because the local view variable is reused for every
    // lookup, and clearViews needs this exact view to remove its listener.
    unbinder.view = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    return unbinder;
  }

  /**
   * Lets a subclass supply its own Bindings type.
   */
  protected Bindings<T> createBindings(T target) {
    return new Bindings<T>(target);
  }

  protected static class Bindings<T extends ChargebacksFragment> implements Unbinder {
    private T target;

    View view;

    protected Bindings(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call throws instead of clearing again, because target is set to null after the
      // first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      target = null;
    }

    protected void clearViews(T target) {
      target.titleLeftlinear = null;
      target.titleText = null;
      target.titleLine = null;
      target.recycler = null;
      target.refreshLayout = null;
      view.setOnClickListener(null);
      target.addIv = null;
    }
  }
}
