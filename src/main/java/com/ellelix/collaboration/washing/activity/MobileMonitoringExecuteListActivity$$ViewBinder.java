/*
 * Binds the views of a MobileMonitoringExecuteListActivity layout into the activity's fields with
 * ButterKnife and routes clicks on three of them to the activity's onViewClicked. bind looks each
 * view up by id in source and casts it to the field's type. For the clickable views it also
 * records the View in a Bindings holder, which is returned to the caller. unbind on that holder
 * must follow bind and run only once: it detaches the three listeners, nulls every bound field,
 * then drops the target so a repeat call throws.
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

public class MobileMonitoringExecuteListActivity$$ViewBinder<T extends com.ellelix.collaboration.washing.activity.MobileMonitoringExecuteListActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The holder is created before any lookup so each clickable view can be recorded in it as soon
    // as it is bound; createHolder is the overridable hook for that.
    Bindings<T> viewBinding = createHolder(target);
    View view;
    // The description names both the field and the click method, so a failed lookup for this id
    // reports every binding that depends on it.
    view = finder.findRequiredView(source, R.id.title_leftlinear, "field 'titleLeftlinear' and method 'onViewClicked'");
    target.titleLeftlinear = finder.castView(view, R.id.title_leftlinear, "field 'titleLeftlinear'");
    viewBinding.titleLeftlinearView = view;
    // All three click listeners forward to the same onViewClicked, which tells the views apart by
    // their id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });

    target.titleText = finder.castView(finder.findRequiredView(source, R.id.title_Text, "field 'titleText'"), R.id.title_Text, "field 'titleText'");

    // titleLine is stored as a plain View, so it needs no cast.
    target.titleLine = finder.findRequiredView(source, R.id.titleLine, "field 'titleLine'");

    target.keywordEt = finder.castView(finder.findRequiredView(source, R.id.keywordEt, "field 'keywordEt'"), R.id.keywordEt, "field 'keywordEt'");

    view = finder.findRequiredView(source, R.id.queryTv, "field 'queryTv' and method 'onViewClicked'");
    target.queryTv = finder.castView(view, R.id.queryTv, "field 'queryTv'");
    viewBinding.queryTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });

    target.listRecycler = finder.castView(finder.findRequiredView(source, R.id.listRecycler, "field 'listRecycler'"), R.id.listRecycler, "field 'listRecycler'");

    target.refreshLayout = finder.castView(finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'"), R.id.refreshLayout, "field 'refreshLayout'");

    view = finder.findRequiredView(source, R.id.addIv, "field 'addIv' and method 'onViewClicked'");
    target.addIv = finder.castView(view, R.id.addIv, "field 'addIv'");
    viewBinding.addIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });

    // The returned holder is the only handle that can later release these bindings and listeners.
    return viewBinding;
  }

  protected Bindings<T> createHolder(T target) {
    return new Bindings<T>(target);
  }

  /**
   * Keeps the target plus the three views that received listeners, because clearViews needs those
   * views after the target's fields are gone.
   */
  protected static class Bindings<T extends com.ellelix.collaboration.washing.activity.MobileMonitoringExecuteListActivity> implements Unbinder {
    private T target;

    View titleLeftlinearView;

    View queryTvView;

    View addIvView;

    protected Bindings(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled at the end of unbind, so a second call stops here instead of touching
      // cleared fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      target = null;
    }

    /**
     * Each listener is removed before its field is nulled, so a view that outlives the activity no
     * longer calls back into it.
     */
    protected void clearViews(T target) {
      titleLeftlinearView.setOnClickListener(null);
      target.titleLeftlinear = null;

      target.titleText = null;

      target.titleLine = null;

      target.keywordEt = null;

      queryTvView.setOnClickListener(null);
      target.queryTv = null;

      target.listRecycler = null;

      target.refreshLayout = null;

      addIvView.setOnClickListener(null);
      target.addIv = null;

    }
  }
}
