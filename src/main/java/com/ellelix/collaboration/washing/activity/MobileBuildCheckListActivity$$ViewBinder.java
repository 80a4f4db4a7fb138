/*
 * Binds the views of MobileBuildCheckListActivity's layout to its fields and sends clicks on the
 * back area, the query text and the add icon to its onViewClicked. bind looks up each view by
 * resource id and casts it into the matching target field. It also records the three clickable
 * views in a Bindings object, which it returns as the Unbinder. Bindings.unbind later removes
 * those listeners and nulls every field bind set, and it may run only once.
 */
package com.ellelix.collaboration.washing.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.airport.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.zhy.autolayout.AutoLinearLayout;

public class MobileBuildCheckListActivity$$ViewBinder<T extends MobileBuildCheckListActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Created first so each clickable view can be stored on it as soon as it is found, because
    // clearViews later needs those references to detach the listeners.
    Bindings<T> unbinder = createBindings(target);
    View view;
    // findRequiredView fails instead of returning null when the id is absent from the layout, so
    // every field set here is non-null once bind returns.
    view = (View) finder.findRequiredView(source, R.id.title_leftlinear, "field 'titleLeftlinear' and method 'onViewClicked'");
    target.titleLeftlinear = (AutoLinearLayout) finder.castView(view, R.id.title_leftlinear, "field 'titleLeftlinear'");
    unbinder.titleLeftView = view;
    // The debouncing listener drops repeated clicks that arrive in quick succession, so a double
    // tap on back does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.title_Text, "field 'titleText'");
    target.titleText = (TextView) finder.castView(view, R.id.title_Text, "field 'titleText'");
    view = (View) finder.findRequiredView(source, R.id.titleLine, "field 'titleLine'");
    // titleLine is declared as a plain View, so it needs no cast.
    target.titleLine = view;
    view = (View) finder.findRequiredView(source, R.id.keywordEt, "field 'keywordEt'");
    target.keywordEt = (EditText) finder.castView(view, R.id.keywordEt, "field 'keywordEt'");
    view = (View) finder.findRequiredView(source, R.id.queryTv, "field 'queryTv' and method 'onViewClicked'");
    target.queryTv = (TextView) finder.castView(view, R.id.queryTv, "field 'queryTv'");
    unbinder.queryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.listRecycler, "field 'listRecycler'");
    target.listRecycler = (RecyclerView) finder.castView(view, R.id.listRecycler, "field 'listRecycler'");
    view = (View) finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = (TwinklingRefreshLayout) finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = (View) finder.findRequiredView(source, R.id.addIv, "field 'addIv' and method 'onViewClicked'");
    target.addIv = (ImageView) finder.castView(view, R.id.addIv, "field 'addIv'");
    unbinder.addView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    return unbinder;
  }

  protected Bindings<T> createBindings(T target) {
    return new Bindings<T>(target);
  }

  /**
   * Holds the target and the three views that received click listeners; the remaining fields need
   * no cleanup beyond being nulled.
   */
  protected static class Bindings<T extends MobileBuildCheckListActivity> implements Unbinder {
    private T target;

    View titleLeftView;

    View queryView;

    View addView;

    protected Bindings(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks bindings that are already cleared, so a second unbind throws instead
      // of touching the views again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      this.target = null;
    }

    /**
     * Listeners are removed through the views stored on this object, which stay referenced here
     * even though the target fields are set to null.
     */
    protected void clearViews(T target) {
      titleLeftView.setOnClickListener(null);
      target.titleLeftlinear = null;
      target.titleText = null;
      target.titleLine = null;
      target.keywordEt = null;
      queryView.setOnClickListener(null);
      target.queryTv = null;
      target.listRecycler = null;
      target.refreshLayout = null;
      addView.setOnClickListener(null);
      target.addIv = null;
    }
  }
}
