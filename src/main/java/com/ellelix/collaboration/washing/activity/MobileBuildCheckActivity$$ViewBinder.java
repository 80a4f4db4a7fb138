/*
 * Binds the check screen's widgets to the activity's fields and sends its clickable views to one
 * click method. For each id, bind looks up the view in the source, casts it to the field type and
 * stores it on the target. Views that take clicks are also kept in an ActivityBindings holder,
 * which bind returns. The holder's unbind later removes those listeners and nulls the target's
 * fields. Every click handler calls the same target.onViewClicked, which then switches on the view
 * id.
 */
package com.ellelix.collaboration.washing.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.airport.R;

/**
 * Binder for MobileBuildCheckActivity or any subclass of it, so the same lookups serve every such
 * screen.
 */
public class MobileBuildCheckActivity$$ViewBinder<T extends MobileBuildCheckActivity>
    implements ViewBinder<T> {
  /**
   * Runs in a fixed order: header views, then the voucher fields, then the lists and layouts, and
   * last the four views that only take clicks. ButterKnife's findRequiredView throws if an id is
   * absent from the source, so a layout missing any of these ids fails here rather than later on a
   * null field.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // The holder is made before any lookup so each clickable view can be recorded in it as soon as
    // its listener is set.
    ActivityBindings<T> viewBinding = createBinding(target);
    View view;
    // The description string is used only in the error message if the lookup or the cast fails,
    // and names both the field and the click method that depend on this id.
    view = finder.findRequiredView(source, R.id.title_leftlinear, "field 'titleLeftlinear' and method 'onViewClicked'");
    target.titleLeftlinear = finder.castView(view, R.id.title_leftlinear, "field 'titleLeftlinear'");
    viewBinding.titleLeftView = view;
    // ButterKnife's DebouncingOnClickListener filters out a rapid repeat click while the previous
    // one is still being handled, then calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler are looked up and cast in one expression and are not kept in the
    // holder.
    target.titleText = finder.castView(finder.findRequiredView(source, R.id.title_Text, "field 'titleText'"), R.id.title_Text, "field 'titleText'");
    target.titleRight = finder.castView(finder.findRequiredView(source, R.id.title_right, "field 'titleRight'"), R.id.title_right, "field 'titleRight'");
    view = finder.findRequiredView(source, R.id.title_rightlinear, "field 'titleRightlinear' and method 'onViewClicked'");
    target.titleRightlinear = finder.castView(view, R.id.title_rightlinear, "field 'titleRightlinear'");
    viewBinding.titleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // No cast is needed here because the field is a plain View.
    target.titleLine = finder.findRequiredView(source, R.id.titleLine, "field 'titleLine'");
    target.voucherIdTv = finder.castView(finder.findRequiredView(source, R.id.voucherIdTv, "field 'voucherIdTv'"), R.id.voucherIdTv, "field 'voucherIdTv'");
    view = finder.findRequiredView(source, R.id.scanIv, "field 'scanIv' and method 'onViewClicked'");
    target.scanIv = finder.castView(view, R.id.scanIv, "field 'scanIv'");
    viewBinding.scanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.projectNameTv = finder.castView(finder.findRequiredView(source, R.id.projectNameTv, "field 'projectNameTv'"), R.id.projectNameTv, "field 'projectNameTv'");
    target.companyTv = finder.castView(finder.findRequiredView(source, R.id.companyTv, "field 'companyTv'"), R.id.companyTv, "field 'companyTv'");
    target.departmentTv = finder.castView(finder.findRequiredView(source, R.id.departmentTv, "field 'departmentTv'"), R.id.departmentTv, "field 'departmentTv'");
    target.workGroupTv = finder.castView(finder.findRequiredView(source, R.id.workGroupTv, "field 'workGroupTv'"), R.id.workGroupTv, "field 'workGroupTv'");
    view = finder.findRequiredView(source, R.id.remarkTv, "field 'remarkTv' and method 'onViewClicked'");
    target.remarkTv = finder.castView(view, R.id.remarkTv, "field 'remarkTv'");
    viewBinding.remarkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.checkRecycler = finder.castView(finder.findRequiredView(source, R.id.checkRecycler, "field 'checkRecycler'"), R.id.checkRecycler, "field 'checkRecycler'");
    target.imageRecycler = finder.castView(finder.findRequiredView(source, R.id.imageRecycler, "field 'imageRecycler'"), R.id.imageRecycler, "field 'imageRecycler'");
    target.checkLinear = finder.castView(finder.findRequiredView(source, R.id.checkLinear, "field 'checkLinear'"), R.id.checkLinear, "field 'checkLinear'");
    target.siteRecycler = finder.castView(finder.findRequiredView(source, R.id.siteRecycler, "field 'siteRecycler'"), R.id.siteRecycler, "field 'siteRecycler'");
    target.otherRecycler = finder.castView(finder.findRequiredView(source, R.id.otherRecycler, "field 'otherRecycler'"), R.id.otherRecycler, "field 'otherRecycler'");
    target.siteLinear = finder.castView(finder.findRequiredView(source, R.id.siteLinear, "field 'siteLinear'"), R.id.siteLinear, "field 'siteLinear'");
    target.signatureIv = finder.castView(finder.findRequiredView(source, R.id.signatureIv, "field 'signatureIv'"), R.id.signatureIv, "field 'signatureIv'");
    view = finder.findRequiredView(source, R.id.signatureLinear, "field 'signatureLinear' and method 'onViewClicked'");
    target.signatureLinear = finder.castView(view, R.id.signatureLinear, "field 'signatureLinear'");
    viewBinding.signatureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This view has no field on the activity; only its listener is bound, so the holder reference
    // is the only way unbind can reach it.
    view = finder.findRequiredView(source, R.id.companyLinear, "method 'onViewClicked'");
    viewBinding.companyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.getApplyTv, "method 'onViewClicked'");
    viewBinding.getApplyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.departmentLinear, "method 'onViewClicked'");
    viewBinding.departmentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.workGroupLinear, "method 'onViewClicked'");
    viewBinding.workGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The caller keeps this holder and calls unbind on it to release the views.
    return viewBinding;
  }

  /**
   * Hook that bind uses to make the holder; it stores the target for the later unbind.
   */
  protected ActivityBindings<T> createBinding(T target) {
    return new ActivityBindings<T>(target);
  }

  /**
   * Holds the target and the nine views that got click listeners, so the listeners can be removed
   * without another view lookup.
   */
  protected static class ActivityBindings<T extends MobileBuildCheckActivity> implements Unbinder {
    /**
     * Set to null by unbind, which marks this holder as used.
     */
    private T target;

    View titleLeftView;

    View titleRightView;

    View scanView;

    View remarkView;

    View signatureView;

    View companyView;

    View getApplyView;

    View departmentView;

    View workGroupView;

    protected ActivityBindings(T target) {
      this.target = target;
    }

    /**
     * A second call throws because the target was cleared by the first. Clearing runs before the
     * target is dropped, since clearReferences needs the target to null its fields.
     */
    @Override public final void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearReferences(target);
      this.target = null;
    }

    /**
     * Removes every listener set in bind and nulls every field bind set. The four views with no
     * field only have their listener removed.
     */
    protected void clearReferences(T target) {
      titleLeftView.setOnClickListener(null);
      target.titleLeftlinear = null;
      target.titleText = null;
      target.titleRight = null;
      titleRightView.setOnClickListener(null);
      target.titleRightlinear = null;
      target.titleLine = null;
      target.voucherIdTv = null;
      scanView.setOnClickListener(null);
      target.scanIv = null;
      target.projectNameTv = null;
      target.companyTv = null;
      target.departmentTv = null;
      target.workGroupTv = null;
      remarkView.setOnClickListener(null);
      target.remarkTv = null;
      target.checkRecycler = null;
      target.imageRecycler = null;
      target.checkLinear = null;
      target.siteRecycler = null;
      target.otherRecycler = null;
      target.siteLinear = null;
      target.signatureIv = null;
      signatureView.setOnClickListener(null);
      target.signatureLinear = null;
      // These four views have no matching target field to clear.
      companyView.setOnClickListener(null);
      getApplyView.setOnClickListener(null);
      departmentView.setOnClickListener(null);
      workGroupView.setOnClickListener(null);
    }
  }
}
