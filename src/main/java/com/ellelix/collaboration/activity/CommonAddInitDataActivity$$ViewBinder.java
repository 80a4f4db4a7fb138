/*
 * Binds the activity's view fields and its two title click handlers, and returns an unbinder that
 * undoes both. bind looks up each id with findRequiredView, so a missing view fails the whole
 * bind, then casts the view to the field's type. The two title containers get debouncing listeners
 * that forward to target.onViewClicked. The unbinder keeps the target and those two views, and it
 * may be used exactly once: unbind nulls every bound field, removes both listeners and then drops
 * the target, so a second call throws.
 */
package com.ellelix.collaboration.activity;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.airport.R;
import com.zhy.autolayout.AutoLinearLayout;

public class CommonAddInitDataActivity$$ViewBinder<T extends CommonAddInitDataActivity>
    implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // createUnbinder is protected so that a subclass binder can return an unbinder that clears
    // extra fields.
    ViewUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.title_left, "field 'titleLeft'");
    target.titleLeft = finder.castView(view, R.id.title_left, "field 'titleLeft'");
    // The description names both the field and the click method, and it only appears in the error
    // raised when the view is missing.
    view = finder.findRequiredView(source, R.id.title_leftlinear, "field 'titleLeftlinear' and method 'onViewClicked'");
    target.titleLeftlinear = finder.castView(view, R.id.title_leftlinear, "field 'titleLeftlinear'");
    // The view is also kept on the unbinder because clearFields needs it to remove the listener
    // after target.titleLeftlinear has been nulled.
    unbinder.titleLeftView = view;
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
    unbinder.titleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // titleLine is declared as a plain View, so no cast step is needed.
    view = finder.findRequiredView(source, R.id.titleLine, "field 'titleLine'");
    target.titleLine = view;
    view = finder.findRequiredView(source, R.id.listRecycler, "field 'listRecycler'");
    target.listRecycler = finder.castView(view, R.id.listRecycler, "field 'listRecycler'");
    view = finder.findRequiredView(source, R.id.containerLinear, "field 'containerLinear'");
    target.containerLinear = finder.castView(view, R.id.containerLinear, "field 'containerLinear'");
    view = finder.findRequiredView(source, R.id.nestedScrollView, "field 'nestedScrollView'");
    target.nestedScrollView = finder.castView(view, R.id.nestedScrollView, "field 'nestedScrollView'");
    return unbinder;
  }

  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<>(target);
  }

  public static class ViewUnbinder<T extends CommonAddInitDataActivity> implements Unbinder {
    private T target;

    View titleLeftView;

    View titleRightView;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // A cleared target means unbind already ran, so a repeated call fails here instead of
      // touching the fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      this.target=null;
    }

    protected void clearFields(T target) {
      target.titleLeft = null;
      // The listener is removed through the unbinder's own reference, so nulling the target field
      // first does no harm.
      titleLeftView.setOnClickListener(null);
      target.titleLeftlinear = null;
      target.titleText = null;
      target.titleRight = null;
      titleRightView.setOnClickListener(null);
      target.titleRightlinear = null;
      target.titleLine = null;
      target.listRecycler = null;
      target.containerLinear = null;
      target.nestedScrollView = null;
    }
  }
}
