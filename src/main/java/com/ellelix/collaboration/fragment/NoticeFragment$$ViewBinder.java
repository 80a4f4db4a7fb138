/*
 * Binds the notice screen's views to a NoticeFragment by resource id and wires six of them to the
 * fragment's single onClick method. bind looks up each required view in source, casts it into the
 * matching target field, and keeps each clickable view in a BindingHolder. The holder, returned as
 * the Unbinder, later removes those click listeners and nulls every field that bind filled. bind
 * has to run before the fragment touches these fields, and unbind works only once.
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

public class NoticeFragment$$ViewBinder<T extends com.ellelix.collaboration.fragment.NoticeFragment>
    implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The holder is created first so that each clickable view can be recorded in it as soon as it
    // is found.
    BindingHolder<T> unbinder = createHolder(target);
    target.titleLeftlinear = finder.castView((View)finder.findRequiredView(source,  R.id.title_leftlinear, "field 'titleLeftlinear'"),  R.id.title_leftlinear, "field 'titleLeftlinear'");
    target.titleText = finder.castView((View)finder.findRequiredView(source,  R.id.title_Text, "field 'titleText'"),  R.id.title_Text, "field 'titleText'");
    target.titleRight = finder.castView((View)finder.findRequiredView(source,  R.id.title_right, "field 'titleRight'"),  R.id.title_right, "field 'titleRight'");
    // Reused for every view that also gets a click listener: the raw View is kept in the holder,
    // so the listener can still be removed after the target field is nulled.
    View view;
    view = (View)finder.findRequiredView(source,  R.id.title_rightlinear, "field 'titleRightlinear' and method 'onClick'");
    target.titleRightlinear = finder.castView(view,  R.id.title_rightlinear, "field 'titleRightlinear'");
    unbinder.titleRightView = view;
    // The debouncing listener drops rapid repeat clicks and passes the view to target.onClick,
    // where the view id picks the action; all six clickable views share this one method.
    view.setOnClickListener(new DebouncingOnClickListener() {

      @Override
      public void doClick(View p) {
        target.onClick(p);
      }
    });
    target.noticesList = finder.castView((View)finder.findRequiredView(source,  R.id.noticesList, "field 'noticesList'"),  R.id.noticesList, "field 'noticesList'");
    target.refreshLayout = finder.castView((View)finder.findRequiredView(source,  R.id.refreshLayout, "field 'refreshLayout'"),  R.id.refreshLayout, "field 'refreshLayout'");
    target.titleEt = finder.castView((View)finder.findRequiredView(source,  R.id.title_et, "field 'titleEt'"),  R.id.title_et, "field 'titleEt'");
    view = (View)finder.findRequiredView(source,  R.id.date_start, "field 'dateStart' and method 'onClick'");
    target.dateStart = finder.castView(view,  R.id.date_start, "field 'dateStart'");
    unbinder.dateStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {

      @Override
      public void doClick(View p) {
        target.onClick(p);
      }
    });
    view = (View)finder.findRequiredView(source,  R.id.date_end, "field 'dateEnd' and method 'onClick'");
    target.dateEnd = finder.castView(view,  R.id.date_end, "field 'dateEnd'");
    unbinder.dateEndView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {

      @Override
      public void doClick(View p) {
        target.onClick(p);
      }
    });
    view = (View)finder.findRequiredView(source,  R.id.reset, "field 'reset' and method 'onClick'");
    target.reset = finder.castView(view,  R.id.reset, "field 'reset'");
    unbinder.resetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {

      @Override
      public void doClick(View p) {
        target.onClick(p);
      }
    });
    view = (View)finder.findRequiredView(source,  R.id.sure, "field 'sure' and method 'onClick'");
    target.sure = finder.castView(view,  R.id.sure, "field 'sure'");
    unbinder.sureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {

      @Override
      public void doClick(View p) {
        target.onClick(p);
      }
    });
    target.mDrawerLayout = finder.castView((View)finder.findRequiredView(source,  R.id.mDrawerLayout, "field 'mDrawerLayout'"),  R.id.mDrawerLayout, "field 'mDrawerLayout'");
    view = (View)finder.findRequiredView(source,  R.id.readedLinear, "field 'readedLinear' and method 'onClick'");
    target.readedLinear = finder.castView(view,  R.id.readedLinear, "field 'readedLinear'");
    unbinder.readedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {

      @Override
      public void doClick(View p) {
        target.onClick(p);
      }
    });
    target.popOprLinear = finder.castView((View)finder.findRequiredView(source,  R.id.popOprLinear, "field 'popOprLinear'"),  R.id.popOprLinear, "field 'popOprLinear'");
    // Only this field is kept as a plain View, so it needs no typed cast.
    target.topline = (View)finder.findRequiredView(source,  R.id.topline, "field 'topline'");
    return unbinder;
  }

  /**
   * This is a protected hook, so a subclass can return its own holder; bind fills whatever holder
   * it gets.
   */
  protected BindingHolder<T> createHolder(T target) {
    return new BindingHolder<>(target);
  }

  /**
   * Holds the fragment and the clickable views until unbind, so listeners can be detached without
   * going through the fragment's fields.
   */
  protected static class BindingHolder<T extends com.ellelix.collaboration.fragment.NoticeFragment>
      implements Unbinder {
    private T target;

    View titleRightView;

    View dateStartView;

    View dateEndView;

    View resetView;

    View sureView;

    View readedView;

    protected BindingHolder(T target) {
      this.target = target;
    }

    /**
     * A null target marks a holder that has already been unbound, so a second call throws instead
     * of touching views again.
     */
    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      target = null;
    }

    /**
     * Detaches each stored listener, so the views no longer call into the fragment, and clears
     * every field bind set, topline included.
     */
    protected void unbindViews(T target) {
      target.titleLeftlinear = null;
      target.titleText = null;
      target.titleRight = null;
      titleRightView.setOnClickListener(null);
      target.titleRightlinear = null;
      target.noticesList = null;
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
      readedView.setOnClickListener(null);
      target.readedLinear = null;
      target.popOprLinear = null;
      target.topline = null;
    }
  }
}
