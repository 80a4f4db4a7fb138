/*
 * Binds SubscribeActivity's title bar and fragment container views into its fields, and clears
 * them again through the returned unbinder. Only the left title container gets a click listener,
 * which goes through a debouncing listener to the target's no-argument onClick. The unbinder
 * records that view so unbind can detach the listener. bind has to come before unbind, and a
 * second unbind throws.
 */
package com.ellelix.collaboration.activity.house;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.airport.R;
import com.zhy.autolayout.AutoLinearLayout;

public class SubscribeActivity$$ViewBinder<T extends SubscribeActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    com.ellelix.collaboration.activity.house.SubscribeActivity$$ViewBinder.SubscribeUnbinder<T> unbinder = createUnbinder(target);

    View view;
    view = (View) finder.findRequiredView(source, R.id.title_leftlinear, "field 'titleLeftlinear' and method 'onClick'");
    target.titleLeftlinear = finder.castView(view, R.id.title_leftlinear, "field 'titleLeftlinear'");
    // Kept for unbindViews; without it the listener would stay attached after the fields are
    // cleared.
    unbinder.titleLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        // The clicked view is dropped because this onClick takes no argument.
        target.onClick();
      }
    });
    target.titleText = finder.castView(
        (View) finder.findRequiredView(source, R.id.title_Text, "field 'titleText'"),
        R.id.title_Text, "field 'titleText'");
    target.titleRightlinear = finder.castView(
        (View) finder.findRequiredView(source, R.id.title_rightlinear, "field 'titleRightlinear'"),
        R.id.title_rightlinear, "field 'titleRightlinear'");
    target.fragmentContainer = finder.castView(
        (View) finder.findRequiredView(source, R.id.fragmentContainer, "field 'fragmentContainer'"),
        R.id.fragmentContainer, "field 'fragmentContainer'");
    return unbinder;
  }

  protected SubscribeUnbinder<T> createUnbinder(T target) {
    return new SubscribeUnbinder<T>(target);
  }

  protected static class SubscribeUnbinder<T extends SubscribeActivity> implements Unbinder {
    private T target;

    View titleLeftView;

    protected SubscribeUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target becomes null after the first unbind, which is how repeated calls are detected.
      if (target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }
      unbindViews(target);

      target = null;
    }

    /**
     * titleLeftView is set only in bind, so this requires bind to have run.
     */
    protected void unbindViews(T target) {
      titleLeftView.setOnClickListener(null);
      target.titleLeftlinear = null;
      target.titleText = null;
      target.titleRightlinear = null;
      target.fragmentContainer = null;
    }
  }
}
