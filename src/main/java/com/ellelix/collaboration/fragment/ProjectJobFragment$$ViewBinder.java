/*
 * Fills the view fields of a ProjectJobFragment from a layout source and connects eleven of those
 * views to the fragment's single onClick(View), so one switch on the view id handles every click.
 * bind looks up each id with the ButterKnife Finder, casts the view to the field's type and stores
 * it on the target. The returned Unbinder keeps its own reference to every clickable view, so
 * unbind can first detach the listeners and then null each field. bind must run before the
 * fragment touches any of these fields, and unbind may run at most once afterwards.
 */
package com.ellelix.collaboration.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.airport.R;

/**
 * T keeps the target's own static type, so the Unbinder can clear the same fields it was given.
 */
public class ProjectJobFragment$$ViewBinder<T extends ProjectJobFragment>
    implements ViewBinder<T> {
  /**
   * findRequiredView throws an exception naming the field when an id is missing from source, so
   * every id listed here must exist in the fragment's layout. castView fails in the same way when
   * the view found is not of the field's type. The quoted descriptions are used only in those
   * error messages.
   */
  @Override public butterknife.Unbinder bind(Finder finder, final T target, Object source) {
    // Created first so that each clickable view can be recorded on it as soon as it is found.
    Unbinder<T> unbinder = createUnbinder(target);
    target.titleLeftlinear = finder.castView((View) finder.findRequiredView(source, R.id.title_leftlinear, "field 'titleLeftlinear'"), R.id.title_leftlinear, "field 'titleLeftlinear'");
    target.titleText = finder.castView((View) finder.findRequiredView(source, R.id.title_Text, "field 'titleText'"), R.id.title_Text, "field 'titleText'");
    target.titleRight = finder.castView((View) finder.findRequiredView(source, R.id.title_right, "field 'titleRight'"), R.id.title_right, "field 'titleRight'");
    // A single local is reused for every view that also gets a click listener. Each one is stored
    // on the unbinder before the next lookup overwrites this variable.
    View view;
    view = (View) finder.findRequiredView(source, R.id.title_rightlinear, "field 'titleRightlinear' and method 'onClick'");
    target.titleRightlinear = finder.castView(view, R.id.title_rightlinear, "field 'titleRightlinear'");
    unbinder.titleRightView = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive too quickly, so a quick double
    // tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // Every listener here calls the same method, and the fragment tells the views apart by
        // getId().
        target.onClick(p0);
      }
    });
    // Views without a click handler are cast and stored directly, and the unbinder keeps no
    // reference to them.
    target.pinnedElv = finder.castView((View) finder.findRequiredView(source, R.id.pinnedElv, "field 'pinnedElv'"), R.id.pinnedElv, "field 'pinnedElv'");
    view = (View) finder.findRequiredView(source, R.id.addMeetingJob, "field 'addMeetingJob' and method 'onClick'");
    target.addMeetingJob = finder.castView(view, R.id.addMeetingJob, "field 'addMeetingJob'");
    unbinder.addMeetingJobView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.titleEt = finder.castView((View) finder.findRequiredView(source, R.id.title_et, "field 'titleEt'"), R.id.title_et, "field 'titleEt'");
    view = (View) finder.findRequiredView(source, R.id.projectTv, "field 'projectTv' and method 'onClick'");
    target.projectTv = finder.castView(view, R.id.projectTv, "field 'projectTv'");
    unbinder.projectTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.deptTv = finder.castView((View) finder.findRequiredView(source, R.id.deptTv, "field 'deptTv'"), R.id.deptTv, "field 'deptTv'");
    target.publisherEt = finder.castView((View) finder.findRequiredView(source, R.id.publisherEt, "field 'publisherEt'"), R.id.publisherEt, "field 'publisherEt'");
    target.responsePeopleEt = finder.castView((View) finder.findRequiredView(source, R.id.responsePeopleEt, "field 'responsePeopleEt'"), R.id.responsePeopleEt, "field 'responsePeopleEt'");
    target.checkPeopleEt = finder.castView((View) finder.findRequiredView(source, R.id.checkPeopleEt, "field 'checkPeopleEt'"), R.id.checkPeopleEt, "field 'checkPeopleEt'");
    view = (View) finder.findRequiredView(source, R.id.cycleTv, "field 'cycleTv' and method 'onClick'");
    target.cycleTv = finder.castView(view, R.id.cycleTv, "field 'cycleTv'");
    unbinder.cycleTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.cycleLinear = finder.castView((View) finder.findRequiredView(source, R.id.cycleLinear, "field 'cycleLinear'"), R.id.cycleLinear, "field 'cycleLinear'");
    view = (View) finder.findRequiredView(source, R.id.queStateTv, "field 'queStateTv' and method 'onClick'");
    target.queStateTv = finder.castView(view, R.id.queStateTv, "field 'queStateTv'");
    unbinder.queStateTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.date_start, "field 'dateStart' and method 'onClick'");
    target.dateStart = finder.castView(view, R.id.date_start, "field 'dateStart'");
    unbinder.dateStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.date_end, "field 'dateEnd' and method 'onClick'");
    target.dateEnd = finder.castView(view, R.id.date_end, "field 'dateEnd'");
    unbinder.dateEndView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.reset, "field 'reset' and method 'onClick'");
    target.reset = finder.castView(view, R.id.reset, "field 'reset'");
    unbinder.resetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.sure, "field 'sure' and method 'onClick'");
    target.sure = finder.castView(view, R.id.sure, "field 'sure'");
    unbinder.sureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mDrawerLayout = finder.castView((View) finder.findRequiredView(source, R.id.mDrawerLayout, "field 'mDrawerLayout'"), R.id.mDrawerLayout, "field 'mDrawerLayout'");
    target.problemListView = finder.castView((View) finder.findRequiredView(source, R.id.problemListView, "field 'problemListView'"), R.id.problemListView, "field 'problemListView'");
    target.swipeRefreshLayout = finder.castView((View) finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'"), R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    view = (View) finder.findRequiredView(source, R.id.companyTv, "field 'companyTv' and method 'onClick'");
    target.companyTv = finder.castView(view, R.id.companyTv, "field 'companyTv'");
    unbinder.companyTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.readedLinear, "field 'readedLinear' and method 'onClick'");
    target.readedLinear = finder.castView(view, R.id.readedLinear, "field 'readedLinear'");
    unbinder.readedLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.popOprLinear = finder.castView((View) finder.findRequiredView(source, R.id.popOprLinear, "field 'popOprLinear'"), R.id.popOprLinear, "field 'popOprLinear'");
    // topline is declared as a plain View, so the found view is assigned without castView.
    target.topline = finder.findRequiredView(source, R.id.topline, "field 'topline'");
    return unbinder;
  }

  /**
   * Protected, so a subclass binder can return its own Unbinder in place of this one.
   */
  protected Unbinder<T> createUnbinder(T target) {
    return new Unbinder<>(target);
  }

  /**
   * Holds the bound target until unbind. A null target means the bindings have already been
   * released.
   */
  protected static class Unbinder<T extends ProjectJobFragment> implements butterknife.Unbinder {
    private T target;

    /**
     * releaseViews removes each click listener through these references, not through the target's
     * fields.
     */
    View titleRightView;

    View addMeetingJobView;

    View projectTvView;

    View cycleTvView;

    View queStateTvView;

    View dateStartView;

    View dateEndView;

    View resetView;

    View sureView;

    View companyTvView;

    View readedLinearView;

    protected Unbinder(T target) {
      this.target = target;
    }

    /**
     * A second call throws IllegalStateException because the first call set target to null. The
     * method is final, so subclasses can change only releaseViews.
     */
    @Override public final void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // This runs before target is cleared, so releaseViews receives the live fragment.
      releaseViews(target);

      this.target = null;
    }

    /**
     * Each clickable view loses its listener before its field is nulled, which drops the anonymous
     * listeners that refer to the target. Fields without listeners are simply set to null.
     */
    protected void releaseViews(T target) {
      target.titleLeftlinear = null;
      target.titleText = null;
      target.titleRight = null;
      titleRightView.setOnClickListener(null);
      target.titleRightlinear = null;
      target.pinnedElv = null;
      addMeetingJobView.setOnClickListener(null);
      target.addMeetingJob = null;
      target.titleEt = null;
      projectTvView.setOnClickListener(null);
      target.projectTv = null;
      target.deptTv = null;
      target.publisherEt = null;
      target.responsePeopleEt = null;
      target.checkPeopleEt = null;
      cycleTvView.setOnClickListener(null);
      target.cycleTv = null;
      target.cycleLinear = null;
      queStateTvView.setOnClickListener(null);
      target.queStateTv = null;
      dateStartView.setOnClickListener(null);
      target.dateStart = null;
      dateEndView.setOnClickListener(null);
      target.dateEnd = null;
      resetView.setOnClickListener(null);
      target.reset = null;
      sureView.setOnClickListener(null);
      target.sure = null;
      target.mDrawerLayout = null;
      target.problemListView = null;
      target.swipeRefreshLayout = null;
      companyTvView.setOnClickListener(null);
      target.companyTv = null;
      readedLinearView.setOnClickListener(null);
      target.readedLinear = null;
      target.popOprLinear = null;
      target.topline = null;
    }
  }
}
