/*
 * Connects the activity's title bar, attachment list, timer text and confirm button to view
 * fields, and routes clicks to its click handler. bind looks up each view by id in the source,
 * casts it to its field's type and stores it on the target. The left title area, right title area
 * and confirm button get debouncing click listeners that all call onViewClicked. The returned
 * Bindings keeps those three views so unbind can detach their listeners and clear every field.
 */
package com.ellelix.collaboration.washing.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.airport.R;
import com.zhy.autolayout.AutoLinearLayout;

public class OnlineTrainReadActivity$$ViewBinder<T extends OnlineTrainReadActivity> implements ViewBinder<T> {
  /**
   * findRequiredView fails with the given description if an id is absent, so every listed view
   * must exist in the layout before the activity can use any of them.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    OnlineTrainReadActivity$$ViewBinder.Bindings<T> bindings = createBindings(target);
    target.titleLeft = finder.castView(finder.findRequiredView(source, R.id.title_left, "field 'titleLeft'"), R.id.title_left, "field 'titleLeft'");
    View view;
    view = finder.findRequiredView(source, R.id.title_leftlinear, "field 'titleLeftlinear' and method 'onViewClicked'");
    target.titleLeftlinear = finder.castView(view, R.id.title_leftlinear, "field 'titleLeftlinear'");
    // Kept on the bindings rather than read back from the target, because unbind clears the
    // target's field before it detaches this view's listener.
    bindings.titleLeftView = view;
    // The debouncing listener drops rapid repeat taps, so one tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleText = finder.castView(finder.findRequiredView(source, R.id.title_Text, "field 'titleText'"), R.id.title_Text, "field 'titleText'");
    target.titleRight = finder.castView(finder.findRequiredView(source, R.id.title_right, "field 'titleRight'"), R.id.title_right, "field 'titleRight'");
    view = finder.findRequiredView(source, R.id.title_rightlinear, "field 'titleRightlinear' and method 'onViewClicked'");
    target.titleRightlinear = finder.castView(view, R.id.title_rightlinear, "field 'titleRightlinear'");
    bindings.titleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The field is a plain View, so no cast is needed.
    target.titleLine = finder.findRequiredView(source, R.id.titleLine, "field 'titleLine'");
    target.attachmentLv = finder.castView(finder.findRequiredView(source, R.id.attachmentLv, "field 'attachmentLv'"), R.id.attachmentLv, "field 'attachmentLv'");
    target.timeTv = finder.castView(finder.findRequiredView(source, R.id.timeTv, "field 'timeTv'"), R.id.timeTv, "field 'timeTv'");
    view = finder.findRequiredView(source, R.id.sureLearnTv, "field 'sureLearnTv' and method 'onViewClicked'");
    target.sureLearnTv = finder.castView(view, R.id.sureLearnTv, "field 'sureLearnTv'");
    bindings.sureLearnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    return bindings;
  }

  /**
   * Overridable hook so a subclass binder can supply its own Bindings type.
   */
  protected Bindings<T> createBindings(T target) {
    return new Bindings<T>(target);
  }

  /**
   * Holds the target until unbind, plus the three views whose click listeners must be removed.
   */
  protected static class Bindings<T extends OnlineTrainReadActivity> implements Unbinder {
    private T target;

    View titleLeftView;

    View titleRightView;

    View sureLearnView;

    protected Bindings(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      T target = this.target;
      // A null target means unbind already ran; calling it twice throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    /**
     * Listeners are removed first so the detached views no longer hold the anonymous listeners,
     * which reference the activity.
     */
    protected void unbind(T target) {
      target.titleLeft = null;
      titleLeftView.setOnClickListener(null);
      target.titleLeftlinear = null;
      target.titleText = null;
      target.titleRight = null;
      titleRightView.setOnClickListener(null);
      target.titleRightlinear = null;
      target.titleLine = null;
      target.attachmentLv = null;
      target.timeTv = null;
      sureLearnView.setOnClickListener(null);
      target.sureLearnTv = null;
    }
  }
}
