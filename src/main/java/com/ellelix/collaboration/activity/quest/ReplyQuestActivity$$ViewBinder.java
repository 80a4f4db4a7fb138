/*
 * Looks up every view field of ReplyQuestActivity by layout id, casts it to the field's type and
 * stores it on the activity. For the clickable views it also installs a debounced listener that
 * forwards to the activity's single onClick. bind() fills the fields in layout-id order and hands
 * back a BindingsHolder. The holder keeps the clickable views so that unbind() can detach their
 * listeners and null every field. unbind() works only once; a second call throws.
 */
package com.ellelix.collaboration.activity.quest;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.airport.R;

/**
 * Binder for one activity type: bind() must run after the activity's content view exists, since
 * every lookup goes through the Finder against that source.
 */
public class ReplyQuestActivity$$ViewBinder<T extends com.ellelix.collaboration.activity.quest.ReplyQuestActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The holder is created before any lookup so it can collect each clickable view as it is
    // found; createHolder is protected so a subclass can supply its own holder.
    BindingsHolder<T> holder = createHolder(target);
    View view;
    // findRequiredView fails with an exception naming the quoted description when the id is absent
    // from the layout, so every id listed here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.title_left, "field 'titleLeft'");
    // castView casts the found view to the declared field type; a mismatch between the layout
    // widget and the field type fails here with the same description.
    target.titleLeft = finder.castView(view, R.id.title_left, "field 'titleLeft'");
    view = finder.findRequiredView(source, R.id.title_leftlinear, "field 'titleLeftlinear' and method 'onClick'");
    target.titleLeftlinear = finder.castView(view, R.id.title_leftlinear, "field 'titleLeftlinear'");
    // The raw view is kept apart from the target field because clear() nulls the field and still
    // needs a reference to remove the listener.
    holder.titleLeftlinearView = view;
    // DebouncingOnClickListener drops further clicks until the current one has been posted back,
    // so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every clickable view routes to the same target.onClick, which tells them apart by view
        // id.
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.title_Text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_Text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.title_right, "field 'titleRight'");
    target.titleRight = finder.castView(view, R.id.title_right, "field 'titleRight'");
    view = finder.findRequiredView(source, R.id.title_rightlinear, "field 'titleRightlinear' and method 'onClick'");
    target.titleRightlinear = finder.castView(view, R.id.title_rightlinear, "field 'titleRightlinear'");
    holder.titleRightlinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.newsState, "field 'newsState'");
    target.newsState = finder.castView(view, R.id.newsState, "field 'newsState'");
    view = finder.findRequiredView(source, R.id.questSubject, "field 'questSubject'");
    target.questSubject = finder.castView(view, R.id.questSubject, "field 'questSubject'");
    view = finder.findRequiredView(source, R.id.imageLinear, "field 'imageLinear'");
    target.imageLinear = finder.castView(view, R.id.imageLinear, "field 'imageLinear'");
    view = finder.findRequiredView(source, R.id.imageCount, "field 'imageCount'");
    target.imageCount = finder.castView(view, R.id.imageCount, "field 'imageCount'");
    view = finder.findRequiredView(source, R.id.questCompany, "field 'questCompany'");
    target.questCompany = finder.castView(view, R.id.questCompany, "field 'questCompany'");
    view = finder.findRequiredView(source, R.id.questProject, "field 'questProject'");
    target.questProject = finder.castView(view, R.id.questProject, "field 'questProject'");
    view = finder.findRequiredView(source, R.id.questPosition, "field 'questPosition'");
    target.questPosition = finder.castView(view, R.id.questPosition, "field 'questPosition'");
    view = finder.findRequiredView(source, R.id.questPerson, "field 'questPerson'");
    target.questPerson = finder.castView(view, R.id.questPerson, "field 'questPerson'");
    view = finder.findRequiredView(source, R.id.quest_state, "field 'questState'");
    target.questState = finder.castView(view, R.id.quest_state, "field 'questState'");
    view = finder.findRequiredView(source, R.id.dateTv, "field 'dateTv'");
    target.dateTv = finder.castView(view, R.id.dateTv, "field 'dateTv'");
    view = finder.findRequiredView(source, R.id.dateState, "field 'dateState'");
    target.dateState = finder.castView(view, R.id.dateState, "field 'dateState'");
    view = finder.findRequiredView(source, R.id.quest_plCount, "field 'questPlCount'");
    target.questPlCount = finder.castView(view, R.id.quest_plCount, "field 'questPlCount'");
    view = finder.findRequiredView(source, R.id.quest_openReply, "field 'questOpenReply'");
    target.questOpenReply = finder.castView(view, R.id.quest_openReply, "field 'questOpenReply'");
    view = finder.findRequiredView(source, R.id.questContent, "field 'questContent'");
    target.questContent = finder.castView(view, R.id.questContent, "field 'questContent'");
    view = finder.findRequiredView(source, R.id.addInfoContentTv, "field 'addInfoContentTv'");
    target.addInfoContentTv = finder.castView(view, R.id.addInfoContentTv, "field 'addInfoContentTv'");
    view = finder.findRequiredView(source, R.id.repleyLv, "field 'repleyLv'");
    target.repleyLv = finder.castView(view, R.id.repleyLv, "field 'repleyLv'");
    view = finder.findRequiredView(source, R.id.addMore, "field 'addMore' and method 'onClick'");
    target.addMore = finder.castView(view, R.id.addMore, "field 'addMore'");
    holder.addMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.bottomLinear, "field 'bottomLinear' and method 'onClick'");
    target.bottomLinear = finder.castView(view, R.id.bottomLinear, "field 'bottomLinear'");
    holder.bottomLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, com.ellelix.airport.R.id.image, "field 'image'");
    target.image = finder.castView(view, com.ellelix.airport.R.id.image, "field 'image'");
    view = finder.findRequiredView(source, R.id.imageCard, "field 'imageCard'");
    target.imageCard = finder.castView(view, R.id.imageCard, "field 'imageCard'");
    view = finder.findRequiredView(source, R.id.commentContent, "field 'commentContent'");
    target.commentContent = finder.castView(view, R.id.commentContent, "field 'commentContent'");
    view = finder.findRequiredView(source, R.id.commentPhoto, "field 'commentPhoto' and method 'onClick'");
    target.commentPhoto = finder.castView(view, R.id.commentPhoto, "field 'commentPhoto'");
    holder.commentPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.commentImage, "field 'commentImage' and method 'onClick'");
    target.commentImage = finder.castView(view, R.id.commentImage, "field 'commentImage'");
    holder.commentImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.commentAttachment, "field 'commentAttachment' and method 'onClick'");
    target.commentAttachment = finder.castView(view, R.id.commentAttachment, "field 'commentAttachment'");
    holder.commentAttachmentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.commentSubmit, "field 'commentSubmit' and method 'onClick'");
    target.commentSubmit = finder.castView(view, R.id.commentSubmit, "field 'commentSubmit'");
    holder.commentSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.sharePeople, "field 'sharePeople' and method 'onClick'");
    target.sharePeople = finder.castView(view, R.id.sharePeople, "field 'sharePeople'");
    holder.sharePeopleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // nextAction gets only its field here; the activity attaches its click listener itself in
    // setValue when the task is not completed.
    view = finder.findRequiredView(source, R.id.nextAction, "field 'nextAction'");
    target.nextAction = finder.castView(view, R.id.nextAction, "field 'nextAction'");
    view = finder.findRequiredView(source, R.id.imageRecycler, "field 'imageRecycler'");
    target.imageRecycler = finder.castView(view, R.id.imageRecycler, "field 'imageRecycler'");
    view = finder.findRequiredView(source, R.id.fileRecycler, "field 'fileRecycler'");
    target.fileRecycler = finder.castView(view, R.id.fileRecycler, "field 'fileRecycler'");
    view = finder.findRequiredView(source, R.id.attachmentIv, "field 'attachmentIv' and method 'onClick'");
    target.attachmentIv = finder.castView(view, R.id.attachmentIv, "field 'attachmentIv'");
    holder.attachmentIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The status group and its three radio buttons are bound as fields only; saveFeedback reads
    // which button is checked to build the task status.
    view = finder.findRequiredView(source, R.id.statusRadioGroup, "field 'statusRadioGroup'");
    target.statusRadioGroup = finder.castView(view, R.id.statusRadioGroup, "field 'statusRadioGroup'");
    view = finder.findRequiredView(source, R.id.unFinishRb, "field 'unFinishRb'");
    target.unFinishRb = finder.castView(view, R.id.unFinishRb, "field 'unFinishRb'");
    view = finder.findRequiredView(source, R.id.finishRb, "field 'finishRb'");
    target.finishRb = finder.castView(view, R.id.finishRb, "field 'finishRb'");
    view = finder.findRequiredView(source, R.id.delayRb, "field 'delayRb'");
    target.delayRb = finder.castView(view, R.id.delayRb, "field 'delayRb'");
    // The holder is returned as the Unbinder the caller keeps for unbind().
    return holder;
  }

  /**
   * Default factory for the holder; each bind() call produces a fresh holder tied to that target.
   */
  protected BindingsHolder<T> createHolder(T target) {
    return new BindingsHolder<>(target);
  }

  /**
   * Holds the target plus each clickable view so the bindings made by bind() can be undone in one
   * call.
   */
  protected static class BindingsHolder<T extends com.ellelix.collaboration.activity.quest.ReplyQuestActivity> implements Unbinder {
    /**
     * Non-null while bindings are live; set to null by unbind(), which is how a repeated unbind is
     * detected.
     */
    private T target;

    /**
     * One field per view that got a click listener, so clear() can call setOnClickListener(null)
     * on each.
     */
    View titleLeftlinearView;

    View titleRightlinearView;

    View addMoreView;

    View bottomLinearView;

    View commentPhotoView;

    View commentImageView;

    View commentAttachmentView;

    View commentSubmitView;

    View sharePeopleView;

    View attachmentIvView;

    protected BindingsHolder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind() throws rather than silently doing nothing, because target is already
      // null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // clear() runs while target is still set, because it writes null into the target's fields.
      clear(target);
      target = null;
    }

    /**
     * Nulls every field bind() set and removes each listener, so the views no longer hold the
     * anonymous listeners that capture the activity; order follows bind().
     */
    protected void clear(T target) {
      target.titleLeft = null;
      // Listener removal uses the holder's copy of the view, since target.titleLeftlinear is
      // nulled on the next line.
      titleLeftlinearView.setOnClickListener(null);
      target.titleLeftlinear = null;
      target.titleText = null;
      target.titleRight = null;
      titleRightlinearView.setOnClickListener(null);
      target.titleRightlinear = null;
      target.newsState = null;
      target.questSubject = null;
      target.imageLinear = null;
      target.imageCount = null;
      target.questCompany = null;
      target.questProject = null;
      target.questPosition = null;
      target.questPerson = null;
      target.questState = null;
      target.dateTv = null;
      target.dateState = null;
      target.questPlCount = null;
      target.questOpenReply = null;
      target.questContent = null;
      target.addInfoContentTv = null;
      target.repleyLv = null;
      // Same pattern for each clickable view: detach through the holder's reference first, then
      // clear the activity's field.
      addMoreView.setOnClickListener(null);
      target.addMore = null;
      bottomLinearView.setOnClickListener(null);
      target.bottomLinear = null;
      target.image = null;
      target.imageCard = null;
      target.commentContent = null;
      commentPhotoView.setOnClickListener(null);
      target.commentPhoto = null;
      commentImageView.setOnClickListener(null);
      target.commentImage = null;
      commentAttachmentView.setOnClickListener(null);
      target.commentAttachment = null;
      commentSubmitView.setOnClickListener(null);
      target.commentSubmit = null;
      sharePeopleView.setOnClickListener(null);
      target.sharePeople = null;
      target.nextAction = null;
      target.imageRecycler = null;
      target.fileRecycler = null;
      // attachmentIv is the last of the ten clickable views; the remaining fields only need
      // nulling.
      attachmentIvView.setOnClickListener(null);
      target.attachmentIv = null;
      target.statusRadioGroup = null;
      target.unFinishRb = null;
      target.finishRb = null;
      // After this the activity holds no bound views; the holder itself drops the target in
      // unbind().
      target.delayRb = null;
    }
  }
}
