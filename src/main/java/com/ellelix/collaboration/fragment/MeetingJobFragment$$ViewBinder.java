/*
 * Looks up each view of MeetingJobFragment's layout by id, casts it to its field's type, stores it
 * on the fragment, and routes clicks on eleven of those views to the fragment's single onClick
 * method. bind must run before the fragment touches any of these fields. It returns a
 * FragmentUnbinder that already holds every clickable view. Calling unbind on it later detaches
 * those listeners and nulls every field again. After that the fragment must not use its views.
 */
package com.ellelix.collaboration.fragment;

import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.airport.R;
import com.ellelix.collaboration.weight.PinnedHeaderExpandableListView;
import com.ellelix.collaboration.weight.swipe.RefreshSwipeMenuListView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.zhy.autolayout.AutoLinearLayout;

/**
 * Works for MeetingJobFragment and any subclass of it; the only fragment code it calls is onClick,
 * and it writes to the fragment's view fields.
 */
public class MeetingJobFragment$$ViewBinder<T extends com.ellelix.collaboration.fragment.MeetingJobFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any view is looked up, so each clickable view can be recorded
    // on it while its listener is attached.
    FragmentUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView takes a description that names the field, and the method too for clickable
    // views, so a missing id or wrong view type produces an error naming the field.
    target.titleLeftlinear = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.title_leftlinear, "field 'titleLeftlinear'"), R.id.title_leftlinear, "field 'titleLeftlinear'");
    target.titleText = (TextView) finder.castView(finder.findRequiredView(source, R.id.title_Text, "field 'titleText'"), R.id.title_Text, "field 'titleText'");
    target.titleRight = (TextView) finder.castView(finder.findRequiredView(source, R.id.title_right, "field 'titleRight'"), R.id.title_right, "field 'titleRight'");
    // One local is reused for every clickable view, because that view has to be both cast into its
    // field and kept on the unbinder.
    View view;
    view = finder.findRequiredView(source, R.id.title_rightlinear, "field 'titleRightlinear' and method 'onClick'");
    target.titleRightlinear = (LinearLayout) finder.castView(view, R.id.title_rightlinear, "field 'titleRightlinear'");
    // The raw view is kept on the unbinder so unbindViews can later remove this listener without
    // going through the fragment's field.
    unbinder.titleRightlinearView = view;
    // Every clickable view gets its own debouncing listener that forwards to target.onClick, and
    // onClick tells the views apart by id, so a new click target needs a case there as well. The
    // debouncing wrapper drops repeated clicks that arrive before the first one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
      });
    // Views that only need a field and no listener are cast and assigned in one step, and nothing
    // about them is recorded on the unbinder.
    target.pinnedElv = (PinnedHeaderExpandableListView) finder.castView(finder.findRequiredView(source, R.id.pinnedElv, "field 'pinnedElv'"), R.id.pinnedElv, "field 'pinnedElv'");
    view = finder.findRequiredView(source, R.id.addMeetingJob, "field 'addMeetingJob' and method 'onClick'");
    target.addMeetingJob = (ImageView) finder.castView(view, R.id.addMeetingJob, "field 'addMeetingJob'");
    unbinder.addMeetingJobView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
      });
    target.titleEt = (EditText) finder.castView(finder.findRequiredView(source, R.id.title_et, "field 'titleEt'"), R.id.title_et, "field 'titleEt'");
    view = finder.findRequiredView(source, R.id.projectTv, "field 'projectTv' and method 'onClick'");
    target.projectTv = (TextView) finder.castView(view, R.id.projectTv, "field 'projectTv'");
    unbinder.projectTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
      });
    target.deptTv = (TextView) finder.castView(finder.findRequiredView(source, R.id.deptTv, "field 'deptTv'"), R.id.deptTv, "field 'deptTv'");
    target.publisherEt = (EditText) finder.castView(finder.findRequiredView(source, R.id.publisherEt, "field 'publisherEt'"), R.id.publisherEt, "field 'publisherEt'");
    target.responsePeopleEt = (EditText) finder.castView(finder.findRequiredView(source, R.id.responsePeopleEt, "field 'responsePeopleEt'"), R.id.responsePeopleEt, "field 'responsePeopleEt'");
    target.checkPeopleEt = (EditText) finder.castView(finder.findRequiredView(source, R.id.checkPeopleEt, "field 'checkPeopleEt'"), R.id.checkPeopleEt, "field 'checkPeopleEt'");
    view = finder.findRequiredView(source, R.id.cycleTv, "field 'cycleTv' and method 'onClick'");
    target.cycleTv = (TextView) finder.castView(view, R.id.cycleTv, "field 'cycleTv'");
    unbinder.cycleTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
      });
    target.cycleLinear = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.cycleLinear, "field 'cycleLinear'"), R.id.cycleLinear, "field 'cycleLinear'");
    view = finder.findRequiredView(source, R.id.queStateTv, "field 'queStateTv' and method 'onClick'");
    target.queStateTv = (TextView) finder.castView(view, R.id.queStateTv, "field 'queStateTv'");
    unbinder.queStateTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
      });
    view = finder.findRequiredView(source, R.id.date_start, "field 'dateStart' and method 'onClick'");
    target.dateStart = (TextView) finder.castView(view, R.id.date_start, "field 'dateStart'");
    unbinder.dateStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
      });
    view = finder.findRequiredView(source, R.id.date_end, "field 'dateEnd' and method 'onClick'");
    target.dateEnd = (TextView) finder.castView(view, R.id.date_end, "field 'dateEnd'");
    unbinder.dateEndView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
      });
    view = finder.findRequiredView(source, R.id.reset, "field 'reset' and method 'onClick'");
    target.reset = (TextView) finder.castView(view, R.id.reset, "field 'reset'");
    unbinder.resetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
      });
    view = finder.findRequiredView(source, R.id.sure, "field 'sure' and method 'onClick'");
    target.sure = (TextView) finder.castView(view, R.id.sure, "field 'sure'");
    unbinder.sureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
      });
    // The drawer, the flat list and the refresh layout are plain field bindings; the fragment
    // attaches its own listeners to them in initViews.
    target.mDrawerLayout = (DrawerLayout) finder.castView(finder.findRequiredView(source, R.id.mDrawerLayout, "field 'mDrawerLayout'"), R.id.mDrawerLayout, "field 'mDrawerLayout'");
    target.problemListView = (RefreshSwipeMenuListView) finder.castView(finder.findRequiredView(source, R.id.problemListView, "field 'problemListView'"), R.id.problemListView, "field 'problemListView'");
    target.swipeRefreshLayout = (TwinklingRefreshLayout) finder.castView(finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'"), R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.companyTv, "field 'companyTv' and method 'onClick'");
    target.companyTv = (TextView) finder.castView(view, R.id.companyTv, "field 'companyTv'");
    unbinder.companyTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
      });
    view = finder.findRequiredView(source, R.id.readedLinear, "field 'readedLinear' and method 'onClick'");
    target.readedLinear = (AutoLinearLayout) finder.castView(view, R.id.readedLinear, "field 'readedLinear'");
    unbinder.readedLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
      });
    target.popOprLinear = (AutoLinearLayout) finder.castView(finder.findRequiredView(source, R.id.popOprLinear, "field 'popOprLinear'"), R.id.popOprLinear, "field 'popOprLinear'");
    // topline is declared as a plain View, so it is assigned without a cast.
    target.topline = finder.findRequiredView(source, R.id.topline, "field 'topline'");
    // The returned unbinder is the only handle that can undo these bindings.
    return unbinder;
  }

  /**
   * This is the single point where the unbinder is built, so a subclass can return its own
   * FragmentUnbinder subtype and extend unbindViews.
   */
  protected FragmentUnbinder<T> createUnbinder(T target) {
    return new FragmentUnbinder<T>(target);
  }

  /**
   * Holds the bound fragment plus one view reference for each clickable view, so the listeners can
   * be detached even after the fragment's fields are nulled.
   */
  protected static class FragmentUnbinder<T extends com.ellelix.collaboration.fragment.MeetingJobFragment> implements Unbinder {
    /**
     * This is nulled by the first successful unbind and marks the bindings as cleared.
     */
    private T target;

    /**
     * This and the following view fields are filled only by bind, one for each view whose listener
     * was set there.
     */
    View titleRightlinearView;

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

    protected FragmentUnbinder(T target) {
      this.target = target;
    }

    /**
     * unbind is final, so the single-use check cannot be bypassed; subclasses extend unbindViews
     * instead.
     */
    @Override
    public final void unbind() {
      T target = this.target;
      // A second call fails here instead of trying to null fields that are already null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      // The target is dropped only after unbindViews has run, so it is released only once cleanup
      // has completed.
      this.target = null;
    }

    /**
     * For each clickable view the listener is removed before its field is nulled. Without that,
     * the view would keep a listener that still refers to the fragment through target.
     */
    protected void unbindViews(T target) {
      target.titleLeftlinear = null;
      target.titleText = null;
      target.titleRight = null;
      titleRightlinearView.setOnClickListener(null);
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
