/*
 * Binds RankingActivity's view fields to the views in its layout, wires four container rows to the
 * activity's onClick, and returns an Unbinder that undoes this. bind looks up each id in the
 * source through the Finder, casts it to the field's type and assigns it onto the target. The
 * ViewBindings object it returns keeps the four clickable views so their listeners can be removed
 * later. Calling unbind clears every field and listener that bind set, and it can run only once.
 */
package com.ellelix.collaboration.activity.tools;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.airport.R;

/**
 * Generic over T, so bind also accepts any subclass of RankingActivity.
 */
public class RankingActivity$$ViewBinder<T extends RankingActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Created before any lookup, so each clickable view can be recorded in it as soon as its
    // listener is attached.
    ViewBindings<T> viewBinding = createUnbinder(target);
    View view;
    // findRequiredView fails with an error that includes the quoted description if the id is
    // missing from the layout, so every field here is mandatory. castView then converts the view
    // to the field's declared type and reports the same description if the cast does not fit.
    view = finder.findRequiredView(source, R.id.title_left, "field 'titleLeft'");
    target.titleLeft = finder.castView(view, R.id.title_left, "field 'titleLeft'");
    view = finder.findRequiredView(source, R.id.title_leftlinear, "field 'titleLeftlinear' and method 'onClick'");
    target.titleLeftlinear = finder.castView(view, R.id.title_leftlinear, "field 'titleLeftlinear'");
    // Stored so unbind can still remove this listener after the target's field has been nulled.
    viewBinding.titleLeftlinearView = view;
    // The debouncing listener drops clicks that arrive while an earlier click is still being
    // debounced. All four rows share target.onClick, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, com.ellelix.airport.R.id.title, "field 'title'");
    target.title = finder.castView(view, com.ellelix.airport.R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.titlelinear, "field 'titlelinear' and method 'onClick'");
    target.titlelinear = finder.castView(view, R.id.titlelinear, "field 'titlelinear'");
    viewBinding.titlelinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, com.ellelix.airport.R.id.right, "field 'right'");
    target.right = finder.castView(view, com.ellelix.airport.R.id.right, "field 'right'");
    view = finder.findRequiredView(source, R.id.title_rightSure, "field 'titleRightSure'");
    target.titleRightSure = finder.castView(view, R.id.title_rightSure, "field 'titleRightSure'");
    view = finder.findRequiredView(source, R.id.rankRecycler, "field 'rankRecycler'");
    target.rankRecycler = finder.castView(view, R.id.rankRecycler, "field 'rankRecycler'");
    view = finder.findRequiredView(source, R.id.titleLine, "field 'titleLine'");
    target.titleLine = view;
    view = finder.findRequiredView(source, R.id.datetv, "field 'datetv'");
    target.datetv = finder.castView(view, R.id.datetv, "field 'datetv'");
    view = finder.findRequiredView(source, R.id.dateiv, "field 'dateiv'");
    target.dateiv = finder.castView(view, R.id.dateiv, "field 'dateiv'");
    view = finder.findRequiredView(source, R.id.datelinear, "field 'datelinear' and method 'onClick'");
    target.datelinear = finder.castView(view, R.id.datelinear, "field 'datelinear'");
    viewBinding.datelinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.moneyTypeTv, "field 'moneyTypeTv'");
    target.moneyTypeTv = finder.castView(view, R.id.moneyTypeTv, "field 'moneyTypeTv'");
    view = finder.findRequiredView(source, R.id.moneyTypeIv, "field 'moneyTypeIv'");
    target.moneyTypeIv = finder.castView(view, R.id.moneyTypeIv, "field 'moneyTypeIv'");
    view = finder.findRequiredView(source, R.id.moneyTypelinear, "field 'moneyTypelinear' and method 'onClick'");
    target.moneyTypelinear = finder.castView(view, R.id.moneyTypelinear, "field 'moneyTypelinear'");
    viewBinding.moneyTypelinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.twoline, "field 'twoline'");
    target.twoline = view;
    view = finder.findRequiredView(source, R.id.chartRecycler, "field 'chartRecycler'");
    target.chartRecycler = finder.castView(view, R.id.chartRecycler, "field 'chartRecycler'");
    view = finder.findRequiredView(source, R.id.listLinear, "field 'listLinear'");
    target.listLinear = finder.castView(view, R.id.listLinear, "field 'listLinear'");
    view = finder.findRequiredView(source, R.id.rankRb, "field 'rankRb'");
    target.rankRb = finder.castView(view, R.id.rankRb, "field 'rankRb'");
    view = finder.findRequiredView(source, R.id.moneyRb, "field 'moneyRb'");
    target.moneyRb = finder.castView(view, R.id.moneyRb, "field 'moneyRb'");
    view = finder.findRequiredView(source, R.id.rbGroup, "field 'rbGroup'");
    target.rbGroup = finder.castView(view, R.id.rbGroup, "field 'rbGroup'");
    // The caller keeps this object and calls unbind on it to release the views.
    return viewBinding;
  }

  /**
   * Hook for a subclass binder to return a ViewBindings subclass that clears extra fields.
   */
  protected ViewBindings<T> createUnbinder(T target) {
    return new ViewBindings<>(target);
  }

  /**
   * Keeps the target and only the views that got click listeners. The other views need no cleanup
   * beyond nulling the target's fields.
   */
  protected static class ViewBindings<T extends RankingActivity> implements Unbinder {
    private T target;

    View titleLeftlinearView;

    View titlelinearView;

    View datelinearView;

    View moneyTypelinearView;

    protected ViewBindings(T target) {
      this.target = target;
    }

    @Override
    public final void unbind()  {
      // A null target means the bindings were already released, so a second unbind fails here
      // instead of touching cleared views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      // Cleared only after unbindViews, which still needs the target.
      target = null;
    }

    /**
     * Each listener is removed through the stored view rather than through the target field, and
     * every field that bind assigned is set to null.
     */
    protected void unbindViews(T target) {
      target.titleLeft = null;
      titleLeftlinearView.setOnClickListener(null);
      target.titleLeftlinear = null;
      target.title = null;
      titlelinearView.setOnClickListener(null);
      target.titlelinear = null;
      target.right = null;
      target.titleRightSure = null;
      target.rankRecycler = null;
      target.titleLine = null;
      target.datetv = null;
      target.dateiv = null;
      datelinearView.setOnClickListener(null);
      target.datelinear = null;
      target.moneyTypeTv = null;
      target.moneyTypeIv = null;
      moneyTypelinearView.setOnClickListener(null);
      target.moneyTypelinear = null;
      target.twoline = null;
      target.chartRecycler = null;
      target.listLinear = null;
      target.rankRb = null;
      target.moneyRb = null;
      target.rbGroup = null;
    }
  }
}
