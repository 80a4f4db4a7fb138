/*
 * Connects the view fields of ContaractDetailActivity to its layout and later undoes that
 * connection. bind looks up each required view by id in the given source, casts it, and assigns it
 * straight to the activity's fields, so those fields cannot be private. It returns a ViewUnbinder
 * that remembers the clickable title view. The activity must call unbind exactly once when
 * finished, which removes the click listener and sets every bound field to null.
 */
package com.ellelix.collaboration.activity.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.airport.R;

public class ContaractDetailActivity$$ViewBinder<T extends ContaractDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    ViewUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the quoted description, rather than returning null, when the
    // layout has no view with this id.
    view = finder.findRequiredView(source, R.id.title_leftlinear, "field 'titleLeftlinear' and method 'onClick'");
    target.titleLeftlinear = (LinearLayout) finder.castView(view, R.id.title_leftlinear, "field 'titleLeftlinear'");
    unbinder.leftLinearView = view;
    // The Butter Knife debouncing listener lets a burst of rapid taps produce one onClick call
    // instead of several.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.title_Text, "field 'titleText'");
    target.titleText = (TextView) finder.castView(view, R.id.title_Text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.detailList, "field 'detailList'");
    target.detailList = (ListView) finder.castView(view, R.id.detailList, "field 'detailList'");
    return unbinder;
  }

  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<>(target);
  }

  protected static class ViewUnbinder<T extends ContaractDetailActivity> implements Unbinder {
    private T target;

    /**
     * Kept only so that clearFields can detach the click listener that bind set on this view.
     */
    View leftLinearView;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call to unbind throws instead of quietly doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    /**
     * Clears the same three fields that bind assigned, so the activity's views are not held after
     * unbinding.
     */
    protected void clearFields(T target) {
      leftLinearView.setOnClickListener(null);
      target.titleLeftlinear = null;
      target.titleText = null;
      target.detailList = null;
    }
  }
}
