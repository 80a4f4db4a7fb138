/*
 * Wires MobileMonitorFragment's views to its fields and wires its scan button's click to
 * onViewClicked. It then returns an Unbinder that undoes both. bind finds each view by id from the
 * source through the Finder. It stores the clickable title_rightlinear view in the returned
 * MobileMonitorBindings so that clearFields can later detach that view's listener. unbind may be
 * called at most once per bind, because a second call throws.
 */
package com.ellelix.collaboration.washing.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.airport.R;
import com.zhy.autolayout.AutoLinearLayout;

public class MobileMonitorFragment$$ViewBinder<T extends MobileMonitorFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The bindings are created before any lookup so that the clickable view can be recorded on
    // them as soon as it is found.
    MobileMonitorBindings<T> unbinder = createBindings(target);
    target.titleLeftlinear = finder.castView(finder.findRequiredView(source, R.id.title_leftlinear, "field 'titleLeftlinear'"), R.id.title_leftlinear, "field 'titleLeftlinear'");
    target.titleText = finder.castView(finder.findRequiredView(source, R.id.title_Text, "field 'titleText'"), R.id.title_Text, "field 'titleText'");
    target.titleLine = finder.findRequiredView(source, R.id.titleLine, "field 'titleLine'");
    target.menuRecycler = finder.castView(finder.findRequiredView(source, R.id.menuRecycler, "field 'menuRecycler'"), R.id.menuRecycler, "field 'menuRecycler'");
    target.titleRight = finder.castView(finder.findRequiredView(source, R.id.title_right, "field 'titleRight'"), R.id.title_right, "field 'titleRight'");
    View view;
    // One lookup serves both the field and the click handler, which is why the description names
    // both.
    view = finder.findRequiredView(source, R.id.title_rightlinear, "field 'titleRightlinear' and method 'onViewClicked'");
    target.titleRightlinear = finder.castView(view, R.id.title_rightlinear, "field 'titleRightlinear'");
    unbinder.clickView = view;
    // The debouncing listener ignores clicks that follow too closely on one already handled, so a
    // quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    return unbinder;
  }

  protected MobileMonitorBindings<T> createBindings(T target) {
    return new MobileMonitorBindings<T>(target);
  }

  protected static class MobileMonitorBindings<T extends MobileMonitorFragment> implements Unbinder {
    private T target;

    View clickView;

    protected MobileMonitorBindings(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target doubles as the cleared flag and is null after the first unbind.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    protected void clearFields(T target) {
      target.titleLeftlinear = null;
      target.titleText = null;
      target.titleLine = null;
      target.menuRecycler = null;
      target.titleRight = null;
      // clickView is set only inside bind, so clearFields depends on bind having run first.
      clickView.setOnClickListener(null);
      target.titleRightlinear = null;
    }
  }
}
