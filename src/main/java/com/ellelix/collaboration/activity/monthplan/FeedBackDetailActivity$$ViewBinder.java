/*
 * Connects the views of a FeedBackDetailActivity to its fields and its click handler, and later
 * undoes that link. bind looks up each view by resource id in the source, casts it to the field's
 * type and writes it into the activity. The four clickable views also get a listener that forwards
 * to onViewClicked, and they are remembered in a ViewBindings object. That object is returned as
 * the Unbinder: unbind detaches those listeners and nulls every field, and it may be called only
 * once.
 */
package com.ellelix.collaboration.activity.monthplan;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.airport.R;
import com.ellelix.collaboration.weight.CollapsedTextView;
import com.ellelix.collaboration.weight.MentionEditText;
import com.zhy.autolayout.AutoLinearLayout;

/**
 * Generic over subclasses of the activity, so the same binding code fills the fields of whatever
 * concrete activity type is passed in.
 */
public class FeedBackDetailActivity$$ViewBinder<T extends FeedBackDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so that each clickable view can be stored on it as soon as it
    // is found; it is returned once all views are bound.
    ViewBindings<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws with this description text when the id is missing from the layout,
    // so a layout that lacks any of these ids cannot be bound at all.
    view = finder.findRequiredView(source, R.id.title_leftlinear, "field 'titleLeftlinear' and method 'onViewClicked'");
    target.titleLeftlinear = finder.castView(view, R.id.title_leftlinear, "field 'titleLeftlinear'");
    // The view is kept on the unbinder, apart from the activity field, so unbindViews removes the
    // listener from the very view that received it, even if the activity has reassigned its field.
    unbinder.titleLeftView = view;
    // ButterKnife's debouncing listener drops a click that follows too closely on one it has just
    // handled, so a quick double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four listeners call the same method, and onViewClicked tells them apart by view id.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_Text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_Text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.personIv, "field 'personIv'");
    target.personIv = finder.castView(view, R.id.personIv, "field 'personIv'");
    view = finder.findRequiredView(source, R.id.personTv, "field 'personTv'");
    target.personTv = finder.castView(view, R.id.personTv, "field 'personTv'");
    view = finder.findRequiredView(source, R.id.statusTv, "field 'statusTv'");
    target.statusTv = finder.castView(view, R.id.statusTv, "field 'statusTv'");
    view = finder.findRequiredView(source, R.id.remarkTv, "field 'remarkTv'");
    target.remarkTv = finder.castView(view, R.id.remarkTv, "field 'remarkTv'");
    view = finder.findRequiredView(source, R.id.dateTv, "field 'dateTv'");
    target.dateTv = finder.castView(view, R.id.dateTv, "field 'dateTv'");
    // The description names both the field and the method, so an error for a missing id reports
    // both uses.
    view = finder.findRequiredView(source, R.id.commontTv, "field 'commontTv' and method 'onViewClicked'");
    target.commontTv = finder.castView(view, R.id.commontTv, "field 'commontTv'");
    unbinder.commontView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.radioGroup, "field 'radioGroup'");
    target.radioGroup = finder.castView(view, R.id.radioGroup, "field 'radioGroup'");
    view = finder.findRequiredView(source, R.id.reviewRb, "field 'reviewRb'");
    target.reviewRb = finder.castView(view, R.id.reviewRb, "field 'reviewRb'");
    view = finder.findRequiredView(source, R.id.attachmentRb, "field 'attachmentRb'");
    target.attachmentRb = finder.castView(view, R.id.attachmentRb, "field 'attachmentRb'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.attachmentRecyclerView, "field 'attachmentRecyclerView'");
    target.attachmentRecyclerView = finder.castView(view, R.id.attachmentRecyclerView, "field 'attachmentRecyclerView'");
    view = finder.findRequiredView(source, R.id.commentContent, "field 'commentContent'");
    target.commentContent = finder.castView(view, R.id.commentContent, "field 'commentContent'");
    view = finder.findRequiredView(source, R.id.at_iv, "field 'atIv' and method 'onViewClicked'");
    target.atIv = finder.castView(view, R.id.at_iv, "field 'atIv'");
    unbinder.atView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.commentPhoto, "field 'commentPhoto'");
    target.commentPhoto = finder.castView(view, R.id.commentPhoto, "field 'commentPhoto'");
    view = finder.findRequiredView(source, R.id.commentImage, "field 'commentImage'");
    target.commentImage = finder.castView(view, R.id.commentImage, "field 'commentImage'");
    view = finder.findRequiredView(source, R.id.commentSubmit, "field 'commentSubmit' and method 'onViewClicked'");
    target.commentSubmit = finder.castView(view, R.id.commentSubmit, "field 'commentSubmit'");
    unbinder.commentSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_left, "field 'titleLeft'");
    target.titleLeft = finder.castView(view, R.id.title_left, "field 'titleLeft'");
    view = finder.findRequiredView(source, R.id.planNameTv, "field 'planNameTv'");
    target.planNameTv = finder.castView(view, R.id.planNameTv, "field 'planNameTv'");
    view = finder.findRequiredView(source, R.id.standardTv, "field 'standardTv'");
    target.standardTv = finder.castView(view, R.id.standardTv, "field 'standardTv'");
    view = finder.findRequiredView(source, R.id.respInfov, "field 'respInfov'");
    target.respInfov = finder.castView(view, R.id.respInfov, "field 'respInfov'");
    view = finder.findRequiredView(source, R.id.projectTv, "field 'projectTv'");
    target.projectTv = finder.castView(view, R.id.projectTv, "field 'projectTv'");
    view = finder.findRequiredView(source, R.id.planDateTv, "field 'planDateTv'");
    target.planDateTv = finder.castView(view, R.id.planDateTv, "field 'planDateTv'");
    view = finder.findRequiredView(source, R.id.dateInfoTv, "field 'dateInfoTv'");
    target.dateInfoTv = finder.castView(view, R.id.dateInfoTv, "field 'dateInfoTv'");
    view = finder.findRequiredView(source, R.id.feedbackStatusInfoTv, "field 'feedbackStatusInfoTv'");
    target.feedbackStatusInfoTv = finder.castView(view, R.id.feedbackStatusInfoTv, "field 'feedbackStatusInfoTv'");
    // planLinear is assigned without castView because the target field is declared as a plain
    // View.
    view = finder.findRequiredView(source, R.id.planLinear, "field 'planLinear'");
    target.planLinear = view;
    return unbinder;
  }

  /**
   * A protected factory, so a subclass can supply its own ViewBindings, for example one that
   * overrides unbindViews.
   */
  protected ViewBindings<T> createUnbinder(T target) {
    return new ViewBindings<>(target);
  }

  /**
   * Holds the activity and the four clickable views from bind until unbind.
   */
  protected static class ViewBindings<T extends FeedBackDetailActivity> implements Unbinder {
    /**
     * Non-null from construction until unbind; null afterwards marks the bindings as cleared.
     */
    private T activity;

    View titleLeftView;

    View commontView;

    View atView;

    View commentSubmitView;

    protected ViewBindings(T activity) {
      this.activity = activity;
    }

    @Override
    public final void unbind() {
      if (activity == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }
      // The views are released before activity is nulled, so unbindViews still receives the bound
      // activity.
      unbindViews(activity);
      activity = null;
    }

    /**
     * Removes the four listeners set in bind and nulls each field that bind filled. The stored
     * views are dereferenced without null checks, so this relies on bind having completed.
     */
    protected void unbindViews(T target) {
      // Clearing the listener drops the view's reference to the anonymous listener, which in turn
      // holds the activity.
      titleLeftView.setOnClickListener(null);
      target.titleLeftlinear = null;
      target.titleText = null;
      target.personIv = null;
      target.personTv = null;
      target.statusTv = null;
      target.remarkTv = null;
      target.dateTv = null;
      commontView.setOnClickListener(null);
      target.commontTv = null;
      target.radioGroup = null;
      target.reviewRb = null;
      target.attachmentRb = null;
      target.recyclerView = null;
      target.attachmentRecyclerView = null;
      target.commentContent = null;
      atView.setOnClickListener(null);
      target.atIv = null;
      target.commentPhoto = null;
      target.commentImage = null;
      commentSubmitView.setOnClickListener(null);
      target.commentSubmit = null;
      target.titleLeft = null;
      target.planNameTv = null;
      target.standardTv = null;
      target.respInfov = null;
      target.projectTv = null;
      target.planDateTv = null;
      target.dateInfoTv = null;
      target.feedbackStatusInfoTv = null;
      target.planLinear = null;
    }
  }
}
