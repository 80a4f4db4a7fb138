/*
 * Wires the views of the AddNewQuestActivity layout into the activity's package-private fields and
 * sends clicks on fifteen of them to the activity's onClick. bind looks up each required view
 * through the ButterKnife Finder and casts it to the field's type. For each clickable view it also
 * keeps the raw View in a BindingHolder. That holder is returned as the Unbinder. Calling its
 * unbind once after bind removes those listeners and nulls the activity fields; a second call
 * throws.
 */
package com.ellelix.collaboration.activity.quest;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.airport.R;
import com.ellelix.collaboration.weight.TagFlowLayout;

/**
 * Generic over T so the same binder fills the fields of AddNewQuestActivity or a subclass. It
 * assigns the activity's package-private fields directly, so it has to sit in the activity's
 * package.
 */
public class AddNewQuestActivity$$ViewBinder<T extends AddNewQuestActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The holder is created before any lookup so each clickable view can be recorded in it as soon
    // as it is found.
    BindingHolder<T> holder = createHolder(target);
    // Reused for every clickable view, because the same instance is needed for the cast, the
    // holder slot and the listener.
    View view;
    // A clickable view is looked up once, and that instance goes to the field, the holder and
    // setOnClickListener. This lets unbind clear the listener on exactly the View that received
    // it.
    view = finder.findRequiredView(source, R.id.title_leftlinear, "field 'titleLeftlinear' and method 'onClick'");
    target.titleLeftlinear = (LinearLayout) finder.castView(view, R.id.title_leftlinear, "field 'titleLeftlinear'");
    holder.titleLeftView = view;
    // DebouncingOnClickListener drops clicks that arrive before its posted re-enable runs, so a
    // quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener in bind calls the same AddNewQuestActivity.onClick, which decides what to
        // do from the view id.
        target.onClick(p0);
      }
    });
    // Views without listeners are found and cast in one expression. The cast type comes from the
    // target field, so a layout element of the wrong class fails here with an
    // IllegalStateException that names the field.
    target.titleText = finder.castView(finder.findRequiredView(source, R.id.title_Text, "field 'titleText'"), R.id.title_Text, "field 'titleText'");
    target.titleRight = finder.castView(finder.findRequiredView(source, R.id.title_right, "field 'titleRight'"), R.id.title_right, "field 'titleRight'");
    view = finder.findRequiredView(source, R.id.title_rightlinear, "field 'titleRightlinear' and method 'onClick'");
    target.titleRightlinear = (LinearLayout) finder.castView(view, R.id.title_rightlinear, "field 'titleRightlinear'");
    holder.titleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.projectTv, "field 'projectTv' and method 'onClick'");
    target.projectTv = (TextView) finder.castView(view, R.id.projectTv, "field 'projectTv'");
    holder.projectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.companyTv, "field 'companyTv' and method 'onClick'");
    target.companyTv = (TextView) finder.castView(view, R.id.companyTv, "field 'companyTv'");
    holder.companyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.subject = finder.castView(finder.findRequiredView(source, R.id.subject, "field 'subject'"), R.id.subject, "field 'subject'");
    target.content = finder.castView(finder.findRequiredView(source, R.id.content, "field 'content'"), R.id.content, "field 'content'");
    target.imageRecycler = finder.castView(finder.findRequiredView(source, R.id.imageRecycler, "field 'imageRecycler'"), R.id.imageRecycler, "field 'imageRecycler'");
    view = finder.findRequiredView(source, R.id.addJCR, "field 'addJCR' and method 'onClick'");
    target.addJCR = (TextView) finder.castView(view, R.id.addJCR, "field 'addJCR'");
    holder.addJCRView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.addZRR, "field 'addZRR' and method 'onClick'");
    target.addZRR = (TextView) finder.castView(view, R.id.addZRR, "field 'addZRR'");
    holder.addZRRView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.jcrTagFlowLayout = finder.castView(finder.findRequiredView(source, R.id.jcrTagFlowLayout, "field 'jcrTagFlowLayout'"), R.id.jcrTagFlowLayout, "field 'jcrTagFlowLayout'");
    target.zrrTagFlowLayout = finder.castView(finder.findRequiredView(source, R.id.zrrTagFlowLayout, "field 'zrrTagFlowLayout'"), R.id.zrrTagFlowLayout, "field 'zrrTagFlowLayout'");
    view = finder.findRequiredView(source, R.id.addCSR, "field 'addCSR' and method 'onClick'");
    target.addCSR = (TextView) finder.castView(view, R.id.addCSR, "field 'addCSR'");
    holder.addCSRView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.addAttachemtTv, "field 'addAttachemtTv' and method 'onClick'");
    target.addAttachemtTv = (TextView) finder.castView(view, R.id.addAttachemtTv, "field 'addAttachemtTv'");
    holder.addAttachmentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.attachmentLv = finder.castView(finder.findRequiredView(source, R.id.attachmentLv, "field 'attachmentLv'"), R.id.attachmentLv, "field 'attachmentLv'");
    target.csrTagFlowLayout = finder.castView(finder.findRequiredView(source, R.id.csrTagFlowLayout, "field 'csrTagFlowLayout'"), R.id.csrTagFlowLayout, "field 'csrTagFlowLayout'");
    target.titleLeft = finder.castView(finder.findRequiredView(source, R.id.title_left, "field 'titleLeft'"), R.id.title_left, "field 'titleLeft'");
    // titleLine is declared as a plain View, so it is assigned without a cast.
    target.titleLine = finder.findRequiredView(source, R.id.titleLine, "field 'titleLine'");
    view = finder.findRequiredView(source, R.id.startDate, "field 'startDate' and method 'onClick'");
    target.startDate = (TextView) finder.castView(view, R.id.startDate, "field 'startDate'");
    holder.startDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.endDate, "field 'endDate' and method 'onClick'");
    target.endDate = (TextView) finder.castView(view, R.id.endDate, "field 'endDate'");
    holder.endDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.finishDate, "field 'finishDate' and method 'onClick'");
    target.finishDate = (TextView) finder.castView(view, R.id.finishDate, "field 'finishDate'");
    holder.finishDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.xjlinear = finder.castView(finder.findRequiredView(source, R.id.xjlinear, "field 'xjlinear'"), R.id.xjlinear, "field 'xjlinear'");
    view = finder.findRequiredView(source, R.id.meetingDate, "field 'meetingDate' and method 'onClick'");
    target.meetingDate = (TextView) finder.castView(view, R.id.meetingDate, "field 'meetingDate'");
    holder.meetingDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.meetingType, "field 'meetingType' and method 'onClick'");
    target.meetingType = (TextView) finder.castView(view, R.id.meetingType, "field 'meetingType'");
    holder.meetingTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.meetingFinishDate, "field 'meetingFinishDate' and method 'onClick'");
    target.meetingFinishDate = (TextView) finder.castView(view, R.id.meetingFinishDate, "field 'meetingFinishDate'");
    holder.meetingFinishDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.jobName = finder.castView(finder.findRequiredView(source, R.id.jobName, "field 'jobName'"), R.id.jobName, "field 'jobName'");
    target.meetinglinear = finder.castView(finder.findRequiredView(source, R.id.meetinglinear, "field 'meetinglinear'"), R.id.meetinglinear, "field 'meetinglinear'");
    target.departmentTv = finder.castView(finder.findRequiredView(source, R.id.departmentTv, "field 'departmentTv'"), R.id.departmentTv, "field 'departmentTv'");
    target.lxrTv = finder.castView(finder.findRequiredView(source, R.id.lxrTv, "field 'lxrTv'"), R.id.lxrTv, "field 'lxrTv'");
    target.lxPhoneTv = finder.castView(finder.findRequiredView(source, R.id.lxPhoneTv, "field 'lxPhoneTv'"), R.id.lxPhoneTv, "field 'lxPhoneTv'");
    target.xjlinear2 = finder.castView(finder.findRequiredView(source, R.id.xjlinear2, "field 'xjlinear2'"), R.id.xjlinear2, "field 'xjlinear2'");
    view = finder.findRequiredView(source, R.id.questionClassfiyTv, "field 'questionClassfiyTv' and method 'onClick'");
    target.questionClassfiyTv = (TextView) finder.castView(view, R.id.questionClassfiyTv, "field 'questionClassfiyTv'");
    holder.questionClassifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.weatherTv = finder.castView(finder.findRequiredView(source, R.id.weatherTv, "field 'weatherTv'"), R.id.weatherTv, "field 'weatherTv'");
    target.temperatureTv = finder.castView(finder.findRequiredView(source, R.id.temperatureTv, "field 'temperatureTv'"), R.id.temperatureTv, "field 'temperatureTv'");
    target.weatherLinear = finder.castView(finder.findRequiredView(source, R.id.weatherLinear, "field 'weatherLinear'"), R.id.weatherLinear, "field 'weatherLinear'");
    // The caller must keep this holder; it is the only way to undo the listeners and field
    // assignments made above.
    return holder;
  }

  /**
   * Overridable factory, so a subclass binder can return a holder subclass that also clears its
   * own extra fields.
   */
  protected  BindingHolder<T> createHolder(T target) {
    return new BindingHolder<>(target);
  }

  /**
   * Holds the target and the clickable View instances captured during bind. A null target marks
   * the bindings as already cleared.
   */
  protected static class BindingHolder<T extends AddNewQuestActivity> implements Unbinder {
    private T target;

    /**
     * Each View field here mirrors one clickable view from bind. unbindViews uses these to remove
     * listeners, while the matching activity fields are nulled separately.
     */
    View titleLeftView;

    View titleRightView;

    View projectView;

    View companyView;

    View addJCRView;

    View addZRRView;

    View addCSRView;

    View addAttachmentView;

    View startDateView;

    View endDateView;

    View finishDateView;

    View meetingDateView;

    View meetingTypeView;

    View meetingFinishDateView;

    View questionClassifyView;

    protected BindingHolder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The first unbind sets target to null, so unbind is one-shot and a repeat call fails
      // loudly.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // Views are cleared before target is dropped, because unbindViews writes through the target
      // reference.
      unbindViews(target);
      this.target = null;
    }

    /**
     * For each clickable view, the listener is removed before the matching field is nulled. The
     * other fields are simply set to null, so the activity holds no references into the view tree
     * afterwards.
     */
    protected  void unbindViews(T target) {
      this.titleLeftView.setOnClickListener(null);
      target.titleLeftlinear = null;
      target.titleText = null;
      target.titleRight = null;
      this.titleRightView.setOnClickListener(null);
      target.titleRightlinear = null;
      this.projectView.setOnClickListener(null);
      target.projectTv = null;
      this.companyView.setOnClickListener(null);
      target.companyTv = null;
      target.subject = null;
      target.content = null;
      target.imageRecycler = null;
      this.addJCRView.setOnClickListener(null);
      target.addJCR = null;
      this.addZRRView.setOnClickListener(null);
      target.addZRR = null;
      target.jcrTagFlowLayout = null;
      target.zrrTagFlowLayout = null;
      this.addCSRView.setOnClickListener(null);
      target.addCSR = null;
      this.addAttachmentView.setOnClickListener(null);
      target.addAttachemtTv = null;
      target.attachmentLv = null;
      target.csrTagFlowLayout = null;
      target.titleLeft = null;
      target.titleLine = null;
      this.startDateView.setOnClickListener(null);
      target.startDate = null;
      this.endDateView.setOnClickListener(null);
      target.endDate = null;
      this.finishDateView.setOnClickListener(null);
      target.finishDate = null;
      target.xjlinear = null;
      this.meetingDateView.setOnClickListener(null);
      target.meetingDate = null;
      this.meetingTypeView.setOnClickListener(null);
      target.meetingType = null;
      this.meetingFinishDateView.setOnClickListener(null);
      target.meetingFinishDate = null;
      target.jobName = null;
      target.meetinglinear = null;
      target.departmentTv = null;
      target.lxrTv = null;
      target.lxPhoneTv = null;
      target.xjlinear2 = null;
      this.questionClassifyView.setOnClickListener(null);
      target.questionClassfiyTv = null;
      target.weatherTv = null;
      target.temperatureTv = null;
      target.weatherLinear = null;
    }
  }
}
