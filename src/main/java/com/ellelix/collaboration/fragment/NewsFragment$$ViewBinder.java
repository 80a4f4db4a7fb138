/*
 * Binds the news screen's views onto a NewsFragment's package-visible fields by id and routes
 * clicks on six of them to the fragment's onClick. bind() looks up each view in the source through
 * the ButterKnife Finder, casts it to the field type and stores it on the target. Each view that
 * gets a click listener is also kept in a NewsFragmentBindings object, and bind() returns that
 * object as the Unbinder. Calling unbind() on it removes those listeners and nulls every bound
 * field, and a second call throws.
 */
package com.ellelix.collaboration.fragment;

import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.airport.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.zhy.autolayout.AutoLinearLayout;

public class NewsFragment$$ViewBinder<T extends com.ellelix.collaboration.fragment.NewsFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The bindings object is created before any lookup so that each clickable view can be recorded
    // in it as soon as it is bound.
    NewsFragmentBindings<T> viewBinding = createBindings(target);
    View view;
    // findRequiredView throws when the id is missing from the source, and the quoted text names
    // the field in that error, so a layout without any of these ids fails the whole bind.
    view = finder.findRequiredView(source, R.id.title_leftlinear, "field 'titleLeftlinear'");
    target.titleLeftlinear = finder.castView(view, R.id.title_leftlinear, "field 'titleLeftlinear'");
    view = finder.findRequiredView(source, R.id.title_Text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_Text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.title_right, "field 'titleRight'");
    target.titleRight = finder.castView(view, R.id.title_right, "field 'titleRight'");
    // The description names both the field and the onClick method, because the same view feeds
    // both and either could be the reason it is required.
    view = finder.findRequiredView(source, R.id.title_rightlinear, "field 'titleRightlinear' and method 'onClick'");
    target.titleRightlinear = finder.castView(view, R.id.title_rightlinear, "field 'titleRightlinear'");
    // The view is kept here because clearFields nulls target.titleRightlinear and would otherwise
    // lose the reference it needs to remove the listener.
    viewBinding.titleRightView = view;
    // DebouncingOnClickListener collapses rapid repeated taps into one doClick, so a double tap
    // reaches target.onClick once; the view passed on lets onClick switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.newsList, "field 'newsList'");
    target.newsList = finder.castView(view, R.id.newsList, "field 'newsList'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.title_et, "field 'titleEt'");
    target.titleEt = finder.castView(view, R.id.title_et, "field 'titleEt'");
    view = finder.findRequiredView(source, R.id.date_start, "field 'dateStart' and method 'onClick'");
    target.dateStart = finder.castView(view, R.id.date_start, "field 'dateStart'");
    viewBinding.dateStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.date_end, "field 'dateEnd' and method 'onClick'");
    target.dateEnd = finder.castView(view, R.id.date_end, "field 'dateEnd'");
    viewBinding.dateEndView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.reset, "field 'reset' and method 'onClick'");
    target.reset = finder.castView(view, R.id.reset, "field 'reset'");
    viewBinding.resetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sure, "field 'sure' and method 'onClick'");
    target.sure = finder.castView(view, R.id.sure, "field 'sure'");
    viewBinding.sureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mDrawerLayout, "field 'mDrawerLayout'");
    target.mDrawerLayout = finder.castView(view, R.id.mDrawerLayout, "field 'mDrawerLayout'");
    view = finder.findRequiredView(source, R.id.readedLinear, "field 'readedLinear' and method 'onClick'");
    target.readedLinear = finder.castView(view, R.id.readedLinear, "field 'readedLinear'");
    viewBinding.readedLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.popOprLinear, "field 'popOprLinear'");
    target.popOprLinear = finder.castView(view, R.id.popOprLinear, "field 'popOprLinear'");
    view = finder.findRequiredView(source, R.id.topline, "field 'topline'");
    // No castView call here, since the topline field is a plain View.
    target.topline = view;
    // The caller must keep this Unbinder to clear the fragment's fields and listeners later.
    return viewBinding;
  }

  /**
   * Overridable factory, so a subclass binder can supply a bindings type that clears extra fields.
   */
  protected NewsFragmentBindings<T> createBindings(T target) {
    return new NewsFragmentBindings<T>(target);
  }

  /**
   * Holds the target until unbind, plus the six views that have click listeners: titleRight,
   * dateStart, dateEnd, reset, sure and readedLinear.
   */
  protected static class NewsFragmentBindings<T extends com.ellelix.collaboration.fragment.NewsFragment> implements Unbinder {
    private T target;

    View titleRightView;

    View dateStartView;

    View dateEndView;

    View resetView;

    View sureView;

    View readedLinearView;

    protected NewsFragmentBindings(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind already ran, so a second call fails instead of touching cleared
      // state.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    /**
     * Each listener is removed through the stored view before or beside nulling the matching
     * field, so no click can reach a fragment whose fields are null.
     */
    protected void clearFields(T target) {
      target.titleLeftlinear = null;
      target.titleText = null;
      target.titleRight = null;
      titleRightView.setOnClickListener(null);
      target.titleRightlinear = null;
      target.newsList = null;
      target.refreshLayout = null;
      target.titleEt = null;
      dateStartView.setOnClickListener(null);
      target.dateStart = null;
      dateEndView.setOnClickListener(null);
      target.dateEnd = null;
      resetView.setOnClickListener(null);
      target.reset = null;
      sureView.setOnClickListener(null);
      target.sure = null;
      target.mDrawerLayout = null;
      readedLinearView.setOnClickListener(null);
      target.readedLinear = null;
      target.popOprLinear = null;
      target.topline = null;
    }
  }
}
