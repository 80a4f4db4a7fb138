/*
 * Binds each view of the price screen's layout to the matching field of CustomizedPriceActivity.
 * It also sends clicks on seven of those views (back area, right title, room, payment mode,
 * interest mode, commercial rate, provident rate) to the activity's single onClick. bind looks
 * each view up by resource id and casts it to the field's type. It also records every view that
 * gets a click listener in a BindingHolder, which it returns as the Unbinder. Calling unbind on
 * that holder removes those listeners and nulls every bound field, and a second call throws.
 */
package com.ellelix.collaboration.activity.tools;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.airport.R;
import com.zhy.autolayout.AutoLinearLayout;

/**
 * Binder for CustomizedPriceActivity, typed on T so the same lookups work for any subclass of that
 * activity.
 */
public class CustomizedPriceActivity$$ViewBinder<T extends com.ellelix.collaboration.activity.tools.CustomizedPriceActivity> implements ViewBinder<T> {
  @Override
  public butterknife.Unbinder bind(final Finder finder, final T target, Object source) {
    // The holder is created before any lookup so each clickable view can be stored in it as soon
    // as it is bound.
    BindingHolder<T> viewBinding = createHolder(target);
    View view;
    // findRequiredView fails with an error naming the given field (and method) when the id is not
    // in the layout; castView then converts the view to the field's declared type, such as
    // TextView or AutoLinearLayout.
    view = finder.findRequiredView(source, R.id.title_left, "field 'titleLeft'");
    target.titleLeft = finder.castView(view, R.id.title_left, "field 'titleLeft'");
    view = finder.findRequiredView(source, R.id.title_leftlinear, "field 'titleLeftlinear' and method 'onClick'");
    target.titleLeftlinear = finder.castView(view, R.id.title_leftlinear, "field 'titleLeftlinear'");
    // Keeping the view in the holder lets clearFields reach it to remove the listener.
    viewBinding.titleLeftlinearView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap calls onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All seven listeners call the same onClick, which tells the views apart by id.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_Text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_Text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.title_right, "field 'titleRight' and method 'onClick'");
    target.titleRight = finder.castView(view, R.id.title_right, "field 'titleRight'");
    viewBinding.titleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_rightlinear, "field 'titleRightlinear'");
    target.titleRightlinear = finder.castView(view, R.id.title_rightlinear, "field 'titleRightlinear'");
    view = finder.findRequiredView(source, R.id.titleLine, "field 'titleLine'");
    // titleLine is declared as a plain View, so no cast is needed.
    target.titleLine = view;
    view = finder.findRequiredView(source, R.id.roomTv, "field 'roomTv' and method 'onClick'");
    target.roomTv = finder.castView(view, R.id.roomTv, "field 'roomTv'");
    viewBinding.roomTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fkfsTv, "field 'fkfsTv' and method 'onClick'");
    target.fkfsTv = finder.castView(view, R.id.fkfsTv, "field 'fkfsTv'");
    viewBinding.fkfsTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.jxlxTv, "field 'jxlxTv' and method 'onClick'");
    target.jxlxTv = finder.castView(view, R.id.jxlxTv, "field 'jxlxTv'");
    viewBinding.jxlxTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.zkblTv, "field 'zkblTv'");
    target.zkblTv = finder.castView(view, R.id.zkblTv, "field 'zkblTv'");
    view = finder.findRequiredView(source, R.id.zhzjTv, "field 'zhzjTv'");
    target.zhzjTv = finder.castView(view, R.id.zhzjTv, "field 'zhzjTv'");
    view = finder.findRequiredView(source, R.id.dkblTv, "field 'dkblTv'");
    target.dkblTv = finder.castView(view, R.id.dkblTv, "field 'dkblTv'");
    view = finder.findRequiredView(source, R.id.dkzeTv, "field 'dkzeTv'");
    target.dkzeTv = finder.castView(view, R.id.dkzeTv, "field 'dkzeTv'");
    view = finder.findRequiredView(source, R.id.sdzeTv, "field 'sdzeTv'");
    target.sdzeTv = finder.castView(view, R.id.sdzeTv, "field 'sdzeTv'");
    view = finder.findRequiredView(source, R.id.sdnxTv, "field 'sdnxTv'");
    target.sdnxTv = finder.castView(view, R.id.sdnxTv, "field 'sdnxTv'");
    view = finder.findRequiredView(source, R.id.sdlvTv, "field 'sdlvTv' and method 'onClick'");
    target.sdlvTv = finder.castView(view, R.id.sdlvTv, "field 'sdlvTv'");
    viewBinding.sdlvTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sdLinear, "field 'sdLinear'");
    target.sdLinear = finder.castView(view, R.id.sdLinear, "field 'sdLinear'");
    view = finder.findRequiredView(source, R.id.gjjzeTv, "field 'gjjzeTv'");
    target.gjjzeTv = finder.castView(view, R.id.gjjzeTv, "field 'gjjzeTv'");
    view = finder.findRequiredView(source, R.id.gjjnxTv, "field 'gjjnxTv'");
    target.gjjnxTv = finder.castView(view, R.id.gjjnxTv, "field 'gjjnxTv'");
    view = finder.findRequiredView(source, R.id.gjjlvTv, "field 'gjjlvTv' and method 'onClick'");
    target.gjjlvTv = finder.castView(view, R.id.gjjlvTv, "field 'gjjlvTv'");
    viewBinding.gjjlvTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.gjjLinear, "field 'gjjLinear'");
    target.gjjLinear = finder.castView(view, R.id.gjjLinear, "field 'gjjLinear'");
    view = finder.findRequiredView(source, R.id.buildAreaTv, "field 'buildAreaTv'");
    target.buildAreaTv = finder.castView(view, R.id.buildAreaTv, "field 'buildAreaTv'");
    view = finder.findRequiredView(source, R.id.innerAreaTv, "field 'innerAreaTv'");
    target.innerAreaTv = finder.castView(view, R.id.innerAreaTv, "field 'innerAreaTv'");
    view = finder.findRequiredView(source, R.id.buildPriceTv, "field 'buildPriceTv'");
    target.buildPriceTv = finder.castView(view, R.id.buildPriceTv, "field 'buildPriceTv'");
    view = finder.findRequiredView(source, R.id.innerPriceTv, "field 'innerPriceTv'");
    target.innerPriceTv = finder.castView(view, R.id.innerPriceTv, "field 'innerPriceTv'");
    view = finder.findRequiredView(source, R.id.amountTv, "field 'amountTv'");
    target.amountTv = finder.castView(view, R.id.amountTv, "field 'amountTv'");
    return viewBinding;
  }

  /**
   * Protected so a subclass binder can return its own holder type with extra fields.
   */
  protected BindingHolder<T> createHolder(T target) {
    return new BindingHolder<T>(target);
  }

  /**
   * Holds the target and the seven views that received click listeners in bind; it is the object
   * callers keep to undo the binding.
   */
  protected static class BindingHolder<T extends com.ellelix.collaboration.activity.tools.CustomizedPriceActivity> implements Unbinder {
    /**
     * Set to null by unbind, which then marks the binding as already cleared.
     */
    private T target;

    /**
     * Each of these View fields is the same object as the matching activity field, assigned in
     * bind right after its click listener is set.
     */
    View titleLeftlinearView;

    View titleRightView;

    View roomTvView;

    View fkfsTvView;

    View jxlxTvView;

    View sdlvTvView;

    View gjjlvTvView;

    protected BindingHolder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws instead of clearing twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // Fields are cleared while target is still set, and only then is the reference dropped.
      clearFields(target);
      this.target = null;
    }

    /**
     * For each clickable view the listener is removed first, so the view no longer holds the
     * listener that refers to the target. After that the field is nulled; views without listeners
     * are only nulled.
     */
    protected void clearFields(T target) {
      target.titleLeft = null;
      titleLeftlinearView.setOnClickListener(null);
      target.titleLeftlinear = null;
      target.titleText = null;
      titleRightView.setOnClickListener(null);
      target.titleRight = null;
      target.titleRightlinear = null;
      target.titleLine = null;
      roomTvView.setOnClickListener(null);
      target.roomTv = null;
      fkfsTvView.setOnClickListener(null);
      target.fkfsTv = null;
      jxlxTvView.setOnClickListener(null);
      target.jxlxTv = null;
      target.zkblTv = null;
      target.zhzjTv = null;
      target.dkblTv = null;
      target.dkzeTv = null;
      target.sdzeTv = null;
      target.sdnxTv = null;
      sdlvTvView.setOnClickListener(null);
      target.sdlvTv = null;
      target.sdLinear = null;
      target.gjjzeTv = null;
      target.gjjnxTv = null;
      gjjlvTvView.setOnClickListener(null);
      target.gjjlvTv = null;
      target.gjjLinear = null;
      target.buildAreaTv = null;
      target.innerAreaTv = null;
      target.buildPriceTv = null;
      target.innerPriceTv = null;
      target.amountTv = null;
    }
  }
}
