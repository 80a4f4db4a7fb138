/*
 * Connects the staff query screen's views to TrainStaffActivity and undoes that link on unbind.
 * bind finds each view by id in source, casts it to its field's type and assigns it to the target.
 * The back area and the query button also get debounced click listeners that call onViewClicked.
 * The returned Bindings keeps those two views so unbind can detach their listeners before nulling
 * every field, and it refuses a second unbind.
 */
package com.ellelix.collaboration.washing.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.airport.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.zhy.autolayout.AutoLinearLayout;

public class TrainStaffActivity$$ViewBinder<T extends TrainStaffActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Made before any lookup so the clickable views can be stored on it as they are bound.
    Bindings<T> bindings = createBindings(target);
    // Each required lookup throws if the id is absent from source, and each cast throws on a type
    // mismatch. bind therefore fails at once on a layout that is missing any of these views.
    target.titleLeft = finder.castView(finder.findRequiredView(source, R.id.title_left, "field 'titleLeft'"), R.id.title_left, "field 'titleLeft'");
    View view;
    view = finder.findRequiredView(source, R.id.title_leftlinear, "field 'titleLeftlinear' and method 'onViewClicked'");
    target.titleLeftlinear = finder.castView(view, R.id.title_leftlinear, "field 'titleLeftlinear'");
    bindings.leftLinearView = view;
    // Debounced, so a second click that arrives before the listener re-enables itself is ignored
    // and finish is not called twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    target.titleText = finder.castView(finder.findRequiredView(source, R.id.title_Text, "field 'titleText'"), R.id.title_Text, "field 'titleText'");
    target.titleRight = finder.castView(finder.findRequiredView(source, R.id.title_right, "field 'titleRight'"), R.id.title_right, "field 'titleRight'");
    target.titleRightlinear = finder.castView(finder.findRequiredView(source, R.id.title_rightlinear, "field 'titleRightlinear'"), R.id.title_rightlinear, "field 'titleRightlinear'");
    target.titleLine = finder.findRequiredView(source, R.id.titleLine, "field 'titleLine'");
    target.keywordEt = finder.castView(finder.findRequiredView(source, R.id.keywordEt, "field 'keywordEt'"), R.id.keywordEt, "field 'keywordEt'");
    // The description names both the field and the method, so an error for a missing query button
    // says which binding needed it.
    view = finder.findRequiredView(source, R.id.queryTv, "field 'queryTv' and method 'onViewClicked'");
    target.queryTv = finder.castView(view, R.id.queryTv, "field 'queryTv'");
    bindings.queryView = view;
    // A quick double tap on the query button is collapsed into one call, so it starts only one
    // refresh.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    // The checked button of this RadioGroup decides the company filter in the activity's queries.
    target.companyLinear = finder.castView(finder.findRequiredView(source, R.id.companyLinear, "field 'companyLinear'"), R.id.companyLinear, "field 'companyLinear'");
    target.startDateTv = finder.castView(finder.findRequiredView(source, R.id.startDateTv, "field 'startDateTv'"), R.id.startDateTv, "field 'startDateTv'");
    target.endDateTv = finder.castView(finder.findRequiredView(source, R.id.endDateTv, "field 'endDateTv'"), R.id.endDateTv, "field 'endDateTv'");
    target.recycler = finder.castView(finder.findRequiredView(source, R.id.recycler, "field 'recycler'"), R.id.recycler, "field 'recycler'");
    target.refreshLayout = finder.castView(finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'"), R.id.refreshLayout, "field 'refreshLayout'");
    return bindings;
  }

  /**
   * A subclass can override this to supply a Bindings subclass with extra cleanup.
   */
  protected Bindings<T> createBindings(T target) {
    return new Bindings<T>(target);
  }

  protected static class Bindings<T extends TrainStaffActivity> implements Unbinder {
    /**
     * Cleared by unbind; a null target marks these bindings as already used.
     */
    private T target;

    View leftLinearView;

    View queryView;

    protected Bindings(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target is nulled below, so calling unbind twice fails here rather than clearing the
      // activity again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      this.target = null;
    }

    /**
     * Listeners are detached through the views saved at bind time, so this does not depend on the
     * target's fields, which are nulled in the same pass.
     */
    protected void unbindViews(T target) {
      target.titleLeft = null;
      leftLinearView.setOnClickListener(null);
      target.titleLeftlinear = null;
      target.titleText = null;
      target.titleRight = null;
      target.titleRightlinear = null;
      target.titleLine = null;
      target.keywordEt = null;
      queryView.setOnClickListener(null);
      target.queryTv = null;
      target.companyLinear = null;
      target.startDateTv = null;
      target.endDateTv = null;
      target.recycler = null;
      target.refreshLayout = null;
    }
  }
}
