/*
 * Binds the map screen's views onto a BaiduMapActivity and clears them again. bind looks up seven
 * required views by resource id, stores each in the matching activity field, and sends clicks on
 * the two title-bar containers through a debouncing listener to the activity's onClick. Those two
 * containers are also kept in the ViewUnbinder that bind returns, so unbind can detach their
 * listeners before nulling every field; bind must therefore run before unbind.
 */
package com.ellelix.collaboration.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.baidu.mapapi.map.MapView;
import com.ellelix.airport.R;

public class BaiduMapActivity$$ViewBinder<T extends BaiduMapActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    ViewUnbinder<T> unbinder = createHolder(target);
    View view;
    // findRequiredView fails with this description when the id is missing from source, so every id
    // bound here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.title_leftlinear, "field 'titleLeftlinear' and method 'onClick'");
    target.titleLeftlinear = finder.castView(view, R.id.title_leftlinear, "field 'titleLeftlinear'");
    // Kept here because unbindViews nulls the activity field and still needs a reference to remove
    // this listener.
    unbinder.leftLinearView = view;
    // DebouncingOnClickListener ignores further clicks until the first one's reset has been
    // posted, so a rapid double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_Text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_Text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.title_right, "field 'titleRight'");
    target.titleRight = finder.castView(view, R.id.title_right, "field 'titleRight'");
    view = finder.findRequiredView(source, R.id.title_rightlinear, "field 'titleRightlinear' and method 'onClick'");
    target.titleRightlinear = finder.castView(view, R.id.title_rightlinear, "field 'titleRightlinear'");
    unbinder.rightLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.searchEt, "field 'searchEt'");
    target.searchEt = finder.castView(view, R.id.searchEt, "field 'searchEt'");
    view = finder.findRequiredView(source, R.id.mapView, "field 'mapView'");
    target.mapView = finder.castView(view, R.id.mapView, "field 'mapView'");
    view = finder.findRequiredView(source, R.id.locTv, "field 'locTv'");
    target.locTv = finder.castView(view, R.id.locTv, "field 'locTv'");
    return unbinder;
  }

  /**
   * Subclasses can override this to supply their own ViewUnbinder.
   */
  protected ViewUnbinder<T> createHolder(T target) {
    return new ViewUnbinder<T>(target);
  }

  protected static class ViewUnbinder<T extends BaiduMapActivity> implements Unbinder {
    private T target;

    View leftLinearView;

    View rightLinearView;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // target is nulled after the first unbind, so a second call throws instead of clearing
      // fields twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    protected void unbindViews(T target) {
      leftLinearView.setOnClickListener(null);
      target.titleLeftlinear = null;
      target.titleText = null;
      target.titleRight = null;
      rightLinearView.setOnClickListener(null);
      target.titleRightlinear = null;
      target.searchEt = null;
      target.mapView = null;
      target.locTv = null;
    }
  }
}
