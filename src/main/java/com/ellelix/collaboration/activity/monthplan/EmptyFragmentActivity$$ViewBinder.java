/*
 * Binds the title bar views of EmptyFragmentActivity with Butter Knife's Finder, and releases them
 * again on unbind. bind finds each required view in source, casts it to the target field's type
 * and assigns it. The left and right clickable areas get debouncing listeners that forward to
 * target.onViewClicked. Those two views are also kept in the returned ViewBindings, so unbind can
 * remove their listeners after the target's fields are nulled.
 */
package com.ellelix.collaboration.activity.monthplan;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.airport.R;

public class EmptyFragmentActivity$$ViewBinder<T extends EmptyFragmentActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // Created before any lookup so that the clickable views can be recorded in it as they are
    // bound.
    ViewBindings<T> viewBinding = createBindings(target);
    View view;
    // findRequiredView fails with the quoted description if the id is absent from source, so every
    // view bound here must exist in the layout.
    view = finder.findRequiredView(source, R.id.title_left, "field 'titleLeft'");
    target.titleLeft = finder.castView(view, R.id.title_left, "field 'titleLeft'");
    view = finder.findRequiredView(source, R.id.title_leftlinear, "field 'titleLeftlinear' and method 'onViewClicked'");
    target.titleLeftlinear = finder.castView(view, R.id.title_leftlinear, "field 'titleLeftlinear'");
    viewBinding.leftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.title_Text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_Text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.title_right, "field 'titleRight'");
    target.titleRight = finder.castView(view, R.id.title_right, "field 'titleRight'");
    view = finder.findRequiredView(source, R.id.title_rightlinear, "field 'titleRightlinear' and method 'onViewClicked'");
    target.titleRightlinear = finder.castView(view, R.id.title_rightlinear, "field 'titleRightlinear'");
    viewBinding.rightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.titleLine, "field 'titleLine'");
    // Assigned without castView because the field is a plain View.
    target.titleLine = view;
    return viewBinding;
  }

  protected ViewBindings<T> createBindings(T target) {
    return new ViewBindings<T>(target);
  }

  /**
   * Holds the target and the two views that have listeners. unbind works only once: it nulls
   * target, so a second call throws IllegalStateException.
   */
  protected static class ViewBindings<T extends EmptyFragmentActivity> implements Unbinder {
    private T target;

    View leftView;

    View rightView;

    protected ViewBindings(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      clearFields(target);

      this.target = null;
    }

    protected void clearFields(T target) {
      target.titleLeft = null;
      leftView.setOnClickListener(null);
      target.titleLeftlinear = null;
      target.titleText = null;
      target.titleRight = null;
      rightView.setOnClickListener(null);
      target.titleRightlinear = null;
      target.titleLine = null;
    }
  }
}
