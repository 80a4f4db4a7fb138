/*
 * Binds ProjectHtDetailActivity's layout views to its fields and click handlers, and later undoes
 * that binding. bind looks up each view id in source and casts it into the matching target field.
 * For eight clickable views it also installs a debouncing listener that forwards to
 * target.onClick, and records those views in a ViewBindings object. The returned ViewBindings is
 * the Unbinder: the first unbind nulls every field and removes the eight listeners, and a second
 * call throws.
 */
package com.ellelix.collaboration.activity.home;

import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.airport.R;
import com.ellelix.collaboration.weight.LazyViewPager;

/**
 * Generic over T so a subclass of the activity can reuse the same binder. Every field is assigned
 * directly on target, so the activity's bound fields must stay reachable from this package.
 */
public class ProjectHtDetailActivity$$ViewBinder<T extends ProjectHtDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Created first so that each clickable view can be recorded on it as it is found.
    // createBinding is the hook a subclass binder can override to supply its own ViewBindings.
    ViewBindings<T> viewBinding = createBinding(target);
    View view;
    // findRequiredView throws, naming the description string, when the id is absent from source,
    // so a layout missing any of these ids makes bind fail instead of leaving a null field.
    // castView likewise fails with a descriptive exception if the view does not fit the field's
    // type.
    view = finder.findRequiredView(source, R.id.title_left, "field 'titleLeft'");
    target.titleLeft = finder.castView(view, R.id.title_left, "field 'titleLeft'");
    view = finder.findRequiredView(source, R.id.title_leftlinear, "field 'titleLeftlinear' and method 'onClick'");
    target.titleLeftlinear = finder.castView(view, R.id.title_leftlinear, "field 'titleLeftlinear'");
    // Kept apart from the target field because unbindViews nulls that field and still needs the
    // view to remove its listener.
    viewBinding.titleLeftView = view;
    // DebouncingOnClickListener ignores a click that comes in after an accepted click but before
    // the main loop next runs, so a quick double tap reaches onClick once. Every bound click goes
    // to the same target.onClick, which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.title_Text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_Text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.title_right, "field 'titleRight'");
    target.titleRight = finder.castView(view, R.id.title_right, "field 'titleRight'");
    view = finder.findRequiredView(source, R.id.rb_cbkm, "field 'rbCbkm'");
    target.rbCbkm = finder.castView(view, R.id.rb_cbkm, "field 'rbCbkm'");
    view = finder.findRequiredView(source, R.id.rb_htmx, "field 'rbHtmx'");
    target.rbHtmx = finder.castView(view, R.id.rb_htmx, "field 'rbHtmx'");
    view = finder.findRequiredView(source, R.id.projectHtRG, "field 'projectHtRG'");
    target.projectHtRG = finder.castView(view, R.id.projectHtRG, "field 'projectHtRG'");
    view = finder.findRequiredView(source, R.id.ProjectHtViewPager, "field 'ProjectHtViewPager'");
    target.ProjectHtViewPager = finder.castView(view, R.id.ProjectHtViewPager, "field 'ProjectHtViewPager'");
    view = finder.findRequiredView(source, R.id.title_rightlinear, "field 'titleRightlinear' and method 'onClick'");
    target.titleRightlinear = finder.castView(view, R.id.title_rightlinear, "field 'titleRightlinear'");
    viewBinding.titleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.htbh_et, "field 'htbhEt'");
    target.htbhEt = finder.castView(view, R.id.htbh_et, "field 'htbhEt'");
    view = finder.findRequiredView(source, R.id.htName_et, "field 'htNameEt'");
    target.htNameEt = finder.castView(view, R.id.htName_et, "field 'htNameEt'");
    view = finder.findRequiredView(source, R.id.htrq_start, "field 'htrqStart' and method 'onClick'");
    target.htrqStart = finder.castView(view, R.id.htrq_start, "field 'htrqStart'");
    viewBinding.htrqStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.htrq_end, "field 'htrqEnd' and method 'onClick'");
    target.htrqEnd = finder.castView(view, R.id.htrq_end, "field 'htrqEnd'");
    viewBinding.htrqEndView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.htbm_tv, "field 'htbmTv' and method 'onClick'");
    target.htbmTv = finder.castView(view, R.id.htbm_tv, "field 'htbmTv'");
    viewBinding.htbmTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.reset, "field 'reset' and method 'onClick'");
    target.reset = finder.castView(view, R.id.reset, "field 'reset'");
    viewBinding.resetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.sure, "field 'sure' and method 'onClick'");
    target.sure = finder.castView(view, R.id.sure, "field 'sure'");
    viewBinding.sureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.mDrawerLayout, "field 'mDrawerLayout'");
    target.mDrawerLayout = finder.castView(view, R.id.mDrawerLayout, "field 'mDrawerLayout'");
    view = finder.findRequiredView(source, R.id.attachmentLinear, "field 'attachmentLinear' and method 'onClick'");
    target.attachmentLinear = finder.castView(view, R.id.attachmentLinear, "field 'attachmentLinear'");
    viewBinding.attachmentLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The caller must keep this object to call unbind when the views go away; nothing here unbinds
    // on its own.
    return viewBinding;
  }

  protected ViewBindings<T> createBinding(T target) {
    return new ViewBindings<>(target);
  }

  /**
   * Holds the target and the eight clickable views between bind and unbind.
   */
  protected static class ViewBindings<T extends ProjectHtDetailActivity> implements Unbinder {
    private T target;

    View titleLeftView;

    View titleRightView;

    View htrqStartView;

    View htrqEndView;

    View htbmTvView;

    View resetView;

    View sureView;

    View attachmentLinearView;

    protected ViewBindings(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target doubles as the bound flag: it is nulled after the first unbind, so a repeated call
      // throws instead of touching fields that were already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      this.target = null;
    }

    /**
     * Each listener is removed through the stored view, not the target field, so nulling fields
     * and removing listeners can happen in any order here.
     */
    protected void unbindViews(T target) {
      target.titleLeft = null;
      titleLeftView.setOnClickListener(null);
      target.titleLeftlinear = null;
      target.titleText = null;
      target.titleRight = null;
      target.rbCbkm = null;
      target.rbHtmx = null;
      target.projectHtRG = null;
      target.ProjectHtViewPager = null;
      titleRightView.setOnClickListener(null);
      target.titleRightlinear = null;
      target.htbhEt = null;
      target.htNameEt = null;
      htrqStartView.setOnClickListener(null);
      target.htrqStart = null;
      htrqEndView.setOnClickListener(null);
      target.htrqEnd = null;
      htbmTvView.setOnClickListener(null);
      target.htbmTv = null;
      resetView.setOnClickListener(null);
      target.reset = null;
      sureView.setOnClickListener(null);
      target.sure = null;
      target.mDrawerLayout = null;
      attachmentLinearView.setOnClickListener(null);
      target.attachmentLinear = null;
    }
  }
}
