/*
 * Binds seven views of a ToolsFragment and routes clicks on titlelinear to target.onClick(). The
 * click goes through ButterKnife's DebouncingOnClickListener, which drops a click that arrives
 * right after another. bind stores the clicked view on the unbinder before it attaches the
 * listener, so clearFields can detach that listener later. As in the other binders, unbind works
 * once and then throws IllegalStateException.
 */
package com.ellelix.collaboration.fragment;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.airport.R;

public class ToolsFragment$$ViewBinder<T extends ToolsFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    ToolsFragmentUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.title_left, "field 'titleLeft'");
    target.titleLeft = finder.castView(view, R.id.title_left, "field 'titleLeft'");
    view = finder.findRequiredView(source, R.id.title_leftlinear, "field 'titleLeftlinear'");
    target.titleLeftlinear = finder.castView(view, R.id.title_leftlinear, "field 'titleLeftlinear'");
    view = finder.findRequiredView(source, com.ellelix.airport.R.id.title, "field 'title'");
    target.title = finder.castView(view, com.ellelix.airport.R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.titlelinear, "field 'titlelinear' and method 'onClick'");
    target.titlelinear = finder.castView(view, R.id.titlelinear, "field 'titlelinear'");
    // Kept on the unbinder because the target's field is set to null on unbind, while the listener
    // still has to be removed from this same view.
    unbinder.titlelinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        // The listener holds target, so clicks reach the fragment until clearFields removes the
        // listener.
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, com.ellelix.airport.R.id.right, "field 'right'");
    target.right = finder.castView(view, com.ellelix.airport.R.id.right, "field 'right'");
    view = finder.findRequiredView(source, R.id.title_rightSure, "field 'titleRightSure'");
    target.titleRightSure = finder.castView(view, R.id.title_rightSure, "field 'titleRightSure'");
    view = finder.findRequiredView(source, R.id.menuLv, "field 'menuLv'");
    target.menuLv = finder.castView(view, R.id.menuLv, "field 'menuLv'");
    return unbinder;
  }

  protected ToolsFragmentUnbinder<T> createUnbinder(T target) {
    return new ToolsFragmentUnbinder<>(target);
  }

  protected static class ToolsFragmentUnbinder<T extends ToolsFragment> implements Unbinder {
    private T target;

    View titlelinearView;

    protected ToolsFragmentUnbinder(T target) {
      this.target = target;
    }

    /**
     * Rejects a second call, clears the fields, and then drops the target reference.
     */
    @Override public final void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      clearFields(target);

      this.target = null;
    }

    protected void clearFields(T target) {
      target.titleLeft = null;
      target.titleLeftlinear = null;
      target.title = null;
      // The listener is removed before the field is nulled, so the view no longer holds the
      // fragment even if the view itself lives on.
      titlelinearView.setOnClickListener(null);
      target.titlelinear = null;
      target.right = null;
      target.titleRightSure = null;
      target.menuLv = null;
    }
  }
}
