/*
 * Wires the views of a QuestFragment layout into the fragment's fields with Butter Knife and sends
 * their clicks to the fragment's onClick. bind looks up each required view by id in the source,
 * casts it to the field's type and assigns it. For each view that also takes clicks, bind keeps
 * the view in a QuestUnbinder and attaches a debouncing listener that forwards to target.onClick.
 * The returned unbinder later reverses this: it removes those listeners and sets every bound field
 * back to null, and it can be used only once.
 */
package com.ellelix.collaboration.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.airport.R;

public class QuestFragment$$ViewBinder<T extends com.ellelix.collaboration.fragment.QuestFragment> implements ViewBinder<T> {
  /**
   * findRequiredView throws when an id is not found in the source, so a layout lacking any of
   * these ids makes bind stop partway, with the fields bound before that point already set. The
   * string argument only names the field and method in that error message.
   */
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created first because each clickable view is stored in it as soon as it is
    // bound; clearFields later needs those stored references to remove the listeners.
    QuestUnbinder<T> unbinder = createUnbinder(target);
    target.titleLeftlinear = finder.castView(finder.findRequiredView(source, R.id.title_leftlinear, "field 'titleLeftlinear'"), R.id.title_leftlinear, "field 'titleLeftlinear'");
    target.titleText = finder.castView(finder.findRequiredView(source, R.id.title_Text, "field 'titleText'"), R.id.title_Text, "field 'titleText'");
    target.titleRight = finder.castView(finder.findRequiredView(source, R.id.title_right, "field 'titleRight'"), R.id.title_right, "field 'titleRight'");
    // Reused for each clickable view: the one found instance is assigned to the field, kept in the
    // unbinder and given the listener, so all three refer to the same object.
    View view;
    view = finder.findRequiredView(source, R.id.title_rightlinear, "field 'titleRightlinear' and method 'onClick'");
    target.titleRightlinear = finder.castView(view, R.id.title_rightlinear, "field 'titleRightlinear'");
    unbinder.titleRightView = view;
    // Butter Knife's debouncing listener drops a click that arrives while an earlier one is still
    // being handled, then calls doClick. doClick passes the view to the fragment's single onClick,
    // which tells the buttons apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Plain field bindings: these views get no listener here, so the unbinder only nulls them.
    target.questList = finder.castView(finder.findRequiredView(source, R.id.questList, "field 'questList'"), R.id.questList, "field 'questList'");
    target.refreshLayout = finder.castView(finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'"), R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.addQuest, "field 'addQuest' and method 'onClick'");
    target.addQuest = finder.castView(view, R.id.addQuest, "field 'addQuest'");
    unbinder.addQuestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.titleEt = finder.castView(finder.findRequiredView(source, R.id.title_et, "field 'titleEt'"), R.id.title_et, "field 'titleEt'");
    view = finder.findRequiredView(source, R.id.companyTv, "field 'companyTv' and method 'onClick'");
    target.companyTv = finder.castView(view, R.id.companyTv, "field 'companyTv'");
    unbinder.companyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.projectTv, "field 'projectTv' and method 'onClick'");
    target.projectTv = finder.castView(view, R.id.projectTv, "field 'projectTv'");
    unbinder.projectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.deptTv = finder.castView(finder.findRequiredView(source, R.id.deptTv, "field 'deptTv'"), R.id.deptTv, "field 'deptTv'");
    target.publisherEt = finder.castView(finder.findRequiredView(source, R.id.publisherEt, "field 'publisherEt'"), R.id.publisherEt, "field 'publisherEt'");
    target.responsePeopleEt = finder.castView(finder.findRequiredView(source, R.id.responsePeopleEt, "field 'responsePeopleEt'"), R.id.responsePeopleEt, "field 'responsePeopleEt'");
    target.checkPeopleEt = finder.castView(finder.findRequiredView(source, R.id.checkPeopleEt, "field 'checkPeopleEt'"), R.id.checkPeopleEt, "field 'checkPeopleEt'");
    view = finder.findRequiredView(source, R.id.cycleTv, "field 'cycleTv' and method 'onClick'");
    target.cycleTv = finder.castView(view, R.id.cycleTv, "field 'cycleTv'");
    unbinder.cycleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.queStateTv, "field 'queStateTv' and method 'onClick'");
    target.queStateTv = finder.castView(view, R.id.queStateTv, "field 'queStateTv'");
    unbinder.queStateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.date_start, "field 'dateStart' and method 'onClick'");
    target.dateStart = finder.castView(view, R.id.date_start, "field 'dateStart'");
    unbinder.dateStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.date_end, "field 'dateEnd' and method 'onClick'");
    target.dateEnd = finder.castView(view, R.id.date_end, "field 'dateEnd'");
    unbinder.dateEndView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.reset, "field 'reset' and method 'onClick'");
    target.reset = finder.castView(view, R.id.reset, "field 'reset'");
    unbinder.resetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sure, "field 'sure' and method 'onClick'");
    target.sure = finder.castView(view, R.id.sure, "field 'sure'");
    unbinder.sureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The drawer holding the filter fields; the fragment's onClick opens it from title_rightlinear
    // and closes it from the confirm button.
    target.mDrawerLayout = finder.castView(finder.findRequiredView(source, R.id.mDrawerLayout, "field 'mDrawerLayout'"), R.id.mDrawerLayout, "field 'mDrawerLayout'");
    view = finder.findRequiredView(source, R.id.readedLinear, "field 'readedLinear' and method 'onClick'");
    target.readedLinear = finder.castView(view, R.id.readedLinear, "field 'readedLinear'");
    unbinder.readedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.popOprLinear = finder.castView(finder.findRequiredView(source, R.id.popOprLinear, "field 'popOprLinear'"), R.id.popOprLinear, "field 'popOprLinear'");
    // topline has no cast because the field takes the plain View that findRequiredView returns.
    target.topline = finder.findRequiredView(source, R.id.topline, "field 'topline'");
    return unbinder;
  }

  /**
   * Factory for the unbinder. bind records the click views in whatever object this returns, so an
   * override returning a QuestUnbinder subtype still gets them filled in.
   */
  protected QuestUnbinder<T> createUnbinder(T target) {
    return new QuestUnbinder<T>(target);
  }

  /**
   * Holds the fragment and the eleven clickable views bound above so that unbind can detach their
   * listeners. The view fields are package-visible so bind can assign them directly.
   */
  protected static class QuestUnbinder<T extends com.ellelix.collaboration.fragment.QuestFragment> implements Unbinder {
    /**
     * Set to null by unbind; that null is how a second unbind detects that the bindings are
     * already cleared.
     */
    private T target;

    View titleRightView;

    View addQuestView;

    View companyView;

    View projectView;

    View cycleView;

    View queStateView;

    View dateStartView;

    View dateEndView;

    View resetView;

    View sureView;

    View readedView;

    protected QuestUnbinder(T target) {
      this.target = target;
    }

    /**
     * Final, so the once-only check always runs: a second call finds target null and throws
     * IllegalStateException. target is nulled only after clearFields returns, so if clearFields
     * throws, the unbinder still counts as bound.
     */
    @Override public final void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      clearFields(target);

      this.target = null;
    }

    /**
     * Each listener is removed through the view stored in this unbinder, not through the target
     * field, which is set to null on the next line.
     */
    protected void clearFields(T target) {
      target.titleLeftlinear = null;
      target.titleText = null;
      target.titleRight = null;
      titleRightView.setOnClickListener(null);
      target.titleRightlinear = null;
      target.questList = null;
      target.refreshLayout = null;
      addQuestView.setOnClickListener(null);
      target.addQuest = null;
      target.titleEt = null;
      companyView.setOnClickListener(null);
      target.companyTv = null;
      projectView.setOnClickListener(null);
      target.projectTv = null;
      target.deptTv = null;
      target.publisherEt = null;
      target.responsePeopleEt = null;
      target.checkPeopleEt = null;
      cycleView.setOnClickListener(null);
      target.cycleTv = null;
      queStateView.setOnClickListener(null);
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
      readedView.setOnClickListener(null);
      target.readedLinear = null;
      target.popOprLinear = null;
      target.topline = null;
    }
  }
}
