/*
 * Binds the MaterialHistoryActivity layout's title bar, list and refresh views to the activity's
 * fields. Only the back area gets a click listener, and it calls the activity's no-argument
 * onViewClicked. Each view is looked up by id in source and cast to the field's type. The returned
 * MaterialHistoryBindings keeps the target and the back view, so unbind can remove that listener
 * and null the fields, once.
 */
package com.ellelix.collaboration.washing.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.airport.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.zhy.autolayout.AutoLinearLayout;

public class MaterialHistoryActivity$$ViewBinder<T extends MaterialHistoryActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The bindings object is created first so the clickable back view can be recorded on it.
    MaterialHistoryBindings<T> unbinder = createBinding(target);
    View view;
    // The description string names the field and method for the error raised when this id is
    // missing from source.
    view = finder.findRequiredView(source, R.id.title_leftlinear, "field 'titleLeftlinear' and method 'onViewClicked'");
    target.titleLeftlinear = finder.castView(view, R.id.title_leftlinear, "field 'titleLeftlinear'");
    unbinder.titleLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The activity's handler takes no View, since this is the only clickable binding.
        target.onViewClicked();
      }
    });
    target.titleText = finder.castView(finder.findRequiredView(source, R.id.title_Text, "field 'titleText'"), R.id.title_Text, "field 'titleText'");
    target.titleLine = finder.findRequiredView(source, R.id.titleLine, "field 'titleLine'");
    // recycler and refreshLayout are required, so a layout without them fails here rather than
    // later in initView.
    target.recycler = finder.castView(finder.findRequiredView(source, R.id.recycler, "field 'recycler'"), R.id.recycler, "field 'recycler'");
    target.refreshLayout = finder.castView(finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'"), R.id.refreshLayout, "field 'refreshLayout'");
    target.titleRight = finder.castView(finder.findRequiredView(source, R.id.title_right, "field 'titleRight'"), R.id.title_right, "field 'titleRight'");
    target.titleRightlinear = finder.castView(finder.findRequiredView(source, R.id.title_rightlinear, "field 'titleRightlinear'"), R.id.title_rightlinear, "field 'titleRightlinear'");
    return unbinder;
  }

  protected MaterialHistoryBindings<T> createBinding(T target) {
    return new MaterialHistoryBindings<T>(target);
  }

  /**
   * A non-null target means the bindings are still active. titleLeftView is kept only so its
   * listener can be detached.
   */
  protected static class MaterialHistoryBindings<T extends MaterialHistoryActivity> implements Unbinder {
    private T target;

    View titleLeftView;

    protected MaterialHistoryBindings(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call throws, because target is nulled after the first one.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      target = null;
    }

    /**
     * titleLeftView is dereferenced without a check, which assumes bind completed.
     */
    protected void unbindViews(T target) {
      titleLeftView.setOnClickListener(null);
      target.titleLeftlinear = null;
      target.titleText = null;
      target.titleLine = null;
      target.recycler = null;
      target.refreshLayout = null;
      target.titleRight = null;
      target.titleRightlinear = null;
    }
  }
}
