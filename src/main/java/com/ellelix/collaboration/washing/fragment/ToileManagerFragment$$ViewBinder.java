/*
 * Binds the toilet management screen's six title and menu views from the source onto a
 * ToileManagerFragment and casts each one to its field type. It returns an Unbinder that sets
 * those fields back to null. None of these views gets a listener, so the binding keeps only the
 * target. A missing id fails inside findRequiredView, and the error names the field.
 */
package com.ellelix.collaboration.washing.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.airport.R;
import com.zhy.autolayout.AutoLinearLayout;

public class ToileManagerFragment$$ViewBinder<T extends ToileManagerFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The binding holds just the target, because clearing the fields is all that unbind has to do.
    ToileManagerBinding<T> viewBinding = createBinding(target);
    target.titleLeftlinear = finder.castView(finder.findRequiredView(source, R.id.title_leftlinear, "field 'titleLeftlinear'"), R.id.title_leftlinear, "field 'titleLeftlinear'");
    target.titleText = finder.castView(finder.findRequiredView(source, R.id.title_Text, "field 'titleText'"), R.id.title_Text, "field 'titleText'");
    target.titleLine = finder.findRequiredView(source, R.id.titleLine, "field 'titleLine'");
    target.menuRecycler = finder.castView(finder.findRequiredView(source, R.id.menuRecycler, "field 'menuRecycler'"), R.id.menuRecycler, "field 'menuRecycler'");
    target.titleRight = finder.castView(finder.findRequiredView(source, R.id.title_right, "field 'titleRight'"), R.id.title_right, "field 'titleRight'");
    target.titleRightlinear = finder.castView(finder.findRequiredView(source, R.id.title_rightlinear, "field 'titleRightlinear'"), R.id.title_rightlinear, "field 'titleRightlinear'");
    return viewBinding;
  }

  protected ToileManagerBinding<T> createBinding(T target) {
    return new ToileManagerBinding<>(target);
  }

  protected static class ToileManagerBinding<T extends ToileManagerFragment> implements Unbinder {
    private T target;

    protected ToileManagerBinding(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // A second unbind throws instead of clearing the fields twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindFields(target);
      this.target = null;
    }

    protected void unbindFields(T target) {
      target.titleLeftlinear = null;
      target.titleText = null;
      target.titleLine = null;
      target.menuRecycler = null;
      target.titleRight = null;
      target.titleRightlinear = null;
    }
  }
}
