/*
 * Connects each view field of a MonthPlanActivity to the view with the matching resource id in the
 * inflated layout, and sends clicks on eighteen of those views to the activity's single
 * onViewClicked method. bind looks up every id as required, casts the view to the field's declared
 * type, and records each clickable view in a Bindings object, which it returns. Calling unbind on
 * that object later removes the click listeners from the recorded views and nulls every field bind
 * assigned. A second unbind call throws instead of running again.
 */
package com.ellelix.collaboration.activity.monthplan;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.airport.R;
import com.ellelix.collaboration.weight.MentionEditText;
import com.ellelix.collaboration.weight.RoundProgressBar;
import com.ellelix.collaboration.weight.SlidingTabLayout;
import com.ellelix.collaboration.weight.TagFlowLayout;
import com.zhy.autolayout.AutoLinearLayout;

/**
 * The type parameter lets a subclass of MonthPlanActivity reuse this binder. Every field written
 * here is assigned directly, so the activity's view fields must stay visible within this package
 * and keep these exact names.
 */
public class MonthPlanActivity$$ViewBinder<T extends MonthPlanActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The Bindings object is created before any lookup so each clickable view can be stored on it
    // as soon as it is found. createBindings is the overridable point that chooses which Bindings
    // class is used.
    Bindings<T> unbinder = createBindings(target);
    // findRequiredView fails when the id is not in source, and the quoted description names the
    // target field in that failure. castView then converts the found view to the field's declared
    // type, here TextView, and reports the same description if the view has another type.
    target.titleLeft = finder.castView(
        (View) finder.findRequiredView(source, R.id.title_left, "field 'titleLeft'"),
        R.id.title_left, "field 'titleLeft'");
    // The view is held in the shared local variable so one instance can be cast into the field,
    // kept on the Bindings for unbinding, and given the click listener. The description mentions
    // both the field and onViewClicked because this id feeds both.
    View view = (View) finder.findRequiredView(source, R.id.title_leftlinear, "field 'titleLeftlinear' and method 'onViewClicked'");
    target.titleLeftlinear = finder.castView(view, R.id.title_leftlinear, "field 'titleLeftlinear'");
    // Storing the raw view here, not reading it back from the activity field later, is what lets
    // unbindViews remove the listener after the field has been nulled.
    unbinder.titleLeftlinearView = view;
    // Butter Knife's DebouncingOnClickListener ignores clicks that arrive in quick succession, so
    // a double tap does not start two requests. Every click handler in this method calls the same
    // onViewClicked, which tells the sources apart by view id. That switch must have a case for
    // each id wired here, or the click does nothing.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleText = finder.castView(
        (View) finder.findRequiredView(source, R.id.title_Text, "field 'titleText'"),
        R.id.title_Text, "field 'titleText'");
    target.titleRight = finder.castView(
        (View) finder.findRequiredView(source, R.id.title_right, "field 'titleRight'"),
        R.id.title_right, "field 'titleRight'");
    target.titleRightlinear = finder.castView(
        (View) finder.findRequiredView(source, R.id.title_rightlinear, "field 'titleRightlinear'"),
        R.id.title_rightlinear, "field 'titleRightlinear'");
    // titleLine is declared as a plain View, so the found view is assigned without a castView
    // step. The same holds for attachmentLinear further down.
    target.titleLine = (View) finder.findRequiredView(source, R.id.titleLine, "field 'titleLine'");
    target.planNameTv = finder.castView(
        (View) finder.findRequiredView(source, R.id.planNameTv, "field 'planNameTv'"),
        R.id.planNameTv, "field 'planNameTv'");
    target.superiorTaskNameTv = finder.castView(
        (View) finder.findRequiredView(source, R.id.superiorTaskNameTv, "field 'superiorTaskNameTv'"),
        R.id.superiorTaskNameTv, "field 'superiorTaskNameTv'");
    target.respInfov = finder.castView(
        (View) finder.findRequiredView(source, R.id.respInfov, "field 'respInfov'"),
        R.id.respInfov, "field 'respInfov'");
    target.coorDepartTv = finder.castView(
        (View) finder.findRequiredView(source, R.id.coorDepartTv, "field 'coorDepartTv'"),
        R.id.coorDepartTv, "field 'coorDepartTv'");
    // From here on the local variable is reassigned for each clickable view, so its value must be
    // consumed before the next lookup overwrites it.
    view = (View) finder.findRequiredView(source, R.id.feedbackTv, "field 'feedbackTv' and method 'onViewClicked'");
    target.feedbackTv = finder.castView(view, R.id.feedbackTv, "field 'feedbackTv'");
    unbinder.feedbackTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.urgeTv, "field 'urgeTv' and method 'onViewClicked'");
    target.urgeTv = finder.castView(view, R.id.urgeTv, "field 'urgeTv'");
    unbinder.urgeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.careTv, "field 'careTv' and method 'onViewClicked'");
    target.careTv = finder.castView(view, R.id.careTv, "field 'careTv'");
    unbinder.careTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tabLayout is cast to the project's SlidingTabLayout type. A layout that declares a different
    // view class under this id fails here, not later when the activity uses the field.
    target.tabLayout = finder.castView(
        (View) finder.findRequiredView(source, R.id.tabLayout, "field 'tabLayout'"),
        R.id.tabLayout, "field 'tabLayout'");
    view = (View) finder.findRequiredView(source, R.id.openAllTv, "field 'openAllTv' and method 'onViewClicked'");
    target.openAllTv = finder.castView(view, R.id.openAllTv, "field 'openAllTv'");
    unbinder.openAllTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // viewPager must be a support-library ViewPager for the cast to match the activity's field
    // type.
    target.viewPager = finder.castView(
        (View) finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'"),
        R.id.viewPager, "field 'viewPager'");
    view = (View) finder.findRequiredView(source, R.id.statusTv, "field 'statusTv' and method 'onViewClicked'");
    target.statusTv = finder.castView(view, R.id.statusTv, "field 'statusTv'");
    unbinder.statusTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.realStartDateTv, "field 'realStartDateTv' and method 'onViewClicked'");
    target.realStartDateTv = finder.castView(view, R.id.realStartDateTv, "field 'realStartDateTv'");
    unbinder.realStartDateTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.dateTv, "field 'dateTv' and method 'onViewClicked'");
    target.dateTv = finder.castView(view, R.id.dateTv, "field 'dateTv'");
    unbinder.dateTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.planDateTv = finder.castView(
        (View) finder.findRequiredView(source, R.id.planDateTv, "field 'planDateTv'"),
        R.id.planDateTv, "field 'planDateTv'");
    target.progressTv = finder.castView(
        (View) finder.findRequiredView(source, R.id.progressTv, "field 'progressTv'"),
        R.id.progressTv, "field 'progressTv'");
    view = (View) finder.findRequiredView(source, R.id.submitTv, "field 'submitTv' and method 'onViewClicked'");
    target.submitTv = finder.castView(view, R.id.submitTv, "field 'submitTv'");
    unbinder.submitTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.contentTv = finder.castView(
        (View) finder.findRequiredView(source, R.id.contentTv, "field 'contentTv'"),
        R.id.contentTv, "field 'contentTv'");
    view = (View) finder.findRequiredView(source, R.id.ccPersionTv, "field 'ccPersionTv' and method 'onViewClicked'");
    target.ccPersionTv = finder.castView(view, R.id.ccPersionTv, "field 'ccPersionTv'");
    unbinder.ccPersionTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // linear, urgelinear and attachmentTv are declared as plain View fields, so the clicked view
    // is stored as is. They still take part in unbinding through their entries in Bindings.
    view = (View) finder.findRequiredView(source, R.id.linear, "field 'linear' and method 'onViewClicked'");
    target.linear = view;
    unbinder.linearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.urgeContentTv = finder.castView(
        (View) finder.findRequiredView(source, R.id.urge_contentTv, "field 'urgeContentTv'"),
        R.id.urge_contentTv, "field 'urgeContentTv'");
    view = (View) finder.findRequiredView(source, R.id.urge_ccPersionTv, "field 'urgeCcPersionTv' and method 'onViewClicked'");
    target.urgeCcPersionTv = finder.castView(view, R.id.urge_ccPersionTv, "field 'urgeCcPersionTv'");
    unbinder.urgeCcPersionTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.urge_submitTv, "field 'urgeSubmitTv' and method 'onViewClicked'");
    target.urgeSubmitTv = finder.castView(view, R.id.urge_submitTv, "field 'urgeSubmitTv'");
    unbinder.urgeSubmitTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.urgelinear, "field 'urgelinear' and method 'onViewClicked'");
    target.urgelinear = view;
    unbinder.urgelinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Both flow layouts are cast to TagFlowLayout. The activity later attaches a TagAdapter to one
    // or the other, depending on whether the feedback form or the urge form is open.
    target.persionFlowLayout = finder.castView(
        (View) finder.findRequiredView(source, R.id.persionFlowLayout, "field 'persionFlowLayout'"),
        R.id.persionFlowLayout, "field 'persionFlowLayout'");
    target.urgePersionFlowLayout = finder.castView(
        (View) finder.findRequiredView(source, R.id.urge_persionFlowLayout, "field 'urgePersionFlowLayout'"),
        R.id.urge_persionFlowLayout, "field 'urgePersionFlowLayout'");
    // commentContent must be a MentionEditText, because the activity reads its mention list when a
    // comment is submitted.
    target.commentContent = finder.castView(
        (View) finder.findRequiredView(source, R.id.commentContent, "field 'commentContent'"),
        R.id.commentContent, "field 'commentContent'");
    view = (View) finder.findRequiredView(source, R.id.at_iv, "field 'atIv' and method 'onViewClicked'");
    target.atIv = finder.castView(view, R.id.at_iv, "field 'atIv'");
    unbinder.atIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.commentPhoto = finder.castView(
        (View) finder.findRequiredView(source, R.id.commentPhoto, "field 'commentPhoto'"),
        R.id.commentPhoto, "field 'commentPhoto'");
    target.commentImage = finder.castView(
        (View) finder.findRequiredView(source, R.id.commentImage, "field 'commentImage'"),
        R.id.commentImage, "field 'commentImage'");
    view = (View) finder.findRequiredView(source, R.id.commentSubmit, "field 'commentSubmit' and method 'onViewClicked'");
    target.commentSubmit = finder.castView(view, R.id.commentSubmit, "field 'commentSubmit'");
    unbinder.commentSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.standardTv = finder.castView(
        (View) finder.findRequiredView(source, R.id.standardTv, "field 'standardTv'"),
        R.id.standardTv, "field 'standardTv'");
    target.projectTv = finder.castView(
        (View) finder.findRequiredView(source, R.id.projectTv, "field 'projectTv'"),
        R.id.projectTv, "field 'projectTv'");
    target.feedbackInfoTv = finder.castView(
        (View) finder.findRequiredView(source, R.id.feedbackInfoTv, "field 'feedbackInfoTv'"),
        R.id.feedbackInfoTv, "field 'feedbackInfoTv'");
    target.attachmentLinear = (View) finder.findRequiredView(source, R.id.attachmentLinear, "field 'attachmentLinear'");
    view = (View) finder.findRequiredView(source, R.id.attachmentTv, "field 'attachmentTv' and method 'onViewClicked'");
    target.attachmentTv = view;
    unbinder.attachmentTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.attachmentLv = finder.castView(
        (View) finder.findRequiredView(source, R.id.attachmentLv, "field 'attachmentLv'"),
        R.id.attachmentLv, "field 'attachmentLv'");
    target.numberProgress = finder.castView(
        (View) finder.findRequiredView(source, R.id.numberProgress, "field 'numberProgress'"),
        R.id.numberProgress, "field 'numberProgress'");
    // The field name tv_numberCount differs from the layout id numberCount. The description uses
    // the field name, so any lookup error points at the activity field.
    target.tv_numberCount = finder.castView(
        (View) finder.findRequiredView(source, R.id.numberCount, "field 'tv_numberCount'"),
        R.id.numberCount, "field 'tv_numberCount'");
    target.dateInfoTv = finder.castView(
        (View) finder.findRequiredView(source, R.id.dateInfoTv, "field 'dateInfoTv'"),
        R.id.dateInfoTv, "field 'dateInfoTv'");
    target.feedbackStatusInfoTv = finder.castView(
        (View) finder.findRequiredView(source, R.id.feedbackStatusInfoTv, "field 'feedbackStatusInfoTv'"),
        R.id.feedbackStatusInfoTv, "field 'feedbackStatusInfoTv'");
    view = (View) finder.findRequiredView(source, R.id.delayClassfiyTv, "field 'delayClassfiyTv' and method 'onViewClicked'");
    target.delayClassfiyTv = finder.castView(view, R.id.delayClassfiyTv, "field 'delayClassfiyTv'");
    unbinder.delayClassfiyTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.delayReasonTv = finder.castView(
        (View) finder.findRequiredView(source, R.id.delayReasonTv, "field 'delayReasonTv'"),
        R.id.delayReasonTv, "field 'delayReasonTv'");
    target.remedialMeasureTv = finder.castView(
        (View) finder.findRequiredView(source, R.id.remedialMeasureTv, "field 'remedialMeasureTv'"),
        R.id.remedialMeasureTv, "field 'remedialMeasureTv'");
    // feedbackDelayLinear is the last field bound. Its visibility is switched by the activity
    // according to the selected progress status.
    target.feedbackDelayLinear = finder.castView(
        (View) finder.findRequiredView(source, R.id.feedbackDelayLinear, "field 'feedbackDelayLinear'"),
        R.id.feedbackDelayLinear, "field 'feedbackDelayLinear'");
    // The returned Unbinder holds everything needed to undo this call. If it is discarded, the
    // listeners and field references can no longer be cleared through it.
    return unbinder;
  }

  /**
   * A subclass can override this to return its own Bindings subclass that also clears extra fields
   * in unbindViews.
   */
  protected Bindings<T> createBindings(T target) {
    return new Bindings<>(target);
  }

  /**
   * Bindings keeps the target and one reference per view that received a click listener. There are
   * exactly the eighteen views wired in bind, and each of these fields is written only there.
   */
  protected static class Bindings<T extends MonthPlanActivity> implements Unbinder {
    View titleLeftlinearView;
    View feedbackTvView;
    View urgeTvView;
    View careTvView;
    View openAllTvView;
    View statusTvView;
    View realStartDateTvView;
    View dateTvView;
    View submitTvView;
    View ccPersionTvView;
    View linearView;
    View urgeCcPersionTvView;
    View urgeSubmitTvView;
    View urgelinearView;
    View atIvView;
    View commentSubmitView;
    View attachmentTvView;
    View delayClassfiyTvView;
    /**
     * target doubles as the bound flag: it is non-null from construction until unbind finishes.
     */
    private T target;

    protected Bindings(final T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // A repeated unbind call throws IllegalStateException here, because target was set to null
      // at the end of the first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Fields are cleared while target is still held, and the reference is dropped only
      // afterwards. An exception thrown inside unbindViews therefore leaves target set.
      unbindViews(target);

      this.target = null;
    }

    /**
     * For each clickable view, the listener is removed through the stored view before the matching
     * activity field is nulled. The listeners are anonymous classes that capture target, so
     * removing them stops the views from keeping the activity reachable. Nulling the fields
     * releases the activity's hold on the views.
     */
    protected void unbindViews(T target) {
      target.titleLeft = null;
      // This and every other listener removal would throw NullPointerException if bind had not
      // completed, since the stored views are set only during bind.
      titleLeftlinearView.setOnClickListener(null);
      target.titleLeftlinear = null;
      target.titleText = null;
      target.titleRight = null;
      target.titleRightlinear = null;
      target.titleLine = null;
      target.planNameTv = null;
      target.superiorTaskNameTv = null;
      target.respInfov = null;
      target.coorDepartTv = null;
      feedbackTvView.setOnClickListener(null);
      target.feedbackTv = null;
      urgeTvView.setOnClickListener(null);
      target.urgeTv = null;
      careTvView.setOnClickListener(null);
      target.careTv = null;
      target.tabLayout = null;
      openAllTvView.setOnClickListener(null);
      target.openAllTv = null;
      target.viewPager = null;
      statusTvView.setOnClickListener(null);
      target.statusTv = null;
      realStartDateTvView.setOnClickListener(null);
      target.realStartDateTv = null;
      dateTvView.setOnClickListener(null);
      target.dateTv = null;
      target.planDateTv = null;
      target.progressTv = null;
      submitTvView.setOnClickListener(null);
      target.submitTv = null;
      target.contentTv = null;
      ccPersionTvView.setOnClickListener(null);
      target.ccPersionTv = null;
      linearView.setOnClickListener(null);
      target.linear = null;
      target.urgeContentTv = null;
      urgeCcPersionTvView.setOnClickListener(null);
      target.urgeCcPersionTv = null;
      urgeSubmitTvView.setOnClickListener(null);
      target.urgeSubmitTv = null;
      urgelinearView.setOnClickListener(null);
      target.urgelinear = null;
      target.persionFlowLayout = null;
      target.urgePersionFlowLayout = null;
      target.commentContent = null;
      atIvView.setOnClickListener(null);
      target.atIv = null;
      target.commentPhoto = null;
      target.commentImage = null;
      commentSubmitView.setOnClickListener(null);
      target.commentSubmit = null;
      target.standardTv = null;
      target.projectTv = null;
      target.feedbackInfoTv = null;
      target.attachmentLinear = null;
      attachmentTvView.setOnClickListener(null);
      target.attachmentTv = null;
      target.attachmentLv = null;
      target.numberProgress = null;
      target.tv_numberCount = null;
      target.dateInfoTv = null;
      target.feedbackStatusInfoTv = null;
      delayClassfiyTvView.setOnClickListener(null);
      target.delayClassfiyTv = null;
      target.delayReasonTv = null;
      target.remedialMeasureTv = null;
      // After this line every field bind assigned is null, so activity code that runs after
      // unbinding must not touch any of them.
      target.feedbackDelayLinear = null;
    }
  }
}
