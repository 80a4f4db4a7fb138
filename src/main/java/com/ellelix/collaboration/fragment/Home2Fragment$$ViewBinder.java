/*
 * Connects the views of Home2Fragment's layout to the fragment's fields and sends clicks on four
 * of them to the fragment's onClick. bind looks up each view by id through the Finder and casts it
 * to the field's type. For filterIv, menuIv, filterReset and filterSure it also stores the view in
 * the returned Home2Unbinder and attaches a debouncing click listener. The unbinder later removes
 * those listeners and nulls every field, and it works only once because unbind drops its target.
 */
package com.ellelix.collaboration.fragment;

import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.airport.R;
import com.ellelix.collaboration.weight.AutoRadioGroup;
import com.ellelix.collaboration.weight.PinnedHeaderExpandableListView;

public class Home2Fragment$$ViewBinder<T extends com.ellelix.collaboration.fragment.Home2Fragment>
        implements ViewBinder<T> {
  /**
   * Every lookup is required, so a layout without one of these ids fails here instead of leaving a
   * null field. The description string names the field for that failure.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    Home2Unbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.drawerLayout, "field 'drawerLayout'");
    target.drawerLayout = finder.castView(view, R.id.drawerLayout, "field 'drawerLayout'");
    view = finder.findRequiredView(source, R.id.filterIv, "field 'filterIv' and method 'onClick'");
    target.filterIv = finder.castView(view, R.id.filterIv, "field 'filterIv'");
    // Kept so clearViews can remove this listener later; views that only fill a field are not
    // stored.
    unbinder.filterIvView = view;
    // All four listeners call the same onClick with the clicked view, so the fragment tells the
    // buttons apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.menuIv, "field 'menuIv' and method 'onClick'");
    target.menuIv = finder.castView(view, R.id.menuIv, "field 'menuIv'");
    unbinder.menuIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.topline, "field 'topline'");
    // topline is declared as a plain View, so it is assigned without a cast.
    target.topline = view;
    view = finder.findRequiredView(source, R.id.rb_sale, "field 'rbSale'");
    target.rbSale = finder.castView(view, R.id.rb_sale, "field 'rbSale'");
    view = finder.findRequiredView(source, R.id.rb_rent, "field 'rbRent'");
    target.rbRent = finder.castView(view, R.id.rb_rent, "field 'rbRent'");
    view = finder.findRequiredView(source, R.id.radioGroup, "field 'radioGroup'");
    target.radioGroup = finder.castView(view, R.id.radioGroup, "field 'radioGroup'");
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.filterExLv, "field 'filterExLv'");
    target.filterExLv = finder.castView(view, R.id.filterExLv, "field 'filterExLv'");
    view = finder.findRequiredView(source, R.id.filterReset, "field 'filterReset' and method 'onClick'");
    target.filterReset = finder.castView(view, R.id.filterReset, "field 'filterReset'");
    unbinder.filterResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.filterSure, "field 'filterSure' and method 'onClick'");
    target.filterSure = finder.castView(view, R.id.filterSure, "field 'filterSure'");
    unbinder.filterSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Overridable factory, so a subclass can return its own unbinder subtype from bind.
   */
  protected Home2Unbinder<T> createUnbinder(T target) {
    return new Home2Unbinder(target);
  }

  /**
   * Holds the fragment and the four clickable views from bind until unbind is called.
   */
  protected static class Home2Unbinder<T extends com.ellelix.collaboration.fragment.Home2Fragment> implements Unbinder {
    private T target;

    View filterIvView;

    View menuIvView;

    View filterResetView;

    View filterSureView;

    protected Home2Unbinder(T target) {
      this.target = target;
    }

    /**
     * clearViews runs before target is nulled so that it still receives the fragment. A second
     * call finds target null and throws IllegalStateException.
     */
    @Override public final void unbind() {
      if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      this.target = null;
    }

    /**
     * Each listener captures the fragment, so it is detached from its view before the matching
     * field is cleared.
     */
    protected void clearViews(T target) {
      target.drawerLayout = null;
      filterIvView.setOnClickListener(null);
      target.filterIv = null;
      menuIvView.setOnClickListener(null);
      target.menuIv = null;
      target.topline = null;
      target.rbSale = null;
      target.rbRent = null;
      target.radioGroup = null;
      target.viewPager = null;
      target.filterExLv = null;
      filterResetView.setOnClickListener(null);
      target.filterReset = null;
      filterSureView.setOnClickListener(null);
      target.filterSure = null;
    }
  }
}
