/*
 * Wires the WorkLogFragment's view fields to views looked up by resource id in source. It also
 * makes the two title-bar halves, the query button and the create button forward their clicks to
 * the fragment's onViewClicked. bind fills the fields in layout order and returns a holder that
 * keeps those four clickable views. Calling unbind on that holder detaches their listeners and
 * nulls every field, and it may run only once per binding.
 */
package com.ellelix.collaboration.fragment;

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

public class WorkLogFragment$$ViewBinder<T extends WorkLogFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The holder is made before any lookup so each clickable view can be stored in it as soon as
    // it is found.
    BindingHolder<T> holder = createHolder(target);
    View view;
    // findRequiredView throws an exception naming the field when the id is absent, so every view
    // listed here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.title_left, "field 'titleLeft'");
    target.titleLeft = finder.castView(view, R.id.title_left, "field 'titleLeft'");
    view = finder.findRequiredView(source, R.id.title_leftlinear, "field 'titleLeftlinear' and method 'onViewClicked'");
    target.titleLeftlinear = finder.castView(view, R.id.title_leftlinear, "field 'titleLeftlinear'");
    // The view is kept in the holder so unbindViews can still reach it to clear the listener after
    // the fragment's field is nulled.
    holder.titleLeftlinearView = view;
    // The debouncing listener drops repeat clicks until the first one has been dispatched, so a
    // quick double tap opens one dialog or screen, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_Text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_Text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.title_right, "field 'titleRight'");
    target.titleRight = finder.castView(view, R.id.title_right, "field 'titleRight'");
    view = finder.findRequiredView(source, R.id.title_rightlinear, "field 'titleRightlinear' and method 'onViewClicked'");
    target.titleRightlinear = finder.castView(view, R.id.title_rightlinear, "field 'titleRightlinear'");
    holder.titleRightlinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.titleLine, "field 'titleLine'");
    // The field is declared as a plain View, so no cast is needed here.
    target.titleLine = view;
    view = finder.findRequiredView(source, R.id.keywordEt, "field 'keywordEt'");
    target.keywordEt = finder.castView(view, R.id.keywordEt, "field 'keywordEt'");
    view = finder.findRequiredView(source, R.id.queryTv, "field 'queryTv' and method 'onViewClicked'");
    target.queryTv = finder.castView(view, R.id.queryTv, "field 'queryTv'");
    holder.queryTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.recycler, "field 'recycler'");
    target.recycler = finder.castView(view, R.id.recycler, "field 'recycler'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.createWorkLogIv, "field 'createWorkLogIv' and method 'onViewClicked'");
    target.createWorkLogIv = finder.castView(view, R.id.createWorkLogIv, "field 'createWorkLogIv'");
    holder.createWorkLogIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The caller must keep this holder to undo the binding later through unbind.
    return holder;
  }

  /**
   * The method is protected so a subclass binder can supply its own holder type.
   */
  protected BindingHolder<T> createHolder(T target) {
    return new BindingHolder<>(target);
  }

  /**
   * The holder stays tied to one fragment instance from bind until unbind clears it.
   */
  protected static class BindingHolder<T extends WorkLogFragment> implements Unbinder {
    private T target;

    View titleLeftlinearView;
    View titleRightlinearView;
    View queryTvView;
    View createWorkLogIvView;

    protected BindingHolder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind finds target already null and throws instead of touching views that were
      // already released.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      // Dropping the reference marks the binding as cleared and stops the holder from keeping the
      // fragment reachable.
      target = null;
    }

    /**
     * Listeners are removed through the views stored in the holder because the fragment fields
     * pointing at the same views are nulled in this same pass.
     */
    protected void unbindViews(T target) {
      target.titleLeft = null;
      titleLeftlinearView.setOnClickListener(null);
      target.titleLeftlinear = null;
      target.titleText = null;
      target.titleRight = null;
      titleRightlinearView.setOnClickListener(null);
      target.titleRightlinear = null;
      target.titleLine = null;
      target.keywordEt = null;
      queryTvView.setOnClickListener(null);
      target.queryTv = null;
      target.recycler = null;
      target.refreshLayout = null;
      createWorkLogIvView.setOnClickListener(null);
      target.createWorkLogIv = null;
    }
  }
}
